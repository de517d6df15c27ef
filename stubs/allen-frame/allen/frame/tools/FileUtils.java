// Stand-in for the allen.frame library, which can't be had here: where the app keeps its files.
package allen.frame.tools;

import allen.frame.AllenManager;

public class FileUtils {
    private static final FileUtils instance = new FileUtils();

    public static FileUtils getInstance() {
        return instance;
    }

    public String getGenPath() {
        return AllenManager.getInstance().getContext().getFilesDir().getAbsolutePath();
    }
}
