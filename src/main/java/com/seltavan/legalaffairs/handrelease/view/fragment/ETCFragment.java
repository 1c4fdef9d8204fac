/*
 * Drives the ETC statistics tab: it shows release counts, remaining release quotas, points and the
 * daily sign-in state, lists Daili_lst rows a page at a time, and opens a WeChat share sheet for
 * both sharing and signing in. init binds the views, writes today's date, builds the date picker
 * and the list, then sends one paged request for page 1 and one unpaged request, and onResume
 * repeats the unpaged one. The paged getEtc fills mData and the header figures, while the unpaged
 * getEtc also records the sign-in and forbidden flags that onViewClicked and getDeploy read.
 * Refresh, search, reset and date picks all restart at page 1, whereas load-more advances the
 * shared page field and a failed request steps it back.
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
import android.widget.EditText;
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
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.seltavan.legalaffairs.handrelease.R;
import com.seltavan.legalaffairs.handrelease.adapter.EtcAdapter;
import com.seltavan.legalaffairs.handrelease.app.MyApplication;
import com.seltavan.legalaffairs.handrelease.data.bean.DeployBean;
import com.seltavan.legalaffairs.handrelease.data.bean.EtcBean;
import com.seltavan.legalaffairs.handrelease.data.net.UserNetWorks;
import com.seltavan.legalaffairs.handrelease.data.utils.SharedPreferencesUtils;
import com.seltavan.legalaffairs.handrelease.data.utils.Utils;
import com.seltavan.legalaffairs.handrelease.view.activity.EtcActivity;
import com.seltavan.legalaffairs.handrelease.view.activity.NoticeActivity;
import com.seltavan.legalaffairs.handrelease.view.activity.SetUpActivity;
import com.seltavan.legalaffairs.handrelease.view.base.BaseFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import rx.Subscriber;

public class ETCFragment extends BaseFragment {

    @BindView(R.id.Image_Share)
    ImageView ImageShare;
    @BindView(R.id.Image_SetUp)
    ImageView ImageSetUp;
    @BindView(R.id.Image_News)
    ImageView ImageNews;
    @BindView(R.id.Text_First)
    TextView TextFirst;
    @BindView(R.id.Text_In)
    TextView TextIn;
    @BindView(R.id.Text_High)
    TextView TextHigh;
    @BindView(R.id.Text_Surplus)
    TextView TextSurplus;
    @BindView(R.id.Text_Second)
    TextView TextSecond;
    @BindView(R.id.Text_Integral)
    TextView TextIntegral;
    @BindView(R.id.Text_Time)
    TextView TextTime;
    @BindView(R.id.iv_sign)
    ImageView ivSign;
    @BindView(R.id.Edir_Search)
    EditText EdirSearch;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    TimePickerView pvTime;

    /**
     * Bound to the main looper, so the delayed refresh and load-more runnables run on the UI
     * thread and can touch views directly.
     */
    Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * One-based number of the last page requested. Refresh, search, reset and a date pick set it
     * to 1, load-more raises it, and the paged error callback lowers it.
     */
    int page = 1;
    /**
     * Rows gathered across pages. It is the list handed to the adapter through setNewData, and it
     * is cleared whenever a load restarts at page 1.
     */
    List<EtcBean.DataBean.DailiLstBean> mData = new ArrayList<>();
    EtcAdapter mAdapter;

    /**
     * Set by the unpaged reply from is_qd. While it is true, tapping the sign icon only shows a
     * toast and does not open the share sheet.
     */
    boolean booSign = false;
    /**
     * Copied from is_forbidden in the unpaged reply. It starts at "0", so sign progress is
     * measured against signed_count until the first reply arrives.
     */
    String StrIsForbidden = "0";
    @Override
    protected void setData(View view) {

    }

    @Override
    protected int getRes() {
        return R.layout.fragment_etc;
    }

    @Override
    protected void init(View view) {
        ButterKnife.bind(this, view);
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH counts from zero, hence the +1. Nothing is zero-padded, so day 5 of month
        // 3 shows as "-3-5", while dates picked later come from getTime as zero-padded
        // "yyyy-MM-dd".
        TextTime.setText(calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH));
        initTimePicker();



        // The adapter is created before any request is sent, because the callbacks call
        // notifyDataSetChanged and setNewData on it.
        mAdapter = new EtcAdapter(R.layout.item_etc);
        recyclerView.setAdapter(mAdapter);
        // Nested scrolling is turned off so that the list moves together with the surrounding
        // scrolling layout and does not scroll on its own.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        smartRefreshLayout.setRefreshFooter(new BallPulseFooter(getActivity()).setSpinnerStyle(SpinnerStyle.Scale));

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshLayout) {
                // After a 1000 ms delay the list is emptied and page 1 is requested again with the
                // current date and keyword. finishRefresh runs straight after the request is sent,
                // not when the reply comes back.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        mData.clear();
                        mAdapter.notifyDataSetChanged();
                        getEtc(page + "",TextTime.getText().toString(),EdirSearch.getText().toString());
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
                        // The page advances before the request, so an empty load still moves on
                        // to the next page number; a failed one steps it back.
                        page++;
                        getEtc(page + "",TextTime.getText().toString(),EdirSearch.getText().toString());
                        // The spinner stops as soon as the request is sent. Rows are appended
                        // later in onNext.
                        refreshLayout.finishLoadMore();
                    }
                }, 1000);
            }
        });
        smartRefreshLayout.setEnableLoadMore(true);

        // The first load passes an empty keyword because the search box is still blank at this
        // point.
        getEtc(page + "",TextTime.getText().toString(),"");//ETC发售统计数据

        // A separate request with no page, date or keyword, used for the header figures and the
        // sign-in and forbidden flags.
        getEtc();

        // api has to be created here before shareWebpage can use it, so sharing works only after
        // init has run.
        api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
    }
    @OnClick({R.id.Image_Share, R.id.Image_SetUp, R.id.Image_News,R.id.Layout_Tack,R.id.Text_Search,R.id.Text_Empty,R.id.Text_Time,
    R.id.iv_sign})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.Image_Share://分享
                // The share icon and the sign icon both open the same dialog through getDeploy.
                // The signShare flag on the application object records which of the two opened it.
                getDeploy();
                MyApplication.getInstance().setSignShare(false);
                break;
            case R.id.Image_SetUp://设置
                getActivity().startActivity(new Intent(getActivity(), SetUpActivity.class));
                break;
            case R.id.Image_News://通知
                getActivity().startActivity(new Intent(getActivity(), NoticeActivity.class));
                break;
            case R.id.Layout_Tack:
                Intent intent = new Intent(getActivity(), EtcActivity.class);
                //新任务栈启动,且不显示在最近任务列表中
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                // Passes the user id saved in preferences, or an empty string if none has been
                // saved.
                intent.putExtra("id", SharedPreferencesUtils.getString("id", "String", ""));
                getActivity().startActivity(intent);
                break;
            case R.id.Text_Search://查询
                // A blank keyword stops the search with a toast, and the list and page are left as
                // they are.
                if(Utils.isEmpty(EdirSearch.getText().toString())){
                    JUtils.Toast("请输入搜索内容");
                    return;
                }else{
                    mData.clear();
                    mAdapter.notifyDataSetChanged();
                    page = 1;
                    getEtc(page + "",TextTime.getText().toString(),EdirSearch.getText().toString());
                }
                break;
            case R.id.Text_Empty://重置
                // Reset clears the keyword and reloads page 1 for the date currently shown.
                EdirSearch.setText("");
                mData.clear();
                mAdapter.notifyDataSetChanged();
                page = 1;
                getEtc(page + "",TextTime.getText().toString(),"");
                break;
            case R.id.Text_Time://选择时间
                // Shows the picker built in initTimePicker. Confirming a date reloads the list
                // from page 1.
                pvTime.show(view);
                break;
            case R.id.iv_sign://签到
                // booSign reflects only the last unpaged reply, so a sign-in made elsewhere
                // appears after onResume has fetched it again.
                if(booSign){
                    JUtils.Toast("已签到");
                }else{
                    getDeploy();
                    MyApplication.getInstance().setSignShare(true);
                }
                break;
        }
    }


    //ETC发售统计数据
    public void  getEtc(String page, final String dates, String keywords){
        // Paged request for the date and keyword given. Page "1" replaces the rows and later pages
        // append to them; a non-200 status shows the message, or exits the app on the re-login
        // message.
        UserNetWorks.getEtc(SharedPreferencesUtils.getString("id","String",""),
                SharedPreferencesUtils.getString("token","String",""), page,dates,keywords,
                new Subscriber<EtcBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // On failure the rows already held in mData stay on screen, and the next
                        // load-more asks for a failed page again.
                        if (!page.equals("1")) {
                            // The parameter page hides the field, so the field is reached through
                            // ETCFragment.this. For example, load-more raises the field from 2 to
                            // 3, the request for 3 fails, the field goes back to 2, and the next
                            // load-more asks for 3 again.
                            ETCFragment.this.page--;
                        }
                        // Refreshes the list so that rows cleared before the request are not left
                        // showing stale items.
                        if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onNext(EtcBean etcBean) {
                        // Only "200" updates anything. "202" and any other status go to the
                        // branches further down.
                        if(etcBean.getStatus().equals("200")){
                            // MainActivity asks before the tab is added (views unbound); init loads page 1 again.
                            if (TextSecond != null) {
                            TextSecond.setText(etcBean.getData().getCount());
                            TextSurplus.setText("剩余发布：高"+etcBean.getData().getLingdui().getGao_remain()
                                    +"  中"+etcBean.getData().getLingdui().getZhong_remain()
                                    +"  低"+etcBean.getData().getLingdui().getChu_remain()
                                    +" 激"+etcBean.getData().getLingdui().getActivation_code());
                            }
                            // The quotas and points are saved even when the views are unbound, so
                            // preferences are up to date regardless of whether the tab has been
                            // shown.
                            SharedPreferencesUtils.putString("chu_remain", "String", etcBean.getData().getLingdui().getChu_remain());
                            SharedPreferencesUtils.putString("zhong_remain", "String", etcBean.getData().getLingdui().getZhong_remain());
                            SharedPreferencesUtils.putString("gao_remain", "String", etcBean.getData().getLingdui().getGao_remain());
                            SharedPreferencesUtils.putString("activation_code", "String", etcBean.getData().getLingdui().getActivation_code());
                            SharedPreferencesUtils.putString("points", "String",etcBean.getData().getLingdui().getPoints());//积分


                            if (TextHigh != null) {
                            TextHigh.setText("高  "+etcBean.getData().getGaoji());
                            TextIn.setText("中  "+etcBean.getData().getZhongji());
                            TextFirst.setText("初  "+etcBean.getData().getChuji());

                            TextIntegral.setText("积分："+etcBean.getData().getLingdui().getPoints());
                            // An empty or missing list leaves mData as it is, even on page 1.
                            // Example: a reply for page 3 with no rows keeps the rows of pages 1
                            // and 2, and page stays at 3.
                            if (etcBean.getData().getDaili_lst() != null && etcBean.getData().getDaili_lst().size() > 0) {
                                if (page.equals("1")) {
                                    mData.clear();
                                }
                                mData.addAll(etcBean.getData().getDaili_lst());
                                // The same mData instance is passed each time, so the adapter and
                                // this fragment keep sharing a single list.
                                mAdapter.setNewData(mData);
                                mAdapter.setEnableLoadMore(true);
                            }
                            mAdapter.notifyDataSetChanged();
                            }
                        } else if (etcBean.getStatus().equals("202")) {
                            // Only the exact re-login message ends the app through exitApp. Any
                            // other "202" message is shown as a toast.
                            if(etcBean.getMessage().equals("请重新登录")){
                                MyApplication.getInstance().exitApp();
                            }else{
                                JUtils.Toast(etcBean.getMessage());
                            }
                        } else{
                            JUtils.Toast(etcBean.getMessage());
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches the sign-in state and quotas again each time the tab resumes, so a sign-in done
        // on another screen updates the icon.
        getEtc();
    }

    //获取账户统计及签到状态
    public void getEtc(){
        // Sends empty page, date and keyword, and uses only the header part of the reply.
        // Daili_lst is ignored here.
        UserNetWorks.getEtc(SharedPreferencesUtils.getString("id","String",""),
                SharedPreferencesUtils.getString("token","String",""), "","","",
                new Subscriber<EtcBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(EtcBean etcBean) {
                        if(etcBean.getStatus().equals("200")){
                            // The release button asks for these before the tab was ever shown (views unbound).
                            if (TextSecond != null) {
                            TextSecond.setText(etcBean.getData().getCount());
                            TextSurplus.setText("剩余发布：高"+etcBean.getData().getLingdui().getGao_remain()
                                    +"  中"+etcBean.getData().getLingdui().getZhong_remain()
                                    +"  低"+etcBean.getData().getLingdui().getChu_remain()
                                    +" 激"+etcBean.getData().getLingdui().getActivation_code());
                            }
                            SharedPreferencesUtils.putString("chu_remain", "String", etcBean.getData().getLingdui().getChu_remain());
                            SharedPreferencesUtils.putString("zhong_remain", "String", etcBean.getData().getLingdui().getZhong_remain());
                            SharedPreferencesUtils.putString("gao_remain", "String", etcBean.getData().getLingdui().getGao_remain());
                            SharedPreferencesUtils.putString("activation_code", "String", etcBean.getData().getLingdui().getActivation_code());
                            SharedPreferencesUtils.putString("points", "String",etcBean.getData().getLingdui().getPoints());//积分
                            // type and level are saved only by this unpaged request, never by the
                            // paged one.
                            SharedPreferencesUtils.putString("type", "String",etcBean.getData().getLingdui().getType());
                            SharedPreferencesUtils.putString("level", "String",etcBean.getData().getLingdui().getLevel());
                            // Views of a tab whose screen is gone are left alone.
                            if (TextHigh != null && isAdded()) {
                            TextHigh.setText("高  "+etcBean.getData().getGaoji());
                            TextIn.setText("中  "+etcBean.getData().getZhongji());
                            TextFirst.setText("初  "+etcBean.getData().getChuji());

                            TextIntegral.setText("积分："+etcBean.getData().getLingdui().getPoints());

                            // Saved here and read later by getDeploy to choose the denominator of
                            // the sign progress.
                            StrIsForbidden = etcBean.getData().getLingdui().getIs_forbidden();
                            if(etcBean.getData().getLingdui().getIs_qd().equals("0")){//0尚未签到,1已签到
                                Glide.with(getActivity()).load(R.mipmap.icon_sign).into(ivSign);
                                booSign = false;
                            }else{
                                Glide.with(getActivity()).load(R.mipmap.icon_ture_sign).into(ivSign);
                                booSign = true;
                            }
                            }

                        } else if (etcBean.getStatus().equals("202")) {
                            if(etcBean.getMessage().equals("请重新登录")){
                                MyApplication.getInstance().exitApp();
                            }else{
                                JUtils.Toast(etcBean.getMessage());
                            }
                        } else{
                            JUtils.Toast(etcBean.getMessage());
                        }
                    }
                });
    }
    /**
     * 初始化日期选择器,最晚可选今天
     */
    private void initTimePicker() {
        // Today's date sets the latest day the picker offers. Passing null as the start leaves the
        // earliest day to the picker's own default.
        Calendar selectedDate = Calendar.getInstance();
        //结束时间
        Calendar endDate = Calendar.getInstance();
        // Only the year, month and day are copied. Both calendars come from getInstance, so the
        // time of day is the current time.
        endDate.set(selectedDate.get(Calendar.YEAR),selectedDate.get(Calendar.MONTH),selectedDate.get(Calendar.DAY_OF_MONTH));
        //时间选择器
        pvTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                    // The shown date is replaced first, because refresh and load-more later read
                    // the date back from TextTime.
                    TextTime.setText(getTime(date));
                mData.clear();
                mAdapter.notifyDataSetChanged();
                page = 1;
                // A date pick keeps the typed keyword and restarts at page 1.
                getEtc(page + "",getTime(date),EdirSearch.getText().toString());
            }
        })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                        Log.i("pvTime", "onTimeSelectChanged");
                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setRangDate(null, endDate)//起始终止年月日设定
                .isDialog(true)//是否显示为对话框样式
                .build();

        // The dialog exists only because isDialog(true) was set. Without it, getDialog would
        // return null and the layout changes below would be skipped.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {
            // Makes the picker full width and places it at the bottom of the dialog, with no side
            // margins.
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
     * WeChat API handle. It is created and registered in init and used by shareWebpage.
     */
    IWXAPI api;
    private String getTime(Date date) {
        Log.d("getTime()", "choice date millis: " + date.getTime());
        // Zero-padded year-month-day, the date format sent to the server once the user has picked
        // a date.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Sends a web page card. scene is the target scene constant, WXSceneSession or
     * WXSceneTimeline, passed from the dialog buttons.
     */
    public void shareWebpage(String url, String title, String description, int scene) {
        // Builds a web page card from the link, title and description that getDeploy received,
        // plus a thumbnail made from the app icon.
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        Bitmap thumb = BitmapFactory.decodeResource(getResources(),R.mipmap.icon);
        // The icon is scaled to 150×150 and the full-size bitmap is recycled right away, since
        // only the scaled copy is needed.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 150, 150, true);
        thumb.recycle();
        msg.thumbData = Utils.bmpToByteArray(thumbBmp, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = scene;
        // scene decides whether the card goes to a chat or to the Moments timeline.
        api.sendReq(req);
    }
    private String buildTransaction(final String type) {
        // Produces the type followed by the current time in milliseconds, for example "webpage"
        // plus those digits. Two calls within the same millisecond would give the same value.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
    //获取分享配置并弹出分享对话框
    public void getDeploy(){
        // Fetches the share link, title and content, then shows the bottom share dialog with a
        // sign progress toast. "210" carries the re-login case here, not "202".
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
                if(deployBean.getStatus().equals("200")){

                    // A new dialog is built on every successful reply. Button handlers capture
                    // this reply's deployBean.
                    final Dialog bottomDialog = new Dialog(getActivity(), R.style.BottomDialog);

                    View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_sign, null);
                    bottomDialog.setContentView(contentView);
                    // The view is inflated with a null parent and so has no layout params until
                    // setContentView attaches it. Reading them before that call would return null.
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
                    // Sets the width to the screen width minus the pixel size of 16dp, which
                    // leaves room at the sides of the bottom-anchored dialog.
                    layoutParams.width = getResources().getDisplayMetrics().widthPixels - Utils.dp2px(getActivity(), 16f);
                    layoutParams.bottomMargin = Utils.dp2px(getActivity(), 8f);
                    contentView.setLayoutParams(layoutParams);
                    bottomDialog.setCanceledOnTouchOutside(true);
                    bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
                    bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);//修改动画样式
                    bottomDialog.show();

                    SimpleDateFormat formatter = new SimpleDateFormat ("yyyy年MM月dd日");
                    Date curDate = new    Date(System.currentTimeMillis());//获取当前时间

                    // The numerator is a per-day counter read from preferences under today's
                    // "yyyy年MM月dd日" date followed by "frequency", defaulting to 0. The denominator
                    // is signed_count when not forbidden, otherwise supplementary_count.
                    if(StrIsForbidden.equals("0")){
                        JUtils.Toast("签到进度"+SharedPreferencesUtils.getInt(formatter.format(curDate)+"frequency","int",0)
                                +"/"+deployBean.getData().getSigned_count());
                    }else{
                        JUtils.Toast("签到进度"+SharedPreferencesUtils.getInt(formatter.format(curDate)+"frequency","int",0)
                                +"/"+deployBean.getData().getSupplementary_count());
                    }

                    // These views come from the dialog_sign layout, and their labels are set here
                    // in code.
                    TextView tvFriend = contentView.findViewById(R.id.XiCe_pickPhoto);
                    tvFriend.setText("微信好友");
                    tvFriend.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Sends the card to a chat and then closes the dialog.
                            shareWebpage(deployBean.getData().getLink(),deployBean.getData().getTitle(),deployBean.getData().getContent(),SendMessageToWX.Req.WXSceneSession);
                                bottomDialog.dismiss();
                        }
                    });

                    TextView tvTimeline = contentView.findViewById(R.id.XiJi_takePhoto);
                    tvTimeline.setText("微信朋友圈");
                    tvTimeline.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            shareWebpage(deployBean.getData().getLink(),deployBean.getData().getTitle(),deployBean.getData().getContent(),SendMessageToWX.Req.WXSceneTimeline);
                            bottomDialog.dismiss();
                        }
                    });

                    // Cancel only closes the dialog and sends nothing.
                    TextView tvCancel = contentView.findViewById(R.id.cancel_TextView);
                    tvCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            bottomDialog.dismiss();
                        }
                    });

                } else if (deployBean.getStatus().equals("210")) {
                    // Only the exact re-login message ends the app. Any other "210" message is
                    // shown as a toast.
                    if(deployBean.getMessage().equals("请重新登录")){
                        MyApplication.getInstance().exitApp();
                    }else{
                        JUtils.Toast(deployBean.getMessage());
                    }
                } else{
                    JUtils.Toast(deployBean.getMessage());
                }
            }
        });
    }
}
