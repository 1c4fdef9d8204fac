/*
 * Shows the details of one task, chosen by the "id" intent extra, and lets the user claim it or
 * share a link through WeChat. init binds the views and requests the details with a type that
 * depends on the stored login flag. It then calls showDialogNoCancel and creates the WeChat api.
 * Each network call takes an rx Subscriber whose onNext or onError calls dismissDialog. getDetails
 * fills in the texts, up to three images and the claim button, and the button's label later
 * decides what a tap on it does. The title bar's right button calls getDeploy, whose reply opens a
 * bottom sheet with two share entries that call shareWebpage.
 */
package com.seltavan.legalaffairs.handrelease.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.jude.utils.JUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.seltavan.legalaffairs.handrelease.R;
import com.seltavan.legalaffairs.handrelease.app.MyApplication;
import com.seltavan.legalaffairs.handrelease.data.bean.DeployBean;
import com.seltavan.legalaffairs.handrelease.data.bean.DetailsBean;
import com.seltavan.legalaffairs.handrelease.data.bean.ReceiveTaskBean;
import com.seltavan.legalaffairs.handrelease.data.net.UserNetWorks;
import com.seltavan.legalaffairs.handrelease.data.utils.SharedPreferencesUtils;
import com.seltavan.legalaffairs.handrelease.data.utils.Utils;
import com.seltavan.legalaffairs.handrelease.view.base.BaseActivity;
import com.seltavan.legalaffairs.handrelease.view.view.TitleView;

import rx.Subscriber;

