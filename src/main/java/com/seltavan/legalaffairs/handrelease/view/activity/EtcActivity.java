/*
 * Shows one user's task list for a chosen day, with header counts, and lets the user pick another
 * day. init binds the views, fills the date text with today and asks for page 1 through the
 * two-argument getMe. Pull-to-refresh, load-more and the date picker all feed the page field, the
 * shared mData list and the date text back into that same call. Each successful reply rewrites the
 * header texts, stores the remaining counts and points in SharedPreferences, and appends its tasks
 * to mData. onResume also runs the no-argument getMe, which refreshes only the header from a
 * profile request.
 */
package com.seltavan.legalaffairs.handrelease.view.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.jude.utils.JUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.seltavan.legalaffairs.handrelease.R;
import com.seltavan.legalaffairs.handrelease.adapter.MeAdapter;
import com.seltavan.legalaffairs.handrelease.app.MyApplication;
import com.seltavan.legalaffairs.handrelease.data.bean.MeBean;
import com.seltavan.legalaffairs.handrelease.data.net.UserNetWorks;
import com.seltavan.legalaffairs.handrelease.data.utils.SharedPreferencesUtils;
import com.seltavan.legalaffairs.handrelease.view.base.BaseActivity;
import com.seltavan.legalaffairs.handrelease.view.view.TitleView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import rx.Subscriber;

