package com.allen.playstation;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import allen.frame.AllenManager;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.support.v4.content.FileProvider;
import android.app.Dialog;
import android.widget.TextView;
import android.widget.EditText;

import appserver.AppServer;

import com.allen.playstation.data.HttpCallBack;
import com.allen.playstation.data.MeRespone;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * Runs each test against a fresh server stand-in on the address that the server_url setting names.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected AppServer server;

    @Before
    public void startServer() throws ReflectiveOperationException {
        // a phone starts the app in a new process; here FileProvider still holds the last test's folders
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        server = new AppServer(8099, "1.1");
        server.start();
        // the phone's part: the lottery sound is half a second long
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
    }

    @After
    public void stopServer() {
        // ButterKnife re-enables clicks in a queued task, and its flag outlives the test
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    /** Runs the main looper, in step with real time, until the condition holds (20 s at most). */
    protected static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out");
    }

    /** Logs in through the login screen and returns the main screen it opens. */
    protected static MainActivity logIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_phone)).setText("13800138000");
        ((EditText) login.findViewById(R.id.et_login_password)).setText("123456");
        login.findViewById(R.id.bt_login).performClick();
        waitFor(login::isFinishing);
        return start(MainActivity.class, shadowOf(login.getApplication()).getNextStartedActivity());
    }

    /** Drags a finger over the view from one height to another, down or up. */
    protected static void drag(View view, float fromY, float toY) {
        long time = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + 10 * i, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 110, MotionEvent.ACTION_UP, x, toY, 0));
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The text of the newest dialog's message, or "". */
    protected static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null || !dialog.isShowing() ? null : (TextView) dialog.findViewById(android.R.id.message);
        return message == null ? "" : message.getText().toString();
    }

    protected static String token() {
        return AllenManager.getInstance().getStoragePreference().getString("User_Token", "");
    }

    /** Notes each call that a reply makes, in order. */
    public static class Calls<T> implements HttpCallBack<T> {
        public final List<String> calls = new CopyOnWriteArrayList<>();
        public volatile T data;

        @Override
        public void onSuccess(T t) {
            data = t;
            calls.add("onSuccess");
        }

        @Override
        public void onTodo(MeRespone respone) {
            calls.add("onTodo");
        }

        @Override
        public void tokenErro(MeRespone respone) {
            calls.add("tokenErro");
        }

        @Override
        public void onFailed(MeRespone respone) {
            calls.add("onFailed:" + respone.getMessage());
        }

        public Calls<T> await(int count) {
            waitFor(() -> calls.size() >= count);
            return this;
        }
    }
}