public class DetailsActivity extends BaseActivity {


    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.Image_One)
    ImageView ImageOne;
    @BindView(R.id.Image_Twe)
    ImageView ImageTwe;
    @BindView(R.id.Image_Three)
    ImageView ImageThree;
    /**
     * Not bound by ButterKnife. It is created and registered in init, so shareWebpage only works
     * after init has run.
     */
    IWXAPI api;
    @BindView(R.id.Text_Title)
    TextView TextTitle;
    @BindView(R.id.Text_Time)
    TextView TextTime;
    @BindView(R.id.Text_Context)
    TextView TextContext;
    @BindView(R.id.Text_Receive)
    TextView TextReceive;

    @Override
    protected int getLayout() {
        return R.layout.activity_details;
    }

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
        // The stored login flag picks the type sent to the server: "2" when the user is not logged
        // in or the flag is absent, and "1" when they are.
        if (!SharedPreferencesUtils.getBoolean("login", "boolean", false)) {
            getDetails("2");
        } else {
            getDetails("1");
        }
        // The dialog is shown after the request is started. Its callback runs later on the
        // subscriber, which then calls dismissDialog.
        showDialogNoCancel();
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        // setSignShare(false) runs on every tap, before and regardless of how the getDeploy request
        // ends.
        title.getRight_ibtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDeploy();
                MyApplication.getInstance().setSignShare(false);
            }
        });
    }


    /**
     * ButterKnife wires this through a debouncing listener. The switch has one case, so taps on
     * any other id are ignored.
     */
    @OnClick(R.id.Text_Receive)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.Text_Receive:
                // A user who is not logged in gets a toast and exitApp, and no request is sent.
                if (!SharedPreferencesUtils.getBoolean("login", "boolean", false)) {
                    JUtils.Toast("请登录");
                    MyApplication.getInstance().exitApp();
                } else {
                    // The claimed state is read back from the button text that getDetails set. If
                    // the label written there changes without this literal changing too, a claimed
                    // task would be requested again.
                    if (TextReceive.getText().toString().equals("任务已领取")) {
                        JUtils.Toast("任务已领取");
                    } else {
                        showDialogNoCancel();
                        getReceiveTask();
                    }
                }
                break;
        }
    }

    @Override
    protected void setData() {

    }


    /**
     * Sends the stored user id, the task id from the intent and the given type. On status "200" it
     * fills the screen, on "202" with the re-login message it exits the app, and otherwise it
     * shows the server message.
     */
    public void getDetails(String type) {
        UserNetWorks.getDetails(SharedPreferencesUtils.getString("id", "String", ""),
                getIntent().getStringExtra("id"), type, new Subscriber<DetailsBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        dismissDialog();
                    }

                    @Override
                    public void onNext(DetailsBean bean) {
                        dismissDialog();
                        // The equals calls are made on getStatus and getMessage, so both must be
                        // non-null for this branch logic to run.
                        if (bean.getStatus().equals("200")) {
                            TextTitle.setText(bean.getData().getTask_detail().getTitle());
                            TextTime.setText(bean.getData().getTask_detail().getCtime());
                            TextContext.setText(bean.getData().getTask_detail().getContent());
                            // The list size picks how many image views are loaded. With 3, 2 or 1
                            // images that many views get pictures in order, and with 0 or more
                            // than 3 none are loaded.
                            if (bean.getData().getTask_detail().getImg().size() == 3) {
                                Glide.with(DetailsActivity.this)
                                        .load(bean.getData().getTask_detail().getImg().get(0))
                                        .into(ImageOne);
                                Glide.with(DetailsActivity.this)
                                        .load(bean.getData().getTask_detail().getImg().get(1))
                                        .into(ImageTwe);
                                Glide.with(DetailsActivity.this)
                                        .load(bean.getData().getTask_detail().getImg().get(2))
                                        .into(ImageThree);
                            } else if (bean.getData().getTask_detail().getImg().size() == 2) {
                                Glide.with(DetailsActivity.this)
                                        .load(bean.getData().getTask_detail().getImg().get(0))
                                        .into(ImageOne);
                                Glide.with(DetailsActivity.this)
                                        .load(bean.getData().getTask_detail().getImg().get(1))
                                        .into(ImageTwe);
                            } else if (bean.getData().getTask_detail().getImg().size() == 1) {
                                Glide.with(DetailsActivity.this)
                                        .load(bean.getData().getTask_detail().getImg().get(0))
                                        .into(ImageOne);
                            }
                            // An is_lq of "0" gives the claim label and the blue color. Any other
                            // value shows the claimed label in grey, which onViewClicked then
                            // treats as already claimed.
                            if (bean.getData().getIs_lq().equals("0")) {
                                TextReceive.setText("领取任务");
                                TextReceive.setBackgroundColor(getResources().getColor(R.color.color_36A6F5));
                            } else {
                                TextReceive.setText("任务已领取");
                                TextReceive.setBackgroundColor(getResources().getColor(R.color.color_9A9A9A));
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
     * Sends the stored id and token with the task id. On status "200" it opens ReceiveTaskActivity
     * with the returned url.
     */
    public void getReceiveTask() {
        UserNetWorks.getReceiveTask(SharedPreferencesUtils.getString("id", "String", ""),
                SharedPreferencesUtils.getString("token", "String", ""),
                getIntent().getStringExtra("id"), new Subscriber<ReceiveTaskBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        dismissDialog();
                    }

                    @Override
                    public void onNext(ReceiveTaskBean bean) {
                        dismissDialog();
                        if (bean.getStatus().equals("200")) {
                            Intent intent = new Intent(DetailsActivity.this, ReceiveTaskActivity.class);
                            intent.putExtra("url", bean.getData().getUrl());
                            startActivity(intent);
                            JUtils.Toast("领取成功");
                            // The new activity is started first, then this one finishes, so Back
                            // does not return to the claim screen.
                            finish();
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
     * Shares link as a WeChat webpage card. scene is either WXSceneSession for a friend or
     * WXSceneTimeline for moments.
     */
    public void shareWebpage(String link, String title, String text, int scene) {

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = link;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = text;

        // The launcher icon is scaled to 150 by 150 pixels as the card thumbnail. The full-size
        // bitmap is recycled only after the scaled copy exists, because createScaledBitmap reads
        // it.
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.icon);
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
        bmp.recycle();
        msg.thumbData = Utils.bmpToByteArray(thumbBmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Gives each request a distinct transaction string, such as "webpage" followed by the
        // current milliseconds.
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = scene;
        api.sendReq(req);
    }


    /**
     * Fetches the share link, title and content. On status "200" it builds a bottom dialog, on
     * "210" with the re-login message it exits the app, and otherwise it shows the message.
     */
    public void getDeploy() {
        UserNetWorks.getDeploy(new Subscriber<DeployBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                dismissDialog();
                e.printStackTrace();
            }

            @Override
            public void onNext(final DeployBean deployBean) {
                dismissDialog();
                if (deployBean.getStatus().equals("200")) {
                    final Dialog bottomDialog = new Dialog(DetailsActivity.this, R.style.BottomDialog);
                    View dialogView = LayoutInflater.from(DetailsActivity.this).inflate(R.layout.dialog_photo, null);
                    bottomDialog.setContentView(dialogView);
                    // The cast relies on setContentView having attached margin-capable layout
                    // params to dialogView. The width is the screen width minus Utils.dp2px of 16,
                    // so a 1080-pixel screen where that returns 48 gives 1032.
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) dialogView.getLayoutParams();
                    layoutParams.width = getResources().getDisplayMetrics().widthPixels - Utils.dp2px(DetailsActivity.this, 16);
                    layoutParams.bottomMargin = Utils.dp2px(DetailsActivity.this, 8);
                    dialogView.setLayoutParams(layoutParams);
                    bottomDialog.setCanceledOnTouchOutside(true);
                    bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
                    bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
                    bottomDialog.show();

                    TextView tvFriend = dialogView.findViewById(R.id.XiCe_pickPhoto);
                    tvFriend.setText("微信好友");
                    tvFriend.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // deployBean is final so these listeners can read the fetched data
                            // when tapped later. Only the scene argument differs between the
                            // friend entry and the timeline entry.
                            shareWebpage(deployBean.getData().getLink(), deployBean.getData().getTitle(), deployBean.getData().getContent(), SendMessageToWX.Req.WXSceneSession);
                            bottomDialog.dismiss();
                        }
                    });

                    TextView tvTimeline = dialogView.findViewById(R.id.XiJi_takePhoto);
                    tvTimeline.setText("微信朋友圈");
                    tvTimeline.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            shareWebpage(deployBean.getData().getLink(), deployBean.getData().getTitle(), deployBean.getData().getContent(), SendMessageToWX.Req.WXSceneTimeline);
                            bottomDialog.dismiss();
                        }
                    });

                    TextView cancel_textview = dialogView.findViewById(R.id.cancel_TextView);
                    cancel_textview.setOnClickListener(new View.OnClickListener() {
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
     * A null type gives just the millisecond string, and otherwise the type is a prefix: "webpage"
     * at 12345 ms gives "webpage12345".
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
