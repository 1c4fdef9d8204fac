/*
 * Shows the URL passed in the launching Intent's "url" extra and lets the user copy it to the
 * clipboard, while the title bar's left area closes the screen. init binds the views and wires the
 * back action. The copy handler rereads the same extra, so the copied text always matches the
 * displayed one.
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
import com.seltavan.legalaffairs.handrelease.data.utils.Utils;
import com.seltavan.legalaffairs.handrelease.view.base.BaseActivity;
import com.seltavan.legalaffairs.handrelease.view.view.TitleView;

public class ReceiveTaskActivity extends BaseActivity {


    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.Text_Copy)
    TextView TextCopy;
    @BindView(R.id.Text_Url)
    TextView TextUrl;

    @Override
    protected int getLayout() {
        return R.layout.activity_receivetask;
    }

    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        // Binding has to run first: until it does, title and TextUrl are null and the lines below
        // would throw.
        ButterKnife.bind(this);
        QMUIStatusBarHelper.translucent(this);
        title.getLeft_Layout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        title.getView();

        // If the extra is missing this passes null, and the label shows nothing.
        TextUrl.setText(getIntent().getStringExtra("url"));
    }

    @Override
    protected void setData() {
    }


    @OnClick(R.id.Text_Copy)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.Text_Copy:
                Utils.CopyToClipboard(this,getIntent().getStringExtra("url"));
                break;
        }
    }
}
