/* Stand-in for UpdatePlugin (org.lzh.framework.updatepluginlib) model.CheckEntity: what the CheckWorker
 * requests. */
package org.lzh.framework.updatepluginlib.model;

public class CheckEntity {

    private String url;

    public String getUrl() {
        return url;
    }

    public CheckEntity setUrl(String url) {
        this.url = url;
        return this;
    }
}
