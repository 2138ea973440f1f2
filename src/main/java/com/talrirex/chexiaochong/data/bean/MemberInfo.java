package com.talrirex.chexiaochong.data.bean;

public class MemberInfo {
    public String memberName;
    public String memberLevel;
    /**
     * isBuy is a string, not a boolean, so compare it as text.
     */
    public String isBuy;
}
