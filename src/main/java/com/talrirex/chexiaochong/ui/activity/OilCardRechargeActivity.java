/*
 * A form that moves the user's account balance onto an oil card. initViews shows the balance from
 * the "balance" extra and fills the amount field with it. It also wires the company picker, the
 * SMS code button and the submit checks. The picker writes the company's label into etOilCompany
 * and its code into mCardCompanyValue; the code is what gets sent. On submit, the checked amount,
 * SMS code, company code, card number and holder name go to the server, and the screen closes on
 * success.
 */
package com.talrirex.chexiaochong.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;

import com.talrirex.chexiaochong.MyApplication;
import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.base.BaseActivity;
import com.talrirex.chexiaochong.net.BaseBean;
import com.talrirex.chexiaochong.net.NetBuilder;
import com.talrirex.chexiaochong.net.NetUICallBack;
import com.talrirex.chexiaochong.net.PackagePostData;
import com.talrirex.chexiaochong.ui.widget.NavigationView;
import com.talrirex.chexiaochong.ui.widget.RegisterCountDown;
import com.talrirex.chexiaochong.ui.widget.SendValidateButton;
import com.talrirex.chexiaochong.util.ToastUtils;
import com.timmy.tdialog.TDialog;
import com.timmy.tdialog.base.BindViewHolder;
import com.timmy.tdialog.base.TBaseAdapter;
import com.timmy.tdialog.list.TListDialog;

import java.util.Arrays;
import java.util.List;

public class OilCardRechargeActivity extends BaseActivity {

