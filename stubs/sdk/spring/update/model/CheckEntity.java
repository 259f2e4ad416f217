// Stand-in for the spring.update updater library (not served by any registry): the check request.
package spring.update.model;

import java.util.Map;

public class CheckEntity {
    public void setMethod(HttpMethod method) {
    }

    public void setUrl(String url) {
    }

    public void setParams(Map<String, String> params) {
    }
}
