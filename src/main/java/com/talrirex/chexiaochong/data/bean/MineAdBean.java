/*
 * Holds a list of ad entries, each with ids, image and link URLs, display place, order, validity,
 * status and city and province, all as strings.
 */
package com.talrirex.chexiaochong.data.bean;

import com.talrirex.chexiaochong.net.BaseBean;

import java.util.List;

public class MineAdBean extends BaseBean {
    public DetailBean detail;

    public static class DetailBean {
        public List<MineADInfo> dataList;

        public static class MineADInfo {
            public String adId;
            public String imageUrl;
            public String contentUrl;
            /**
             * 展示位置	[0 启动页 1 9.9专区  3 首页]
             */
            public String showPlace;
            public String validTime;
            public String content;
            /**
             * displayOrder is a string, so a numeric sort needs parsing; compared as text, 10
             * sorts before 9.
             */
            public String displayOrder;
            public String cityId;
            public String cityName;
            public String provinceId;
            public String provinceName;
            public String status;
            public String createTime;

        }
    }
}
