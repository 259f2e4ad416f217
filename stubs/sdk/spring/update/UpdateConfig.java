// Stand-in for the spring.update updater library (not served by any registry): the configuration
// types that MyApplication's update set-up names. It keeps the configuration.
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
    private CheckEntity checkEntity;
    private UpdateParser parser;
    private DefaultNeedUpdateCreator updateCreator;
    private DefaultNeedDownloadCreator downloadCreator;
    private DefaultNeedInstallCreator installCreator;
    private MyStrategy strategy;
    private UpdateCheckCB checkCB;
    private UpdateDownloadCB downloadCB;

    public static UpdateConfig getConfig() {
        return CONFIG;
    }

    public UpdateConfig checkEntity(CheckEntity checkEntity) {
        this.checkEntity = checkEntity;
        return this;
    }

    public UpdateConfig jsonParser(UpdateParser parser) {
        this.parser = parser;
        return this;
    }

    public UpdateConfig updateDialogCreator(DefaultNeedUpdateCreator creator) {
        updateCreator = creator;
        return this;
    }

    public UpdateConfig downloadDialogCreator(DefaultNeedDownloadCreator creator) {
        downloadCreator = creator;
        return this;
    }

    public UpdateConfig installDialogCreator(DefaultNeedInstallCreator creator) {
        installCreator = creator;
        return this;
    }

    public UpdateConfig strategy(MyStrategy strategy) {
        this.strategy = strategy;
        return this;
    }

    public UpdateConfig checkCB(UpdateCheckCB checkCB) {
        this.checkCB = checkCB;
        return this;
    }

    public UpdateConfig downloadCB(UpdateDownloadCB downloadCB) {
        this.downloadCB = downloadCB;
        return this;
    }
}
