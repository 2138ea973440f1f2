/*
 * Shows a list of trouble codes handed in through the launching Intent. initViews reads the
 * serialized list, wraps it in the inner BaseQuickAdapter and attaches it to the bound
 * RecyclerView with a vertical linear layout. The data comes only from the Intent, and
 * initVariables and loadData do nothing.
 */
package com.talrirex.chexiaochong.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.base.BaseActivity;
import com.talrirex.chexiaochong.data.bean.TroubleCodeBean;

import java.util.ArrayList;
import java.util.List;

public class TroubleDetailListActivity extends BaseActivity {

  private TroubleDetailListAdapter mAdapter;
  private List<TroubleCodeBean.DetailBean.DataList> mData;
  @BindView(R.id.rv_trouble)
  RecyclerView mRvTrouble;

  @Override
  public void initViews() {
    appBar.setNavigationTitle("故障详情");
    // The extra is cast unchecked to the list type. A missing extra yields null, which is replaced
    // below by an empty list, so the adapter always gets a non-null list.
    mData = (List<TroubleCodeBean.DetailBean.DataList>) getIntent().getSerializableExtra("TROUBLE_CODE");
    if (null == mData) {
      mData = new ArrayList<>();
    }
    mAdapter = new TroubleDetailListAdapter(mData);
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
    mRvTrouble.setLayoutManager(linearLayoutManager);
    mRvTrouble.setAdapter(mAdapter);

  }

  @Override
  public void initVariables(Bundle savedInstanceState) {

  }

  @Override
  public void loadData() {

  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_trouble_detail_list;
  }


  public class TroubleDetailListAdapter extends BaseQuickAdapter<TroubleCodeBean.DetailBean.DataList, BaseViewHolder> {
    public TroubleDetailListAdapter(List<TroubleCodeBean.DetailBean.DataList> list) {
      super(R.layout.item_trouble_detail_list, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, TroubleCodeBean.DetailBean.DataList item) {
      helper.setText(R.id.tv_name, item.troubleCode);
      helper.setText(R.id.tv_des, item.troubleClass);
      helper.setText(R.id.tv_content, item.troubleDesc);
    }
  }
}
