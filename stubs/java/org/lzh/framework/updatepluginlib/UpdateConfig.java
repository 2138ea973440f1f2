/* Stand-in for UpdatePlugin (org.lzh.framework.updatepluginlib) UpdateConfig: the shared settings an
 * UpdateBuilder starts from, the update URL and the parser of its answer. */
package org.lzh.framework.updatepluginlib;

import org.lzh.framework.updatepluginlib.base.UpdateParser;

public class UpdateConfig {

    private static final UpdateConfig sConfig = new UpdateConfig();

    private String url;
    private UpdateParser updateParser;

    private UpdateConfig() {
    }

    public static UpdateConfig getConfig() {
        return sConfig;
    }

    public UpdateConfig setUrl(String url) {
        this.url = url;
        return this;
    }

    public UpdateConfig setUpdateParser(UpdateParser updateParser) {
        this.updateParser = updateParser;
        return this;
    }

    String getUrl() {
        return url;
    }

    UpdateParser getUpdateParser() {
        return updateParser;
    }
}
