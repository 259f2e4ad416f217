// Stand-in for the spring.update updater library (not served by any registry): the configuration
// types that MyApplication's update set-up names. It takes the configuration.
package spring.update;

import spring.update.callback.UpdateCheckCB;
import spring.update.callback.UpdateDownloadCB;
import spring.update.creator.DefaultNeedDownloadCreator;
import spring.update.creator.DefaultNeedInstallCreator;
import spring.update.creator.DefaultNeedUpdateCreator;
import spring.update.model.CheckEntity;
import spring.update.model.UpdateParser;
import spring.update.strategy.MyStrategy;

public class UpdateConfig {
    private static final UpdateConfig CONFIG = new UpdateConfig();

    public static UpdateConfig getConfig() {
        return CONFIG;
    }

    public UpdateConfig checkEntity(CheckEntity checkEntity) {
        return this;
    }

    public UpdateConfig jsonParser(UpdateParser parser) {
        return this;
    }

    public UpdateConfig updateDialogCreator(DefaultNeedUpdateCreator creator) {
        return this;
    }

    public UpdateConfig downloadDialogCreator(DefaultNeedDownloadCreator creator) {
        return this;
    }

    public UpdateConfig installDialogCreator(DefaultNeedInstallCreator creator) {
        return this;
    }

    public UpdateConfig strategy(MyStrategy strategy) {
        return this;
    }

    public UpdateConfig checkCB(UpdateCheckCB checkCB) {
        return this;
    }

    public UpdateConfig downloadCB(UpdateDownloadCB downloadCB) {
        return this;
    }
}
