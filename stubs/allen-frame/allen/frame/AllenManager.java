// Stand-in for the allen.frame library, which can't be had here: the app's settings, version and
// open screens.
package allen.frame;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class AllenManager {
    private static final AllenManager instance = new AllenManager();
    final List<Activity> activities = new ArrayList<>();
    private Context context;
    public String verCode;

    public static AllenManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        try {
            verCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            verCode = "";
        }
    }

    public Context getContext() {
        return context;
    }

    public SharedPreferences getStoragePreference() {
        return context.getSharedPreferences("allen_storage", Context.MODE_PRIVATE);
    }

    /**
     * True when the server's version is newer than the app's, compared part by part ("1.10" > "1.9").
     */
    public boolean isNewVersion(String version) {
        String[] server = version.split("\\."), app = verCode.split("\\.");
        for (int i = 0; i < Math.max(server.length, app.length); i++) {
            int s = i < server.length ? Integer.parseInt(server[i].trim()) : 0;
            int a = i < app.length ? Integer.parseInt(app[i].trim()) : 0;
            if (s != a) {
                return s > a;
            }
        }
        return false;
    }

    /**
     * Finishes every open screen but those of the given class, and starts that one where none is open.
     */
    public void back2Activity(Class<? extends Activity> cls) {
        boolean open = false;
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass() == cls && !activity.isFinishing()) {
                open = true;
            } else {
                activity.finish();
            }
        }
        if (!open) {
            context.startActivity(new Intent(context, cls).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
