/*
 * Shows an agreement screen. Its confirm button posts the integer event 2 through EventBusUtil and
 * closes the screen, and the left area of the title bar also closes it.
 */
package com.seltavan.legalaffairs.handrelease.view.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.seltavan.legalaffairs.handrelease.R;
import com.seltavan.legalaffairs.handrelease.data.utils.EventBusUtil;
import com.seltavan.legalaffairs.handrelease.view.base.BaseActivity;
import com.seltavan.legalaffairs.handrelease.view.view.TitleView;

//提交协议
public class AgreementActivity extends BaseActivity {
    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.tv_ok)
    TextView tvOk;

    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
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
        return R.layout.activity_agreement;
    }


    /**
     * Because R.id.title is listed, the whole title bar gets a click listener that does nothing.
     * The back action comes from the separate listener that init sets on its left layout.
     */
    @OnClick({R.id.title, R.id.tv_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title:
                break;
            case R.id.tv_ok:
                // The event is posted before finish, and nothing is returned through an activity
                // result, so only event subscribers learn that the user confirmed.
                EventBusUtil.postEvent(2);
                finish();


                break;
        }
    }
}
