/*
 * Wraps a transfer score detail for a sectioned list adapter, where each row is either a header
 * with a title or an item carrying the detail.
 */
package com.talrirex.chexiaochong.data.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

/*
 * 转让时价格走势图界面adapter传递数据实体类
 */

public class AssignmentSection extends SectionEntity<TransferScoreDetailBean.DetailBean.TransferScoreDetail> {

    /**
     * Extra flag set by callers through setMore; it stays false until set, because neither
     * constructor touches it.
     */
    private boolean isMore;

    public AssignmentSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public AssignmentSection(TransferScoreDetailBean.DetailBean.TransferScoreDetail t) {
        super(t);
    }

    public boolean isMore() {
        return isMore;
    }

    public void setMore(boolean more) {
        isMore = more;
    }
}
