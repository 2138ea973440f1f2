/*
 * Holds a user's score and real name under detail as strings.
 */
package com.talrirex.chexiaochong.data.bean;

import com.talrirex.chexiaochong.net.BaseBean;


public class UserScoreBean extends BaseBean {



    public DetailBean detail;

    public static class DetailBean {

        public String userScore;
        public String realName;


    }
}
