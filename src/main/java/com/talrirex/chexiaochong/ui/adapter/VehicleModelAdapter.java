/*
 * Fills each model row with its name, a picture loaded by Glide, and an info line joined from the
 * country, level and engine texts that are not empty.
 */
package com.talrirex.chexiaochong.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.data.bean.VehicleModelBean;

/**
 * The models of one brand: picture, name, and country, class and engines. The list starts empty
 * because null data is passed.
 */
public class VehicleModelAdapter extends BaseQuickAdapter<VehicleModelBean.DetailBean.ModelInfo, BaseViewHolder> {
    private Context mContext;

    public VehicleModelAdapter(Context context) {
        super(R.layout.item_vehicle_model, null);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, VehicleModelBean.DetailBean.ModelInfo item) {
        StringBuilder info = new StringBuilder();
        // Empty or null parts are skipped, and two spaces go only between parts. For example,
        // country 德国, a null level and 1.5T give "德国  1.5T"; three empty parts give "".
        for (String part : new String[]{item.country, item.vehicleLevel, item.displacementList}) {
            if (!TextUtils.isEmpty(part)) {
                info.append(info.length() > 0 ? "  " : "").append(part);
            }
        }
        helper.setText(R.id.tv_model_name, item.productName)
                .setText(R.id.tv_model_info, info.toString());
        ImageView image = helper.getView(R.id.iv_model);
        Glide.with(mContext).load(item.imageUrl).into(image);
    }
}
