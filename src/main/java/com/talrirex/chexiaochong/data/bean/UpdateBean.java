/*
 * Holds the update check result under detail: needsUpdate, downUrl, downNote and version, all as
 * strings.
 */
package com.talrirex.chexiaochong.data.bean;

import com.talrirex.chexiaochong.net.BaseBean;


public class UpdateBean  extends BaseBean {

    public DetailBean detail;


    public static class DetailBean {
        public String needsUpdate;
        public String downUrl;
        public String downNote;
        public String version;
    }
}
