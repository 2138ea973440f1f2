/*
 * Shows one campsite or station record, picked by the id and type extras that show() puts on the
 * intent. Each onResume asks the server for the record, and the success callback stores it in
 * mDetail and fills the banner, title, header, theme tags, address, facility icon grid and
 * rich-text introduction. The navigation and popup handlers read mDetail, so they do nothing until
 * the first response arrives. The popup either opens the publish editor or, after a confirmation
 * dialog, sends a delete request chosen by type and finishes the activity on success.
 */
package com.talrirex.chexiaochong.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.talrirex.chexiaochong.Constants;
import com.talrirex.chexiaochong.MyApplication;
import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.base.BaseActivity;
import com.talrirex.chexiaochong.data.bean.SearchConditionsBean;
import com.talrirex.chexiaochong.data.bean.StationDetailsBean;
import com.talrirex.chexiaochong.net.BaseBean;
import com.talrirex.chexiaochong.net.NetBuilder;
import com.talrirex.chexiaochong.net.NetUICallBack;
import com.talrirex.chexiaochong.net.PackagePostData;
import com.talrirex.chexiaochong.tweet.ImageGalleryActivity;
import com.talrirex.chexiaochong.ui.adapter.CampsiteAdapter;
import com.talrirex.chexiaochong.util.DialogHelper;
import com.talrirex.chexiaochong.util.StatusBarUtil;
import com.talrirex.chexiaochong.util.ToastUtils;
import com.talrirex.chexiaochong.util.Utils;
import com.talrirex.chexiaochong.view.ExpandableHeightGridView;
import com.talrirex.chexiaochong.view.OperationPopupWindow;
import com.timmy.tdialog.TDialog;
import com.timmy.tdialog.base.BindViewHolder;
import com.timmy.tdialog.listener.OnBindViewListener;
import com.timmy.tdialog.listener.OnViewClickListener;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zzhoujay.richtext.ImageHolder;
import com.zzhoujay.richtext.RichText;
import com.zzhoujay.richtext.callback.OnImageClickListener;
import com.zzhoujay.richtext.callback.SimpleImageFixCallback;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own banner adapter and delegate: fillBannerItem loads each picture URL, and
 * onBannerItemClick opens the full gallery at the tapped index.
 */
