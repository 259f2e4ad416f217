// Stand-in for the spring.update updater library (not served by any registry): the prompt strategy.
package spring.update.strategy;

public class MyStrategy {
}
