/*
 * Shows a screen where the user claims an activation code. Tapping the receive button asks the
 * server for a code, sending the stored user id, the token and the intent's "type" extra, while a
 * non-cancelable dialog covers the screen. A successful reply fills in the code text, greys out
 * and disables the receive button, and lowers the stored "activation_code" count by one. Tapping
 * the code text copies it to the clipboard. The dialog is dismissed on a reply and on an error.
 */
package com.seltavan.legalaffairs.handrelease.view.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jude.utils.JUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.seltavan.legalaffairs.handrelease.R;
import com.seltavan.legalaffairs.handrelease.app.MyApplication;
import com.seltavan.legalaffairs.handrelease.data.bean.ActivationBean;
import com.seltavan.legalaffairs.handrelease.data.net.UserNetWorks;
import com.seltavan.legalaffairs.handrelease.data.utils.SharedPreferencesUtils;
import com.seltavan.legalaffairs.handrelease.data.utils.Utils;
import com.seltavan.legalaffairs.handrelease.view.base.BaseActivity;
import com.seltavan.legalaffairs.handrelease.view.view.TitleView;

import rx.Subscriber;

//激活码
public class ActivationActivity extends BaseActivity {


    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.Text_Context)
    TextView TextContext;
    @BindView(R.id.Text_Receive)
    TextView TextReceive;

    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        // Binding must come first, since title and the text views stay null until ButterKnife
        // fills them.
        ButterKnife.bind(this);
        QMUIStatusBarHelper.translucent(this);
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

    @Override
    protected int getLayout() {
        return R.layout.activity_activation;
    }


    @OnClick({R.id.Text_Context, R.id.Text_Receive})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Copies whatever the code text shows at the time, so before a code arrives it copies
            // the text the layout gave it.
            case R.id.Text_Context://复制
                Utils.CopyToClipboard(this, TextContext.getText().toString());
                break;
            case R.id.Text_Receive://领取
                // Only the exact stored value "0" blocks the request with a toast; any other
                // value, including the empty default, goes on to the server.
                if (SharedPreferencesUtils.getString("activation_code", "String", "").equals("0")) {
                    JUtils.Toast("暂无生成激活码次数");
                    return;
                }

                getActivation();
                showDialogNoCancel();
                break;
        }
    }


    public void getActivation() {
        // The id and token are read from shared preferences on every call; if nothing is stored,
        // both are sent as empty strings.
        UserNetWorks.getActivation(SharedPreferencesUtils.getString("id", "String", ""), SharedPreferencesUtils.getString("token", "String", ""), getIntent().getStringExtra("type"), new Subscriber<ActivationBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A failed request leaves the button enabled and the count unchanged, so the user
                // can tap again.
                e.printStackTrace();
                dismissDialog();
            }

            @Override
            public void onNext(ActivationBean bean) {
                dismissDialog();
                // Any status other than "200" takes one of the two branches below, and they act
                // the same way: the re-login message exits the app, and any other message is shown
                // as a toast.
                if (bean.getStatus().equals("200")) {


                    TextContext.setText(bean.getData());
                    TextReceive.setEnabled(false);
                    TextReceive.setClickable(false);
                    TextReceive.setTextColor(getResources().getColor(R.color.color_9A9A9A));
                    TextReceive.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_caon));
                    // The stored count must hold a number. For example, "3" becomes "2", and once
                    // it reaches "0" the check in onViewClicked refuses further requests. An empty
                    // or non-numeric value makes Integer.valueOf throw NumberFormatException.
                    SharedPreferencesUtils.putString("activation_code", "String", (Integer.valueOf(SharedPreferencesUtils.getString("activation_code", "String", "")) - 1) + "");

                } else if (bean.getStatus().equals("210")) {
                    if (bean.getMessage().equals("请重新登录")) {
                        MyApplication.getInstance().exitApp();
                    } else {
                        JUtils.Toast(bean.getMessage());
                    }
                } else {
                    if (bean.getMessage().equals("请重新登录")) {
                        MyApplication.getInstance().exitApp();
                    } else {
                        JUtils.Toast(bean.getMessage());
                    }

                }

            }
        });
    }

}