public class CampsiteDetailActivity extends BaseActivity implements
        BGABanner.Delegate<ImageView, String>, BGABanner.Adapter<ImageView, String> {

    @BindView(R.id.iv_operation)
    ImageView ivOperation;
    @BindView(R.id.ll_operation)
    LinearLayout llOperation;
    @BindView(R.id.banner_guide_content)
    BGABanner bannerGuideContent;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_type_1)
    TextView tvType1;
    @BindView(R.id.flow_tag)
    TagFlowLayout flowTag;
    @BindView(R.id.tv_type_2)
    TextView tvType2;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.iv_navigation)
    ImageView ivNavigation;
    @BindView(R.id.rl_navigation)
    RelativeLayout rlNavigation;
    @BindView(R.id.tv_header)
    TextView tvHeader;
    @BindView(R.id.tv_introduce)
    TextView tvIntroduce;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.tv_toolbar_name)
    TextView tvToolbarName;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.toolbar)
    FrameLayout toolbar;
    @BindView(R.id.ev_gridview)
    ExpandableHeightGridView mGridView;
    /**
     * Rebuilt from the theme codes on every detail response.
     */
    TagAdapter<String> mTagAdapter;
    /**
     * Null until the first uiSuccess. The click handlers that read it check for null first. The
     * banner handler needs no check, since the banner only gets items in the same callback that
     * sets this field.
     */
    StationDetailsBean mDetail;

    /**
     * Read from the "id" extra and used both for the detail query and for the delete requests.
     */
    private String mId;

    /**
     * Built once in initViews and reused by every showPopupFilter call.
     */
    private OperationPopupWindow mOperationPopupWindow;

    CampsiteAdapter mAdapter;

    private RichText richText;

    /**
     * Puts the three extras that initViews reads back. The type is parsed with Integer.parseInt
     * when the detail arrives, so it must be a decimal string. "1" and "2" pick the header text,
     * and "1" also picks campsite deletion over station deletion.
     */
    public static void show(Context context, String id, String type, boolean isShow) {
        Intent intent = new Intent(context, CampsiteDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        intent.putExtra("isShow", isShow);
        context.startActivity(intent);
    }

    /**
     * The "type" extra, used for the detail query, the header text and the choice of delete
     * endpoint.
     */
    private String mType;

    @Override
    public void setStatusBar() {
        // Lets the layout draw under a transparent status bar, with StatusBarUtil adjusting the
        // toolbar's padding for it.
        StatusBarUtil.setTransparentForWindow(this);
        StatusBarUtil.setPaddingSmart(this, toolbar);
    }

    @Override
    public void initVariables(Bundle savedInstanceState) {

    }

    @Override
    public void initViews() {
        // The RichText cache directory is set here, before any fromHtml call in getDetail.
        RichText.initCacheDir(this);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // mId and mType must be set here, because getDetail in onResume passes them straight into
        // the request.
        Intent intent = getIntent();
        mId = intent.getStringExtra("id");
        mType = intent.getStringExtra("type");
        // A missing extra counts as false and hides the operation icon. The detail response later
        // overrides this choice.
        boolean isShow = intent.getBooleanExtra("isShow", false);
        if (isShow) {
            ivOperation.setVisibility(View.VISIBLE);
        } else {
            ivOperation.setVisibility(View.GONE);
        }
        ivNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A zero latitude counts as no location, so the dialog doesn't open. Both the icon
                // and the whole row open the same dialog, with the coordinates passed as strings.
                if (mDetail != null && mDetail.detail.lat != 0) {
                    showDialog(String.valueOf(mDetail.detail.lat), String.valueOf(mDetail.detail.lng));
                }
            }
        });
        rlNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDetail != null && mDetail.detail.lat != 0) {
                    showDialog(String.valueOf(mDetail.detail.lat), String.valueOf(mDetail.detail.lng));
                }
            }
        });
        ivOperation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupFilter();
            }
        });
        mOperationPopupWindow = new OperationPopupWindow(this, new OperationPopupWindow.Callback() {
            @Override
            public void onSelect(OperationPopupWindow popupWindow, int position) {
                // Position 0 opens the editor with the loaded record, once mDetail is set. The
                // popup closes at once.
                if (position == 0) {
                    if (mDetail != null) {
                        TweetPublishActivity.show(CampsiteDetailActivity.this, mDetail.detail);
                    }
                    popupWindow.dismiss();
                }
                // Position 1 first asks for confirmation. The popup is dismissed only inside the
                // confirmation listener, so it stays open until the user confirms.
                if (1 == position) {
                    DialogHelper.showDialog(CampsiteDetailActivity.this,
                            "删除后其他人将无法看到你发布的信息", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Type "1" is a campsite, any other a station.
                                    if ("1".equals(mType)) {
                                        deleteCampInfo();
                                    } else {
                                        deleteStationInfo();
                                    }
                                    popupWindow.dismiss();
                                }
                            }).show();
                }
            }

            @Override
            public void onDismiss() {

            }

            @Override
            public void onShow() {

            }
        });
        // The transparent zero-colour selector hides the grid's press highlight.
        mAdapter = new CampsiteAdapter(this);
        mGridView.setSelector(new ColorDrawable(0));
        mGridView.setAdapter(mAdapter);
        mGridView.setExpanded(true);
        // A null array fills the grid with all ten icons in their normal state until the detail
        // arrives.
        setAdapter(null);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_campsite_detail;
    }

    // Service codes "0".."9" switch the matching facility icon to its highlighted form
    private void setAdapter(String[] tags) {
        // Each call builds ten fresh beans, so icons highlighted by an earlier response are reset
        // before the new codes apply. Codes outside "0".."9", duplicates and null entries leave
        // the icons unchanged. For example, tags {"0","4"} highlight the first and fifth icons and
        // leave the other eight normal.
        SearchConditionsBean bean_1 = new SearchConditionsBean("停房车", R.drawable.ic_park_normal);
        SearchConditionsBean bean_2 = new SearchConditionsBean("停拖挂", R.drawable.ic_pull_normal);
        SearchConditionsBean bean_3 = new SearchConditionsBean("卫生间", R.drawable.ic_wc_normal);
        SearchConditionsBean bean_4 = new SearchConditionsBean("充电桩", R.drawable.ic_recharge_normal);
        SearchConditionsBean bean_5 = new SearchConditionsBean("自来水", R.drawable.ic_water_normal);
        SearchConditionsBean bean_6 = new SearchConditionsBean("搭帐篷", R.drawable.ic_tent_normal);
        SearchConditionsBean bean_7 = new SearchConditionsBean("能做饭", R.drawable.ic_cook_normal);
        SearchConditionsBean bean_8 = new SearchConditionsBean("能买菜", R.drawable.ic_shopping_normal);
        SearchConditionsBean bean_9 = new SearchConditionsBean("能钓鱼", R.drawable.ic_fish_normal);
        SearchConditionsBean bean_10 = new SearchConditionsBean("能游泳", R.drawable.ic_swimming_normal);
        if (tags != null && tags.length > 0) {
            for (String s : tags) {
                if ("0".equals(s)) {
                    bean_1.setDrawableId(R.drawable.ic_park_highlight);
                }
                if ("1".equals(s)) {
                    bean_2.setDrawableId(R.drawable.ic_pull_highlight);
                }
                if ("2".equals(s)) {
                    bean_3.setDrawableId(R.drawable.ic_wc_highlight);
                }
                if ("3".equals(s)) {
                    bean_4.setDrawableId(R.drawable.ic_recharge_highlight);
                }
                if ("4".equals(s)) {
                    bean_5.setDrawableId(R.drawable.ic_water_highlight);
                }
                if ("5".equals(s)) {
                    bean_6.setDrawableId(R.drawable.ic_tent_highlight);
                }
                if ("6".equals(s)) {
                    bean_7.setDrawableId(R.drawable.ic_cook_highlight);
                }
                if ("7".equals(s)) {
                    bean_8.setDrawableId(R.drawable.ic_shopping_highlight);
                }
                if ("8".equals(s)) {
                    bean_9.setDrawableId(R.drawable.ic_fish_highlight);
                }
                if ("9".equals(s)) {
                    bean_10.setDrawableId(R.drawable.ic_swimming_highlight);
                }
            }
        }
        // The order of these adds fixes grid positions: the bean for code n sits at index n.
        List<SearchConditionsBean> date = new ArrayList<>();
        date.add(bean_1);
        date.add(bean_2);
        date.add(bean_3);
        date.add(bean_4);
        date.add(bean_5);
        date.add(bean_6);
        date.add(bean_7);
        date.add(bean_8);
        date.add(bean_9);
        date.add(bean_10);
        // The adapter gets a new list each time, and notifyDataSetChanged makes the grid redraw
        // with the new icons.
        mAdapter.setData(date);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not once, so the page reloads after returning from the editor or
        // any other screen.
        getDetail(mId, mType);
    }

    private void getDetail(String stationId, String type) {
        // The request body is built from the id and type, and sent with the stored token. The
        // response is parsed as StationDetailsBean.
        String packagePostData = PackagePostData.queryCampStationDetails(stationId, type);
        NetBuilder<StationDetailsBean> build = new NetBuilder.Builder<StationDetailsBean>()
                .url(Constants.APP_NEW_URL + "community-service/queryCampStationDetails")
                .param(packagePostData, MyApplication.getPref().newToken)
                .clazz(StationDetailsBean.class)
                .callback(new NetUICallBack<StationDetailsBean>(this) {
                    @Override
                    public void uiSuccess(StationDetailsBean response) {
                        // Stored before the views are filled, so the navigation and popup handlers
                        // can use it from here on.
                        mDetail = response;
                        List<String> pictures = new ArrayList<>();
                        // The picture field is a comma-separated list of URLs. A null or empty
                        // value gives an empty banner list, and "a,b" gives two items.
                        String picture = response.detail.picture;
                        if (!TextUtils.isEmpty(picture)) {
                            String[] split = picture.split(",");
                            for (int i = 0; i < split.length; i++) {
                                pictures.add(split[i]);
                            }
                        }
                        setAdImage(pictures);
                        tvTitle.setText(response.detail.name);
                        // Types other than 1 and 2 leave the header text as it was.
                        if (Integer.parseInt(type) == 1) {
                            tvHeader.setText("营地详情");
                        } else if (Integer.parseInt(type) == 2) {
                            tvHeader.setText("驿站详情");
                        }

                        // Theme is read without a null check, so it must be present. With a comma,
                        // each code becomes one tag: "0,3" gives two tags. Without one, the whole
                        // value becomes a single tag. Any code other than "0".."4" takes the final
                        // else branch's label.
                        String[] themeTags;
                        if (response.detail.theme.contains(",")) {
                            String[] theme = response.detail.theme.split(",");
                            themeTags = new String[theme.length];
                            for (int i = 0; i < theme.length; i++) {
                                String themeCode = theme[i];
                                if ("0".equals(themeCode)) {
                                    themeTags[i] = "森林";
                                } else if ("1".equals(themeCode)) {
                                    themeTags[i] = "乡村 ";
                                } else if ("2".equals(themeCode)) {
                                    themeTags[i] = "山地 ";
                                } else if ("3".equals(themeCode)) {
                                    themeTags[i] = "海滨 ";
                                } else if ("4".equals(themeCode)) {
                                    themeTags[i] = "海岛 ";
                                } else {
                                    themeTags[i] = "湖畔 ";
                                }
                            }
                        } else {
                            themeTags = new String[1];
                            if ("0".equals(response.detail.theme)) {
                                themeTags[0] = "森林";
                            } else if ("1".equals(response.detail.theme)) {
                                themeTags[0] = "乡村";
                            } else if ("2".equals(response.detail.theme)) {
                                themeTags[0] = "山地";
                            } else if ("3".equals(response.detail.theme)) {
                                themeTags[0] = "海滨";
                            } else if ("4".equals(response.detail.theme)) {
                                themeTags[0] = "海岛";
                            } else {
                                themeTags[0] = "湖畔";
                            }
                        }
                        // Rebuilt on every response and handed to the flow layout, which inflates
                        // one flow_theme TextView per label.
                        mTagAdapter = new TagAdapter<String>(themeTags) {

                            @Override
                            public View getView(FlowLayout parent, int position, String s) {
                                TextView tv = (TextView) LayoutInflater.from(CampsiteDetailActivity.this).inflate(R.layout.flow_theme,
                                        flowTag, false);
                                tv.setText(s);
                                return tv;
                            }

                            @Override
                            public boolean setSelected(int position, String s) {
                                // Returning false leaves every tag unselected.
                                return false;
                            }
                        };
                        flowTag.setAdapter(mTagAdapter);
                        tvAddress.setText(response.detail.address);
                        String supportService = response.detail.supportService;
                        // With a comma the codes are split, so "3,5" highlights the fourth and
                        // sixth icons. Otherwise the whole value, which may be null or empty,
                        // becomes a single code. A null or empty value matches nothing, so every
                        // icon stays normal.
                        if (!TextUtils.isEmpty(supportService) && supportService.contains(",")) {
                            String[] split = supportService.split(",");
                            setAdapter(split);
                        } else {
                            String[] serviceCodes = new String[1];
                            serviceCodes[0] = supportService;
                            setAdapter(serviceCodes);
                        }
                        // The content is URL-decoded with the one-argument URLDecoder.decode,
                        // which uses the platform default charset, then rendered as HTML into the
                        // introduction view. A tap on an inline image opens the gallery with every
                        // image URL in the content, at the tapped index. GIFs have auto-fix turned
                        // off in onInit, while other images keep the autoFix(true) setting.
                        RichText.fromHtml(URLDecoder.decode(response.detail.content))
                                .autoPlay(true)
                                .singleLoad(false)
                                .autoFix(true)
                                .scaleType(ImageHolder.ScaleType.fit_xy)
                                .imageClick(new OnImageClickListener() {
                                    @Override
                                    public void imageClicked(List<String> imageUrls, int position) {
                                        String[] urls = new String[imageUrls.size()];
                                        for (int i = 0; i < imageUrls.size(); i++) {
                                            urls[i] = imageUrls.get(i);
                                        }
                                        ImageGalleryActivity.show(CampsiteDetailActivity.this, urls, position);
                                    }
                                }).size(Integer.MAX_VALUE, Integer.MIN_VALUE)
                                .fix(new SimpleImageFixCallback() {
                                    @Override
                                    public void onInit(ImageHolder holder) {
                                        if (holder.isGif()) {
                                            holder.setAutoFix(false);
                                        }
                                    }
                                })
                                .into(tvIntroduce);
                        // This check replaces the visibility set from the isShow extra: only the
                        // record's creator sees the operation icon. createBy must be non-null,
                        // because equals is called on it.
                        if (mDetail.detail.createBy.equals(MyApplication.getPref().userId)){
                            ivOperation.setVisibility(View.VISIBLE);
                        } else {
                            ivOperation.setVisibility(View.GONE);
                        }
                    }
                }).build();
        // The built request is passed to addRequest.
        addRequest(build);
    }

    private void setAdImage(List<String> category) {
        // The adapter and delegate are set again on every response along with the new data, so the
        // banner always shows the current picture list.
        bannerGuideContent.setAdapter(this);
        bannerGuideContent.setData(category, null);
        bannerGuideContent.setDelegate(this);
    }

    @Override
    public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
        // Glide loads the picture URL into the reused item view.
        Glide.with(this).load(model).into(itemView);
    }


    @Override
    public void onBannerItemClick(BGABanner banner, ImageView itemView, String model, int position) {
        // The picture string is split again the same way it was for the banner, so the banner
        // position indexes the same URL in the gallery array.
        ImageGalleryActivity.show(this, mDetail.detail.picture.split(","), position);
    }

    /**
     * Opens a dialog 80% of the screen wide with close, AMap and Baidu buttons. Either map button
     * launches that app with the given coordinates. All three buttons then dismiss the dialog, so
     * close only dismisses it.
     */
    public void showDialog(final String lat, final String lng) {
        new TDialog.Builder(getSupportFragmentManager())
                .setLayoutRes(R.layout.dialog_select_navi)
                .setScreenWidthAspect(this, 0.8f)
                .setOnBindViewListener(new OnBindViewListener() {
                    @Override
                    public void bindView(BindViewHolder viewHolder) {

                    }
                })
                .addOnClickListener(R.id.ib_close, R.id.tv_amapNavi, R.id.tv_baiduNavi)
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder viewHolder, View view, final TDialog tDialog) {
                        if (view.getId() == R.id.tv_amapNavi) {
                            Utils.launchAmapApp(CampsiteDetailActivity.this, lat, lng);
                        } else if (view.getId() == R.id.tv_baiduNavi) {
                            Utils.launchBaiduApp(CampsiteDetailActivity.this, lat, lng);
                        }
                        tDialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    /**
     * Sends the record id with the current user's id. On success it shows a toast and finishes,
     * which takes the user off a page whose record is gone. The station variant below follows the
     * same flow on its own endpoint.
     */
    private void deleteCampInfo() {
        String packagePostData = PackagePostData.deleteCampInfo(mId, MyApplication.getPref().userId);
        NetBuilder<BaseBean> build = new NetBuilder.Builder<BaseBean>()
                .url(Constants.APP_NEW_URL + "community-service/deleteCampInfo")
                .param(packagePostData, MyApplication.getPref().newToken)
                .clazz(BaseBean.class)
                .callback(new NetUICallBack<BaseBean>(this) {
                    @Override
                    public void uiSuccess(BaseBean response) {
                        ToastUtils.showShortToast(CampsiteDetailActivity.this, "删除成功");
                        finish();
                    }
                }.hide()).build();
        addRequest(build);
    }

    /**
     * Same flow as deleteCampInfo, called when mType is anything other than "1".
     */
    private void deleteStationInfo() {
        String packagePostData = PackagePostData.deleteStationInfo(mId, MyApplication.getPref().userId);
        NetBuilder<BaseBean> build = new NetBuilder.Builder<BaseBean>()
                .url(Constants.APP_NEW_URL + "community-service/deleteStationInfo")
                .param(packagePostData, MyApplication.getPref().newToken)
                .clazz(BaseBean.class)
                .callback(new NetUICallBack<BaseBean>(this) {
                    @Override
                    public void uiSuccess(BaseBean response) {
                        ToastUtils.showShortToast(CampsiteDetailActivity.this, "删除成功");
                        finish();
                    }
                }.hide()).build();
        addRequest(build);
    }

    public void showPopupFilter() {
        // The popup is anchored to llOperation, with gravity set before every show.
        mOperationPopupWindow.setPopupGravity(Gravity.BOTTOM);
        mOperationPopupWindow.showPopupWindow(llOperation);
    }
}
