// Stand-in for the spring.update updater library (not served by any registry): the check callback.
package spring.update.callback;

import spring.update.model.Update;

public abstract class UpdateCheckCB {
    public abstract void onCheckError(int code, String errorMsg);

    public abstract void onUserCancel();

    public abstract void onCheckIgnore(Update update);

    public abstract void hasUpdate(Update update);

    public abstract void noUpdate();
}
