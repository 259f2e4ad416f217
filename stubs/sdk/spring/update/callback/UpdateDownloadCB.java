// Stand-in for the spring.update updater library (not served by any registry): the download callback.
package spring.update.callback;

import java.io.File;

public abstract class UpdateDownloadCB {
    public abstract void onUpdateComplete(File file);

    public abstract void onUpdateError(int errorCode, String errorMsg);

    public abstract void onUpdateProgress(long current, long total);

    public abstract void onUpdateStart();
}
