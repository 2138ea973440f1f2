/*
 * Carries a trouble code, its class, its description and an int count directly on the bean, with
 * no detail wrapper.
 */
package com.talrirex.chexiaochong.data.bean;

import com.talrirex.chexiaochong.net.BaseBean;


public class TroubleBean  extends BaseBean {
    public int count;
    public String troubleCode;
    public String troubleClass;
    public String troubleDesc;
}
