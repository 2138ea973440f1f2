/*
 * Holds a response whose detail carries the invite share note text.
 */
package com.talrirex.chexiaochong.data.bean;

import com.talrirex.chexiaochong.net.BaseBean;

public class InviteBean extends BaseBean {
    public DetailBean detail;

    public static class DetailBean {
        public String inviteShareNote;
    }
}
