// Stand-in for the allen.frame library, which can't be had here: asks before a download and shows
// it running, handing the download itself to an UpdateInterface off the main thread.
package allen.frame.tools;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import java.util.Map;

public class AppDialog {
    private final Context context;
    private UpdateInterface updateInterface;
    private Map<String, String> map;
    private AlertDialog askDialog;
    private ProgressDialog downDialog;

    public AppDialog(Context context) {
        this.context = context;
    }

    public void setUpdateInterface(UpdateInterface updateInterface) {
        this.updateInterface = updateInterface;
    }

    /**
     * The map of the last download asked for: its "name", "url" and "dir".
     */
    public Map<String, String> getMap() {
        return map;
    }

    public void OpenFileNewDialog(Map<String, String> map) {
        ask(map, map.get("title"), "是否下载" + map.get("name") + "?", "下载");
    }

    public void showNewVersion2(Map<String, String> map) {
        ask(map, "发现新版本", map.get("info"), "更新");
    }

    private void ask(Map<String, String> map, String title, String msg, String ok) {
        this.map = map;
        askDialog = new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
                .setPositiveButton(ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        downDialog = ProgressDialog.show(context, null, "正在下载...");
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                updateInterface.downLoad(AppDialog.this);
                            }
                        }).start();
                    }
                }).setNegativeButton("取消", null).show();
    }

    public void dismissDownDialog() {
        if (downDialog != null && downDialog.isShowing()) {
            downDialog.dismiss();
        }
    }

    public void dismissProgressDialog() {
        if (askDialog != null && askDialog.isShowing()) {
            askDialog.dismiss();
        }
    }
}
