/*
 * Holds a list named general of entries, each with image and content URLs, title, summary and
 * uuid.
 */
package com.talrirex.chexiaochong.data.bean;

import com.talrirex.chexiaochong.net.BaseBean;

import java.util.List;

public class OilGroupBean extends BaseBean {
    public DetailBean detail;

    public static class DetailBean {
        /**
         * Named general rather than dataList as in the other beans, so the response key must match
         * this name.
         */
        public List<OilGroupInfo> general;

        public static class OilGroupInfo {
            public String imageUrl;
            public String contentUrl;
            public String title;
            public String summary;
            public String uuid;
        }
    }
}
