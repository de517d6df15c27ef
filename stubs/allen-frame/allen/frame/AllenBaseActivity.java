// Stand-in for the allen.frame library, which can't be had here: the base of the app's screens.
package allen.frame;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

public abstract class AllenBaseActivity extends AppCompatActivity {
    protected Context context;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        AllenManager.getInstance().activities.add(this);
        setContentView(getLayoutResID());
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(isStatusBarColorWhite() ? Color.WHITE : Color.BLACK);
        }
        initBar();
        initUI(savedInstanceState);
        addEvent();
    }

    @Override
    protected void onDestroy() {
        dismissProgressDialog();
        AllenManager.getInstance().activities.remove(this);
        super.onDestroy();
    }

    protected abstract int getLayoutResID();

    protected abstract void initBar();

    protected abstract void initUI(@Nullable Bundle savedInstanceState);

    protected abstract void addEvent();

    protected abstract boolean isStatusBarColorWhite();

    public void showProgressDialog(String msg) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setMessage(msg);
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
