/*
 * Drives the lottery dialog opened from the home tab's app_image, fixing the server's draw by
 * replacing its random source. It checks that a won draw stops the reel on the prize and shows a
 * popup with zj_icon. It also checks that a losing draw offers again through a fresh dialog and
 * that a single prize can be drawn. Finally it checks that closing before the prizes arrive
 * releases the MediaPlayer, and how too few points are shown.
 */
package com.allen.playstation.lottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.allen.playstation.AppTestBase;
import com.allen.playstation.MainActivity;
import com.allen.playstation.R;
import com.allen.playstation.mohe.MoHeFragment;
import com.allen.playstation.utils.NoScrollRecycleView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Random;

public class LotteryTest extends AppTestBase {
    /**
     * Set by open or by the test itself; lottery() looks the dialog up among this fragment's child
     * fragments under the tag "lottery".
     */
    private MoHeFragment home;

    private LotteryDialog open() {
        MainActivity main = logIn();
        home = (MoHeFragment) main.getSupportFragmentManager().getFragments().get(0);
        main.findViewById(R.id.app_image).performClick();
        return loaded();
    }

    private LotteryDialog loaded() {
        // Ready once the reel's adapter holds the server's prize list three times over.
        waitFor(() -> lottery() != null && lottery().lotteryFirst != null && lottery().lotteryFirst.getAdapter().getItemCount() == server.prizes.length * 3);
        return lottery();
    }

    private LotteryDialog lottery() {
        return (LotteryDialog) home.getChildFragmentManager().findFragmentByTag("lottery");
    }

    private static PopupWindow resultPopup() {
        // The result only comes after the reel stops, so the check waits for the newest popup to
        // be showing.
        waitFor(() -> popup() != null && popup().isShowing());
        return popup();
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private void drawDecidedAs(final int pick) {
        // Every nextInt call returns pick whatever its bound, so the server's draw lands on that
        // index; the tests use 2 for a won draw and 6 for a draw with no prize.
        server.random = new Random() {
            @Override
            public int nextInt(int bound) {
                return pick;
            }
        };
    }

    @Test
    public void wonDrawStopsOnThePrizeAndShowsIt() {
        drawDecidedAs(2);
        LotteryDialog dialog = open();
        // These start values come from the server: 100 points and 3 free draws.
        assertEquals("100", dialog.scoreTv.getText().toString());
        assertEquals("免费抽奖3次", dialog.numberTv.getText().toString());
        NoScrollRecycleView reel = dialog.lotteryFirst;
        dialog.lotteryGo.performClick();
        // The count drops when the draw reply arrives, while the reel is still turning, so closing
        // now is refused with a toast and the dialog stays.
        waitFor(() -> "免费抽奖2次".equals(dialog.numberTv.getText().toString()));
        dialog.closeBt.performClick();
        assertEquals("正在抽奖!", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.getDialog().isShowing());

        PopupWindow popup = resultPopup();
        // Once the result popup shows, the dialog fragment has been removed.
        assertFalse(dialog.isAdded());
        assertNotNull(popup.getContentView().findViewById(R.id.zj_icon));
        // The child under the reel's middle point is where the reel stopped; with pick 2 it is
        // 游戏点卡.
        View middle = reel.findChildViewUnder(reel.getWidth() / 2f, reel.getHeight() / 2f);
        assertEquals("游戏点卡", ((TextView) middle.findViewById(R.id.tv_lottery_name)).getText().toString());
    }

    @Test
    public void drawWithoutPrizeOffersAnotherDraw() {
        drawDecidedAs(6);
        LotteryDialog dialog = open();
        dialog.lotteryGo.performClick();
        PopupWindow popup = resultPopup();
        assertNotNull(popup.getContentView().findViewById(R.id.again));
        popup.getContentView().findViewById(R.id.again).performClick();
        // again opens a new LotteryDialog rather than reusing the old one, and it shows one free
        // draw used.
        assertNotSame(dialog, loaded());
        assertEquals("免费抽奖2次", lottery().numberTv.getText().toString());
    }

    @Test
    public void singlePrizeCanBeDrawn() {
        // A single prize makes a reel of just three rows.
        server.prizes = new String[]{"游戏手柄"};
        drawDecidedAs(0);
        open().lotteryGo.performClick();
        assertNotNull(resultPopup().getContentView().findViewById(R.id.zj_icon));
    }

    @Test
    public void closingBeforeThePrizesArriveDropsThemAndReleasesTheSoundPlayer() throws InterruptedException {
        MainActivity main = logIn();
        home = (MoHeFragment) main.getSupportFragmentManager().getFragments().get(0);
        MediaPlayer player;
        // The server's lock is held while the dialog opens and closes, so the prize reply only
        // reaches the app after the dialog is gone.
        synchronized (server) {
            main.findViewById(R.id.app_image).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // mediaPlayer is private, so it is read by reflection while the dialog still exists.
            player = ReflectionHelpers.getField(lottery(), "mediaPlayer");
            lottery().closeBt.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Gives the server real time to send its late reply, then delivers it to the closed
        // dialog.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        // END is the MediaPlayer state after release().
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    @Test
    public void refusedDrawShowsTheMessageAndStaysOpen() {
        // 5 points and no free draws: the button starts enabled, and the server refuses the draw.
        server.integral = 5;
        server.lotteryNum = 0;
        LotteryDialog dialog = open();
        assertTrue(dialog.lotteryGo.isEnabled());
        dialog.lotteryGo.performClick();
        waitFor(() -> dialogMessage().equals("积分不够,不能抽奖!"));
        assertTrue(dialog.getDialog().isShowing());
    }

    @Test
    public void nothingToDrawWithDisablesTheButton() {
        // With no points and no draws the dialog disables the button and shows the refusal as it
        // opens.
        server.integral = 0;
        server.lotteryNum = 0;
        LotteryDialog dialog = open();
        assertFalse(dialog.lotteryGo.isEnabled());
        assertEquals("积分不够,不能抽奖!", dialogMessage());
    }
}
