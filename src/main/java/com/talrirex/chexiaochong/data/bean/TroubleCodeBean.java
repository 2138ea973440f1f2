/*
 * Holds a count and a list of trouble code rows under detail.
 */
package com.talrirex.chexiaochong.data.bean;

import com.talrirex.chexiaochong.net.BaseBean;

import java.io.Serializable;
import java.util.List;


/**
 * The outer bean, DetailBean and DataList all implement Serializable, so the whole tree can be
 * written as one object.
 */
public class TroubleCodeBean extends BaseBean implements Serializable {

    public DetailBean detail;

    public static class DetailBean  implements Serializable {


        public int count;
        public List<DataList> dataList;
        public static class DataList implements Serializable {
            public String troubleCode;
            public String troubleClass;
            public String troubleDesc;
        }



    }
}
