// Stand-in for the allen.frame library, which can't be had here: message dialogs and toasts.
package allen.frame.tools;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

public class MsgUtils {
    public static void showMDMessage(Context context, String msg) {
        new AlertDialog.Builder(context).setMessage(msg).setPositiveButton("确定", null).show();
    }

    /**
     * Shows the message over the window that holds the view (a dialog's, for one).
     */
    public static void showMDMessage(Context context, View view, String msg) {
        showMDMessage(view.getContext(), msg);
    }

    public static void showMDMessage(Context context, String msg, String ok, DialogInterface.OnClickListener okListener,
                                     String cancel, DialogInterface.OnClickListener cancelListener) {
        new AlertDialog.Builder(context).setMessage(msg).setPositiveButton(ok, okListener)
                .setNegativeButton(cancel, cancelListener).show();
    }

    /**
     * A message that only its button closes.
     */
    public static void exitNotOutMDMessage(Context context, String msg) {
        new AlertDialog.Builder(context).setMessage(msg).setCancelable(false).setPositiveButton("确定", null).show();
    }

    public static void showShortToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }
}
