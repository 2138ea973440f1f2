/*
 * Shows one page of shortcut tiles in a grid and opens the matching screen when a tile is tapped.
 * loadData builds the tile list, picks the slice for the page position given to newInstance, and
 * installs an adapter and a click listener that dispatches on each tile's icon id. Several tiles
 * first require a logged-in user, taken from the preference object that initViews reads together
 * with two stored web addresses. onResume refreshes the user's personal details so that the
 * fishpond tile can pass them on, which requires initViews to have run first. Network calls go
 * through the inherited addRequest.
 */
package com.talrirex.chexiaochong.ui.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.talrirex.chexiaochong.Constants;
import com.talrirex.chexiaochong.MyApplication;
import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.data.bean.ModuleBean;
import com.talrirex.chexiaochong.data.bean.PersonalInfoBean;
import com.talrirex.chexiaochong.data.bean.UserAuthCheckBean;
import com.talrirex.chexiaochong.net.NetBuilder;
import com.talrirex.chexiaochong.net.NetUICallBack;
import com.talrirex.chexiaochong.net.PackagePostData;
import com.talrirex.chexiaochong.preference.UserPreference;
import com.talrirex.chexiaochong.ui.activity.IDCardActivity;
import com.talrirex.chexiaochong.ui.activity.JsBridgeMethodWebViewActivity;
import com.talrirex.chexiaochong.ui.activity.LoginActivity;
import com.talrirex.chexiaochong.ui.activity.MyFishpondActivity;
import com.talrirex.chexiaochong.ui.activity.OilCardActivity;
import com.talrirex.chexiaochong.ui.activity.QueryTrafficViolationActivity;
import com.talrirex.chexiaochong.ui.activity.SetMaintainActivity;
import com.talrirex.chexiaochong.ui.adapter.HomeMainAdapter;
import com.talrirex.chexiaochong.util.ActivityUtils;
import com.talrirex.chexiaochong.util.ToastUtils;
import com.talrirex.chexiaochong.view.FixGridView;

import java.util.ArrayList;
import java.util.List;

/*下方gridview选项页*/
public class HomeModuleFragment extends BaseLazyLoadFragment {

    /**
     * Filled by HomeModuleFragment_ViewBinding; it is null until that binding runs and again after
     * unbind.
     */
    FixGridView fixGridView;

    private HomeMainAdapter homeMainAdapter;
    private UserPreference mPreference;
    /**
     * Holds the last personal details returned by queryPersonalInfo. It is null until the first
     * successful response and is handed unchanged to MyFishpondActivity.
     */
    PersonalInfoBean.DetailBean detail;
    /**
     * mHBUrl and mallUrl are read once in initViews and passed to the web view screen as stored. A
     * value changed later in storage is seen only after initViews runs again.
     */
    private String mHBUrl;
    private String mallUrl;

    /**
     * Instances must come from here because loadData calls getArguments().getInt("position") with
     * no null check, and getArguments() is null when no arguments were set.
     */
    public static HomeModuleFragment newInstance(int pos) {
        HomeModuleFragment fragment = new HomeModuleFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", pos);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_module_gridview;
    }

    @Override
    public void initVariables(Bundle savedInstanceState) {

    }

    @Override
    public void initViews() {
        mPreference = MyApplication.getPref();
        // Both keys fall back to an empty string when absent, and that value is passed straight to
        // the web screen on a tap.
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("init_phone", Context.MODE_PRIVATE);
        mHBUrl = sharedPreferences.getString("HBUrl", "");
        mallUrl = sharedPreferences.getString("mallUrl", "");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so the cached details track changes made on
        // screens opened from this page. It dereferences mPreference, which initViews sets.
        if (!TextUtils.isEmpty(mPreference.userId)) {  //登陆了就去查个人信息
            queryPersonalInfo();
        }
    }

