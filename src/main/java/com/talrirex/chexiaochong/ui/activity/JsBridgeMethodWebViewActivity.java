/*
 * Hosts a bridged web page and carries out the native requests its script makes through a
 * JsBridgeApi object registered on the DWebView: payments, sharing, map navigation, dialogs,
 * device transfer, picture picking and upload, QR-code saving, identity checks and account
 * screens. Entry points that expect a later answer store the script's CompletionHandler in the
 * shared mHandler field. Network callbacks, payment listeners, activity results or an EventBus
 * event complete that field later, so only the most recently stored handler gets the reply. The
 * intent extra extras_url names the page, and extras_url_type chooses which right-hand toolbar
 * action loadData installs. Picture picking runs a permission check, then the Matisse picker, then
 * a UCrop crop, then a multipart upload whose first returned path goes back to the page.
 */
package com.talrirex.chexiaochong.ui.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.PlatformActionListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.Target;
import com.talrirex.chexiaochong.Constants;
import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.data.bean.AlipayBean;
import com.talrirex.chexiaochong.data.bean.InviteBean;
import com.talrirex.chexiaochong.data.bean.Share;
import com.talrirex.chexiaochong.data.bean.UploadFileBean;
import com.talrirex.chexiaochong.data.bean.WeixinpayBean;
import com.talrirex.chexiaochong.event.AuthenticationEvent;
import com.talrirex.chexiaochong.net.BaseBean;
import com.talrirex.chexiaochong.net.NetBuilder;
import com.talrirex.chexiaochong.net.NetUICallBack;
import com.talrirex.chexiaochong.net.PackagePostData;
import com.talrirex.chexiaochong.pay.JPay;
import com.talrirex.chexiaochong.util.ActivityUtils;
import com.talrirex.chexiaochong.util.BitmapUtil;
import com.talrirex.chexiaochong.util.DialogHelper;
import com.talrirex.chexiaochong.util.FileUtils;
import com.talrirex.chexiaochong.util.JsBridgeApi;
import com.talrirex.chexiaochong.util.LoggerUtil;
import com.talrirex.chexiaochong.util.StreamUtil;
import com.talrirex.chexiaochong.util.ToastUtils;
import com.talrirex.chexiaochong.util.Utils;
import com.talrirex.chexiaochong.util.easypermissions.AfterPermissionGranted;
import com.talrirex.chexiaochong.util.easypermissions.AppSettingsDialog;
import com.talrirex.chexiaochong.util.easypermissions.EasyPermissions;
import com.talrirex.chexiaochong.view.OpenBuilder;
import com.talrirex.chexiaochong.view.ShareDialogBuilder;
import com.timmy.tdialog.TDialog;
import com.timmy.tdialog.base.BindViewHolder;
import com.timmy.tdialog.listener.OnBindViewListener;
import com.timmy.tdialog.listener.OnViewClickListener;
import com.yalantis.ucrop.UCrop;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import wendu.dsbridge.CompletionHandler;
import wendu.dsbridge.DWebView;

/**
 * Overrides the base web view activity's hooks for the bridge object, the page URL and extra
 * setup, and takes the EasyPermissions grant and deny callbacks for the picker and save requests.
 */
