// Stand-in for the spring.update updater library (not served by any registry): the request method.
package spring.update.model;

public enum HttpMethod {
    GET
}
