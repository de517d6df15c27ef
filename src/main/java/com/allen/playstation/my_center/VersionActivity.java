/*
 * Shows the installed version and, when asked, fetches the latest version from the server,
 * offering a download and install if that version is newer. A tap on the new-version label calls
 * loadVersion. Its callbacks fill the shared map and post a Message, and the handler chooses
 * between the update dialog, an up-to-date notice, an error message and the login screen. If the
 * user accepts the dialog, updateInterface downloads from the map's url and posts the result back,
 * and the handler then installs the file or reports the failure.
 */
package com.allen.playstation.my_center;

import allen.frame.AllenBaseActivity;
import allen.frame.AllenManager;
import allen.frame.tools.AppDialog;
import allen.frame.tools.DownLoadHelper;
import allen.frame.tools.FileIntent;
import allen.frame.tools.MsgUtils;
import allen.frame.tools.UpdateInterface;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.playstation.LoginActivity;
import com.allen.playstation.R;
import com.allen.playstation.data.DataHelper;
import com.allen.playstation.data.HttpCallBack;
import com.allen.playstation.data.MeRespone;
import com.allen.playstation.entity.VerEntity;

import java.util.HashMap;

public class VersionActivity extends AllenBaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_name)
    AppCompatTextView tvName;
    @BindView(R.id.tv_version)
    AppCompatTextView tvVersion;
    @BindView(R.id.tv_new_version)
    AppCompatTextView tvNewVersion;
    @BindView(R.id.tv_company)
    AppCompatTextView tvCompany;
    /**
     * Created in initUI; addEvent dereferences it to attach updateInterface, so initUI must run
     * first.
     */
    private AppDialog dialog;

    @Override
    protected void initBar() {
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void initUI(@Nullable Bundle savedInstanceState) {
        dialog = new AppDialog(context);
        // The installed version text comes from the app-wide manager, not from the server.
        tvVersion.setText(AllenManager.getInstance().verCode);
    }

    @Override
    protected void addEvent() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        dialog.setUpdateInterface(updateInterface);
    }

    @OnClick({R.id.tv_version, R.id.tv_new_version})
    public void onViewClicked(View view) {
        // Only tv_new_version starts a check; taps on tv_version are routed here too but do
        // nothing.
        if (view.getId() == R.id.tv_new_version) {
            showProgressDialog("");
            loadVersion();
        }
    }

    /**
     * Kept across checks. Each successful check overwrites the same three keys, "version", "info"
     * and "url", so the download always uses the url from the most recent successful check.
     */
    private HashMap<String, String> map = new HashMap<>();

    private void loadVersion() {
        DataHelper.init().getVersion(new HttpCallBack<VerEntity>() {
            @Override
            public void onSuccess(VerEntity t) {
                map.put("version", t.getVersion());
                map.put("info", "新版本号:" + t.getVersion());
                map.put("url", t.getDownload());
                Message msg = new Message();
                msg.what = 0;
                handler.sendMessage(msg);
            }

            @Override
            public void tokenErro(MeRespone r) {
                Message msg = new Message();
                msg.what = -2;
                msg.obj = r.getMessage();
                handler.sendMessage(msg);
            }

            @Override
            public void onFailed(MeRespone r) {
                Message msg = new Message();
                msg.what = -1;
                msg.obj = r.getMessage();
                handler.sendMessage(msg);
            }

            @Override
            public void onTodo(MeRespone r) {
            }
        });
    }

    UpdateInterface updateInterface = new UpdateInterface() {
        @Override
        public void downLoad(AppDialog d) {
            Message msg = new Message();
            msg.what = 1;
            // The download result travels as msg.obj, and the handler reads it as an int where 0
            // means success.
            msg.obj = DownLoadHelper.getInstall().downLoadAppFile(d, "appVersion", map.get("url"));
            handler.sendMessage(msg);
        }
    };

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    dismissProgressDialog();
                    if (map != null) {
                        String version = map.get("version");
                        // The update dialog appears only when the manager reports the fetched
                        // version as newer; otherwise a message says the app is already current.
                        boolean checkVersion = AllenManager.getInstance().isNewVersion(version);
                        if (checkVersion) {
                            dialog.showNewVersion2(map);
                        } else {
                            MsgUtils.showMDMessage(context, "当前是最新版本！");
                        }
                    } else {
                        MsgUtils.exitNotOutMDMessage(context, "网络连接异常,请稍后再试!");
                    }
                    break;
                case 1:
                    dialog.dismissDownDialog();
                    // Unboxes the download result; 0 leads to installation, and any other value
                    // shows the failure message.
                    if ((int) msg.obj == 0) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            Uri fileUri = FileProvider.getUriForFile(context.getApplicationContext(), "com.allen.playstation.provider", DownLoadHelper.getInstall().getFile());
                            FileIntent.installApk(context, fileUri);
                        } else {
                            FileIntent.installApk(context, DownLoadHelper.getInstall().getFile());
                        }
                    } else {
                        MsgUtils.exitNotOutMDMessage(context, "下载失败,请稍后再试!");
                    }
                    break;
                case -2:
                    dismissProgressDialog();
                    // Unlike -1, the server message in msg.obj is not shown here; the user is sent
                    // to the login screen instead.
                    startActivity(new Intent(context, LoginActivity.class).putExtra("Login_Token_Erro", true));
                    break;
                case -1:
                    dismissProgressDialog();
                    MsgUtils.showMDMessage(context, (String) msg.obj);
                    break;
            }
        }

    };

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_version;
    }

    @Override
    protected boolean isStatusBarColorWhite() {
        return false;
    }
}
