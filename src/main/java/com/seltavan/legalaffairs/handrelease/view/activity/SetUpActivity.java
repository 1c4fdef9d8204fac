/*
 * Settings screen that shows the app version name, clears cached data when one row is clicked and
 * exits the app through the log-in button. Tapping the left part of the title bar finishes it.
 */
package com.seltavan.legalaffairs.handrelease.view.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jude.utils.JUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.seltavan.legalaffairs.handrelease.R;
import com.seltavan.legalaffairs.handrelease.app.MyApplication;
import com.seltavan.legalaffairs.handrelease.data.utils.Utils;
import com.seltavan.legalaffairs.handrelease.view.base.BaseActivity;
import com.seltavan.legalaffairs.handrelease.view.view.TitleView;

public class SetUpActivity extends BaseActivity {

    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.Layout_Modify)
    LinearLayout LayoutModify;
    @BindView(R.id.Text_Edition)
    TextView TextEdition;
    @BindView(R.id.Button_Login)
    Button ButtonLogin;

    @Override
    protected int getLayout() {
        return R.layout.activity_setup;
    }

    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        ButterKnife.bind(this);
        QMUIStatusBarHelper.translucent(SetUpActivity.this);
        initListener();
        // The version text is filled once at start and not refreshed afterward.
        TextEdition.setText(JUtils.getAppVersionName());
    }

    @Override
    protected void setData() {

    }

    @OnClick({R.id.Layout_Modify, R.id.Button_Login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // This row clears all cache through Utils.clearAllCache and then confirms with a
            // toast, without checking any result from the call.
            case R.id.Layout_Modify:
                Utils.clearAllCache(SetUpActivity.this);
                JUtils.Toast("清除缓存成功");
                break;
            // The log-in button leaves through MyApplication's exitApp, the same call the other
            // screens make when the server asks for a new log-in.
            case R.id.Button_Login:
                MyApplication.getInstance().exitApp();
                break;
        }
    }

    private void initListener() {
        // The title bar's back action finishes only this screen.
        title.getLeft_Layout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        title.getView();

    }
}
