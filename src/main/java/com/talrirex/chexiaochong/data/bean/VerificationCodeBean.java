/*
 * Holds the userFlag int under detail; it stays 0 when no value is set.
 */
package com.talrirex.chexiaochong.data.bean;

import com.talrirex.chexiaochong.net.BaseBean;

public class VerificationCodeBean extends BaseBean {



    public DetailBean detail;

    public static class DetailBean {

        public int userFlag;


    }
}
