/*
 * Holds a member overview: top member, user name, avatar URL, invite link, a list of MemberInfo
 * records and a list of rights.
 */
package com.talrirex.chexiaochong.data.bean;

import com.talrirex.chexiaochong.net.BaseBean;

import java.util.List;

public class MyMemberBean extends BaseBean {
    public DetailBean detail;

    public static class DetailBean {
        public String topMember;
        public String userName;
        public String headUrl;
        public String memberInviteUrl;
        public List<MemberInfo> memberList;
        public List<RightsInfo> rightList;

        /**
         * One right, with key, link URL, name and content text.
         */
        public static class RightsInfo {
            public String rightKey;
            public String linkUrl;
            public String rightName;
            public String content;
        }
    }
}
