/*
 * Holds a response whose detail carries a single payInfo string.
 */
package com.talrirex.chexiaochong.data.bean;

import com.talrirex.chexiaochong.net.BaseBean;

public class AlipayBean extends BaseBean {
    public DetailBean detail;

    public static class DetailBean {
        public String payInfo;
    }
}
