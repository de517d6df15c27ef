/*
 * Runs the download described by the dialog's dir and url entries and reports the result to every
 * MoHeFragment attached to the activity.
 */
package com.allen.playstation.mohe;

import allen.frame.tools.AppDialog;
import allen.frame.tools.DownLoadHelper;
import allen.frame.tools.UpdateInterface;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import java.util.Map;

/**
 * Fetches the file that the home tab's AppDialog asked for, and hands the result to MoHeFragment's
 * handler (10 done, 12 failed).
 */
public class MyUpdateInterface implements UpdateInterface {
    private final Activity activity;

    /**
     * activity must be a FragmentActivity, since downLoad casts it to one to reach its fragments.
     */
    public MyUpdateInterface(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void downLoad(AppDialog dialog) {
        Map<String, String> map = dialog.getMap();
        int result = DownLoadHelper.getInstall().downLoadAppFile(dialog, map.get("dir"), map.get("url"));
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            // downLoadAppFile returning 0 sends 10; any other value sends 12.
            if (fragment instanceof MoHeFragment) {
                ((MoHeFragment) fragment).handler.sendEmptyMessage(result == 0 ? 10 : 12);
            }
        }
    }
}