public class JsBridgeMethodWebViewActivity extends BaseWebViewActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * Starts null. pay, needLogin, setDispatch, openPhotoAlbum and authentication each overwrite
     * it. The payment listeners, the transfer and upload callbacks and authenticationEvent
     * complete it, reading the field at the moment they fire rather than the handler of their own
     * call.
     */
    protected CompletionHandler mHandler;

    /**
     * Field initialisers run while the activity is constructed on the main thread, so this Handler
     * is bound to the main looper. Messages posted to it from any thread therefore show their
     * toast on the UI thread.
     */
    final Handler showMsg = new Handler(new Handler.Callback() {

        public boolean handleMessage(Message msg) {
            // msg.obj must be non-null here; the only sender, platformActionListener.onError,
            // always sets a string.
            Toast.makeText(JsBridgeMethodWebViewActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
            // Returning true marks the message as handled by this callback.
            return true;
        }
    });

    /**
     * Registers the bridge object under dsbridge's default namespace (null), so page scripts call
     * its methods without a prefix; JsBridgeApi is handed this activity.
     */
    @Override
    protected void setJavaScirptObject(DWebView webView) {
        JsBridgeApi jsBridgeApi = new JsBridgeApi(this);
        webView.addJavascriptObject(jsBridgeApi, null);
    }

    /**
     * Sets up EventBus for authenticationEvent and then the toolbar action chosen by the intent's
     * type extra.
     */
    @Override
    public void loadData() {
        // EventBus throws if the same subscriber registers twice, so the check keeps a repeated
        // loadData from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // -1 when the extra is absent, which matches no branch and leaves the right toolbar slot
        // unset. 0 adds the transfer button, 1 loads invite info and adds the rules button, and 2
        // adds the earnings button.
        int type = getIntent().getIntExtra("extras_url_type", -1);
        if (type == 0) {
            appBar.setNavigationRight("调拨", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // setDispatch from the page is the only way listDispatch gets ids. This check
                    // also guarantees updateDeviceOwnerByPhone a non-empty list, which its comma
                    // trimming requires.
                    if (listDispatch.size() <= 0) {
                        ToastUtils.showShortToast(JsBridgeMethodWebViewActivity.this, "请选择调拨的设备");
                        return;
                    }
                    alertDispatch();
                }
            });
        } else if (1 == type) {
            // Requested up front so inviteShareNote is usually filled before the rules dialog
            // binds; until the request succeeds the dialog text is blank.
            queryInviteInfo();
            appBar.setNavigationRight("规则说明", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new TDialog.Builder(getSupportFragmentManager())
                            .setLayoutRes(R.layout.dialog_rule_description)
                            .setScreenHeightAspect(JsBridgeMethodWebViewActivity.this, 1f)
                            .setScreenWidthAspect(JsBridgeMethodWebViewActivity.this, 1f)
                            .setDialogAnimationRes(R.style.home_dialog_ad)
                            .setOnBindViewListener(new OnBindViewListener() {
                                @Override
                                public void bindView(BindViewHolder viewHolder) {
                                    TextView tvRule = viewHolder.getView(R.id.tv_rule);
                                    // The note is HTML from the server; a null or empty note
                                    // becomes an empty string instead of reaching Html.fromHtml.
                                    tvRule.setText(TextUtils.isEmpty(inviteShareNote) ? "" : Html.fromHtml(inviteShareNote));
                                }
                            })
                            .addOnClickListener(R.id.btn_close)
                            .setOnViewClickListener(new OnViewClickListener() {
                                @Override
                                public void onViewClick(BindViewHolder viewHolder, View view, TDialog tDialog) {
                                    tDialog.dismiss();
                                }
                            })
                            .create()
                            .show();
                }
            });
        } else if (2 == type) {
            appBar.setNavigationRight("我的收益", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens another instance of this same activity on the earnings page. Without
                    // an extras_url_type extra, that instance installs no toolbar action.
                    Bundle extras = new Bundle();
                    extras.putString("extras_url", Constants.PROFIT_URL);
                    ActivityUtils.openActivity(JsBridgeMethodWebViewActivity.this, JsBridgeMethodWebViewActivity.class, extras);
                }
            });
        }
    }

    @Override
    public String getUrl() {
        // Null when the caller supplied no extras_url extra.
        String url = getIntent().getStringExtra("extras_url");
        LoggerUtil.e("url-----> " + " " + url);
        return url;
    }

    /**
     * Returning from a share target app resumes this activity, which is when the share dialog's
     * loading state is cleared.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Null until the first no-type share call builds a dialog.
        if (null != mShareDialogBuilder) {
            mShareDialogBuilder.cancelLoading();
        }
    }

    public void pay(String name, String money, final String order, final CompletionHandler handler, final String payType) {
        // Stored before the request so whichever payment listener fires later can answer. payType
        // "2" goes through startAliPay and "1" through startWXPay. Any other value sends nothing
        // and never completes the handler.
        mHandler = handler;
        if ("2".equals(payType)) {
            // The server builds the order string for this route, and its detail.payInfo is passed
            // to JPay unchanged.
            String data = PackagePostData.alipayStartPayment(name, money, order);

            addRequest(new NetBuilder.Builder<AlipayBean>()
                    .param(data)
                    .clazz(AlipayBean.class)
                    .callback(new NetUICallBack<AlipayBean>(this) {
                        @Override
                        public void uiSuccess(AlipayBean result) {
                            String payInfo = result.detail.payInfo;
                            startAliPay(payInfo);
                        }
                    }).build()
            );
        } else if ("1".equals(payType)) {
            // For this route the server returns appid, partnerid, prepayid, noncestr, timestamp
            // and sign, which startWXPay receives in that parameter order.
            String data = PackagePostData.wxpayStartPayment(name, money, order, "");

            addRequest(new NetBuilder.Builder<WeixinpayBean>()
                    .param(data)
                    .clazz(WeixinpayBean.class)
                    .callback(new NetUICallBack<WeixinpayBean>(this) {
                        @Override
                        public void uiSuccess(WeixinpayBean result) {
                            String sign = result.detail.sign;
                            String timestamp = result.detail.timestamp;
                            String noncestr = result.detail.noncestr;
                            String partnerid = result.detail.partnerid;
                            String prepayid = result.detail.prepayid;
                            String packages = result.detail.packages;
                            String appid = result.detail.appid;
                            startWXPay(appid, partnerid, prepayid, noncestr, timestamp, sign);
                        }
                    }).build()
            );
        }
    }

    public void startWXPay(String appId, String partnerId, String prepayId, String nonceStr, String timeStamp, String sign) {
        // Success answers {"status":"success"}. Error and cancel both answer {"status":"fail"}
        // after the same failure toast, so the page cannot tell a cancel from an error. onUUPay
        // does nothing.
        JPay.getIntance(this).toWxPay(appId, partnerId, prepayId, nonceStr, timeStamp, sign, new JPay.JPayListener() {
            @Override
            public void onPaySuccess() {
                Toast.makeText(JsBridgeMethodWebViewActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                JSONObject data = new JSONObject();
                try {
                    data.put("status", "success");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Completes whatever mHandler holds when the payment finishes, normally the
                // handler pay stored.
                mHandler.complete(data);
            }

            @Override
            public void onPayError(int error_code, String message) {
                Toast.makeText(JsBridgeMethodWebViewActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                JSONObject data = new JSONObject();
                try {
                    data.put("status", "fail");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mHandler.complete(data);
            }

            @Override
            public void onPayCancel() {
                Toast.makeText(JsBridgeMethodWebViewActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                JSONObject data = new JSONObject();
                try {
                    data.put("status", "fail");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mHandler.complete(data);
            }

            @Override
            public void onUUPay(String status, String msg, String resultPay) {

            }
        });
    }

    public void startAliPay(String payInfo) {
        // Same reply contract as startWXPay, with the order string from the server instead of
        // separate fields.
        JPay.getIntance(this).toPay(JPay.PayMode.ALIPAY, payInfo, new JPay.JPayListener() {
            @Override
            public void onPaySuccess() {
                Toast.makeText(JsBridgeMethodWebViewActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                JSONObject data = new JSONObject();
                try {
                    data.put("status", "success");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mHandler.complete(data);
            }

            @Override
            public void onPayError(int error_code, String message) {
                Toast.makeText(JsBridgeMethodWebViewActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                JSONObject data = new JSONObject();
                try {
                    data.put("status", "fail");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mHandler.complete(data);
            }

            @Override
            public void onPayCancel() {
                Toast.makeText(JsBridgeMethodWebViewActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                JSONObject data = new JSONObject();
                try {
                    data.put("status", "fail");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mHandler.complete(data);
            }

            @Override
            public void onUUPay(String status, String msg, String resultPay) {

            }
        });
    }

    /**
     * Kept as a field so onResume can cancel its loading state after the user comes back from a
     * share target.
     */
    private ShareDialogBuilder mShareDialogBuilder;
    /**
     * Replaced on every no-type share call.
     */
    private AlertDialog alertDialog;

    /**
     * 弹出分享对话框
     */
    public void share(String title, String content, String url, String imgUrl) {
        // Field values are only logged here; none is checked for null or empty before building the
        // dialog.
        LoggerUtil.e("title" + title);
        LoggerUtil.e("content" + content);
        LoggerUtil.e("url" + url);
        LoggerUtil.e("imageUrl" + imgUrl);
        // Built for each call, so the dialog shares what this page asked for.
        mShareDialogBuilder = ShareDialogBuilder.with(this)
                .title(title)
                .content(content)
                .url(url)
                .imageUrl(imgUrl)
                .build();

        // create turns the configured builder into the dialog that is shown at once.
        alertDialog = mShareDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * 指定平台分享
     */

    public void share(String type, String title, String content, String url, String imgUrl) {
        // Type "1" calls shareToWeiChat, "2" shareToWeiChatCircle, "3" shareToQQ and "4"
        // shareToAlipay, all through the useWechat builder. Any other type does nothing, and no
        // reply goes to the page.
        Share share = new Share();
        share.setTitle(title);
        share.setContent(content);
        share.setUrl(url);
        share.setImageUrl(imgUrl);


        LoggerUtil.e("type   " + type);
        LoggerUtil.e("title   " + title);
        LoggerUtil.e("content   " + content);
        LoggerUtil.e("url   " + url);
        LoggerUtil.e("imageUrl   " + imgUrl);

        // Each branch first checks that the target app's package is installed. If it is not, the
        // branch shows share_hint and returns before OpenBuilder runs.
        if ("1".equals(type)) {
            if (!Utils.appIsAvilible(this, "com.tencent.mm")) {
                Toast.makeText(this, R.string.share_hint, Toast.LENGTH_SHORT).show();
                return;
            }
            // platformActionListener is the only share callback, and it reacts to errors alone.
            OpenBuilder.with(platformActionListener, this).useWechat().shareToWeiChat(share);
        } else if ("2".equals(type)) {
            if (!Utils.appIsAvilible(this, "com.tencent.mm")) {
                Toast.makeText(this, R.string.share_hint, Toast.LENGTH_SHORT).show();
                return;
            }
            OpenBuilder.with(platformActionListener, this).useWechat().shareToWeiChatCircle(share);
        } else if ("3".equals(type)) {
            if (!Utils.appIsAvilible(this, "com.tencent.mobileqq")) {
                Toast.makeText(this, R.string.share_hint, Toast.LENGTH_SHORT).show();
                return;
            }
            OpenBuilder.with(platformActionListener, this).useWechat().shareToQQ(share);
        } else if ("4".equals(type)) {
            if (!Utils.appIsAvilible(this, "com.eg.android.AlipayGphone")) {
                Toast.makeText(this, R.string.share_hint, Toast.LENGTH_SHORT).show();
                return;
            }
            OpenBuilder.with(platformActionListener, this).useWechat().shareToAlipay(share);
        }

    }

    /**
     * The handler is stored before LoginActivity opens so a later callback here can answer the
     * page.
     */
    public void needLogin(CompletionHandler handler) {
        mHandler = handler;
        startActivity(new Intent(this, LoginActivity.class));
    }

    /**
     * Only onError acts. It routes its toast through showMsg, so the toast appears on the main
     * thread whichever thread calls onError.
     */
    final PlatformActionListener platformActionListener = new PlatformActionListener() {
        @Override
        public void onComplete(cn.sharesdk.framework.Platform platform, int i, HashMap<String, Object> hashMap) {

        }

        @Override
        public void onError(cn.sharesdk.framework.Platform platform, int i, Throwable throwable) {
            // Message.obtain(showMsg) takes a pooled message bound to that handler, and
            // sendToTarget queues it there.
            Message msg = Message.obtain(showMsg);
            msg.obj = "好像出了错误";
            msg.sendToTarget();
        }

        @Override
        public void onCancel(cn.sharesdk.framework.Platform platform, int i) {

        }
    };

    public void openNavi(final String latitude, final String longitude) {

        // Two map apps are listed, with index 0 preselected; the chosen app receives the page's
        // latitude and longitude strings unchanged.
        DialogHelper.showItemListDialog(this
                , "选择"
                , new String[]{"高德导航", "百度导航"}
                , 0
                , new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // which is the tapped row. Index 0 calls launchAmapApp, and any other
                        // index calls launchBaiduApp.
                        if (which == 0) {

                            Utils.launchAmapApp(JsBridgeMethodWebViewActivity.this, latitude, longitude);
                        } else {

                            Utils.launchBaiduApp(JsBridgeMethodWebViewActivity.this, latitude, longitude);
                        }
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Answers {"action":true} through its own handler when the dialog's click listener fires, then
     * dismisses. It does not touch mHandler, so other pending calls are unaffected.
     */
    public void alert(String title, String message, boolean needCancel, String okButtonTitle, final CompletionHandler<Object> handler) {

        DialogHelper.showDialog(this
                , title
                , new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        JSONObject data = new JSONObject();
                        try {
                            data.put("action", true);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        handler.complete(data);
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Device ids chosen on the page. setDispatch replaces it, and a successful transfer empties
     * it.
     */
    ArrayList<String> listDispatch = new ArrayList<>();

    /**
     * Stores the page's chosen ids and the handler that the transfer result will complete.
     */
    public void setDispatch(ArrayList<String> listId, CompletionHandler<Object> handler) {
        // Empties the previous list object before the field is pointed at listId. The field then
        // refers to the caller's own list, so the clear after a successful transfer empties that
        // object too.
        if (listDispatch.size() > 0) {
            listDispatch.clear();
        }
        listDispatch = listId;
        mHandler = handler;
    }

    /**
     * Code 0 opens MemberDetailsActivity first. Every code, 0 included, then finishes this page.
     */
    public void gotoModule(int code) {

        if (code == 0) {

            ActivityUtils.openActivity(this, MemberDetailsActivity.class);
        }
        finish();
    }

    /**
     * Shows the transfer dialog. Close and cancel only dismiss it, while submit needs a non-empty
     * account before the transfer request starts.
     */
    private void alertDispatch() {
        // Reset so each dialog starts with the company flag off. The checkbox listener then sets
        // it to 1 when ticked and 0 when unticked.
        company = 0;
        new TDialog.Builder(getSupportFragmentManager())
                .setLayoutRes(R.layout.dialog_allot)
                .setScreenHeightAspect(this, 1f)
                .setScreenWidthAspect(this, 1f)
                .setDialogAnimationRes(R.style.home_dialog_ad)
                .setOnBindViewListener(new OnBindViewListener() {
                    @Override
                    public void bindView(BindViewHolder viewHolder) {
                        CheckBox cbCompany = viewHolder.getView(R.id.cb_company);
                        cbCompany.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                                if (isChecked) {
                                    company = 1;
                                } else {
                                    company = 0;
                                }
                            }
                        });
                    }
                })
                .addOnClickListener(R.id.btn_close, R.id.btn_submit, R.id.btn_cancel)
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder viewHolder, View view, TDialog tDialog) {

                        // Submit with an empty account returns before dismiss, which keeps the
                        // dialog open for input.
                        if (view.getId() == R.id.btn_submit) {
                            EditText etAccount = viewHolder.getView(R.id.et_account);
                            String phone = etAccount.getText().toString();
                            if (TextUtils.isEmpty(phone)) {
                                ToastUtils.showShortToast(JsBridgeMethodWebViewActivity.this, "请输入调拨人");
                                return;
                            }
                            updateDeviceOwnerByPhone(phone);
                        }
                        tDialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    /**
     * Flag sent with the transfer as "0" or "1"; only alertDispatch writes it.
     */
    int company = 0;

    /**
     * Joins the ids with commas and drops the trailing one, e.g. [a, b] becomes "a,b," and then
     * "a,b". Requires a non-empty listDispatch, since an empty list makes substring(0, -1) throw.
     */
    private void updateDeviceOwnerByPhone(String phone) {
        String deviceId = "";
        for (String id : listDispatch) {
            deviceId += id + ",";
        }
        String strId = deviceId.substring(0, deviceId.length() - 1);

        String data = PackagePostData.updateDeviceOwnerByPhone(strId, String.valueOf(company), phone);

        addRequest(new NetBuilder.Builder<BaseBean>()
                .param(data)
                .clazz(BaseBean.class)
                .callback(new NetUICallBack<BaseBean>(this) {
                    @Override
                    public void uiSuccess(BaseBean result) {

                        // On success the ids are cleared and the page receives {"success":true}
                        // through mHandler, which setDispatch stored. This class sends no reply
                        // from here on failure.
                        listDispatch.clear();
                        JSONObject data = new JSONObject();
                        try {
                            data.put("success", true);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        mHandler.complete(data);
                    }
                }).build()
        );
    }


    /**
     * rcStorage either opens the picker at once or requests permissions. mHandler is set after
     * that call but still before any upload result, because the result arrives later through
     * activity results and a network callback.
     */
    public void openPhotoAlbum(String code, CompletionHandler completionHandler) {

        rcStorage();
        mHandler = completionHandler;
    }

    /**
     * Request code that marks the Matisse picker's result in onActivityResult.
     */
    private int REQUEST_CODE_CHOOSE = 101;
    List<Uri> mSelected;

    /**
     * Two chained stages: the picker result starts a crop of the chosen image, and the crop result
     * uploads the cropped file. A crop error shows a toast, and returning from app settings reruns
     * rcStorage. A cancelled picker matches no branch, so the page gets no reply.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            mSelected = Matisse.obtainResult(data);

            UCrop.Options options = new UCrop.Options();
            options.setHideBottomControls(true);
            options.setToolbarColor(getResources().getColor(R.color.black));
            options.setStatusBarColor(getResources().getColor(R.color.black));
            Log.d("Matisse", "mSelected: " + mSelected);
            // maxSelectable(1) leaves the first uri as the only one. The crop is fixed at 4:3, its
            // output is capped at 1080x1920, and it is written to a file from
            // FileUtils.getDiskCachePicture.
            UCrop.of(mSelected.get(0), Uri.fromFile(FileUtils.getDiskCachePicture(this)))
                    .withAspectRatio(4, 3)
                    .withMaxResultSize(1080, 1920)
                    .withOptions(options)
                    .start(this);
        } else if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            // The last path segment becomes the upload file name, e.g. ".../cache/pic.jpg" gives
            // "pic.jpg".
            String path = UCrop.getOutput(data).getPath();
            String[] split = path.split("/");
            updateImg(split[split.length - 1], new File(path));
        } else if (resultCode == UCrop.RESULT_ERROR) {
            // The error is fetched but not used; the user sees only the failure toast.
            UCrop.getError(data);
            ToastUtils.showShortToast(this, "图片裁剪失败");
        } else if (requestCode == RC_SETTINGS_STORAGE) {
            // The app settings answer no result: the check and the album are retried.
            rcStorage();
        }
    }

    private static final int RC_STORAGE = 0;
    private static final int RC_SETTINGS_STORAGE = 125;

    /**
     * Opens the picker directly when both storage write and camera are already held; otherwise
     * asks for them under RC_STORAGE.
     */
    @AfterPermissionGranted(RC_STORAGE)
    public void rcStorage() {

        if (EasyPermissions.hasPermissions(this, mPermissions)) {
            takePicture();
        } else {
            EasyPermissions.requestPermissions(this, "应用需要读取手机存储,相机权限", RC_STORAGE, mPermissions);
        }
    }

    /**
     * 保存二维码到相册
     */
    private static final int RC_SAVE_STORAGE = 1;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // EasyPermissions handles the request result.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);

    }

    /**
     * Permission granted. The album opens through rcStorage, which EasyPermissions runs once both
     * of its permissions are granted; saving asks for storage alone, so its grant saves.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // The save request is the only one handled here, because rcStorage reruns itself through
        // the annotation.
        if (RC_SAVE_STORAGE == requestCode) {
            savePicture();
        }
    }

    /**
     * The picker needs camera as well as storage because it offers capture; saving a picture asks
     * for storage alone.
     */
    private String[] mPermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA};
    private String[] mStoragePermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Permission denied
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

        // Only a permanent denial shows the settings dialog; an ordinary denial does nothing more.
        // The message appends each denied permission's name and then 权限, e.g. both denied gives
        // 应用需要读取手机存储权限相机权限.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            String message = "应用需要";
            for (int i = 0; i < perms.size(); i++) {
                if (perms.get(i).equals(mPermissions[0])) {
                    message += "读取手机存储";
                } else if (perms.get(i).equals(mPermissions[1])) {
                    message += "相机";
                }
                message += "权限";
            }
            // Its request code sends the return from settings to the rcStorage retry in
            // onActivityResult.
            new AppSettingsDialog.Builder(this, message)
                    .setRequestCode(RC_SETTINGS_STORAGE)
                    .build()
                    .show();
        }
    }

    /**
     * Offers JPEG and PNG only, one pick, and a camera capture saved through the given
     * FileProvider authority. The result returns under REQUEST_CODE_CHOOSE.
     */
    private void takePicture() {

        Set<MimeType> mimeTypes = new HashSet<>();
        mimeTypes.add(MimeType.JPEG);
        mimeTypes.add(MimeType.PNG);
        Matisse.from(this)
                .choose(mimeTypes)
                .countable(true)
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, "om.obdcloud.selfdriving.fileprovider"))
                .maxSelectable(1)
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.dimen_120))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideEngine())
                .forResult(REQUEST_CODE_CHOOSE);
    }

    private void updateImg(String imgName, File file) {


        // The body streams the file as raw octet-stream bytes; the form adds cmd=uploadfile and
        // puts the file in part file1 under imgName.
        final RequestBody fileBody = RequestBody.create(okhttp3.MediaType.parse("application/octet-stream"), file);
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("cmd", "uploadfile")
                .addFormDataPart("file1", imgName, fileBody);
        MultipartBody body = builder.build();

        // Posted explicitly to Constants.APP_URL.
        addRequest(new NetBuilder.Builder<UploadFileBean>()
                .url(Constants.APP_URL)
                .param(body, "uploadfile")
                .clazz(UploadFileBean.class)
                .callback(new NetUICallBack<UploadFileBean>(this) {
                    @Override
                    public void uiSuccess(UploadFileBean result) {
                        // Only a non-null, non-empty path list answers, sending the first path as
                        // pic. Otherwise the page receives nothing.
                        List<String> path = result.path;
                        if (null != path && path.size() > 0) {

                            JSONObject data = new JSONObject();
                            try {
                                data.put("pic", path.get(0));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            mHandler.complete(data);
                        }
                    }
                }).build()
        );
    }

    /**
     * Rules HTML for the invite page; null until queryInviteInfo succeeds.
     */
    private String inviteShareNote;

    private void queryInviteInfo() {
        String data = PackagePostData.queryInviteInfo();

        addRequest(new NetBuilder.Builder<InviteBean>()
                .param(data)
                .clazz(InviteBean.class)
                .callback(new NetUICallBack<InviteBean>(this) {
                    @Override
                    public void uiSuccess(InviteBean result) {
                        inviteShareNote = result.detail.inviteShareNote;
                    }
                }.hide()).build()
        );
    }

    /**
     * Data string from save, kept in a field because savePicture may run later from
     * onPermissionsGranted instead of directly from save.
     */
    String mPath = "";

    /**
     * Saves at once when storage write is already granted. Otherwise it asks under
     * RC_SAVE_STORAGE, and onPermissionsGranted saves after the grant.
     */
    public void save(String path) {
        mPath = path;
        if (EasyPermissions.hasPermissions(this, mStoragePermissions)) {

            savePicture();
        } else {
            EasyPermissions.requestPermissions(this, "应用需要读取手机存储,相机权限", RC_SAVE_STORAGE, mStoragePermissions);
        }
    }

    /**
     * 保存二维码图片到本地
     */
    public void savePicture() {
        // Decodes the base64 part of mPath, composites it onto white, and writes a quality-100
        // JPEG named by the current milliseconds into a subfolder of the public Pictures
        // directory.
        String imgPath = mPath;


        //保存文件
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(this, R.string.gallery_save_file_not_have_external_storage, Toast.LENGTH_SHORT).show();
            return;
        }

        // Keeps everything after the first comma, e.g. "data:image/png;base64,QUJD" gives "QUJD".
        // With no comma, indexOf returns -1, so the whole string is kept.
        String imgData = imgPath.substring(imgPath.indexOf(",") + 1, imgPath.length());


        // The result of mkdir is not checked; if the folder is missing, FileOutputStream fails
        // below and the save is reported as failed.
        File appDir = new File(
                Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES).getAbsolutePath()
                        + File.separator + "我的设备二维码");
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // Millisecond names keep repeated saves from overwriting each other, e.g. 12345.jpg.
        String fileName = System.currentTimeMillis() + ".jpg";

        byte[] decoded = Base64.decode(imgData, Base64.DEFAULT);
        // 从byte数组中获取bitmap
        Bitmap bitmap = BitmapFactory.decodeByteArray(decoded, 0, decoded.length);

        for (int i = 0; i < decoded.length; ++i) {
            if (decoded[i] < 0) {//调整异常数据
                decoded[i] += 256;
            }
        }

        // The mutable ARGB_8888 copy is filled with opaque white, and the original is drawn over
        // it. Transparent pixels thus end up white, since JPEG has no alpha channel.
        Bitmap newBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(newBitmap);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bitmap, 0, 0, null);

        File file = new File(appDir, fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // A false result from compress still closes the stream and reports failure. Either
            // exception reports failure through callSaveStatus as well.
            if (newBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                fos.flush();
                fos.close();
                callSaveStatus(true, file);
            } else {
                fos.close();
                callSaveStatus(false, null);
            }
        } catch (FileNotFoundException e) {
            callSaveStatus(false, null);
            e.printStackTrace();
        } catch (IOException e) {
            callSaveStatus(false, null);
            e.printStackTrace();
        }

    }

    /**
     * 通知相册更新
     */
    private void updateAlbum(File file) {

        // Asks the media scanner to index one file so it appears in the gallery; callSaveStatus
        // sends the same broadcast itself on success.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        this.sendBroadcast(intent);
    }

    /**
     * Fetches the url through Glide at original size, then on a worker thread waits for the file
     * and copies it into the 设备 subfolder of Pictures, keeping its extension. The outcome is
     * reported through callSaveStatus.
     */
    private void saveToFile(final String url) {
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(this, R.string.gallery_save_file_not_have_external_storage, Toast.LENGTH_SHORT).show();
            return;
        }
        final FutureTarget<File> future = Glide.with(this)
                .load(url)
                .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
        Utils.runOnThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // get blocks until the download finishes, which is why this runs on a worker
                    // thread. A null or missing file returns silently, with no toast.
                    File srcFile = future.get();
                    if (null == srcFile || !srcFile.exists()) {
                        return;
                    }

                    String dirName = BitmapUtil.getExtension(srcFile.getAbsolutePath());

                    File appDir = new File(
                            Environment.getExternalStoragePublicDirectory(
                                    Environment.DIRECTORY_PICTURES).getAbsolutePath()
                                    + File.separator + "设备");

                    if (!appDir.exists()) {
                        // mkdirs creates any missing parent folders; if it fails, a failure toast
                        // is shown and nothing is copied.
                        if (!appDir.mkdirs()) {
                            callSaveStatus(false, null);
                            return;
                        }
                    }

                    // e.g. milliseconds 12345 and extension png give IMG_12345.png.
                    File outFile = new File(appDir, String.format("IMG_%s.%s",
                            System.currentTimeMillis(), dirName));
                    boolean saveSuccess = StreamUtil.copyFile(srcFile, outFile);

                    callSaveStatus(saveSuccess, outFile);
                } catch (Exception e) {
                    e.printStackTrace();
                    callSaveStatus(false, null);
                }
            }
        });
    }

    /**
     * Posts to the UI thread because saveToFile calls this from a worker. Success sends a
     * media-scan broadcast and a toast unless the activity is already destroyed; failure only
     * toasts. savePath must be non-null whenever success is true.
     */
    private void callSaveStatus(final boolean success, final File savePath) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    if (isDestroyed()) {
                        return;
                    }
                    Uri uri = Uri.fromFile(savePath);
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                    Toast.makeText(JsBridgeMethodWebViewActivity.this, R.string.gallery_save_file_success, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(JsBridgeMethodWebViewActivity.this, R.string.gallery_save_file_failed, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * 身份证、驾驶证认证
     *
     * @param code    0身份证 1 驾驶证
     */
    public void authentication(int code, CompletionHandler<Object> handler) {

        // Code 0 opens IDCardActivity with isOpenDriversLicense set, and any other code opens
        // DriversLicenseActivity; both get an empty tip. The answer arrives later through
        // authenticationEvent.
        if (code == 0) {
            Bundle extras = new Bundle();
            extras.putString("tip", "");
            extras.putBoolean("isOpenDriversLicense", true);

            ActivityUtils.openActivity(this, IDCardActivity.class, extras);
        } else {
            Bundle extras = new Bundle();
            extras.putString("tip", "");

            ActivityUtils.openActivity(this, DriversLicenseActivity.class, extras);
        }
        // Setting the handler after the launch is fine, because the reply comes only through a
        // later EventBus event.
        mHandler = handler;
    }

    public void servicePhone(final String phone) {

        // A null or empty phone adds no button. Otherwise a 客服 action is placed on the toolbar
        // that dials the number given here.
        if (!TextUtils.isEmpty(phone)) {
            appBar.setNavigationRight("客服", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(phone)) {
                        return;
                    }
                    Utils.dial(phone);
                }
            });
        }

    }

    /**
     * Delivered on the main thread while this activity is registered. It forwards the event's
     * status to mHandler, which authentication normally stored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void authenticationEvent(AuthenticationEvent authenticationEvent) {
        JSONObject data = new JSONObject();
        try {
            data.put("status", authenticationEvent.getStatus());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mHandler.complete(data);
    }

    public void openAccountSetting() {

        ActivityUtils.openActivity(this, AccountSettingActivity.class);
    }

    /**
     * Unregistering stops EventBus from holding the destroyed activity and delivering events to
     * it; the check avoids unregistering a subscriber that never registered.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
