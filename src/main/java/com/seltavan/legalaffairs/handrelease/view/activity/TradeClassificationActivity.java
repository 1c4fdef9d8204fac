/*
 * Shows a paged, pull-to-refresh list of trade categories fetched with
 * UserNetWorks.getTradeClassification. init binds the views, sets up the adapter and loads page 1.
 * The refresh and load-more listeners change the shared page counter and the list mData, then call
 * getTradeClassification with the page as a string. The response handler appends rows to mData, or
 * replaces them when the page is "1", and hands mData to the adapter; a failed request rolls the
 * counter back. A "202" status with the re-login message exits the app, and other non-200 statuses
 * show the server message.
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
import com.seltavan.legalaffairs.handrelease.adapter.TradeClassificationAdapter;
import com.seltavan.legalaffairs.handrelease.app.MyApplication;
import com.seltavan.legalaffairs.handrelease.data.bean.TradeClassificationBean;
import com.seltavan.legalaffairs.handrelease.data.net.UserNetWorks;
import com.seltavan.legalaffairs.handrelease.view.base.BaseActivity;
import com.seltavan.legalaffairs.handrelease.view.view.TitleView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class TradeClassificationActivity extends BaseActivity {
    @BindView(R.id.title)
    TitleView title;
    TradeClassificationAdapter mAdapter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Bound to the main looper, so the delayed refresh and load-more bodies run on the UI thread,
     * where the adapter and page can be touched.
     */
    Handler mHandler = new Handler(Looper.getMainLooper());
    List<TradeClassificationBean.DataBean.SeriesLstBean>
            mData = new ArrayList<>();
    /**
     * Number of the last page requested; starts at 1 because init loads page 1 directly.
     */
    int page = 1;


    @Override
    protected int getLayout() {
        return R.layout.activity_marketinglist;
    }

    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        // Must run before any use of title, recyclerView or smartRefreshLayout, which stay null
        // until bound.
        ButterKnife.bind(this);
        QMUIStatusBarHelper.translucent(this);
        title.getCenter_tv().setText("经商之道类别");
        mAdapter = new TradeClassificationAdapter(R.layout.item_trade_classification);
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

        getTradeClassification("1");
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshLayout) {
                // The reload starts one second after the pull, and finishRefresh closes the header
                // right after the request is sent, not when its response arrives.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        // Clearing and redrawing first empties the screen; onNext for page "1"
                        // clears mData again before adding rows.
                        mData.clear();
                        mAdapter.notifyDataSetChanged();
                        getTradeClassification("" + page);
                        refreshLayout.finishRefresh();
                    }
                }, 1000);

            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull final RefreshLayout refreshLayout) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Example: after the first page, load-more raises page from 1 to 2 and
                        // requests "2"; if that request fails, onError sets the counter back to 1.
                        page++;
                        getTradeClassification("" + page);
                        refreshLayout.finishLoadMore();
                    }
                }, 1000);

            }
        });
        smartRefreshLayout.setEnableLoadMore(true);

    }

    @Override
    protected void setData() {

    }

    /**
     * The page parameter shadows the field, so each response is judged by the page string it asked
     * for, even if the field has changed since; the field itself is reached as
     * TradeClassificationActivity.this.page.
     */
    public void getTradeClassification(final String page) {
        UserNetWorks.getTradeClassification(page, new Subscriber<TradeClassificationBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Failures are logged, and the list is redrawn unchanged; the next load-more asks
                // for a failed page again.
                e.printStackTrace();
                // Page 1 is never rolled back, so the counter cannot drop below 1.
                if (!page.equals("1")) {
                    TradeClassificationActivity.this.page--;
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onNext(TradeClassificationBean bean) {
                if (bean.getStatus().equals("200")) {
                    // A null or empty list leaves mData as it was; the adapter is still redrawn
                    // below.
                    if (bean.getData().getSeries_lst() != null && bean.getData().getSeries_lst().size() > 0) {
                        if (page.equals("1")) {
                            mData.clear();
                        }
                        mData.addAll(bean.getData().getSeries_lst());
                        // The same mData list is passed on every response, so the adapter shows
                        // exactly what mData holds.
                        mAdapter.setNewData(mData);
                        mAdapter.setEnableLoadMore(true);
                    }
                    mAdapter.notifyDataSetChanged();

                } else if (bean.getStatus().equals("202")) {
                    // Only this exact message triggers exitApp; any other 202 message is shown as
                    // a toast.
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
