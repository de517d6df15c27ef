// Stand-in for the allen.frame library, which can't be had here: fetches a url into a folder of the
// app's files.
package allen.frame.tools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownLoadHelper {
    private static final DownLoadHelper instance = new DownLoadHelper();
    private File file;

    public static DownLoadHelper getInstall() {
        return instance;
    }

    public File getFile() {
        return file;
    }

    /**
     * Returns 0 when the file is saved, else the HTTP status or -1.
     */
    public int downLoadAppFile(AppDialog dialog, String dir, String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return connection.getResponseCode();
            }
            File folder = new File(FileUtils.getInstance().getGenPath(), dir);
            folder.mkdirs();
            File target = new File(folder, url.substring(url.lastIndexOf('/') + 1));
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(target);
            try {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } finally {
                in.close();
                out.close();
            }
            file = target;
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }
}
