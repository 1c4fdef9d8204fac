/*
 * Resets a password using a phone number and an SMS code. Tapping the code text checks only that
 * the phone field isn't empty, then asks the server to send a code; on success the text is
 * disabled and counts down for sixty seconds. Tapping OK checks the phone number's format, then
 * the code and password fields, shows a dialog the user can't cancel and sends all three values; a
 * 200 reply closes the screen. In both replies, status 210 with the re-login message exits the
 * app, and any other message is shown as a toast.
 */
package com.seltavan.legalaffairs.handrelease.view.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jude.utils.JUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.seltavan.legalaffairs.handrelease.R;
import com.seltavan.legalaffairs.handrelease.app.MyApplication;
import com.seltavan.legalaffairs.handrelease.data.bean.SMSBean;
import com.seltavan.legalaffairs.handrelease.data.net.UserNetWorks;
import com.seltavan.legalaffairs.handrelease.data.utils.DownTimer;
import com.seltavan.legalaffairs.handrelease.data.utils.Utils;
import com.seltavan.legalaffairs.handrelease.view.base.BaseActivity;
import com.seltavan.legalaffairs.handrelease.view.view.TitleView;

import rx.Subscriber;

public class ForgetActivity extends BaseActivity {


    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.Edir_Phone)
    EditText EdirPhone;
    @BindView(R.id.Edit_Verification)
    EditText EditVerification;
    @BindView(R.id.Text_Verification)
    TextView TextVerification;
    @BindView(R.id.Edit_Password)
    EditText EditPassword;
    @BindView(R.id.Button_OK)
    Button ButtonOK;
    /**
     * Countdown tick in milliseconds; getButton runs 60 ticks, so the wait lasts 60000 ms.
     */
    public static int Interval = 1000;
    /**
     * downTimer
     */
    DownTimer timer;

    @Override
    protected int getLayout() {
        return R.layout.activity_forget;
    }

    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        ButterKnife.bind(this);
        QMUIStatusBarHelper.translucent(ForgetActivity.this);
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
    protected void onDestroy() {
        // A countdown still running would go on updating this closed screen.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }


    @OnClick({R.id.Button_OK, R.id.Text_Verification})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.Button_OK:
                // The checks run in field order and stop at the first failure, so only one toast
                // shows. The phone must pass isChinaPhoneLegal here, while the code request below
                // only needs the field to be non-empty.
                if (!Utils.isChinaPhoneLegal(EdirPhone.getText().toString())) {
                    JUtils.Toast("请输入手机号");
                } else if (Utils.isEmpty(EditVerification.getText().toString())) {
                    JUtils.Toast("请输入验证码");
                } else if (Utils.isEmpty(EditPassword.getText().toString())) {
                    JUtils.Toast("请输入密码");
                } else {
                    // The dialog is taken down in both onNext and onError of getForget.
                    showDialogNoCancel();
                    getForget();
                }
                break;
            case R.id.Text_Verification:
                if (Utils.isEmpty(EdirPhone.getText().toString())) {
                    JUtils.Toast("请输入手机号");
                } else {
                    getSMS();
                }
                break;
        }
    }

    public void getSMS() {
        UserNetWorks.getSMS("2", EdirPhone.getText().toString(), new Subscriber<SMSBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Nothing is shown to the user on failure, and the code text stays enabled, so it
                // can be tapped again.
                dismissDialog();
                e.printStackTrace();
            }

            @Override
            public void onNext(SMSBean bean) {
                dismissDialog();
                if (bean.getStatus().equals("200")) {
                    JUtils.Toast(bean.getMessage());
                    // Only a 200 reply starts the countdown; any other status leaves the code text
                    // enabled.
                    getButton();

                } else
                    if (bean.getStatus().equals("210")) {
                    if (bean.getMessage().equals("请重新登录")) {
                        MyApplication.getInstance().exitApp();
                    } else {
                        JUtils.Toast(bean.getMessage());
                    }

                } else {
                    JUtils.Toast(bean.getMessage());
                }
            }
        });
    }

    public void getButton() {
        // The text is disabled before the countdown starts, so taps during it are ignored until
        // onFinish enables it again.
        TextVerification.setEnabled(false);
        timer = new DownTimer();
        timer.setTotalTime(Interval * 60);
        timer.setIntervalTime(Interval);
        //设置倒计时监听
        timer.setTimerListener(new DownTimer.TimeListener() {
            @Override
            public void onInterval(long l) {
                // l is read as milliseconds left, so 45000 shows 45.
                TextVerification.setText((l / 1000) + "秒后再试");
            }

            @Override
            public void onFinish() {
                TextVerification.setEnabled(true);
                TextVerification.setText("获取验证码");
            }
        });
        timer.start();
    }


    public void getForget() {
        // Arguments are passed in the order phone, new password, code.
        UserNetWorks.getForget(EdirPhone.getText().toString(), EditPassword.getText().toString(), EditVerification.getText().toString(), new Subscriber<SMSBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                dismissDialog();
                e.printStackTrace();
                JUtils.Toast("修改密码失败");
            }

            @Override
            public void onNext(SMSBean bean) {
                dismissDialog();
                if (bean.getStatus().equals("200")) {
                    finish();
                    JUtils.Toast("修改密码成功");
                } else if (bean.getStatus().equals("210")) {
                    if (bean.getMessage().equals("请重新登录")) {
                        MyApplication.getInstance().exitApp();
                    } else {
                        JUtils.Toast(bean.getMessage());
                    }

                } else {
                    JUtils.Toast(bean.getMessage());
                }
            }
        });
    }

}