    @Override
    public void loadData() {
        int position = getArguments().getInt("position");
        List<ModuleBean> list = getModuleList();
        // With more than four entries, position 0 takes indices 0–3 and any other position takes
        // the rest. For example, seven entries give page 0 four tiles and page 1 three. With the
        // four entries getModuleList currently returns, this branch is skipped and every page
        // shows all four.
        if (list.size() > 4) {
            list = position == 0 ? list.subList(0, 4) : list.subList(4, list.size());
        } else {
            list = list.subList(0, list.size());
        }
        homeMainAdapter = new HomeMainAdapter(getActivity(), list);
        fixGridView.setAdapter(homeMainAdapter);
        fixGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tile is identified only by its icon resource id, so two tiles sharing an icon
                // behave alike. An id with no matching case makes the tap do nothing.
                switch (((ModuleBean) parent.getAdapter().getItem(position)).getDrawableId()) {
                    case R.drawable.ic_fishpond:
                        // An empty userId means no login. The user is sent to the login screen and
                        // this tap is dropped.
                        if (TextUtils.isEmpty(mPreference.userId)) {
                            ActivityUtils.openActivity(getActivity(), LoginActivity.class);
                            return;
                        }
                        Bundle bundle = new Bundle();
                        // Only a vipLevel of exactly "1" opens the recruit web page. Any other
                        // value, including null, goes to MyFishpondActivity with the cached
                        // detail.
                        if ("1".equals(mPreference.vipLevel)) {
                            bundle.putString("extras_url", Constants.APP_URL_WEB + "recruit");
                            ActivityUtils.openActivity(getActivity(), JsBridgeMethodWebViewActivity.class, bundle);
                        } else {
                            bundle.putParcelable("detail", detail);
                            ActivityUtils.openActivity(getActivity(), MyFishpondActivity.class, bundle);
                        }
                        break;
                    case R.drawable.ic_hb:
                        if (TextUtils.isEmpty(mPreference.userId)) {
                            ActivityUtils.openActivity(getActivity(), LoginActivity.class);
                            return;
                        }
                        Bundle hbBundle = new Bundle();
                        hbBundle.putString("extras_url", mHBUrl);
                        ActivityUtils.openActivity(getActivity(), JsBridgeMethodWebViewActivity.class, hbBundle);
                        break;
                    case R.drawable.ic_scenic_spot: //景点列表
                        Bundle scenicBundle = new Bundle();
                        // This tile uses a fixed address rather than one read from local storage,
                        // and it skips the login check.
                        scenicBundle.putString("extras_url", "https://travel-card.example/share/list.php");
                        ActivityUtils.openActivity(getActivity(), JsBridgeMethodWebViewActivity.class, scenicBundle);
                        break;
                    case R.mipmap.ic_home_mall://特色商城
                        if (TextUtils.isEmpty(mPreference.userId)) {
                            ActivityUtils.openActivity(getActivity(), LoginActivity.class);
                            return;
                        }
                        Bundle mallBundle = new Bundle();
                        mallBundle.putString("extras_url", mallUrl);
                        ActivityUtils.openActivity(getActivity(), JsBridgeMethodWebViewActivity.class, mallBundle);
                        break;
                    case R.mipmap.ic_query_traffic://查询违章
                        ActivityUtils.openActivity(getActivity(), QueryTrafficViolationActivity.class);

                        break;
                    case R.mipmap.ic_maintenance://车辆维保
                        if (TextUtils.isEmpty(mPreference.userId)) {
                            ActivityUtils.openActivity(getActivity(), LoginActivity.class);
                            return;
                        }
                        // Maintenance needs both a logged-in user and a bound vehicle; without a
                        // vehicle, a toast asks the user to bind one first.
                        if (TextUtils.isEmpty(mPreference.vehicleId)) {
                            ToastUtils.showShortToast(mContext, "您还没有绑定车辆,请先绑定车辆");
                            return;
                        }
                        ActivityUtils.openActivity(getActivity(), SetMaintainActivity.class);
                        break;
                    case R.mipmap.ic_merchant://商家入驻
                        Bundle merBundle = new Bundle();
                        merBundle.putString("extras_url", Constants.MERCHANT_URL);
                        ActivityUtils.openActivity(getActivity(), JsBridgeMethodWebViewActivity.class, merBundle);
                        break;
                }
            }
        });
    }

    /**
     * Returns a new list on each call, so loadData may slice it freely. The order of the add calls
     * sets the tile order on the grid: mall, traffic query, maintenance, merchant.
     */
    private ArrayList<ModuleBean> getModuleList() {
        ArrayList<ModuleBean> detailsList = new ArrayList<>();
        ModuleBean mall = new ModuleBean();
        mall.setDrawableId(R.mipmap.ic_home_mall);
        mall.setName("特色商城");
        ModuleBean queryTraffic = new ModuleBean();
        queryTraffic.setDrawableId(R.mipmap.ic_query_traffic);
        queryTraffic.setName("违章查询");
        ModuleBean maintenance = new ModuleBean();
        maintenance.setDrawableId(R.mipmap.ic_maintenance);
        maintenance.setName("车辆维保");
        ModuleBean merchant = new ModuleBean();
        merchant.setDrawableId(R.mipmap.ic_merchant);
        merchant.setName("商家入驻");

        detailsList.add(mall);
        detailsList.add(queryTraffic);
        detailsList.add(maintenance);
        detailsList.add(merchant);
        return detailsList;
    }

    /**
     * 查询个人信息
     */
    private void queryPersonalInfo() {
        // The request parameters come from PackagePostData with no user id passed in here, unlike
        // oilUserAuthCheck.
        String params = PackagePostData.queryPersonalInfo();
        addRequest(new NetBuilder.Builder<PersonalInfoBean>()
                .param(params)
                .clazz(PersonalInfoBean.class)
                .callback(new NetUICallBack<PersonalInfoBean>(getActivity()) {
                    @Override
                    public void uiSuccess(PersonalInfoBean obj) {
                        // Only detail is kept from the response. It replaces any earlier value and
                        // is read the next time the fishpond tile is tapped.
                        detail = obj.detail;
                    }
                }.hide())
                .build());
    }

    /**
     * Opens the oil card screen when the check succeeds. On an error response the base error
     * handling runs first, then the ID card screen opens with a tip and isOpenDriversLicense set
     * to false.
     */
    private void oilUserAuthCheck() {
        String param = PackagePostData.oilUserAuthCheck(MyApplication.getPref().userId);
        addRequest(new NetBuilder.Builder<UserAuthCheckBean>()
                .param(param)
                .clazz(UserAuthCheckBean.class)
                .callback(new NetUICallBack<UserAuthCheckBean>(mContext) {
                    @Override
                    public void uiSuccess(UserAuthCheckBean obj) {
                        ActivityUtils.openActivity(getActivity(), OilCardActivity.class);
                    }

                    @Override
                    public void uiError(UserAuthCheckBean obj) {
                        super.uiError(obj);
                        Bundle bundle = new Bundle();
                        bundle.putString("tip", "没有身份证信息");
                        bundle.putBoolean("isOpenDriversLicense", false);
                        ActivityUtils.openActivity(mContext, IDCardActivity.class, bundle);
                    }
                })
                .build());
    }
}
