/*
 * Shows the user's counts, points and a paged task list filtered by date, and lets the user share
 * a link to WeChat or sign in through the same share sheet. init binds the views, puts today's
 * date in TextTime and requests page 1. Pull-to-refresh, load-more and the date picker each reset
 * or advance the shared page field, then call getMe(page, time) with TextTime's text. onResume
 * calls the no-argument getMe, which refreshes the header figures and the sign icon but not the
 * list. getDeploy fetches the share payload and opens a bottom sheet whose buttons pass it to
 * shareWebpage.
 */
package com.seltavan.legalaffairs.handrelease.view.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.jude.utils.JUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.seltavan.legalaffairs.handrelease.R;
import com.seltavan.legalaffairs.handrelease.adapter.MeAdapter;
import com.seltavan.legalaffairs.handrelease.app.MyApplication;
import com.seltavan.legalaffairs.handrelease.data.bean.DeployBean;
import com.seltavan.legalaffairs.handrelease.data.bean.MeBean;
import com.seltavan.legalaffairs.handrelease.data.net.UserNetWorks;
import com.seltavan.legalaffairs.handrelease.data.utils.SharedPreferencesUtils;
import com.seltavan.legalaffairs.handrelease.data.utils.Utils;
import com.seltavan.legalaffairs.handrelease.view.activity.NoticeActivity;
import com.seltavan.legalaffairs.handrelease.view.activity.SetUpActivity;
import com.seltavan.legalaffairs.handrelease.view.base.BaseFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import rx.Subscriber;

public class MeFragment extends BaseFragment {
    @BindView(R.id.Image_SetUp)
    ImageView ImageSetUp;
    @BindView(R.id.Image_News)
    ImageView ImageNews;
    @BindView(R.id.Image_Share)
    ImageView ImageShare;
    @BindView(R.id.Text_Second)
    TextView TextSecond;
    @BindView(R.id.Text_Integral)
    TextView TextIntegral;
    @BindView(R.id.Text_Time)
    TextView TextTime;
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
    @BindView(R.id.iv_sign)
    ImageView ivSign;
    /**
     * Bound to the main looper, so the delayed refresh and load-more runnables run on the UI
     * thread, where they change views and the adapter.
     */
    Handler mHandler = new Handler(Looper.getMainLooper());
    MeAdapter mAdapter;
    /**
     * The list the adapter is given. Page-1 results replace its contents and later pages append to
     * it.
     */
    List<MeBean.DataBean.TaskLstBean> mData=new ArrayList<>();
    /**
     * One-based page number, sent to the server as a string. Refresh, date pick, load-more and the
     * error path of getMe(page, time) all write it.
     */
    int page = 1;
    /**
     * Built once in initTimePicker during init, before any Text_Time click can call show on it.
     */
    TimePickerView pvTime;
    @Override
    protected int getRes() {
        return R.layout.fragment_me;
    }

