/*
 * Holds a brand list grouped by letter: detail wraps dataList, each group carries a letter and its
 * brands, and each brand carries an id and a name.
 */
package com.talrirex.chexiaochong.data.bean;

import com.talrirex.chexiaochong.net.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Every nested type is Serializable too, so the whole tree can pass through Java serialization.
 * Each level declares its own fixed serialVersionUID.
 */
public class BrandTreeBean extends BaseBean implements Serializable{
    private static final long serialVersionUID = -7060210544600464484L;
    public Detail detail;

    public static class Detail implements Serializable{

        private static final long serialVersionUID = -7060210544600464483L;
        public ArrayList<DataBean> dataList;
    }

    public static class DataBean implements Serializable{

        private static final long serialVersionUID = -7060210544600464482L;
        public String letter;
        public ArrayList<BrandInfo> brandList;
    }

    public static class BrandInfo implements Serializable{

        private static final long serialVersionUID = -7060210544600464481L;

        public String brandId;
        public String brandName;

    }
}
