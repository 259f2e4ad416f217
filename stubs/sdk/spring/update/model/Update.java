// Stand-in for the spring.update updater library (not served by any registry): an update record.
package spring.update.model;

public class Update {
    public Update(String original) {
    }

    public void setUpdateTime(long updateTime) {
    }

    public void setUpdateUrl(String updateUrl) {
    }

    public void setVersionName(String versionName) {
    }

    public void setUpdateContent(String updateContent) {
    }

    public void setForced(boolean forced) {
    }

    public void setIgnore(boolean ignore) {
    }
}
