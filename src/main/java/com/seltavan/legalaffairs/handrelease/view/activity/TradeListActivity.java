/*
 * Shows a paged, pull-to-refresh list of trade articles for the category whose id comes in the
 * launching intent, fetched with UserNetWorks.getTradeList. init binds the views, sets up the
 * adapter and requests page 1. Refresh resets the shared page counter and the list mData, and
 * load-more advances the counter, before each calls getMarketing. The response handler appends
 * rows to mData, or replaces them when the page is "1", and rolls the counter back on failure. A
 * "202" status with the re-login message exits the app, and other non-200 statuses show the server
 * message.
 */
package com.seltavan.legalaffairs.handrelease.view.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jude.utils.JUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.seltavan.legalaffairs.handrelease.R;
import com.seltavan.legalaffairs.handrelease.adapter.TradeAdapter;
import com.seltavan.legalaffairs.handrelease.app.MyApplication;
import com.seltavan.legalaffairs.handrelease.data.bean.TradeListBean;
import com.seltavan.legalaffairs.handrelease.data.net.UserNetWorks;
import com.seltavan.legalaffairs.handrelease.view.base.BaseActivity;
import com.seltavan.legalaffairs.handrelease.view.view.TitleView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class TradeListActivity extends BaseActivity {
    @BindView(R.id.title)
    TitleView title;
    TradeAdapter mAdapter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * A main-looper handler, so the delayed refresh and load-more bodies run on the UI thread
     * alongside the adapter.
     */
    Handler mHandler=new Handler(Looper.getMainLooper());
    List<TradeListBean.DataBean.ArticleLstBean> mData=new ArrayList<>();

    /**
     * Last page requested; init requests page 1 itself, so the first load-more asks for page 2.
     */
    int page=1;
    @Override
    protected int getLayout() {
        // The category screen uses the same layout, so that layout must hold the title,
        // recyclerView and smartRefreshLayout ids bound here.
        return R.layout.activity_marketinglist;
    }

    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        ButterKnife.bind(this);
        QMUIStatusBarHelper.translucent(this);
        title.getCenter_tv().setText("经商之道");
        mAdapter = new TradeAdapter(R.layout.item_marketing);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        title.getLeft_Layout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        title.getView();

        getMarketing("1");
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshLayout) {
                // Waits one second, then restarts from page 1; finishRefresh closes the header as
                // soon as the request is sent, not when it returns.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page=1;
                        mData.clear();
                        mAdapter.notifyDataSetChanged();
                        getMarketing(""+page);
                        refreshLayout.finishRefresh();
                    }
                },1000);

            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull final RefreshLayout refreshLayout) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Example: with page at 2, a load-more sets it to 3 and requests "3".
                        page++;
                        getMarketing(""+page);
                        refreshLayout.finishLoadMore();
                    }
                },1000);

            }
        });
        smartRefreshLayout.setEnableLoadMore(true);

    }

    @Override
    protected void setData() {

    }

    /**
     * The string parameter shadows the page field, so each response is checked against the page it
     * requested; the field itself is reached as TradeListActivity.this.page.
     */
    public void getMarketing(final String page){
        // The category id is read from the intent on every call, so every page is requested for
        // the same category.
        UserNetWorks.getTradeList(page, getIntent().getStringExtra("id"), new Subscriber<TradeListBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // The next load-more asks for the failed page again.
                if(!page.equals("1")){
                    TradeListActivity.this.page--;
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onNext(TradeListBean bean) {
                if (bean.getStatus().equals("200")) {
                    // A null or empty list leaves mData unchanged, though the adapter is still
                    // redrawn below.
                    if (bean.getData().getArticle_lst() != null && bean.getData().getArticle_lst().size() > 0) {
                        // A page-1 response replaces the contents of mData instead of appending to
                        // them.
                        if(page.equals("1")){
                            mData.clear();
                        }
                        mData.addAll(bean.getData().getArticle_lst());
                        mAdapter.setNewData(mData);
                        mAdapter.setEnableLoadMore(true);
                    }
                    mAdapter.notifyDataSetChanged();

                }else if (bean.getStatus().equals("202")) {
                    // Only this exact message exits the app; any other 202 message is shown as a
                    // toast.
                    if(bean.getMessage().equals("请重新登录")){
                        MyApplication.getInstance().exitApp();
                    }else {
                        JUtils.Toast(bean.getMessage());
                    }

                } else {
                    JUtils.Toast(bean.getMessage());
                }

            }
        });
    }
}
