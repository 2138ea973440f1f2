/*
 * Holds a response whose detail carries a list of entries, each pairing an image URL, a content
 * URL and a title.
 */
package com.talrirex.chexiaochong.data.bean;

import com.talrirex.chexiaochong.net.BaseBean;

import java.util.List;

public class ADBean extends BaseBean {

    public DetailBean detail;

    public static class DetailBean {
        public List<ADInfo> dataList;

        public static class ADInfo {
            public String contentUrl;
            public String imageUrl;
            public String title;
        }
    }
}
