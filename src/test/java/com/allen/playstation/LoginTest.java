/*
 * Checks the session flow against the local server. A good login stores the token, phone and
 * logged-in flag and opens MainActivity. Empty or wrong credentials keep LoginActivity open. A
 * logout and a refused token each lead back to LoginActivity, where logging in again gets a
 * different token.
 */
package com.allen.playstation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import allen.frame.AllenManager;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class LoginTest extends AppTestBase {

    /**
     * Reads the preferences the app keeps its session in.
     */
    private static SharedPreferences storage() {
        return AllenManager.getInstance().getStoragePreference();
    }

    @Test
    public void loginStoresTheSessionAndOpensTheMainScreen() {
        MainActivity main = logIn();
        assertFalse(token().isEmpty());
        assertEquals("13800138000", storage().getString("User_Phone", ""));
        assertTrue(storage().getBoolean("User_IsLogin", false));
        assertFalse(main.isFinishing());
    }

    @Test
    public void refusedAndEmptyLoginsStay() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.bt_login).performClick();
        // Checked without waiting: the empty-field refusal shows before the looper runs, so no
        // server reply is involved.
        assertEquals("请输入手机号和密码", dialogMessage());

        ((EditText) login.findViewById(R.id.et_login_phone)).setText("13800138000");
        ((EditText) login.findViewById(R.id.et_login_password)).setText("000000");
        login.findViewById(R.id.bt_login).performClick();
        // A wrong password needs a server reply, so the check waits for the dialog.
        waitFor(() -> dialogMessage().equals("账号或密码错误"));
        assertFalse(login.isFinishing());
        assertFalse(storage().getBoolean("User_IsLogin", false));
    }

    @Test
    public void logoutReturnsToLoginAndTheOldTokenIsRefused() {
        MainActivity main = logIn();
        String oldToken = token();
        // user_exit sits on the tab_my tab, and the exit asks for confirmation in an AlertDialog
        // first.
        main.findViewById(R.id.tab_my).performClick();
        main.findViewById(R.id.user_exit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The default of true makes the wait end only once User_IsLogin is stored as false, not
        // while the key is missing.
        waitFor(() -> !storage().getBoolean("User_IsLogin", true));
        assertTrue(main.isFinishing());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Started with that intent, the login screen stays open instead of forwarding to
        // MainActivity, since the session is gone.
        assertFalse(start(LoginActivity.class, next).isFinishing());

        // Reuses the logged-out token to check that the server no longer accepts it.
        loginAfterTheTokenIsRejected(oldToken);
    }

    @Test
    public void rejectedTokenLeadsToANewLogin() {
        loginAfterTheTokenIsRejected("stale");
    }

    private void loginAfterTheTokenIsRejected(String rejected) {
        // Plants a session that claims to be logged in but carries the given token. commit writes
        // it before MainActivity is built and reads it.
        storage().edit().putString("User_Token", rejected).putBoolean("User_IsLogin", true).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity's first requests are answered off the main thread, so the check waits until
        // the refusal makes it start another screen.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The Login_Token_Erro extra is what makes LoginActivity show the expired-session message
        // checked below.
        assertTrue(intent.getBooleanExtra("Login_Token_Erro", false));

        LoginActivity login = start(LoginActivity.class, intent);
        assertFalse(login.isFinishing());
        assertEquals("登录已失效,请重新登录!", dialogMessage());
        ((EditText) login.findViewById(R.id.et_login_phone)).setText("13800138000");
        ((EditText) login.findViewById(R.id.et_login_password)).setText("123456");
        login.findViewById(R.id.bt_login).performClick();
        waitFor(login::isFinishing);
        // MainActivity stays running underneath, and only the login screen finishes.
        assertFalse(main.isFinishing());
        assertFalse(token().equals(rejected));
    }
}
