/*
 * Shows one vehicle's plate, device id, VIN, engine number, registration time, brand and model,
 * and lets the user change each of them. queryPersonalInfo fills both the cached fields and the
 * rows when data loads and again on every resume, and also writes the plate and device id into
 * user preferences. The four text rows open EditAccountActivity and simply re-query when it
 * returns OK. Brand and model results are stored in brandId/modelId and pushed at once through
 * updatePersonalInfo. The EventBus registration made in initVariables lets a
 * FinishVehicleInfoEvent close the screen, and onDestroy removes it.
 */
package com.talrirex.chexiaochong.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.talrirex.chexiaochong.MyApplication;
import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.base.BaseActivity;
import com.talrirex.chexiaochong.data.bean.PersonalInfoBean;
import com.talrirex.chexiaochong.event.FinishVehicleInfoEvent;
import com.talrirex.chexiaochong.net.BaseBean;
import com.talrirex.chexiaochong.net.NetBuilder;
import com.talrirex.chexiaochong.net.NetUICallBack;
import com.talrirex.chexiaochong.net.PackagePostData;
import com.talrirex.chexiaochong.preference.UserPreference;
import com.talrirex.chexiaochong.util.ActivityUtils;
import com.talrirex.chexiaochong.util.StringUtils;
import com.talrirex.chexiaochong.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Function: 车辆信息
 */

public class VehicleInfoActivity extends BaseActivity {

    @Override
    public void initVariables(Bundle savedInstanceState)
    {
        // EventBus throws if the same subscriber registers twice, so registration is checked
        // first.
        if(!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }


    @Override
    public void initViews()
    {
    }

    @Override
    public void loadData()
    {
        queryPersonalInfo();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // onActivityResult runs before onResume, so every return from the editor or the pickers
        // refreshes the rows from the server here.
        queryPersonalInfo();
    }

    /**
     * 修改车辆信息成功,关闭此页面
     *
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishVehicleInfo(FinishVehicleInfoEvent event)
    {
        // Delivered on the main thread because of the subscribe mode, so finishing here is done
        // from the UI thread.
        finish();
    }


    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Unregistering balances the register in initVariables, so the bus no longer holds the
        // finished activity.
        if(EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    /**
     * These must stay distinct from REQUEST_CODE (100), because onActivityResult tells the three
     * kinds of result apart only by these values (4096 and 4097).
     */
    private int REQUEST_BRAND_CODE = 0x1000;
    private int REQUEST_MODEL_CODE = 0x1001;

    private String mNickName = "";
    private String mHeadUrl = "";
    private String mUserName= "";

    private String mVin = "";//车架号
    private String mId = "";//设备号
    private String mEngineNumber = "";//发动机号
    /**
     * Unlike the other ids, this starts as null and stays null until the first query succeeds, so
     * the plate row can hand null to the editor.
     */
    private String mLpno;//车牌号
    /**
     * Shared by all four editor rows; a result with this code only triggers a re-query and never
     * reads the returned Intent.
     */
    private int REQUEST_CODE = 100;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_vehicle_info;
    }

