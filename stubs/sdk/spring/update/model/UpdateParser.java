// Stand-in for the spring.update updater library (not served by any registry): the reply parser.
package spring.update.model;

public interface UpdateParser {
    Update parse(String response);
}