    @Override
    protected void init(View rootView) {
        ButterKnife.bind(this, rootView);
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH counts from 0, hence the +1. Month and day are not zero-padded here, so
        // March 5 shows as year-3-5, while a date picked later returns from getTime padded as
        // year-03-05. Either form is what getMe sends as the time filter.
        TextTime.setText(calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" +calendar.get(Calendar.DAY_OF_MONTH));
        initTimePicker();
        mAdapter=new MeAdapter(R.layout.item_me);
        recyclerView.setAdapter(mAdapter);
        // With nested scrolling off, the RecyclerView does not send nested scroll events to its
        // parent.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Waits one second, then returns to page 1, empties the list and reloads for the date
        // shown. finishRefresh runs as soon as the request is sent, not when the response arrives.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshLayout) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        mData.clear();
                        mAdapter.notifyDataSetChanged();
                        getMe(""+page,TextTime.getText().toString());
                        refreshLayout.finishRefresh();
                    }
                }, 1000);
            }
        });
        // Load-more also waits one second, and finishLoadMore likewise runs before the response
        // arrives.
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull final RefreshLayout refreshLayout) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // page is advanced before the request and stepped back only by an error,
                        // so an empty page still moves the next load-more one page further.
                        page++;
                        getMe(""+page,TextTime.getText().toString());
                        refreshLayout.finishLoadMore();
                    }
                }, 1000);
            }
        });
        smartRefreshLayout.setEnableLoadMore(true);
        // First load: page is still 1, so this asks for page 1 of today's date.
        getMe("" + page,TextTime.getText().toString());
        // shareWebpage sends through api, so api must be created here before any share button can
        // be tapped.
        api = WXAPIFactory.createWXAPI(getActivity(), "WECHAT_APP_ID", true);
        api.registerApp("WECHAT_APP_ID");
    }

    @Override
    protected void setData(View rootView) {

    }

    /**
     * Share and sign both open the same share sheet. setSignShare records which one started it, and it
     * is set while getDeploy's request is still in flight.
     */
    @OnClick({R.id.Image_SetUp, R.id.Image_News, R.id.iv_sign,R.id.Image_Share,R.id.Text_Time})
    public void onViewClicked(View view) {
        // Clicks arrive through the debounced listeners set in MeFragment_ViewBinding. The two
        // branches that call getDeploy only start a request, and the sheet opens later in its
        // onNext.
        switch (view.getId()) {
            case R.id.Image_SetUp:
                getActivity().startActivity(new Intent(getActivity(), SetUpActivity.class));
                break;
            case R.id.Image_News:
                getActivity().startActivity(new Intent(getActivity(), NoticeActivity.class));
                break;
            case R.id.Image_Share:
                getDeploy();
                MyApplication.getInstance().setSignShare(false);
                break;
            case R.id.Text_Time:
                pvTime.show(view);
                break;
            case R.id.iv_sign:
                // booSign comes from the last getMe response that had a sign state. Until one
                // arrives it is false, so the sheet can still open.
                if (booSign){
                    JUtils.Toast("已签到");
                    return;
                }
                getDeploy();
                MyApplication.getInstance().setSignShare(true);
                break;
        }
    }
    /**
     * Set only by the no-argument getMe, from getIs_qd(). The two-argument getMe leaves it
     * unchanged.
     */
    boolean booSign=false;
    /**
     * WeChat API handle, created in init and used only by shareWebpage.
     */
    IWXAPI api;

    /**
     * scene is SendMessageToWX.Req.WXSceneSession from the 微信好友 button and WXSceneTimeline from
     * 微信朋友圈.
     */
    public void shareWebpage(String webpageUrl, String title, String description, int scene) {
        // Wraps the URL, title and description in a webpage message with a 150x150 thumbnail
        // scaled from the app icon, then sends it to the WeChat client through api.
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webpageUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.icon);
        Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 150, 150, true);
        // The full-size icon bitmap is recycled once the scaled copy has been made. Only the copy
        // is turned into thumbData.
        thumb.recycle();
        msg.thumbData = Utils.bmpToByteArray(thumbBmp, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Tags the request with "webpage" followed by the current milliseconds, so requests made
        // at different moments carry different transaction strings.
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = scene;
        api.sendReq(req);
    }

    /**
     * Fetches the share content. On status "200" it opens a bottom sheet with friend, timeline and
     * cancel buttons. Status "210" with the re-login message exits the app, and any other status
     * shows the server's message. Errors are only printed, so no sheet appears.
     */
    public void getDeploy() {
        UserNetWorks.getDeploy(new Subscriber<DeployBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(final DeployBean deployBean) {
                if (deployBean.getStatus().equals("200")) {
                    final Dialog bottomDialog = new Dialog(getActivity(), R.style.BottomDialog);
                    View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_photo, null);
                    bottomDialog.setContentView(contentView);
                    // setContentView must come first, because until then the inflated view has no
                    // layout params to cast. The sheet is the screen width minus 16dp and sits 8dp
                    // above the bottom edge.
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
                    layoutParams.width = getResources().getDisplayMetrics().widthPixels - Utils.dp2px(getActivity(), 16f);
                    layoutParams.bottomMargin = Utils.dp2px(getActivity(), 8f);
                    contentView.setLayoutParams(layoutParams);
                    bottomDialog.setCanceledOnTouchOutside(true);
                    bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
                    bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
                    bottomDialog.show();
                    TextView tvFriend = contentView.findViewById(R.id.XiCe_pickPhoto);
                    // Toasts today's sign progress. The numerator is the int stored under today's
                    // date in yyyy年MM月dd日 form followed by "frequency", or 0 if none is stored.
                    // The denominator is the server's signed_count.
                    JUtils.Toast("签到进度"+ SharedPreferencesUtils.getInt(new SimpleDateFormat("yyyy年MM月dd日").format(new Date(System.currentTimeMillis())) + "frequency", "int", 0) + "/" + deployBean.getData().getSigned_count());
                    tvFriend.setText("微信好友");
                    tvFriend.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // deployBean is final so both share buttons reuse this
                            // response's link, title and content.
                            shareWebpage(deployBean.getData().getLink(), deployBean.getData().getTitle(), deployBean.getData().getContent(), SendMessageToWX.Req.WXSceneSession);
                            bottomDialog.dismiss();
                        }
                    });
                    TextView tvTimeline = contentView.findViewById(R.id.XiJi_takePhoto);
                    tvTimeline.setText("微信朋友圈");
                    tvTimeline.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            shareWebpage(deployBean.getData().getLink(), deployBean.getData().getTitle(), deployBean.getData().getContent(), SendMessageToWX.Req.WXSceneTimeline);
                            bottomDialog.dismiss();
                        }
                    });
                    TextView cancelTextView = contentView.findViewById(R.id.cancel_TextView);
                    cancelTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            bottomDialog.dismiss();
                        }
                    });
                } else if (deployBean.getStatus().equals("210")) {
                    if (deployBean.getMessage().equals("请重新登录")) {
                        MyApplication.getInstance().exitApp();
                    } else {
                        JUtils.Toast(deployBean.getMessage());
                    }
                } else {
                    JUtils.Toast(deployBean.getMessage());
                }
            }
        });
    }

    /**
     * A null type gives the bare millisecond timestamp; otherwise the type is put in front of it.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    private void initTimePicker() {//Dialog 模式下，在底部弹出

        //控制时间范围
        Calendar calendar = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // Sets calendar to today's year, month and date. As the range end, it keeps future days
        // out of the picker, and no start limit is set.
        calendar.set(endDate.get(Calendar.YEAR) , endDate.get(Calendar.MONTH), endDate.get(Calendar.DATE));


        // Only the year, month and day wheels are shown; the hour, minute and second wheels are
        // hidden. Picking a date writes it to TextTime through getTime and reloads page 1 for that
        // date.
        pvTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                TextTime.setText(getTime(date));
                // The page and the list are reset before the request, so results for the new date
                // replace the old rows instead of being appended to them.
                page = 1;
                mData.clear();
                mAdapter.notifyDataSetChanged();
                getMe(""+page,TextTime.getText().toString());
            }
        })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                        Log.i("pvTime", "onTimeSelectChanged");
                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setRangDate(null,calendar)
                .isDialog(true)
                .build();
        // getDialog can return null, so the window setup is guarded even though isDialog(true) was
        // set above.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            // Makes the picker container full width, with zero side margins, at the bottom of the
            // dialog.
            pvTime.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }

    }


    /**
     * Formats as zero-padded yyyy-MM-dd in the default time zone. The result becomes the time
     * argument of getMe.
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        Log.d("getTime()", "choice date millis: " + date.getTime());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume. It refreshes the header figures and the sign state but leaves page
        // and mData as they are.
        getMe();
    }

    /**
     * Sends empty page and time. On "200" it updates the count, level and points views, each
     * checked for null. It saves the remaining counts, points, type and level in
     * SharedPreferences, blanks activation_code and picks the sign icon. On "202" with the
     * re-login message the app exits; any other status shows the server's message.
     */
    public void getMe() {
        UserNetWorks.getMe(SharedPreferencesUtils.getString("id", "String", ""),
                SharedPreferencesUtils.getString("token", "String", ""), "", "",new Subscriber<MeBean>() {
                    @Override
                    public void onCompleted() {


                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onNext(final MeBean bean) {
                        if (bean.getStatus().equals("200")) {
                            Log.e("asdas", bean.getData().getCount());
                            if (TextSecond != null) {
                                TextSecond.setText(bean.getData().getCount());
                            }
                            SharedPreferencesUtils.putString("chu_remain", "String", bean.getData().getChuji());
                            SharedPreferencesUtils.putString("zhong_remain", "String", bean.getData().getZhongji());
                            SharedPreferencesUtils.putString("gao_remain", "String", bean.getData().getGaoji());
                            SharedPreferencesUtils.putString("activation_code", "String", "");
                            SharedPreferencesUtils.putString("points", "String", bean.getData().getPoints());
                            SharedPreferencesUtils.putString("type", "String", bean.getData().getType());
                            SharedPreferencesUtils.putString("level", "String", bean.getData().getLevel());
                            if (TextHigh != null) {
                                TextHigh.setText("高  " + bean.getData().getGaoji());
                            }
                            if (TextIn != null) {
                                TextIn.setText("中  " + bean.getData().getZhongji());
                            }
                            if (TextFirst != null) {
                                TextFirst.setText("初  " + bean.getData().getChuji());
                            }
                            if (TextIntegral != null) {
                                TextIntegral.setText("积分：" + bean.getData().getPoints());
                            }
                            // A tab whose screen is gone loads no icon.
                            if (ivSign!=null && isAdded()) {
                                // "0" shows the normal icon and leaves the sign button usable. Any
                                // other value shows the signed icon and makes further taps only
                                // toast.
                                if (bean.getData().getIs_qd().equals("0")) {
                                    Glide.with(getActivity()).load(R.mipmap.icon_sign).into(ivSign);
                                    booSign=false;
                                } else {
                                    Glide.with(getActivity()).load(R.mipmap.icon_ture_sign).into(ivSign);
                                    booSign=true;
                                }
                            }
                        } else if (bean.getStatus().equals("202")) {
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

    /**
     * Unlike the no-argument form, it stores neither type nor level and never touches booSign, but
     * it fills the task list. Page "1" replaces mData and later pages append to it.
     */
    public void getMe(String page,String time) {
        UserNetWorks.getMe(SharedPreferencesUtils.getString("id", "String", ""),
                SharedPreferencesUtils.getString("token", "String", ""), page, time,new Subscriber<MeBean>() {
                    @Override
                    public void onCompleted() {


                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // The next load-more asks for the failed page again.
                        if (!page.equals("1")) {
                            MeFragment.this.page--;
                        }
                        if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onNext(final MeBean bean) {
                        if (bean.getStatus().equals("200")) {
                            // MainActivity asks before the tab is added (views unbound); init loads page 1 again.
                            if (TextSecond != null) {
                            TextSecond.setText(bean.getData().getCount());
                            }
                            SharedPreferencesUtils.putString("chu_remain", "String", bean.getData().getChuji());
                            SharedPreferencesUtils.putString("zhong_remain", "String", bean.getData().getZhongji());
                            SharedPreferencesUtils.putString("gao_remain", "String", bean.getData().getGaoji());
                            SharedPreferencesUtils.putString("activation_code", "String", "");
                            SharedPreferencesUtils.putString("points", "String", bean.getData().getPoints());
                            // Only TextHigh is checked for null. MeFragment_ViewBinding sets and
                            // clears TextIn, TextFirst and TextIntegral together with it, so they
                            // are non-null whenever TextHigh is.
                            if (TextHigh != null) {
                            TextHigh.setText("高  " + bean.getData().getGaoji());
                            TextIn.setText("中  " + bean.getData().getZhongji());
                            TextFirst.setText("初  " + bean.getData().getChuji());
                            TextIntegral.setText("积分：" + bean.getData().getPoints());
                            // A null or empty task list leaves mData unchanged. For example, page
                            // "1" with 10 tasks gives 10 rows, page "2" with 10 more gives 20, and
                            // an empty page "3" keeps 20.
                            if (bean.getData().getTask_lst()!=null&&bean.getData().getTask_lst().size()>0){
                                if (page.equals("1")){
                                    mData.clear();
                                }
                                mData.addAll(bean.getData().getTask_lst());
                                // setNewData is given the whole accumulated mData each time, not
                                // just the page that just arrived.
                                mAdapter.setNewData(mData);
                                mAdapter.setEnableLoadMore(true);
                            }
                            mAdapter.notifyDataSetChanged();
                            }
                        } else if (bean.getStatus().equals("202")) {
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
