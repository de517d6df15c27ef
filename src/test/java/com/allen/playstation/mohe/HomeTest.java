/*
 * Checks the home tab after login: banner, app tiles, hot games, the notice ticker and its list.
 * It also covers paging hot games by pulling up, reloading by pulling down, and a failed page and
 * its retry. It then checks that replies arriving after close are dropped, the download-and-open
 * flow, and the isAvilible package check. openHome waits for the first page of 10 games and the 4
 * app tiles, which every later step builds on.
 */
package com.allen.playstation.mohe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import allen.frame.tools.DownLoadHelper;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.allen.playstation.AppTestBase;
import com.allen.playstation.MainActivity;
import com.allen.playstation.NoticeActivity;
import com.allen.playstation.R;

import org.junit.Test;

import java.time.Duration;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class HomeTest extends AppTestBase {
    private MainActivity main;
    private MoHeFragment home;

    private void openHome() {
        main = logIn();
        // The home tab is the first fragment in MainActivity's fragment manager.
        home = (MoHeFragment) main.getSupportFragmentManager().getFragments().get(0);
        waitFor(() -> games() == 10 && home.recyclerviewApp.getAdapter().getItemCount() == 4);
    }

    private int games() {
        return home.recyclerviewHotGame.getAdapter().getItemCount();
    }

    private static String text(RecyclerView list, int position, int id) {
        // findViewHolderForAdapterPosition gives null for rows not laid out, so only rows on
        // screen can be read.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private NestedScrollView content() {
        // The refresh layout must have a NestedScrollView child, as the loop has no end test.
        for (int i = 0; ; i++) {
            if (home.refreshLayout.getChildAt(i) instanceof NestedScrollView) {
                return (NestedScrollView) home.refreshLayout.getChildAt(i);
            }
        }
    }

    private void loadMore() {
        // The huge y is clamped to the content's bottom, so the upward drag that follows counts as
        // a load-more pull rather than a scroll.
        content().scrollTo(0, 1000000);
        // Drags from 80% down to 20% of the layout's height.
        drag(home.refreshLayout, home.refreshLayout.getHeight() * 0.8f, home.refreshLayout.getHeight() * 0.2f);
    }

    @Test
    public void homeShowsBannerAppsHotGamesAndNotices() {
        openHome();
        assertEquals(3, ((BGABanner) main.findViewById(R.id.guide_banner)).getItemCount());
        assertEquals("游戏中心", text(home.recyclerviewApp, 0, R.id.tv_app_name));
        assertEquals("魔盒商城即将上线", text(home.recyclerviewApp, 2, R.id.tv_app_name));
        assertEquals("游戏1", text(home.recyclerviewHotGame, 0, R.id.tv_game_name));

        // The ticker shows nothing or the placeholder 暂无公告消息 until notices load; a later change of
        // text shows it moves on by itself.
        waitFor(() -> home.tvPushMessage.getText().length() > 0 && !"暂无公告消息".equals(home.tvPushMessage.getText().toString()));
        String first = home.tvPushMessage.getText().toString();
        waitFor(() -> !first.equals(home.tvPushMessage.getText().toString()));

        home.tvPushMessage.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        NoticeActivity notices = start(NoticeActivity.class, intent);
        // The notice list holds the same 3 notices the server serves.
        assertEquals(3, ((RecyclerView) notices.findViewById(R.id.recyclerview)).getAdapter().getItemCount());

        // the ticker stops with the tab's view
        main.getSupportFragmentManager().beginTransaction().remove(home).commitNow();
        // Advancing five seconds runs any ticker step still queued against the removed view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    @Test
    public void loadMoreStopsAtTheTotalAndPullDownReloadsPageOne() {
        openHome();
        loadMore();
        // Pages hold 10 games, so page two brings 20 and page three stops at the total of 25.
        waitFor(() -> games() == 20);
        loadMore();
        waitFor(() -> games() == 25);
        assertEquals("游戏25", text(home.recyclerviewHotGame, 24, R.id.tv_game_name));
        loadMore();
        // Runs the looper for one 20 ms step, giving a further page time to arrive; the count must
        // stay at 25.
        waitFor(() -> true);
        assertEquals(25, games());

        content().scrollTo(0, 0);
        // With the content at the top, a drag starting 10 px down is a pull-down refresh.
        drag(home.refreshLayout, 10, home.refreshLayout.getHeight() * 0.9f);
        // The refresh replaces the list with page one.
        waitFor(() -> games() == 10);
        assertFalse(home.refreshLayout.isRefreshing());
    }

    @Test
    public void failedLoadMoreEndsAndTheNextTryLoadsTheSamePage() {
        openHome();
        // failing names the request the server answers with an error.
        server.failing = "hotGame";
        loadMore();
        waitFor(() -> dialogMessage().equals("服务器繁忙,请稍后再试"));
        server.failing = null;
        loadMore();
        waitFor(() -> games() == 20);
        // Position 10 holding 游戏11 shows the retry fetched page two again rather than skipping
        // past it.
        assertEquals("游戏11", text(home.recyclerviewHotGame, 10, R.id.tv_game_name));
    }

    @Test
    public void repliesArrivingAfterTheTabsCloseAreDropped() throws InterruptedException {
        openHome();
        // both tabs ask for their data, and the screen closes before the server answers
        synchronized (server) {
            // Built and destroyed in one chain while the server is held, so the replies its tabs
            // asked for come only after destruction.
            Robolectric.buildActivity(MainActivity.class).setup().destroy();
        }
        // Gives the server real time to answer, then delivers the late replies; the test passes if
        // nothing throws.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void downloadSavesTheFileAndOpensIt() {
        openHome();
        Dialog before = ShadowDialog.getLatestDialog();
        // Tile 2 is 魔盒商城即将上线, and tapping it must open no dialog.
        home.recyclerviewApp.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertSame(before, ShadowDialog.getLatestDialog());

        // Tile 0 asks in an AlertDialog before downloading; confirming starts the download.
        home.recyclerviewApp.findViewHolderForAdapterPosition(0).itemView.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        String name = DownLoadHelper.getInstall().getFile().getName();
        // The file is shared through the app's FileProvider under files/download rather than as a
        // file: URI.
        assertEquals("content://com.allen.playstation.provider/files/download/" + name, open.getData().toString());
        assertTrue(DownLoadHelper.getInstall().getFile().length() > 0);
    }

    @Test
    public void isAvilibleTellsAnInstalledPackageFromAMissingOne() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.game";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        // Registers the package with Robolectric's package manager so isAvilible can find it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        assertTrue(MoHeFragment.isAvilible(RuntimeEnvironment.getApplication(), "com.example.game"));
        assertFalse(MoHeFragment.isAvilible(RuntimeEnvironment.getApplication(), "com.example.missing"));
    }
}