public class EtcActivity extends BaseActivity {


    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.Text_Time)
    TextView TextTime;
    @BindView(R.id.Text_Second)
    TextView TextSecond;
    @BindView(R.id.Text_Integral)
    TextView TextIntegral;
    @BindView(R.id.Text_High)
    TextView TextHigh;
    @BindView(R.id.Text_In)
    TextView TextIn;
    @BindView(R.id.Text_First)
    TextView TextFirst;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * mAdapter renders the rows in mData; pvTime is built once in initTimePicker and reused for
     * every tap on the date text.
     */
    MeAdapter mAdapter;
    TimePickerView pvTime;
    /**
     * Delayed refresh and load-more work is posted to this main-thread handler, so it runs on the
     * thread that owns the views and mData.
     */
    Handler mHandler = new Handler(Looper.getMainLooper());
    List<MeBean.DataBean.TaskLstBean> mData = new ArrayList<>();
    /**
     * Next page to request, counting from 1; the start, a refresh and a date pick set it to 1,
     * load-more raises it, and a failed later page lowers it again.
     */
    int page = 1;

    @Override
    protected int getLayout() {
        return R.layout.activity_me;
    }

    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        // Must run first: every @BindView field used below is null until binding has happened.
        ButterKnife.bind(this);
        QMUIStatusBarHelper.translucent(EtcActivity.this);
        title.getLeft_Layout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        title.getView();
        Calendar c = Calendar.getInstance();
        // Calendar.MONTH counts from 0, hence the +1. Month and day aren't zero-padded here, while
        // getTime uses yyyy-MM-dd, so the date string sent with requests changes form once a day
        // has been picked.
        TextTime.setText(c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DATE));
        // The picker's select listener uses mAdapter, which is only set on the next line; this
        // works because that listener fires only after a user pick.
        initTimePicker();
        mAdapter = new MeAdapter(R.layout.item_me);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshLayout) {
                // After a one-second delay, page goes back to 1 and the list is emptied at once,
                // so the screen stays blank until the reply arrives.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        mData.clear();
                        mAdapter.notifyDataSetChanged();
                        getMe(page + "", TextTime.getText().toString());
                        // finishRefresh runs as soon as getMe returns; it is not tied to the
                        // subscriber's onNext or onError.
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

                        // page advances before the request. An empty or null task list in the
                        // reply leaves mData unchanged, and page stays advanced; a failed request
                        // steps it back.
                        page++;
                        getMe(page + "", TextTime.getText().toString());
                        // As with refresh, the load-more spinner is stopped without waiting for
                        // the reply.
                        refreshLayout.finishLoadMore();

                    }
                }, 1000);
            }
        });
        smartRefreshLayout.setEnableLoadMore(true);
        // First load: page 1 for today's date as written in TextTime.
        getMe(page + "", TextTime.getText().toString());
    }

    @Override
    protected void setData() {

    }


    @OnClick(R.id.Text_Time)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.Text_Time:
                //时间选择器
                pvTime.show(view);
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on each return to this screen and re-reads the header counts through the profile
        // request; it leaves mData and page alone.
        getMe();
    }

    /**
     * Profile request built from the stored id and token; on success it fills the same header
     * texts and preferences as the task request, but it never touches the list.
     */
    public void getMe() {
        UserNetWorks.getMe(SharedPreferencesUtils.getString("id", "String", ""), SharedPreferencesUtils.getString("token", "String", ""), "", "", new Subscriber<MeBean>() {
            @Override
            public void onCompleted() {


            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onNext(MeBean meBean) {

                // Status "200" is success. Status "202" with the re-login message exits the app
                // through MyApplication; any other "202" message, or any other status, is shown as
                // a toast.
                if (meBean.getStatus().equals("200")) {
                    TextSecond.setText(meBean.getData().getCount());
                    SharedPreferencesUtils.putString("chu_remain", "String", meBean.getData().getChuji());
                    SharedPreferencesUtils.putString("zhong_remain", "String", meBean.getData().getZhongji());
                    SharedPreferencesUtils.putString("gao_remain", "String", meBean.getData().getGaoji());
                    // activation_code is overwritten with an empty string on every successful
                    // reply.
                    SharedPreferencesUtils.putString("activation_code", "String", "");
                    SharedPreferencesUtils.putString("points", "String", meBean.getData().getPoints());
                    TextHigh.setText("高  " + meBean.getData().getGaoji());
                    TextIn.setText("中  " + meBean.getData().getZhongji());
                    TextFirst.setText("初  " + meBean.getData().getChuji());
                    TextIntegral.setText("积分：" + meBean.getData().getPoints());
                } else if (meBean.getStatus().equals("202")) {
                    if (meBean.getMessage().equals("请重新登录")) {
                        MyApplication.getInstance().exitApp();
                    } else {
                        JUtils.Toast(meBean.getMessage());
                    }

                } else {
                    JUtils.Toast(meBean.getMessage());
                }
            }


        });
    }


    /**
     * The page parameter is the string sent to the server and shadows the int field, which is
     * reached as EtcActivity.this.page. The start, refresh and date picks pass "1"; load-more
     * passes later numbers. The task list comes from the id in the launching intent, not from the
     * stored id.
     */
    public void getMe(final String page, String time) {
        UserNetWorks.getTack(getIntent().getStringExtra("id"), SharedPreferencesUtils.getString("token", "String", ""), page, time, new Subscriber<MeBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // The next load-more asks for the failed page again.
                if (!page.equals("1")) {
                    EtcActivity.this.page--;
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onNext(MeBean meBean) {

                // The status handling matches the profile request; only a "200" reply can change
                // the list.
                if (meBean.getStatus().equals("200")) {
                    TextSecond.setText(meBean.getData().getCount());
                    SharedPreferencesUtils.putString("chu_remain", "String", meBean.getData().getChuji());
                    SharedPreferencesUtils.putString("zhong_remain", "String", meBean.getData().getZhongji());
                    SharedPreferencesUtils.putString("gao_remain", "String", meBean.getData().getGaoji());
                    SharedPreferencesUtils.putString("activation_code", "String", "");
                    SharedPreferencesUtils.putString("points", "String", meBean.getData().getPoints());
                    TextHigh.setText("高  " + meBean.getData().getGaoji());
                    TextIn.setText("中  " + meBean.getData().getZhongji());
                    TextFirst.setText("初  " + meBean.getData().getChuji());
                    TextIntegral.setText("积分：" + meBean.getData().getPoints());
                    // A null or empty task list adds nothing and leaves the page field advanced.
                    // For page "1" the old rows are dropped first, so the reply replaces the list;
                    // for page "3" its tasks are added after the rows of pages 1 and 2.
                    if (meBean.getData().getTask_lst() != null && meBean.getData().getTask_lst().size() > 0) {
                        if (page.equals("1")) {
                            mData.clear();
                        }
                        mData.addAll(meBean.getData().getTask_lst());
                        // The adapter is handed the whole of mData, which holds every page loaded
                        // so far.
                        mAdapter.setNewData(mData);
                        mAdapter.setEnableLoadMore(true);
                    }

                    mAdapter.notifyDataSetChanged();
                } else if (meBean.getStatus().equals("202")) {
                    if (meBean.getMessage().equals("请重新登录")) {
                        MyApplication.getInstance().exitApp();
                    } else {
                        JUtils.Toast(meBean.getMessage());
                    }

                } else {
                    JUtils.Toast(meBean.getMessage());
                }
            }


        });
    }

    /**
     * Builds the date picker once. endDate takes today's year, month and day, and the start of the
     * range is null, so days after today can't be picked.
     */
    private void initTimePicker() {
        Calendar selectedDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        endDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DATE));
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The picked day is written to TextTime, which every later request reads; then the
                // list restarts at page 1 for that day.
                TextTime.setText(getTime(date));
                page = 1;
                mData.clear();
                mAdapter.notifyDataSetChanged();
                getMe(page + "", TextTime.getText().toString());
            }
        })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                        Log.i("pvTime", "onTimeSelectChanged");
                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setRangDate(null, endDate)
                .isDialog(true)//是否显示为对话框样式
                .build();
        // The layout changes apply only when the picker has built a dialog: the container fills
        // the screen width, sits at the bottom with zero side margins, and the window is moved to
        // the bottom.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }

        }
    }

    /**
     * Formats in the default locale and time zone with zero padding, so month 3 and day 5 come out
     * as 03 and 05.
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        Log.d("getTime()", "choice date millis: " + date.getTime());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }
}
