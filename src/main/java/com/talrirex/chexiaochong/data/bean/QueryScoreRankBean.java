/*
 * Holds a score ranking under detail. The dataList rows give rank, name, score and headImgURL, and
 * the self* fields carry the same four values for the current user outside the list.
 */
package com.talrirex.chexiaochong.data.bean;

import com.talrirex.chexiaochong.net.BaseBean;

import java.util.List;


public class QueryScoreRankBean extends BaseBean {


    public DetailEntity detail;

    public static class DetailEntity {

        public String selfRank;
        public String selfName;
        public String selfScore;
        public List<DataListEntity> dataList;
        public String selfHeadImgURL;

        public static class DataListEntity {

            public String rank;
            public String name;
            public String score;
            public String headImgURL;
        }
    }
}
