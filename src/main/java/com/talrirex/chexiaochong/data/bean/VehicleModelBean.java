/*
 * Holds a list of vehicle models under detail, each giving product id and name, image URL,
 * country, level and displacementList.
 */
package com.talrirex.chexiaochong.data.bean;

import com.talrirex.chexiaochong.net.BaseBean;

import java.util.List;


public class VehicleModelBean extends BaseBean {



    public DetailBean detail;

    public static class DetailBean {

        public List<ModelInfo> dataList;

        public static class ModelInfo {

            public String productId;
            public String imageUrl;
            public String country;
            public String productName;
            public String vehicleLevel;
            public String displacementList;
        }
    }
}
