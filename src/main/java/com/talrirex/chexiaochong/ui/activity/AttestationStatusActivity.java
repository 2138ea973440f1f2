/*
 * Shows the signed-in user's real-name verification details, fetched from the server when loadData
 * runs. initViews picks one of two layouts from the isShow intent extra: a check mode with a
 * closing button, or a plain view with a header image. It also puts a service-phone button on the
 * app bar. The server answer fills the detail rows, with the ID card and driver license numbers
 * partly masked.
 */
package com.talrirex.chexiaochong.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.allen.library.CommonTextView;
import com.talrirex.chexiaochong.MyApplication;
import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.base.BaseActivity;
import com.talrirex.chexiaochong.data.bean.UserIdentityInfoBean;
import com.talrirex.chexiaochong.net.NetBuilder;
import com.talrirex.chexiaochong.net.NetUICallBack;
import com.talrirex.chexiaochong.net.PackagePostData;
import com.talrirex.chexiaochong.ui.widget.NavigationView;
import com.talrirex.chexiaochong.util.Utils;

public class AttestationStatusActivity extends BaseActivity {
    /**
     * These views are filled by AttestationStatusActivity_ViewBinding.
     */
    NavigationView appBar;
    CommonTextView ctvUsername;
    CommonTextView ctvId;
    CommonTextView ctvDriverNumber;
    CommonTextView ctvVehicleModel;
    CommonTextView ctvStartTime;
    CommonTextView ctvEndTime;
    Button btnSubmit;
    ImageView ivHeader;

    @Override
    public void initViews() {

        // isShow defaults to false, so starting without the extra gives the plain verification
        // view.
        if (getIntent().getBooleanExtra("isShow",false)){
            appBar.setNavigationTitle("核对信息");
            ivHeader.setVisibility(View.GONE);
            btnSubmit.setVisibility(View.VISIBLE);
            btnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In check mode the button only closes the screen and sends nothing.
                    finish();
                }
            });
        } else {
            appBar.setNavigationTitle("实名认证");
            ivHeader.setVisibility(View.VISIBLE);
            btnSubmit.setVisibility(View.GONE);
        }
        appBar.setNavigationRight(R.drawable.ic_service_phone, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is read at tap time from the init_phone preferences, and is an empty
                // string when none was stored.
                String phone = getSharedPreferences("init_phone", Context.MODE_PRIVATE).getString("platformCustomerPhone", "");
                Utils.dial(phone);
            }
        });

    }

    @Override
    public void loadData() {
        queryUserIdentityInfo();
    }

    private void queryUserIdentityInfo() {

        String param = PackagePostData.queryUserIdentityInfo(MyApplication.getPref().userId);

        NetBuilder<UserIdentityInfoBean> userIdentityInfoBeanNetBuilder = new NetBuilder.Builder<UserIdentityInfoBean>()
                .param(param)
                .clazz(UserIdentityInfoBean.class)
                .callback(new NetUICallBack<UserIdentityInfoBean>(this) {
                    @Override
                    public void uiSuccess(UserIdentityInfoBean userIdentityInfoBean) {

                        ctvUsername.setRightTextString(userIdentityInfoBean.detail.realName);
                        // Keeps the first four digits and the last four characters of an
                        // 18-character run, and puts five stars in place of the ten digits
                        // between. 123456789012345678 becomes 1234*****5678. A value that does not
                        // match is shown unchanged.
                        String idCard = userIdentityInfoBean.detail.idCard.replaceAll("(\\d{4})\\d{10}(\\w{4})", "$1*****$2");
                        ctvId.setRightTextString(idCard);
                        // Same mask as the ID card, applied to the license number.
                        String driverLicense = userIdentityInfoBean.detail.driverLicense.replaceAll("(\\d{4})\\d{10}(\\w{4})", "$1*****$2");
                        ctvDriverNumber.setRightTextString(driverLicense);
                        ctvVehicleModel.setRightTextString(userIdentityInfoBean.detail.driverType);
                        ctvStartTime.setRightTextString(userIdentityInfoBean.detail.driverLicenseOn);
                        ctvEndTime.setRightTextString(userIdentityInfoBean.detail.driverLicenseOff);

                    }
                }).build();
        addRequest(userIdentityInfoBeanNetBuilder);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_attestation_status;
    }

    @Override
    public void initVariables(Bundle savedInstanceState) {

    }
}