    /**
     * Wired to six rows by the view binding. Each editor row passes its cached value under its own
     * key plus a TYPE_EDIT code; for example, the device row sends TYPE_ID_VALUE=mId and
     * TYPE_EDIT=1.
     */
    public void onViewClicked(View view) {
        /**
         *
         * 0 车牌号
         * 1 设备号
         * 2 车架号
         * 3 发动机号
         * **/
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.ll_car_number:

                bundle.putString("TYPE_LPNO_VALUE", mLpno);
                bundle.putInt("TYPE_EDIT", 0);
                ActivityUtils.openActivityForResult(this, EditAccountActivity.class, REQUEST_CODE, bundle);
                break;
            case R.id.ll_cero_id:
                bundle.putString("TYPE_ID_VALUE", mId);
                bundle.putInt("TYPE_EDIT", 1);
                ActivityUtils.openActivityForResult(this, EditAccountActivity.class, REQUEST_CODE, bundle);
                break;
            case R.id.ll_car_discern_number:

                bundle.putString("TYPE_VIN_VALUE", mVin);
                bundle.putInt("TYPE_EDIT", 2);
                ActivityUtils.openActivityForResult(this, EditAccountActivity.class, REQUEST_CODE, bundle);
                break;
            case R.id.engin_number:
                bundle.putString("TYPE_ENGI_NNUMBER_VALUE", mEngineNumber);
                bundle.putInt("TYPE_EDIT", 3);
                ActivityUtils.openActivityForResult(this, EditAccountActivity.class, REQUEST_CODE, bundle);
                break;
            case R.id.ll_brand:
                ActivityUtils.openActivityForResult(this, SelectBrandActivity.class,REQUEST_BRAND_CODE);
                break;
            case R.id.ll_vehicle_model:
                // The check reads the brand text shown on screen, not brandId, so a brand filled
                // in by the query or by the picker both count.
                if(TextUtils.isEmpty(tvBrand.getText().toString())){
                    ToastUtils.showLongToast(this,"请先选择品牌");
                    return;
                }
                Bundle brandBundle = new Bundle();
                // VehicleModelActivity reads this key in initViews to pick which brand's models to
                // list.
                brandBundle.putString("type_brand_id", brandId);
                ActivityUtils.openActivityForResult(this, VehicleModelActivity.class,REQUEST_MODEL_CODE,brandBundle);

                break;
        }

    }


    /**
     * Assigned by VehicleInfoActivity_ViewBinding and set back to null by its unbind.
     */
    TextView mTvCarNumber;

    TextView mTvCeroId;

    TextView mTvCarDiscernNumber;

    TextView mTvEngineNumber;

    TextView mTvRegisterTime;
    TextView tvBrand;
    TextView tvVehicleModel;

    /**
     * 获取个人信息
     */
    private void queryPersonalInfo() {
        String postData = PackagePostData.queryPersonalInfo();
        NetBuilder<PersonalInfoBean> builder = new NetBuilder.Builder<PersonalInfoBean>()
                .param(postData)
                .clazz(PersonalInfoBean.class)
                .callback(new NetUICallBack<PersonalInfoBean>(this) {
                    @Override
                    public void uiSuccess(PersonalInfoBean bean) {
                        // Reads detail without a null check, so a success response must carry it.
                        PersonalInfoBean.DetailBean detail = bean.detail;
                        // These cached copies are what onViewClicked hands to the editors and what
                        // updatePersonalInfo sends for the brand and model.
                        mVin = detail.vin;
                        mLpno = detail.lpno;
                        mId = detail.deviceId;
                        brandId = detail.brandId;
                        modelId = detail.productId;
                        mEngineNumber = detail.engineNumber;

                        mTvCarNumber.setText(mLpno);
                        mTvCeroId.setText(mId);
                        // Only the VIN and engine number go through formateUnknow; the plate and
                        // device id are shown raw.
                        mTvCarDiscernNumber.setText(StringUtils.formateUnknow(mVin));
                        mTvEngineNumber.setText(StringUtils.formateUnknow(mEngineNumber));
                        mTvRegisterTime.setText(detail.registTime);
                        tvBrand.setText(detail.brandName);
                        tvVehicleModel.setText(detail.productName);

                        SharedPreferences.Editor editor = UserPreference.getSharedPreferences(VehicleInfoActivity.this).edit();
                        editor.putString("lpno", mLpno);
                        editor.putString("deviceId", mId);
                        // commit writes synchronously, so the stored plate and device id are on
                        // disk before the callback ends.
                        editor.commit();

                        mNickName = detail.nickName;
                        mUserName=detail.userName;
                        mHeadUrl = detail.headImgURL;

                        // With no plate yet, the title shows the fixed binding text; otherwise it
                        // shows the plate itself.
                        if(TextUtils.isEmpty(mLpno))
                            appBar.setNavigationTitle("绑定设备");
                        else
                            appBar.setNavigationTitle(mLpno);

                    }
                })
                .build();

        addRequest(builder);
    }

    /**
     * Filled both by the query and by the brand/model pickers. Every update sends the pair
     * together, an empty id left out.
     */
    String brandId = "";
    String modelId = "";

    /**
     * Sends the user and vehicle ids from the application preferences with the given pair. The
     * rows are already updated by the caller, so the empty success callback leaves the screen as
     * it is.
     */
    private void updatePersonalInfo(String brandId,String vehicleTypeId){
        String postData = PackagePostData.updateBrandModelInfo(MyApplication.getPref().userId,MyApplication.getPref().vehicleId,brandId,vehicleTypeId);
        NetBuilder<BaseBean> builder = new NetBuilder.Builder<BaseBean>()
                .param(postData)
                .clazz(BaseBean.class)
                .callback(new NetUICallBack<BaseBean>(this) {
                    @Override
                    public void uiSuccess(BaseBean bean) {

                    }
                })
                .build();
        addRequest(builder);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every branch requires RESULT_OK, so a cancelled editor or picker leaves the fields and
        // rows untouched.
        if(requestCode == REQUEST_CODE  && resultCode == RESULT_OK ) {
            // This skips the work when the screen is already closing, for example after a
            // FinishVehicleInfoEvent.
            if (!isFinishing())
                queryPersonalInfo();
        }else if(requestCode == REQUEST_BRAND_CODE && resultCode == RESULT_OK ){
            if (!isFinishing()){
                // Picking a new brand clears the old brand's model, so the new brand is sent
                // alone until a model of its own is picked.
                brandId = data.getStringExtra("type_brand_id");
                tvBrand.setText( data.getStringExtra("type_brand_name"));
                modelId = "";
                tvVehicleModel.setText("");
                updatePersonalInfo(brandId, modelId);
            }
        }else if(requestCode == REQUEST_MODEL_CODE && resultCode == RESULT_OK ){
            if(!isFinishing()){
                // brandId is kept here, so the current brand is sent again together with the newly
                // picked model.
                modelId = data.getStringExtra("type_model_id");
                tvVehicleModel.setText(data.getStringExtra("type_model_name"));
                updatePersonalInfo(brandId, modelId);
            }
        }

    }
}
