/*
 * Builds and submits a station form, either for a new station or for an existing one passed in the
 * arguments. initVariables reads the optional detail. initViews then binds the views, wires the
 * listeners, and either fills the form from that detail or takes the city and coordinates from
 * app-wide values or a fresh location fix. Picked images are uploaded as soon as the picker
 * returns, and only the URLs the server sends back are kept in mPictures. submit validates the
 * fields, encodes theme, services and description, posts an insert or update request, and on
 * success calls finish on mContext.
 */
package com.talrirex.chexiaochong.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.bumptech.glide.Glide;
import com.talrirex.chexiaochong.Constants;
import com.talrirex.chexiaochong.MyApplication;
import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.base.BaseFragment;
import com.talrirex.chexiaochong.data.bean.SearchConditionsBean;
import com.talrirex.chexiaochong.data.bean.StationDetailsBean;
import com.talrirex.chexiaochong.data.bean.UploadFileBean;
import com.talrirex.chexiaochong.maplib.LocationUtil;
import com.talrirex.chexiaochong.net.BaseBean;
import com.talrirex.chexiaochong.net.NetBuilder;
import com.talrirex.chexiaochong.net.NetUICallBack;
import com.talrirex.chexiaochong.net.PackagePostData;
import com.talrirex.chexiaochong.ui.adapter.MatingAdapter;
import com.talrirex.chexiaochong.ui.widget.NavigationView;
import com.talrirex.chexiaochong.util.DialogHelper;
import com.talrirex.chexiaochong.util.ToastUtils;
import com.talrirex.chexiaochong.util.easypermissions.AfterPermissionGranted;
import com.talrirex.chexiaochong.util.easypermissions.EasyPermissions;
import com.talrirex.chexiaochong.view.ExpandableHeightGridView;
import com.talrirex.chexiaochong.view.LocationHelper;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 发布驿站：新建（没有 "detail" 参数）或编辑一个驿站。位置取当前定位，地址由用户填写；
 * 图片选好后先上传，提交时把图片地址用逗号连起来。
 */
public class TweetPublishFragment extends BaseFragment {

    /**
     * Theme codes 0-5, by position.
     */
    private static final String[] THEMES = {"森林", "乡村", "山地", "海滨", "海岛", "湖畔"};
    /**
     * Service codes 0-9, by position, with the icons CampsiteDetailActivity shows for them.
     */
    private static final String[] SERVICES = {"停房车", "停拖挂", "卫生间", "充电桩", "自来水", "搭帐篷", "能做饭", "能买菜", "能钓鱼", "能游泳"};
    /**
     * Normal and highlighted icons are indexed in step with SERVICES, so all three arrays must
     * keep the same length and order; setServices picks one icon of each pair per code.
     */
    private static final int[] SERVICE_NORMAL = {R.drawable.ic_park_normal, R.drawable.ic_pull_normal, R.drawable.ic_wc_normal,
            R.drawable.ic_recharge_normal, R.drawable.ic_water_normal, R.drawable.ic_tent_normal, R.drawable.ic_cook_normal,
            R.drawable.ic_shopping_normal, R.drawable.ic_fish_normal, R.drawable.ic_swimming_normal};
    private static final int[] SERVICE_HIGHLIGHT = {R.drawable.ic_park_highlight, R.drawable.ic_pull_highlight, R.drawable.ic_wc_highlight,
            R.drawable.ic_recharge_highlight, R.drawable.ic_water_highlight, R.drawable.ic_tent_highlight, R.drawable.ic_cook_highlight,
            R.drawable.ic_shopping_highlight, R.drawable.ic_fish_highlight, R.drawable.ic_swimming_highlight};
    /**
     * Cap on pictures per station, enforced when opening the picker, when limiting how many the
     * picker may return, when adding upload results, and by hiding the add button.
     */
    private static final int MAX_PICTURES = 9;
    /**
     * Request code matched in onActivityResult to recognise the picker's result.
     */
    private static final int REQUEST_CODE_CHOOSE = 101;
    private static final int RC_STORAGE = 0;

    NavigationView appBar;
    EditText etName;
    EditText etAddress;
    TextView tvLocation;
    TextView tvRelocate;
    TextView tvTheme;
    ExpandableHeightGridView mGridView;
    EditText etContent;
    LinearLayout llPictures;
    TextView tvAddPicture;
    TextView tvSubmit;

