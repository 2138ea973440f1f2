/*
 * Holds an authentication check result under detail as status and describe strings.
 */
package com.talrirex.chexiaochong.data.bean;

import com.talrirex.chexiaochong.net.BaseBean;


public class UserAuthCheckBean extends BaseBean {


    public DetailBean detail;


    public static class DetailBean {
        public String status;
        public String describe;


    }
}
