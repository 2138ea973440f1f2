/*
 * Holds one page of credit records under detail, each row giving giveCredit, acquireCredit and
 * acquireTime as strings.
 */
package com.talrirex.chexiaochong.data.bean;

import com.talrirex.chexiaochong.net.BaseBean;

import java.util.List;


public class OwnerCreditBean extends BaseBean {


    public DetailBean detail;

    public static class DetailBean {

        public String pageNo;
        public String totalRecordNum;
        public String pages;

        /**
         * Not static, so it needs an enclosing DetailBean instance.
         */
        public class OwnerCreditInfo {
            public String giveCredit;
            public String acquireCredit;
            public String acquireTime;

        }

        public List<OwnerCreditInfo> dataList;

    }


}
