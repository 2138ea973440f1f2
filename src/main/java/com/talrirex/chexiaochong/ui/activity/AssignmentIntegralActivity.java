/*
 * Lets the user give part of their 车游宝 balance to another user, who is found by phone number. The
 * balance arrives as the "integral" extra and is shown. Typing an 11-digit phone asks the server
 * for the receiver's real name, and the send-code button asks for a verification code for the
 * logged-in user's own phone. Submit stays disabled until phone, amount and code all hold text,
 * then checks the amount against the balance before posting the transfer. A success dialog that
 * ignores the back key closes the screen.
 */
package com.talrirex.chexiaochong.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.talrirex.chexiaochong.MyApplication;
import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.base.BaseActivity;
import com.talrirex.chexiaochong.data.bean.RedeemTipsBean;
import com.talrirex.chexiaochong.data.bean.UserScoreBean;
import com.talrirex.chexiaochong.net.BaseBean;
import com.talrirex.chexiaochong.net.NetBuilder;
import com.talrirex.chexiaochong.net.NetUICallBack;
import com.talrirex.chexiaochong.net.PackagePostData;
import com.talrirex.chexiaochong.ui.widget.NavigationView;
import com.talrirex.chexiaochong.ui.widget.SendValidateButton;
import com.talrirex.chexiaochong.ui.widget.SetPassCountDown;
import com.talrirex.chexiaochong.util.ToastUtils;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.timmy.tdialog.TDialog;
import com.timmy.tdialog.base.BindViewHolder;
import com.timmy.tdialog.listener.OnBindViewListener;
import com.timmy.tdialog.listener.OnViewClickListener;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function3;

/**
 * 赠送车游宝
 */
public class AssignmentIntegralActivity extends BaseActivity {

