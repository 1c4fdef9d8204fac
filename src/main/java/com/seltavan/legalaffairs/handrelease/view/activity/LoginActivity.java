/*
 * Checks the phone and password on the device, then sends them to the server. On a "200" status it
 * stores the session in preferences and replaces itself with MainActivity. A wait dialog covers
 * the request, and both the error path and the reply path close it. Other screens read the stored
 * id and token for their own requests, and a login flag of true marks a logged-in user. The
 * register and forgot-password links only open their screens.
 */
package com.seltavan.legalaffairs.handrelease.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jude.utils.JUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.seltavan.legalaffairs.handrelease.R;
import com.seltavan.legalaffairs.handrelease.data.bean.LoginBean;
import com.seltavan.legalaffairs.handrelease.data.net.UserNetWorks;
import com.seltavan.legalaffairs.handrelease.data.utils.SharedPreferencesUtils;
import com.seltavan.legalaffairs.handrelease.data.utils.Utils;
import com.seltavan.legalaffairs.handrelease.view.base.BaseActivity;
import com.seltavan.legalaffairs.handrelease.view.view.TitleView;

import rx.Subscriber;

/**
 * Log-in screen, where exitApp lands. Stores what the other screens read and opens MainActivity.
 */
public class LoginActivity extends BaseActivity {

    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.Edir_Phone)
    EditText EdirPhone;
    @BindView(R.id.Edit_Password)
    EditText EditPassword;
    @BindView(R.id.Text_Login)
    TextView TextLogin;
    @BindView(R.id.Text_Register)
    TextView TextRegister;
    @BindView(R.id.Text_Forget)
    TextView TextForget;

    @Override
    protected int getLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        // Binding must come first; title and the edit fields are null until it runs.
        ButterKnife.bind(this);
        QMUIStatusBarHelper.translucent(LoginActivity.this);
        title.getLeft_Layout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title.getView();
    }

    @Override
    protected void setData() {

    }

    @OnClick({R.id.Text_Login, R.id.Text_Register, R.id.Text_Forget})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.Text_Login:
                // The checks stop at the first failure: an empty or 10-digit phone shows the phone
                // toast even when the password is also empty.
                if (!Utils.isChinaPhoneLegal(EdirPhone.getText().toString())) {
                    JUtils.Toast("请输入手机号");
                } else if (Utils.isEmpty(EditPassword.getText().toString())) {
                    JUtils.Toast("请输入密码");
                } else {
                    // Shown before the request so no second login can be started while one is
                    // running; back does not close it.
                    showDialogNoCancel();
                    getLogin();
                }
                break;
            case R.id.Text_Register:
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
                break;
            case R.id.Text_Forget:
                startActivity(new Intent(LoginActivity.this, ForgetActivity.class));
                break;
        }
    }

    public void getLogin() {
        UserNetWorks.getLogin(EdirPhone.getText().toString(), EditPassword.getText().toString(), new Subscriber<LoginBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // A network error shows no toast; the dialog just closes so the user can try
                // again.
                dismissDialog();
                e.printStackTrace();
            }

            @Override
            public void onNext(LoginBean bean) {
                dismissDialog();
                // Any status other than "200" is a rejection whose server message is shown, and
                // nothing is stored then.
                if (bean.getStatus().equals("200")) {
                    // Written before MainActivity starts so that it finds the session; apply makes
                    // each value visible at once.
                    SharedPreferencesUtils.putBoolean("login", "boolean", true);
                    SharedPreferencesUtils.putString("id", "String", bean.getData().getId());
                    SharedPreferencesUtils.putString("token", "String", bean.getData().getToken());
                    SharedPreferencesUtils.putString("type", "String", bean.getData().getType());
                    SharedPreferencesUtils.putString("level", "String", bean.getData().getLevel());
                    SharedPreferencesUtils.putString("points", "String", bean.getData().getPoints());
                    SharedPreferencesUtils.putString("dec_count", "String", bean.getData().getDec_count());
                    startActivity(new Intent(LoginActivity.this, MainActivity.class));
                    // Finishing removes login from the back stack, so back from MainActivity does
                    // not return here.
                    finish();
                } else {
                    JUtils.Toast(bean.getMessage());
                }
            }
        });
    }
}
