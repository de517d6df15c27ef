/*
 * Checks start-up. LoginActivity without a session stays and shows its button. After login the
 * home tab shows tv_hot, and tab_my switches to the tab holding user_exit. A LoginActivity built
 * while logged in finishes at once and starts MainActivity.
 */
package com.allen.playstation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppTestBase {

    @Test
    public void launcherShowsLoginThenMainScreenWithBothTabs() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertFalse(login.isFinishing());
        assertTrue(login.findViewById(R.id.bt_login).isShown());

        MainActivity main = logIn();
        waitFor(() -> main.findViewById(R.id.tv_hot).isShown());
        assertFalse(main.findViewById(R.id.user_exit).isShown());
        main.findViewById(R.id.tab_my).performClick();
        // Runs the queued tab switch before the visibility checks.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(main.findViewById(R.id.user_exit).isShown());
        assertFalse(main.findViewById(R.id.tv_hot).isShown());

        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(again.isFinishing());
        Intent next = shadowOf(again).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
