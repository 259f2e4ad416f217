// Stand-in for the spring.update updater library (not served by any registry): a default dialog creator.
package spring.update.creator;

public class DefaultNeedInstallCreator {
}
