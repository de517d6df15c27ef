/*
 * Signs the user in by phone and password. login() checks the fields, DataHelper posts them on a
 * worker thread, and the callbacks forward the outcome to handler. The handler runs on the main
 * thread: it closes the progress dialog and either opens the main screen or shows the server's
 * message. The stored User_Token, User_Phone and User_IsLogin values are what later launches read
 * to skip this screen.
 */
package com.allen.playstation;

import allen.frame.AllenBaseActivity;
import allen.frame.AllenManager;
import allen.frame.tools.MsgUtils;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;

import com.allen.playstation.data.DataHelper;
import com.allen.playstation.data.HttpCallBack;
import com.allen.playstation.data.MeRespone;
import com.allen.playstation.entity.User;

/**
 * The launcher: goes straight on to the main screen while logged in, unless opened with
 * Login_Token_Erro because the server refused the token.
 */
public class LoginActivity extends AllenBaseActivity {
    private AppCompatEditText etPhone, etPassword;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_login;
    }

    @Override
    protected void initBar() {
    }

    @Override
    protected void initUI(@Nullable Bundle savedInstanceState) {
        etPhone = findViewById(R.id.et_login_phone);
        etPassword = findViewById(R.id.et_login_password);
        // The token-error check comes first, so a refused token keeps the user here even though
        // User_IsLogin is still stored as true.
        if (getIntent().getBooleanExtra("Login_Token_Erro", false)) {
            MsgUtils.showMDMessage(context, "登录已失效,请重新登录!");
        } else if (AllenManager.getInstance().getStoragePreference().getBoolean("User_IsLogin", false)) {
            startActivity(new Intent(context, MainActivity.class));
            finish();
        }
    }

    @Override
    protected void addEvent() {
        findViewById(R.id.bt_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    private void login() {
        final String phone = etPhone.getText().toString().trim();
        // Only the phone is trimmed; the password is sent exactly as typed, spaces included.
        String password = etPassword.getText().toString();
        if (phone.isEmpty() || password.isEmpty()) {
            MsgUtils.showMDMessage(context, "请输入手机号和密码");
            return;
        }
        showProgressDialog("");
        DataHelper.init().login(phone, password, new HttpCallBack<User>() {
            @Override
            public void onSuccess(User user) {
                // Runs on the worker thread before onTodo, so the token and login flag are
                // committed before the main screen opens and its requests read User_Token.
                AllenManager.getInstance().getStoragePreference().edit()
                        .putString("User_Token", user.getToken())
                        .putString("User_Phone", phone)
                        .putBoolean("User_IsLogin", true).commit();
            }

            @Override
            public void onTodo(MeRespone respone) {
                handler.sendEmptyMessage(0);
            }

            // A 401 reply to the login call itself is shown as an ordinary failure message rather
            // than reopening this screen.
            @Override
            public void tokenErro(MeRespone respone) {
                onFailed(respone);
            }

            @Override
            public void onFailed(MeRespone respone) {
                Message msg = new Message();
                msg.what = -1;
                msg.obj = respone.getMessage();
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Receives messages posted from the worker thread: what 0 means the login succeeded, and -1
     * carries the server's or the network message in obj.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            dismissProgressDialog();
            if (msg.what == 0) {
                AllenManager.getInstance().back2Activity(MainActivity.class);
            } else {
                MsgUtils.showMDMessage(context, (String) msg.obj);
            }
        }
    };

    @Override
    protected boolean isStatusBarColorWhite() {
        return false;
    }
}
