/*
 * A plain holder of three strings that, unlike most beans here, does not extend BaseBean.
 */
package com.talrirex.chexiaochong.data.bean;

/**
 * 车辆详情
 */

public class CarDetailBean {
    public String name;
    public String desc;
    public String value;
}
