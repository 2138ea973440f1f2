/*
 * Serializable holder of a member's name, level and purchase flag, all as strings.
 */
package com.talrirex.chexiaochong.data.bean;

import java.io.Serializable;

public class MemberInfo implements Serializable {
    public String memberName;
    public String memberLevel;
    public String isBuy;
}
