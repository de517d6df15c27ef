// Stand-in for the phone: runs the app in Robolectric, its host here, against the server stand-in
// (started here unless one already listens), and prints what the screen shows. With -Dphone and
// -Dpassword it logs in and prints the main screen too.
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import appserver.AppServer;

import com.allen.playstation.LoginActivity;
import com.allen.playstation.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @Test
    public void start() throws Exception {
        AppServer server = null;
        try {
            server = new AppServer(8099, "1.1");
            server.start();
        } catch (RuntimeException e) {
            System.out.println("using the server that already listens on 8099");
        }
        Activity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        print(screen);
        if (System.getProperty("phone") != null) {
            ((EditText) screen.findViewById(R.id.et_login_phone)).setText(System.getProperty("phone"));
            ((EditText) screen.findViewById(R.id.et_login_password)).setText(System.getProperty("password", ""));
            screen.findViewById(R.id.bt_login).performClick();
            // Unlike a phone, whose main looper runs on its own, queued work here runs only while
            // run() steps the looper, so the login reply has about three seconds to land.
            run(3000);
            if (screen.isFinishing()) {
                // Robolectric only records the intent that the login screen started, so the next
                // screen is built by hand here.
                Intent next = shadowOf(screen.getApplication()).getNextStartedActivity();
                screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                        .setup().get();
                run(3000);
                print(screen);
            }
        }
        if (server != null) {
            server.stop();
        }
    }

    private static void run(int millis) throws InterruptedException {
        for (int i = 0; i < millis / 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            System.out.println(indent + (text.length() > 0 ? text.getText() : "[" + text.getHint() + "]"));
        } else if (view instanceof ImageView) {
            System.out.println(indent + "(image)");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