    @BindView(R.id.app_bar)
    NavigationView appBar;
    @BindView(R.id.et_recharge)
    EditText etRecharge;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.svd)
    SendValidateButton svbCode;
    @BindView(R.id.et_oil_company)
    TextView etOilCompany;
    @BindView(R.id.et_oil_card_number)
    EditText etOilCardNumber;
    @BindView(R.id.et_oil_card_name)
    EditText etOilCardName;
    @BindView(R.id.tv_invoice_expain)
    TextView tvInvoiceExpain;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.tv_balance_explain)
    TextView tvBalanceExplain;
    /**
     * Index of the chosen company row in the picker. It starts at 0, so the first row shows as
     * checked before the user picks anything.
     */
    int select = 0;
    /**
     * Company code from card_company_value that is sent with the recharge. It stays empty until a
     * row is tapped.
     */
    String mCardCompanyValue = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_oil_card_recharge;
    }

    @Override
    public void initVariables(Bundle savedInstanceState) {

    }

    @Override
    public void initViews() {
        appBar.setNavigationTitle("油卡充值");
        // The same string is shown, used to fill the amount field and used as the upper limit in
        // the submit check, so it has to parse as a number.
        String balance = getIntent().getStringExtra("balance");
        tvBalanceExplain.setText("油卡充值可用余额:￥" + balance);
        etRecharge.setText(balance);
        etOilCompany.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTListDialog(v);
            }
        });
        // The countdown object is a shared singleton. A countdown left over from an earlier use is
        // cleared and the button stopped, so this screen starts ready to send.
        RegisterCountDown registerCountDown = RegisterCountDown.getInstance();
        svbCode.setCountDownTimerInterface(registerCountDown);
        if (!registerCountDown.empty()) {
            registerCountDown.clean();
            svbCode.stopTickWork();
        }
        // Clicking only sends the request; ticking is started by the request's success callback.
        svbCode.setmListener(new SendValidateButton.SendValidateButtonListener() {
            @Override
            public void onTick() {

            }

            @Override
            public void onClickSendValidateButton() {
                sendVerifyCode();
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String oilRechargeString = etRecharge.getText().toString();
                String code = etCode.getText().toString();
                String cardCompany = etOilCompany.getText().toString();
                String cardNumber = etOilCardNumber.getText().toString();
                String cardName = etOilCardName.getText().toString();
                // The checks run in order and the first one that fails shows its toast and
                // returns. The amount must be numeric text, since Float.parseFloat throws on
                // anything else.
                if (TextUtils.isEmpty(oilRechargeString)) {
                    ToastUtils.showShortToast(OilCardRechargeActivity.this, "请输入金额");
                    return;
                }
                // "0" and "0.00" both parse to 0 and stop here.
                if (Float.parseFloat(oilRechargeString) == 0) {
                    ToastUtils.showShortToast(OilCardRechargeActivity.this, "请输入大于0的金额");
                    return;
                }
                // Float remainder: "250" leaves 50 and "100.5" leaves 0.5, so both are rejected;
                // "300" passes.
                if (Float.parseFloat(oilRechargeString) % 100 != 0) {
                    ToastUtils.showShortToast(OilCardRechargeActivity.this, "请输入100倍数的金额");
                    return;
                }

                // With balance "200", "300" passes the multiple-of-100 check but is stopped here.
                if (Float.parseFloat(oilRechargeString) > Float.parseFloat(balance)) {
                    ToastUtils.showShortToast(OilCardRechargeActivity.this, "充值金额不能大于账户金额");
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showShortToast(OilCardRechargeActivity.this, "请输入验证码");
                    return;
                }
                if (TextUtils.isEmpty(cardCompany)) {
                    ToastUtils.showShortToast(OilCardRechargeActivity.this, "请输入石油公司");
                    return;
                }
                if (TextUtils.isEmpty(cardNumber)) {
                    ToastUtils.showShortToast(OilCardRechargeActivity.this, "请输入加油卡号");
                    return;
                }
                if (TextUtils.isEmpty(cardName)) {
                    ToastUtils.showShortToast(OilCardRechargeActivity.this, "请输入持卡姓名");
                    return;
                }
                // The company code from the picker is sent, not the displayed label held in
                // cardCompany.
                oilRecharge(oilRechargeString, code, mCardCompanyValue, cardNumber, cardName);
            }
        });
    }

    @Override
    public void loadData() {

    }

    /**
     * Builds a bottom list dialog from two resource arrays that run in parallel: card_company
     * gives the labels and card_company_value gives the codes at the same index. Both arrays must
     * keep the same order and length.
     */
    public void showTListDialog(View view) {
        final String[] cardCompanyValue = getResources().getStringArray(R.array.card_company_value);
        final List<String> datas = Arrays.asList(getResources().getStringArray(R.array.card_company));
        TListDialog.Builder builder = new TListDialog.Builder(getSupportFragmentManager())
                .setLayoutRes(R.layout.dialog_recycler)
                .setHeight(800)
                .setScreenWidthAspect(this, 1.0f)
                .setAdapter(new TBaseAdapter<String>(R.layout.item_dialog_text, datas) {
                    @Override
                    protected void onBind(BindViewHolder holder, int position, String item) {
                        holder.setText(R.id.title_tv, item);
                        // The divider is hidden only under the last row. It is set on every bind
                        // because rows are reused.
                        if (position == datas.size() - 1){
                            holder.getView(R.id.list_divider).setVisibility(View.GONE);
                        } else {
                            holder.getView(R.id.list_divider).setVisibility(View.VISIBLE);
                        }
                        RadioButton radioButton = holder.getView(R.id.rb_select);
                        // The radio button reflects select; it is also set to unchecked explicitly
                        // so a reused row does not keep an old check.
                        if (select == position) {
                            radioButton.setChecked(true);
                        } else {
                            radioButton.setChecked(false);
                        }
                    }
                });
        builder.setOnAdapterItemClickListener(new TBaseAdapter.OnAdapterItemClickListener<String>() {
            @Override
            public void onItemClick(BindViewHolder holder, int position, String company, TDialog tDialog) {
                // A tap records the index, the matching code and the label, then closes the
                // dialog.
                select = position;
                mCardCompanyValue = cardCompanyValue[position];
                etOilCompany.setText(company);
                tDialog.dismiss();
            }
        });
        builder.setGravity(Gravity.BOTTOM).create().show();
    }

    private void sendVerifyCode() {
        // Only the user id is sent. On success the user gets a toast and the countdown starts.
        String key = PackagePostData.getOilSMS(MyApplication.getPref().userId);
        addRequest(new NetBuilder.Builder<BaseBean>()
                .param(key)
                .clazz(BaseBean.class)
                .callback(new NetUICallBack<BaseBean>(this) {
                    @Override
                    public void uiSuccess(BaseBean response) {
                        ToastUtils.showShortToast(OilCardRechargeActivity.this, "验证码发送成功");
                        // The countdown starts only after the server accepts the request, so a
                        // failed send leaves the button ready to press again.
                        svbCode.startTickWork();
                    }
                }).build());
    }

    /**
     * Sends the user id plus the five form values; on success it shows a toast and finish() closes
     * the form.
     */
    private void oilRecharge(String oilRecharge, String code, String cardCompany, String cardNumber, String cardName) {
        String key = PackagePostData.oilRecharge(MyApplication.getPref().userId,oilRecharge,code,cardCompany,cardNumber,cardName);
        addRequest(new NetBuilder.Builder<BaseBean>()
                .param(key)
                .clazz(BaseBean.class)
                .callback(new NetUICallBack<BaseBean>(this) {
                    @Override
                    public void uiSuccess(BaseBean response) {
                        ToastUtils.showShortToast(OilCardRechargeActivity.this, "充值成功");
                        finish();
                    }
                }).build());
    }

}
