/*
 * Shows one trade article fetched by the id passed in the launching intent, and can have its
 * content read aloud through TtsUtil. init binds the views and starts the request, and onNext
 * fills the content, title and date views. The voice button's action depends on voiceState, which
 * only onEventMainThread changes: it sets the state to the event code and swaps the button icon.
 * Destroying the screen stops any speech.
 */
package com.seltavan.legalaffairs.handrelease.view.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.jude.utils.JUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.seltavan.legalaffairs.handrelease.R;
import com.seltavan.legalaffairs.handrelease.app.MyApplication;
import com.seltavan.legalaffairs.handrelease.data.bean.TradeBean;
import com.seltavan.legalaffairs.handrelease.data.net.UserNetWorks;
import com.seltavan.legalaffairs.handrelease.data.utils.TtsUtil;
import com.seltavan.legalaffairs.handrelease.view.base.BaseActivity;
import com.seltavan.legalaffairs.handrelease.view.view.TitleView;

import rx.Subscriber;

public class TradeDetailsActivity extends BaseActivity {
    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.tv_marketing)
    TextView tvMarketing;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.iv_voice)
    ImageView ivVoice;

    boolean stop = false;
    // 点击语音按钮时：3 继续读，4 停止读，5 开始读，6 停止读
    int voiceState = 5;

    @Override
    protected int getLayout() {
        return R.layout.activity_tradedetails;
    }

    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        ButterKnife.bind(this);
        QMUIStatusBarHelper.translucent(this);
        title.getLeft_Layout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        title.getView();
        // getStringExtra returns null when the "id" extra is absent, and that value is passed on
        // unchanged.
        getMarketingDetails(getIntent().getStringExtra("id"));
    }

    @Override
    protected void setData() {

    }

    public void getMarketingDetails(String id) {
        UserNetWorks.getTradeDetails(id, new Subscriber<TradeBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(TradeBean bean) {
                // Unlike the list screens, every non-200 response here shows a fixed toast instead
                // of the server message, except the re-login case, which exits the app.
                if (bean.getStatus().equals("200")) {
                    tvMarketing.setText(bean.getData().getContent());
                    tvTitle.setText(bean.getData().getTitle());
                    tvDate.setText(bean.getData().getAdd_time());
                } else if (bean.getStatus().equals("202")) {
                    if (bean.getMessage().equals("请重新登录")) {
                        MyApplication.getInstance().exitApp();
                    } else {
                        JUtils.Toast("网络错误");
                    }

                } else {
                    JUtils.Toast("网络错误");
                }

            }
        });
    }


    @Override
    public void onEventMainThread(int what, Bundle msg) {

        // Base handling runs first; then each code from 3 to 6 becomes the action of the next
        // voice click, and any other code leaves voiceState and the icon unchanged.
        super.onEventMainThread(what, msg);
        if (what == 3) {
            voiceState = 3;
            // Codes 3 and 5 load icon_stop, and codes 4 and 6 load icon_voice.
            Glide.with(this).load(R.mipmap.icon_stop).into(ivVoice);
        } else if (what == 4) {
            voiceState = 4;
            Glide.with(this).load(R.mipmap.icon_voice).into(ivVoice);
        } else if (what == 5) {
            voiceState = 5;
            Glide.with(this).load(R.mipmap.icon_stop).into(ivVoice);
        } else if (what == 6) {
            voiceState = 6;
            Glide.with(this).load(R.mipmap.icon_voice).into(ivVoice);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops speech so reading does not continue after this screen is gone.
        TtsUtil.getInstance().stopSpeaking();
    }

    @OnClick({R.id.tv_date, R.id.iv_voice})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.iv_voice:
                // With the initial state of 5, the first click starts reading; later clicks depend
                // on the last event received.
                if (voiceState == 3) {
                    TtsUtil.getInstance().resumeSpeaking();
                } else if (voiceState == 4) {
                    TtsUtil.getInstance().stopSpeaking();
                } else if (voiceState == 5) {
                    // Reads whatever tvMarketing shows at the moment of the click, which is the
                    // loaded content once onNext has run.
                    TtsUtil.getInstance().startSpeaking(tvMarketing.getText().toString());
                } else if (voiceState == 6) {
                    TtsUtil.getInstance().stopSpeaking();
                }
                break;
        }
    }
}
