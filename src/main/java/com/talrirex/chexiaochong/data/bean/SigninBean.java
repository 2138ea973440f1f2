/*
 * Holds the sign-in result under detail: user and company identifiers and names, user type, VIP
 * level, avatar URL, phone and token, all as strings.
 */
package com.talrirex.chexiaochong.data.bean;

import com.talrirex.chexiaochong.net.BaseBean;


public class SigninBean extends BaseBean {


    public DetailBean detail;

    public static class DetailBean {
        public String phone;
        public String headImgURL;
        public String token;
        public String userId;
        public String corpId;
        public String userName;
        public String userType;
        public String corpName;
        public String vipLevel;


    }

}
