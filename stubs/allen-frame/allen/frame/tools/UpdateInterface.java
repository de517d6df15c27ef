// Stand-in for the allen.frame library, which can't be had here: the download that an AppDialog
// starts, run off the main thread.
package allen.frame.tools;

public interface UpdateInterface {
    void downLoad(AppDialog dialog);
}