    NavigationView appBar;
    TextView tvIntegral;
    EditText etPhone;
    EditText etName;
    EditText etIntegral;
    EditText etCode;
    SendValidateButton svbCode;
    TextView  mTvWarn;
    Button btSubmit;
    /**
     * Balance text from the "integral" extra, read once in initViews and used as the upper limit
     * on submit; null when the extra is absent.
     */
    private String mIntegral;
    /**
     * Logged-in user's phone from preferences, set again each time the send-code button is
     * pressed.
     */
    private String phone;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_assignment_integral;
    }

    @Override
    public void initViews() {
        appBar.setNavigationTitle("车游宝转让");
        // The right-hand icon opens the transfer detail screen.
        appBar.setNavigationRight(R.drawable.ic_mine_order, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AssignmentIntegralActivity.this, AssignmentScoreDetailActivity.class);
                startActivity(intent);
            }
        });
        mIntegral = getIntent().getStringExtra("integral");
        tvIntegral.setText(mIntegral);

        // skip(1) drops the value RxTextView emits on subscribe, so each stream starts with the
        // user's first edit; the combined check below therefore emits nothing until all three
        // fields have been edited at least once.
        Observable<CharSequence> phoneChanges = RxTextView.textChanges(etPhone).skip(1);
        Observable<CharSequence> integralChanges = RxTextView.textChanges(etIntegral).skip(1);
        Observable<CharSequence> codeChanges = RxTextView.textChanges(etCode).skip(1);

        phoneChanges.subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence charSequence) throws Exception {
                String s = charSequence.toString();
                s = s.replace(" ", "");
                // With spaces stripped, exactly 11 characters triggers a name lookup, and fewer
                // than 11 or more than 13 clears the name; 12 or 13 leave it as it is. Each time
                // the phone reaches 11 characters a separate lookup is sent.
                if (!TextUtils.isEmpty(s) && s.length() == 11) {
                    queryUserRealName(s);
                } else if (!TextUtils.isEmpty(s) && (s.length() < 11 || s.length() > 13)) {
                    etName.setText(null);
                }
                // Every edit to any of the three fields first disables submit.
                btSubmit.setEnabled(false);
            }
        });
        integralChanges.subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence charSequence) throws Exception {
                btSubmit.setEnabled(false);
            }
        });
        codeChanges.subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence charSequence) throws Exception {
                btSubmit.setEnabled(false);
            }
        });
        // combineLatest subscribes to each field again after the single subscriptions above, so
        // its watchers run later for the same edit and set the final enabled state.
        Observable.combineLatest(phoneChanges, integralChanges, codeChanges, new Function3<CharSequence, CharSequence, CharSequence, Boolean>() {
            @Override
            public Boolean apply(CharSequence phoneText, CharSequence integralText, CharSequence codeText) throws Exception {
                // phoneEmpty is true when the phone field has no text besides spaces. hasIntegral
                // and hasCode are true when their fields have text. Submit is enabled only when
                // all three are filled.
                boolean phoneEmpty = TextUtils.isEmpty(phoneText.toString().replace(" ", ""));
                boolean hasIntegral = !TextUtils.isEmpty(integralText.toString());
                boolean hasCode = !TextUtils.isEmpty(codeText.toString());
                return !phoneEmpty && hasIntegral && hasCode;
            }
        }).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean allFilled) {
                btSubmit.setEnabled(allFilled);
            }
        });
        // The countdown is a shared singleton; if one is still running from earlier use, it is
        // cleared and the button stopped, so this screen opens with an idle button.
        SetPassCountDown countDown = SetPassCountDown.getInstance();
        svbCode.setCountDownTimerInterface(countDown);
        if (!countDown.empty()){
            countDown.clean();
            svbCode.stopTickWork();
        }

        svbCode.setmListener(new SendValidateButton.SendValidateButtonListener() {

            @Override
            public void onClickSendValidateButton() {
                //请求验证码
                AssignmentIntegralActivity.this.phone = MyApplication.getPref().phone;
                if (AssignmentIntegralActivity.this.phone.equals("")) {
                    Toast.makeText(AssignmentIntegralActivity.this, R.string.input_username, Toast.LENGTH_LONG).show();

                } else {
                    sendVerifyCode(phone);
                }

            }

            @Override
            public void onTick() {
            }
        });

        btSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String integral = etIntegral.getText().toString();
                // The phone is passed to the transfer as typed, spaces included, while the name
                // lookup above strips them.
                String phone = etPhone.getText().toString();
                String name = etName.getText().toString();
                String code = etCode.getText().toString();
                // Compares the amount as floats against the balance from the "integral" extra. For
                // example, 10.5 against 10 is refused; an amount equal to the balance is allowed.
                // An amount that is no number, such as a lone ".", or a missing balance can't be
                // compared.
                try {
                    if (Float.parseFloat(integral) > Float.parseFloat(mIntegral)) {
                        ToastUtils.showLongToast(AssignmentIntegralActivity.this,"车游宝不足");
                    } else {
                        transferScore(integral, phone, name, code);
                    }
                } catch (NumberFormatException | NullPointerException e) {
                    ToastUtils.showLongToast(AssignmentIntegralActivity.this,"请输入正确的转让数量");
                }
            }
        });
        // The warning text is fetched once when the screen opens.
        queryTransferScoreDesc();
    }

    /**
     * 查询赠送车游宝提示语
     */
    private void queryTransferScoreDesc() {
        String encode = PackagePostData.queryTransferScoreDesc();
        addRequest(new NetBuilder.Builder<RedeemTipsBean>().param(encode).clazz(RedeemTipsBean.class).callback(new NetUICallBack<RedeemTipsBean>(this) {
            @Override
            public void uiSuccess(RedeemTipsBean redeemTipsBean) {
                // A null or empty description leaves the warning blank; otherwise the text is
                // rendered as HTML.
                String s = TextUtils.isEmpty(redeemTipsBean.detail.transferScoreDesc) ? "" : redeemTipsBean.detail.transferScoreDesc;
                mTvWarn.setText(TextUtils.isEmpty(redeemTipsBean.detail.transferScoreDesc) ? "":Html.fromHtml(s));
            }
        }.hide()).build());
    }

    /**
     * 查询用户姓名
     */
    private void queryUserRealName(String phone) {
        String encode = PackagePostData.queryUserRealName(phone);
        addRequest(new NetBuilder.Builder<UserScoreBean>().param(encode).clazz(UserScoreBean.class).callback(new NetUICallBack<UserScoreBean>(this) {
            @Override
            public void uiSuccess(UserScoreBean userScoreBean) {
                // Overwrites the name field, so with several lookups in flight the last response
                // to arrive wins.
                etName.setText(userScoreBean.detail.realName);
            }
        }).build());
    }

    /**
     * 获取验证码
     */
    private void sendVerifyCode(String phone) {

        String encode = PackagePostData.queryAuthCodeForWX(phone);
        addRequest(new NetBuilder.Builder<BaseBean>().param(encode).clazz(BaseBean.class).callback(new NetUICallBack<BaseBean>(this) {
            @Override
            public void uiSuccess(BaseBean baseBean) {
                // Skips the countdown when the response comes back after the screen has begun
                // closing.
                if (!AssignmentIntegralActivity.this.isFinishing())
                    svbCode.startTickWork();
            }
        }).build());
    }

    /**
     * 赠送车游宝
     */
    private void transferScore(String integral, String phone, String name, String code) {
        // The sender is identified by the userId stored in preferences, alongside the receiver's
        // phone and name and the verification code.
        String encode = PackagePostData.transferScore(integral, phone, name, MyApplication.getPref().userId, code);
        addRequest(new NetBuilder.Builder<BaseBean>().param(encode).clazz(BaseBean.class).callback(new NetUICallBack<BaseBean>(this) {
            @Override
            public void uiSuccess(BaseBean baseBean) {
                // Full-screen success dialog that can't be closed by tapping outside.
                new TDialog.Builder(getSupportFragmentManager())
                        .setLayoutRes(R.layout.dialog_assigment_success)
                        .setCancelableOutside(false)
                        .setScreenHeightAspect(AssignmentIntegralActivity.this, 1.0f)
                        .setScreenWidthAspect(AssignmentIntegralActivity.this, 1.0f)
                        .setDialogAnimationRes(R.style.home_dialog_ad)
                        .setOnBindViewListener(new OnBindViewListener() {
                            @Override
                            public void bindView(BindViewHolder viewHolder) {
                            }
                        })
                        .addOnClickListener(R.id.btn_close)
                        .setOnViewClickListener(new OnViewClickListener() {
                            @Override
                            public void onViewClick(BindViewHolder viewHolder, View view, TDialog tDialog) {
                                // Closing the dialog also ends the transfer screen.
                                AssignmentIntegralActivity.this.finish();
                                tDialog.dismiss();
                            }
                        })
                        .setOnKeyListener(new DialogInterface.OnKeyListener() {
                            @Override
                            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                // Consuming the back key means btn_close is the only way out of
                                // the dialog.
                                if (keyCode == KeyEvent.KEYCODE_BACK) {
                                    return true;
                                }
                                return false;
                            }
                        }).create()
                        .show();
            }
        }.hide()).build());
    }

    /**
     * Empty: every request and listener is set up in initViews.
     */
    @Override
    public void loadData() {

    }

    @Override
    public void initVariables(Bundle savedInstanceState) {

    }
}
