/*
 * Shows three grids of tasks, three columns each, for the senior, intermediate and primary levels,
 * all filled from one getTask response. The list is loaded in init with an empty query and loaded
 * again on every onResume. The search text narrows the query, and the clear button empties the box
 * and loads the unfiltered list. Server errors other than the log-in case only appear as toasts,
 * and network failures leave the current grids as they were.
 */
package com.seltavan.legalaffairs.handrelease.view.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jude.utils.JUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.seltavan.legalaffairs.handrelease.R;
import com.seltavan.legalaffairs.handrelease.adapter.IntermediateAdapter;
import com.seltavan.legalaffairs.handrelease.adapter.PrimaryAdapter;
import com.seltavan.legalaffairs.handrelease.adapter.SeniorAdapter;
import com.seltavan.legalaffairs.handrelease.app.MyApplication;
import com.seltavan.legalaffairs.handrelease.data.bean.TaskBean;
import com.seltavan.legalaffairs.handrelease.data.net.UserNetWorks;
import com.seltavan.legalaffairs.handrelease.data.utils.Utils;
import com.seltavan.legalaffairs.handrelease.view.base.BaseActivity;
import com.seltavan.legalaffairs.handrelease.view.view.TitleView;

import rx.Subscriber;

public class TaskActivity extends BaseActivity {

    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.RecyclerView_Senior)
    RecyclerView RecyclerViewSenior;
    @BindView(R.id.RecyclerView_Intermediate)
    RecyclerView RecyclerViewIntermediate;
    @BindView(R.id.RecyclerView_Primary)
    RecyclerView RecyclerViewPrimary;
    @BindView(R.id.Edir_Search)
    EditText EdirSearch;
    @BindView(R.id.Text_Search)
    TextView TextSearch;
    @BindView(R.id.Text_Empty)
    TextView TextEmpty;
    /**
     * Each adapter backs one grid; its content is replaced, not the adapter itself, on each
     * successful response.
     */
    SeniorAdapter seniorAdapter;
    IntermediateAdapter intermediateAdapter;
    PrimaryAdapter primaryAdapter;

    @Override
    protected int getLayout() {
        return R.layout.activity_task;
    }

    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        ButterKnife.bind(this);
        QMUIStatusBarHelper.translucent(TaskActivity.this);
        initListener();
        seniorAdapter = new SeniorAdapter(R.layout.item_task);
        RecyclerViewSenior.setAdapter(seniorAdapter);
        // Nested scrolling is turned off so the grid does not take nested-scroll events itself.
        RecyclerViewSenior.setNestedScrollingEnabled(false);
        RecyclerViewSenior.setLayoutManager(new GridLayoutManager(this, 3));

        intermediateAdapter = new IntermediateAdapter(R.layout.item_task);
        RecyclerViewIntermediate.setAdapter(intermediateAdapter);
        RecyclerViewIntermediate.setNestedScrollingEnabled(false);
        RecyclerViewIntermediate.setLayoutManager(new GridLayoutManager(this, 3));

        primaryAdapter = new PrimaryAdapter(R.layout.item_task);
        RecyclerViewPrimary.setAdapter(primaryAdapter);
        RecyclerViewPrimary.setNestedScrollingEnabled(false);
        RecyclerViewPrimary.setLayoutManager(new GridLayoutManager(this, 3));

        // The empty string is the same value the clear button sends to show the unfiltered list.
        getTask("");
    }

    @Override
    protected void setData() {

    }

    @OnClick({R.id.Text_Search, R.id.Text_Empty})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.Text_Search:
                // An empty search box is refused with a toast instead of querying, so a blank
                // search never replaces the lists; the clear button is the way back to the full
                // list.
                if (Utils.isEmpty(EdirSearch.getText().toString())) {
                    JUtils.Toast("请输入搜索内容");
                } else {
                    getTask(EdirSearch.getText().toString());
                }
                break;
            case R.id.Text_Empty:
                // Clearing the box first keeps its text in step with the unfiltered result that
                // follows.
                EdirSearch.setText("");
                getTask("");
                break;
        }
    }


    private void initListener() {
        title.getLeft_Layout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        title.getView();

    }

    @Override
    public void onResume() {
        // Each time the activity resumes it reloads with an empty query, so an active search
        // result is replaced by the full list while the search box keeps its text.
        super.onResume();
        getTask("");
    }

    /**
     * Requests tasks for content and, on status "200", hands each level's list to its adapter:
     * gaoji to the senior grid, zhongji to intermediate and chuji to primary. Status "210" with
     * the log-in-again message exits the app, and any other message becomes a toast.
     */
    public void getTask(String content) {
        UserNetWorks.getTask(content, new Subscriber<TaskBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // The error is only logged; the grids keep their previous data and no message
                // reaches the user.
                e.printStackTrace();

            }

            @Override
            public void onNext(TaskBean dataBean) {
                if (dataBean.getStatus().equals("200")) {
                        seniorAdapter.setNewData(dataBean.getData().getGaoji());
                        seniorAdapter.setEnableLoadMore(true);
                        intermediateAdapter.setNewData(dataBean.getData().getZhongji());
                        intermediateAdapter.setEnableLoadMore(true);
                        primaryAdapter.setNewData(dataBean.getData().getChuji());
                        primaryAdapter.setEnableLoadMore(true);

                }else if(dataBean.getStatus().equals("210")){
                    if (dataBean.getMessage().equals("请重新登录")){
                        MyApplication.getInstance().exitApp();
                    }else{
                        JUtils.Toast(dataBean.getMessage());
                    }
                }else{
                    JUtils.Toast(dataBean.getMessage());
                }
            }

        });
    }
}
