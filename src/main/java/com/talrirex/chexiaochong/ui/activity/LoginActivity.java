/*
 * Login screen that switches between a verification-code login fragment and a password login
 * fragment inside the content_frag container. Both fragments are created once in initVariables and
 * reused on every switch, with the code fragment shown first. Each button's listener replaces the
 * container's fragment and recolours both buttons, so the active one is dark (#153653) and the
 * other light grey (#D5D5D5).
 */
package com.talrirex.chexiaochong.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.base.BaseActivity;
import com.talrirex.chexiaochong.ui.fragment.LoginPwdFragment;
import com.talrirex.chexiaochong.ui.fragment.LoginVerificationCodeFragment;

/**
 * 登录
 * 手机验证码登录
 */
public class LoginActivity extends BaseActivity {

    FrameLayout contentFrag;
    Button phoneLogin;
    Button pwdLogin;
    TextView tvTitle;
    /**
     * Obtained once in the constructor and reused for every transaction.
     */
    private FragmentManager fragmentManager;

    private LoginVerificationCodeFragment mLoginCodeFragment;// 手机验证码登录fragment
    private LoginPwdFragment mLoginPwdFragment;// 密码登录fragment

    public LoginActivity() {
        fragmentManager = getSupportFragmentManager();
    }

    @Override
    protected void onBeforeSetContentLayout() {
        super.onBeforeSetContentLayout();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initVariables(Bundle savedInstanceState) {
         // Applied to the window before the first fragment is shown.
         setKeyboard();
        mLoginCodeFragment = new LoginVerificationCodeFragment();
        mLoginPwdFragment = new LoginPwdFragment();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Sets the initial fragment. Button colours are not changed here, so they stay as they are
        // until the first tap.
        transaction.replace(R.id.content_frag, mLoginCodeFragment);
        transaction.commit();
        phoneLogin.setTag(0);
        pwdLogin.setTag(1);
        phoneLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // replace removes whichever fragment the container holds, so tapping the active
                // button again just adds the same instance back.
                transaction.replace(R.id.content_frag, mLoginCodeFragment);
                transaction.commit();
                phoneLogin.setTag(1);

                phoneLogin.setTextColor(Color.parseColor("#153653"));
                pwdLogin.setTextColor(Color.parseColor("#D5D5D5"));
            }
        });

        pwdLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // Reuses the password fragment created above, so any state it keeps in the
                // instance is carried over between switches.
                transaction.replace(R.id.content_frag, mLoginPwdFragment);
                transaction.commit();

                pwdLogin.setTag(0);

                phoneLogin.setTextColor(Color.parseColor("#D5D5D5"));
                pwdLogin.setTextColor(Color.parseColor("#153653"));

            }
        });
    }

    @Override
    public void loadData() {

    }

    /**
     * 进入页面时隐藏软键盘
     */
    protected void setKeyboard() {
        // SOFT_INPUT_STATE_ALWAYS_HIDDEN keeps the soft keyboard hidden whenever the window gains
        // focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }
}
