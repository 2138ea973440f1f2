package com.talrirex.chexiaochong.data.bean;

import com.talrirex.chexiaochong.net.BaseBean;

import java.util.List;

/**
 * 埃安检测项目数据实体类
 */

public class DetectionItemBean extends BaseBean {
    /**
     * 检测项目名称
     */
    public String name;
    /**
     * 检测项目配图
     */
    public int pic;
    /**
     * 检测项目惯犯故障列表
     */
    public List<TroubleBean> troubleList;
}
