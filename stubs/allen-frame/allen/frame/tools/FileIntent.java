// Stand-in for the allen.frame library, which can't be had here: opens a file, or installs an APK,
// with the app that handles it.
package allen.frame.tools;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import java.io.File;

public class FileIntent {
    public static void openFile(Activity activity, File file) {
        Uri uri = Build.VERSION.SDK_INT >= 24
                ? FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file) : Uri.fromFile(file);
        String ext = MimeTypeMap.getFileExtensionFromUrl(file.getName()).toLowerCase();
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(uri, type == null ? "*/*" : type)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
        } catch (ActivityNotFoundException e) {
            MsgUtils.showShortToast(activity, "没有能打开此文件的应用");
        }
    }

    public static void installApk(Context context, Uri uri) {
        context.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION));
    }

    public static void installApk(Context context, File file) {
        installApk(context, Uri.fromFile(file));
    }
}
