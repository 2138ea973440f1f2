/*
 * Holds a response whose detail carries a single description string.
 */
package com.talrirex.chexiaochong.data.bean;

import com.talrirex.chexiaochong.net.BaseBean;

public class DescBean extends BaseBean {
    public DetailEntity detail;

    public static class DetailEntity {
        public String desc;
    }
}
