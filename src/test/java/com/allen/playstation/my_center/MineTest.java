/*
 * Robolectric tests of the mine tab and the screens it leads to, run against the AppServer in the
 * inherited server field. Most tests call logIn first. They then build a screen or click into one,
 * take the Intent each click starts from the activity's shadow, and launch that screen from it
 * with start. Results that come back from the server are waited for with waitFor and a condition.
 * Each test steers the server's replies through server.random, server.failing, or a new AppServer
 * with another version.
 */
package com.allen.playstation.my_center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import appserver.AppServer;

import com.allen.playstation.AppTestBase;
import com.allen.playstation.MainActivity;
import com.allen.playstation.R;
import com.allen.playstation.TitleActivity;
import com.allen.playstation.data.DataHelper;
import com.allen.playstation.entity.LotterySet;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class MineTest extends AppTestBase {

    /**
     * findViewHolderForAdapterPosition gives null for a row that has not been laid out, so callers
     * wait for the adapter's item count before reading a row's text.
     */
    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void mineShowsNameAndPointsAndOpensEachScreen() {
        MainActivity main = logIn();
        main.findViewById(R.id.tab_my).performClick();
        // Index 1 assumes the fragment manager lists the mine fragment second once the tab click
        // has added it; any other order makes this cast throw.
        MyFragment mine = (MyFragment) main.getSupportFragmentManager().getFragments().get(1);
        // The points total comes from the server, so the test waits for the text rather than
        // reading it at once; the name is checked only after that.
        waitFor(() -> "总积分:100".equals(mine.jifenTotal.getText().toString()));
        assertEquals("玩家小明", mine.tvUserName.getText().toString());

        // These three sequences are parallel: entry i must open screens.get(i), whose toolbar must
        // show titles[i], so any new entry needs a value at the same index in all three.
        int[] entries = {R.id.user_qb, R.id.user_jifen, R.id.user_fankui, R.id.user_about_us};
        List<Class<? extends TitleActivity>> screens = Arrays.asList(MyQianbaoActivity.class, JifenActivity.class,
                FanKuiActivity.class, AboutUsActivity.class);
        String[] titles = {"我的钱包", "我的积分", "意见反馈", "关于我们"};
        for (int i = 0; i < entries.length; i++) {
            // Runs whatever is still queued on the main looper before each click, so every click
            // lands on a settled screen.
            shadowOf(Looper.getMainLooper()).idle();
            main.findViewById(entries[i]).performClick();
            // getNextStartedActivity removes the Intent it returns and gives null when no start
            // happened, so a click that opens nothing fails on the next line.
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(screens.get(i).getName(), intent.getComponent().getClassName());
            TitleActivity screen = start(screens.get(i), intent);
            assertEquals(titles[i], ((Toolbar) screen.findViewById(R.id.toolbar)).getTitle().toString());
        }

        // This screen is built directly rather than reached by a click, and its zhuanye view opens
        // the free check screen.
        CheckDevActivity check = Robolectric.buildActivity(CheckDevActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        check.zhuanye.performClick();
        CheckFreeDevActivity free = start(CheckFreeDevActivity.class, shadowOf(check).getNextStartedActivity());
        assertEquals("专业检测", ((TextView) free.findViewById(R.id.tv_type)).getText().toString());
        free.findViewById(R.id.tv_chakan).performClick();
        // No assertion follows: this only checks that the screen opened from tv_chakan can be
        // started from the Intent it produced.
        start(ChakanShebeiActivity.class, shadowOf(free).getNextStartedActivity());
    }

    @Test
    public void myPrizesListsAllDrawsThenWinsOnly() {
        logIn();
        // Two draws are made in turn: pick 0, then pick 6. The assertions below expect the pick-0
        // draw in row 0, reading 未中奖, and the pick-6 draw in row 1, reading 游戏手柄.
        for (final int pick : new int[]{0, 6}) {
            // nextInt ignores its bound and always returns pick, so each draw's outcome is fixed.
            server.random = new Random() {
                @Override
                public int nextInt(int bound) {
                    return pick;
                }
            };
            Calls<LotterySet> draw = new Calls<>();
            DataHelper.init().lotteryStatus(draw);
            // Each draw is awaited before the loop replaces server.random, which keeps each pick
            // tied to its own draw.
            draw.await(2);
        }
        MyPrizesActivity prizes = Robolectric.buildActivity(MyPrizesActivity.class).setup().get();
        // Both rows must be in the adapter before text reads them.
        waitFor(() -> prizes.recyclerview.getAdapter().getItemCount() == 2);
        assertEquals("未中奖", text(prizes.recyclerview, 0, R.id.tv_prize_name));
        assertEquals("游戏手柄", text(prizes.recyclerview, 1, R.id.tv_prize_name));

        // After radio0 the list is expected to keep only the winning draw, so the pick-0 row drops
        // out and the prize moves to row 0.
        prizes.radio0.performClick();
        waitFor(() -> prizes.recyclerview.getAdapter().getItemCount() == 1);
        assertEquals("游戏手柄", text(prizes.recyclerview, 0, R.id.tv_prize_name));
    }

    @Test
    public void failedPrizesRefreshStopsTheSpinner() {
        logIn();
        MyPrizesActivity prizes = Robolectric.buildActivity(MyPrizesActivity.class).setup().get();
        // The first load must finish and close its dialog before the failure is switched on;
        // otherwise that first load could be the one that fails.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        server.failing = "prizes";
        // Pulls from 10 px down to 90% of the layout's height (10 to 900 for a 1000 px layout),
        // far enough to start the spinner.
        drag(prizes.refreshLayout, 10, prizes.refreshLayout.getHeight() * 0.9f);
        // The spinner is already running before the failed reply arrives; the later assertion
        // shows that the failure turns it off.
        assertTrue(prizes.refreshLayout.isRefreshing());
        waitFor(() -> dialogMessage().equals("服务器繁忙,请稍后再试"));
        assertFalse(prizes.refreshLayout.isRefreshing());
    }

    @Test
    public void refusedTokenEndsTheProgressOfPrizesAndVersionCheck() {
        // Without logIn the prizes request is expected to be refused, and the screen then starts
        // another activity.
        MyPrizesActivity prizes = Robolectric.buildActivity(MyPrizesActivity.class).setup().get();
        waitFor(() -> shadowOf(prizes).getNextStartedActivity() != null);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The Intent of the first start was removed by getNextStartedActivity, so this second wait
        // needs a fresh start caused by the refresh.
        drag(prizes.refreshLayout, 10, prizes.refreshLayout.getHeight() * 0.9f);
        waitFor(() -> shadowOf(prizes).getNextStartedActivity() != null);
        assertFalse(prizes.refreshLayout.isRefreshing());

        VersionActivity version = Robolectric.buildActivity(VersionActivity.class).setup().get();
        version.tvNewVersion.performClick();
        waitFor(() -> shadowOf(version).getNextStartedActivity() != null);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void versionCheckOffersTheNewerVersionAndInstallsIt() {
        logIn();
        VersionActivity version = Robolectric.buildActivity(VersionActivity.class).setup().get();
        assertEquals("1.0", version.tvVersion.getText().toString());
        version.tvNewVersion.performClick();
        // The dialog names 1.1 as the new version, which is newer than the app's 1.0, so the
        // update is offered.
        waitFor(() -> dialogMessage().equals("新版本号:1.1"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // peekNextStartedActivity leaves the Intent in place for the getNextStartedActivity call
        // that follows; the download runs after the click, so the test waits for it.
        waitFor(() -> shadowOf(version).peekNextStartedActivity() != null);
        Intent install = shadowOf(version).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // A content URI under the package's .provider authority, with the file named after version
        // 1.1 in appVersion.
        assertEquals("content://com.allen.playstation.provider/files/appVersion/app-1.1.apk", install.getData().toString());
    }

    @Test
    public void versionCheckSaysWhenTheAppIsNewest() {
        // The running server is stopped before a new one starts on 8099. Its version 1.0 equals
        // the app's, so comparing 1 with 1 and then 0 with 0 finds no newer version.
        server.stop();
        server = new AppServer(8099, "1.0");
        server.start();
        logIn();
        VersionActivity version = Robolectric.buildActivity(VersionActivity.class).setup().get();
        version.tvNewVersion.performClick();
        waitFor(() -> dialogMessage().equals("当前是最新版本！"));
    }
}
