// Stand-in for the spring.update updater library (not served by any registry): the check request.
package spring.update.model;

import java.util.Map;

public class CheckEntity {
    private HttpMethod method;
    private String url;
    private Map<String, String> params;

    public void setMethod(HttpMethod method) {
        this.method = method;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }
}