    /**
     * The station being edited, null for a new one.
     */
    private StationDetailsBean.DetailBean mDetail;
    private MatingAdapter mAdapter;
    /**
     * Selection flags indexed by service code; true means the service is offered and its
     * highlighted icon is shown.
     */
    private boolean[] mServices = new boolean[SERVICES.length];
    /**
     * -1 means no theme chosen yet, which submit rejects; any other value is an index into THEMES.
     */
    private int mTheme = -1;
    /**
     * Both coordinates at 0 count as no location yet; submit refuses to send until a fix or the
     * edited station sets them.
     */
    private double mLat;
    private double mLng;
    /**
     * City sent with the station: the edited station's own city, else the city chosen in the app,
     * else the city code of the first location fix that arrives while it is empty.
     */
    private String mCityId;
    /**
     * URLs returned by the upload service or taken from the edited station, in the same order as
     * their image views; submit joins them with commas.
     */
    private List<String> mPictures = new ArrayList<>();
    /**
     * Created on the first locate call and reused by each relocate; onDestroy releases it.
     */
    private LocationUtil.Builder mLocationUtil;
    private String[] mPermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    public TweetPublishFragment() {
    }

    /**
     * The detail travels as a Serializable argument so it survives fragment re-creation; passing
     * null publishes a new station.
     */
    public static TweetPublishFragment newInstance(StationDetailsBean.DetailBean detail) {
        TweetPublishFragment fragment = new TweetPublishFragment();
        Bundle args = new Bundle();
        args.putSerializable("detail", detail);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tweet_publish;
    }

    @Override
    public void initVariables(Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Missing arguments and a missing detail both leave mDetail null, which selects
        // new-station mode everywhere else.
        mDetail = args == null ? null : (StationDetailsBean.DetailBean) args.getSerializable("detail");
    }

    @Override
    public void initViews() {
        View root = getView();
        appBar = root.findViewById(R.id.app_bar);
        etName = root.findViewById(R.id.et_name);
        etAddress = root.findViewById(R.id.et_address);
        tvLocation = root.findViewById(R.id.tv_location);
        tvRelocate = root.findViewById(R.id.tv_relocate);
        tvTheme = root.findViewById(R.id.tv_theme);
        mGridView = root.findViewById(R.id.ev_gridview);
        etContent = root.findViewById(R.id.et_content);
        llPictures = root.findViewById(R.id.ll_pictures);
        tvAddPicture = root.findViewById(R.id.tv_add_picture);
        tvSubmit = root.findViewById(R.id.tv_submit);

        // Title and button text follow the mode: publish for a new station, save for an edit.
        appBar.setNavigationTitle(mDetail == null ? "发布驿站" : "编辑驿站");
        tvSubmit.setText(mDetail == null ? "发布" : "保存");

        mAdapter = new MatingAdapter(mContext);
        // A fully transparent selector hides the default press highlight, so selection shows only
        // through the swapped icons.
        mGridView.setSelector(new ColorDrawable(0));
        mGridView.setAdapter(mAdapter);
        mGridView.setExpanded(true);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions match service codes because setServices adds items in SERVICES order;
                // a tap flips the flag and rebuilds the grid to swap the icon.
                mServices[position] = !mServices[position];
                setServices();
            }
        });
        tvTheme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseTheme();
            }
        });
        tvRelocate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                locate();
            }
        });
        tvAddPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rcStorage();
            }
        });
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

        // Editing keeps the station's stored coordinates. A new station uses the last app-wide
        // position when either coordinate is non-zero, and only otherwise waits for a fresh fix.
        if (mDetail != null) {
            fill(mDetail);
        } else {
            mCityId = chosenCityCode();
            if (MyApplication.LAT != 0 || MyApplication.LNG != 0) {
                setLocation(MyApplication.LAT, MyApplication.LNG);
            } else {
                locate();
            }
        }
        // Runs in both modes, so the grid shows the flags that fill may have set, or all normal
        // icons for a new station.
        setServices();
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onDestroy() {
        // The location client lives as long as the fragment and is released before the fragment is
        // destroyed.
        if (mLocationUtil != null) {
            mLocationUtil.destroy();
        }
        super.onDestroy();
    }

    /**
     * The city the lists are showing, as picked or located on the home screen.
     */
    private String chosenCityCode() {
        // LocationHelper's code takes priority over MyApplication.cityCode, and null from both
        // becomes an empty string, so callers never get null.
        String cityCode = LocationHelper.getCityCode();
        if (TextUtils.isEmpty(cityCode)) {
            cityCode = MyApplication.cityCode;
        }
        return cityCode == null ? "" : cityCode;
    }

    /**
     * Fills the form with the station being edited. Its content comes URL-encoded, as the detail
     * screen received it.
     */
    private void fill(StationDetailsBean.DetailBean detail) {
        etName.setText(detail.name);
        etAddress.setText(detail.address);
        setLocation(detail.lat, detail.lng);
        // An empty stored city falls back to the app's chosen city, so an edited station without a
        // city still sends one when the app has it.
        mCityId = TextUtils.isEmpty(detail.cityId) ? chosenCityCode() : detail.cityId;
        if (!TextUtils.isEmpty(detail.theme)) {
            try {
                // Only the first code of a comma list is used: for example "3,1" gives 3 and shows
                // 海滨. A non-numeric code, or one outside 0-5, leaves mTheme at -1, so the user
                // must pick again.
                int theme = Integer.parseInt(detail.theme.split(",")[0].trim());
                if (theme >= 0 && theme < THEMES.length) {
                    mTheme = theme;
                    tvTheme.setText(THEMES[theme]);
                }
            } catch (NumberFormatException e) {
                // an unknown theme leaves the choice open
            }
        }
        if (!TextUtils.isEmpty(detail.supportService)) {
            // Each numeric code in range sets its flag, a duplicate just sets it again, and
            // anything else is ignored.
            for (String code : detail.supportService.split(",")) {
                try {
                    int service = Integer.parseInt(code.trim());
                    if (service >= 0 && service < SERVICES.length) {
                        mServices[service] = true;
                    }
                } catch (NumberFormatException e) {
                    // unknown codes are dropped
                }
            }
        }
        if (!TextUtils.isEmpty(detail.content)) {
            String content;
            try {
                // If decoding throws, the raw stored text is shown instead.
                content = URLDecoder.decode(detail.content, "UTF-8");
            } catch (Exception e) {
                content = detail.content;
            }
            // fromHtml parts paragraphs with a blank line, which toHtml would send back as an
            // empty paragraph: the form shows one line a paragraph.
            etContent.setText(Html.fromHtml(content).toString().trim().replace("\n\n", "\n"));
        }
        if (!TextUtils.isEmpty(detail.picture)) {
            // Empty entries from stray commas are skipped; each URL is added without being
            // uploaded again and counts toward MAX_PICTURES.
            for (String url : detail.picture.split(",")) {
                if (!TextUtils.isEmpty(url.trim())) {
                    addPicture(url.trim());
                }
            }
        }
    }

    /**
     * Builds a fresh item list from the flags each time, ten items in code order, so grid
     * positions equal service codes.
     */
    private void setServices() {
        List<SearchConditionsBean> data = new ArrayList<>();
        for (int i = 0; i < SERVICES.length; i++) {
            // For example, flags with only index 2 set give the 卫生间 item ic_wc_highlight and
            // normal icons for the other nine.
            data.add(new SearchConditionsBean(SERVICES[i], mServices[i] ? SERVICE_HIGHLIGHT[i] : SERVICE_NORMAL[i]));
        }
        mAdapter.setData(data);
        mAdapter.notifyDataSetChanged();
    }

    private void chooseTheme() {
        DialogHelper.showItemListDialog(mContext, "选择驿站主题", THEMES, mTheme, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the list index, so it is also the theme code sent on submit.
                mTheme = which;
                tvTheme.setText(THEMES[which]);
                dialog.dismiss();
            }
        }).show();
    }

    private void setLocation(double lat, double lng) {
        mLat = lat;
        mLng = lng;
        // Six decimals and a fixed locale give the same dot-separated text on every device; for
        // example 30.5 and 114.25 show as 30.500000, 114.250000.
        tvLocation.setText(String.format(Locale.CHINA, "经纬度：%.6f, %.6f", lat, lng));
    }

    /**
     * One location fix; the station is placed at the device's position.
     */
    private void locate() {
        // Placeholder until the listener replaces it with coordinates or the failure text.
        tvLocation.setText("正在定位…");
        if (mLocationUtil == null) {
            mLocationUtil = new LocationUtil.Builder(mContext)
                    .setLocationListener(new LocationUtil.LocationListener() {
                        @Override
                        public void onLocation(AMapLocation loc, String cityName) {
                            setLocation(loc.getLatitude(), loc.getLongitude());
                            // A city already chosen, or taken from the edited station, is kept;
                            // only an empty one takes the fix's city code.
                            if (TextUtils.isEmpty(mCityId)) {
                                mCityId = loc.getCityCode();
                            }
                        }

                        @Override
                        public void onFail() {
                            // On failure the previous values of mLat and mLng stay; only the label
                            // changes.
                            tvLocation.setText("定位失败，请重试");
                        }
                    })
                    .create();
        }
        // The result arrives later through the listener above; the relocate button reaches this
        // same path.
        mLocationUtil.startLoc();
    }

    /**
     * Annotated with RC_STORAGE so EasyPermissions can call it again once both permissions are
     * granted.
     */
    @AfterPermissionGranted(RC_STORAGE)
    public void rcStorage() {
        // The limit check runs first, so a full set shows a toast instead of a permission prompt.
        if (mPictures.size() >= MAX_PICTURES) {
            ToastUtils.showShortToast(mContext, "最多上传" + MAX_PICTURES + "张图片");
            return;
        }
        if (EasyPermissions.hasPermissions(mContext, mPermissions)) {
            takePicture();
        } else {
            // Storage and camera are requested together; the answer comes back through
            // onRequestPermissionsResult below.
            EasyPermissions.requestPermissions(this, "应用需要读取手机存储,相机权限", RC_STORAGE, mPermissions);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to EasyPermissions so the granted path can reach the annotated
        // method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    private void takePicture() {
        Set<MimeType> mimeTypes = new HashSet<>();
        mimeTypes.add(MimeType.JPEG);
        mimeTypes.add(MimeType.PNG);
        // Only JPEG and PNG may be picked, and at most the remaining slots: with 3 pictures
        // already added, the picker allows 6.
        Matisse.from(this)
                .choose(mimeTypes)
                .countable(true)
                .maxSelectable(MAX_PICTURES - mPictures.size())
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.dimen_120))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideEngine())
                .forResult(REQUEST_CODE_CHOOSE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled picks are ignored.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == Activity.RESULT_OK) {
            List<String> paths = Matisse.obtainPathResult(data);
            if (paths == null) {
                return;
            }
            // Each file gets its own upload request, so pictures appear in the order the responses
            // arrive rather than the pick order.
            for (String path : paths) {
                File file = new File(path);
                uploadPicture(file.getName(), file);
            }
        }
    }

    /**
     * 上传图片，成功后加入图片列表
     */
    private void uploadPicture(String fileName, File file) {
        // The file goes as a binary part named file1 next to the cmd field, and the response
        // carries the stored paths.
        RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        MultipartBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("cmd", "uploadfile")
                .addFormDataPart("file1", fileName, fileBody)
                .build();
        addRequest(new NetBuilder.Builder<UploadFileBean>()
                .url(Constants.APP_URL)
                .param(body, "uploadfile")
                .clazz(UploadFileBean.class)
                .callback(new NetUICallBack<UploadFileBean>(mContext) {
                    @Override
                    public void uiSuccess(UploadFileBean bean) {
                        // A response without paths adds nothing.
                        if (bean.path == null) {
                            return;
                        }
                        for (String url : bean.path) {
                            // Checked per URL, so a reply with several paths, or replies arriving
                            // after others, cannot push the list past MAX_PICTURES.
                            if (mPictures.size() < MAX_PICTURES) {
                                addPicture(url);
                            }
                        }
                    }
                })
                .build());
    }

    /**
     * Shows the picture before the add button; a tap on it offers to remove it.
     */
    private void addPicture(final String url) {
        mPictures.add(url);
        // Thumbnails are 72dp squares with an 8dp right gap, converted to pixels for the current
        // screen density.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 72, getResources().getDisplayMetrics());
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        final ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setBackgroundColor(0xFFEEEEEE);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.rightMargin = margin;
        // Inserting at the add button's index keeps the button last, after all pictures.
        llPictures.addView(imageView, llPictures.indexOfChild(tvAddPicture), params);
        Glide.with(mContext).load(url).centerCrop().into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogHelper.showDialog(mContext, "删除这张图片吗？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Removes the first matching URL and this exact view, and shows the add
                        // button again because the count is now below the cap.
                        mPictures.remove(url);
                        llPictures.removeView(imageView);
                        tvAddPicture.setVisibility(View.VISIBLE);
                    }
                }).show();
            }
        });
        // Hides the add button once the ninth picture is added.
        tvAddPicture.setVisibility(mPictures.size() >= MAX_PICTURES ? View.GONE : View.VISIBLE);
    }

    /**
     * The description goes out as HTML paragraphs, as the detail screen renders it.
     */
    private static String toHtml(String text) {
        StringBuilder html = new StringBuilder();
        // Each line becomes its own escaped paragraph: "a<b\nc" gives <p>a&lt;b</p><p>c</p>, and
        // an empty middle line becomes <p></p>.
        for (String line : text.split("\n")) {
            html.append("<p>").append(TextUtils.htmlEncode(line)).append("</p>");
        }
        return html.toString();
    }

    /**
     * Checks run in the order name, address, location, theme; the first one that fails shows its
     * toast and stops the submit.
     */
    private void submit() {
        String name = etName.getText().toString().trim();
        String address = etAddress.getText().toString().trim();
        String content = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShortToast(mContext, "请输入驿站名称");
            return;
        }
        if (TextUtils.isEmpty(address)) {
            ToastUtils.showShortToast(mContext, "请输入驿站地址");
            return;
        }
        // Blocks the 0,0 placeholder, so a new station cannot be sent before a fix arrives.
        if (mLat == 0 && mLng == 0) {
            ToastUtils.showShortToast(mContext, "正在定位，请稍后再试");
            return;
        }
        if (mTheme < 0) {
            ToastUtils.showShortToast(mContext, "请选择驿站主题");
            return;
        }
        // Selected codes are sent in ascending order: flags 0 and 3 give "0,3", and no selection
        // gives an empty string.
        List<String> services = new ArrayList<>();
        for (int i = 0; i < mServices.length; i++) {
            if (mServices[i]) {
                services.add(String.valueOf(i));
            }
        }
        String userId = MyApplication.getPref().userId;
        String pictures = TextUtils.join(",", mPictures);
        String supportService = TextUtils.join(",", services);
        // An empty description is sent as an empty string rather than as <p></p>.
        String details = TextUtils.isEmpty(content) ? "" : toHtml(content);
        String cityId = mCityId == null ? "" : mCityId;
        String cmd;
        String params;
        // Insert and update send the same fields, and the update also carries the edited station's
        // id; longitude is passed before latitude in both.
        if (mDetail == null) {
            cmd = "insertStationInfoForApp";
            params = PackagePostData.insertStationInfoForApp(userId, pictures, name, String.valueOf(mTheme), address,
                    mLng, mLat, supportService, details, cityId);
        } else {
            cmd = "updateStationInfoForApp";
            params = PackagePostData.updateStationInfoForApp(userId, mDetail.id, pictures, name, String.valueOf(mTheme), address,
                    mLng, mLat, supportService, details, cityId);
        }
        // Captured in a final local so the callback can pick its message.
        final boolean isNew = mDetail == null;
        // The command name becomes the last path segment, and the request carries the stored new
        // token.
        addRequest(new NetBuilder.Builder<BaseBean>()
                .url(Constants.APP_NEW_URL + "community-service/" + cmd)
                .param(params, MyApplication.getPref().newToken)
                .clazz(BaseBean.class)
                .callback(new NetUICallBack<BaseBean>(mContext) {
                    @Override
                    public void uiSuccess(BaseBean response) {
                        // On success the screen is closed by calling finish on mContext.
                        ToastUtils.showShortToast(mContext, isNew ? "发布成功，请等待审核" : "修改成功，请等待审核");
                        mContext.finish();
                    }
                })
                .build());
    }
}
