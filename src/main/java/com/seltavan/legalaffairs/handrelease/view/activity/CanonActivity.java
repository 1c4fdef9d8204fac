/*
 * Runs a screen that unlocks a feature chosen by the intent's "type" extra, either with an empty
 * code or with an activation code the user types. Unlock requests send the stored id and token,
 * the type extra and the code. A "200" reply stores a per-user boolean flag for that type and
 * closes the screen. The title bar's right button fetches a link, title and text and, on success,
 * opens a bottom dialog that offers a WeChat chat or moments. Either choice builds a web-page
 * message with a 150x150 icon thumbnail and sends it through the WeChat API registered in init.
 */
package com.seltavan.legalaffairs.handrelease.view.activity;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.seltavan.legalaffairs.handrelease.data.bean.SMSBean;
import com.seltavan.legalaffairs.handrelease.data.net.UserNetWorks;
import com.seltavan.legalaffairs.handrelease.data.utils.SharedPreferencesUtils;
import com.seltavan.legalaffairs.handrelease.data.utils.Utils;
import com.seltavan.legalaffairs.handrelease.view.base.BaseActivity;
import com.seltavan.legalaffairs.handrelease.view.view.TitleView;

import rx.Subscriber;

//激活码
public class CanonActivity extends BaseActivity {
    /**
     * Created and registered in init, and used by shareWebpage to send share requests.
     */
    IWXAPI api;

    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.Text_Context)
    EditText TextContext;

    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        ButterKnife.bind(this);
        QMUIStatusBarHelper.translucent(this);
        // The same app id is passed both when the API is created and when it is registered.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        // The title text comes from the intent's "name" extra.
        title.getCenter_tv().setText(getIntent().getStringExtra("name"));
        title.getLeft_Layout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Right button: resets the application's sign-share flag, then fetches the share link,
        // title and text from the server.
        title.getRight_ibtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.getInstance().setSignShare(false);
                getDeploy();
            }
        });

        title.getView();
    }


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

                // On "200", the dialog's buttons capture deployBean, so each share uses the link,
                // title and text from this reply.
                if (deployBean.getStatus().equals("200")) {


                    final Dialog bottomDialog = new Dialog(CanonActivity.this, R.style.BottomDialog);

                    View contentView = LayoutInflater.from(CanonActivity.this).inflate(R.layout.dialog_photo, null);
                    bottomDialog.setContentView(contentView);
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
                    // The width is the screen width in pixels minus Utils.dp2px for 16dp, and the
                    // bottom margin is dp2px for 8dp. For example, if dp2px gives 48 and 24 on a
                    // 1080-pixel-wide screen, the dialog is 1032 pixels wide and sits 24 pixels
                    // above the bottom.
                    layoutParams.width = getResources().getDisplayMetrics().widthPixels - Utils.dp2px(CanonActivity.this, 16f);
                    layoutParams.bottomMargin = Utils.dp2px(CanonActivity.this, 8f);
                    contentView.setLayoutParams(layoutParams);
                    bottomDialog.setCanceledOnTouchOutside(true);
                    // Bottom gravity plus the BottomDialog_Animation window animation anchor the
                    // dialog to the lower edge of the screen.
                    bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
                    bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
                    bottomDialog.show();

                    // The dialog layout's existing view ids are reused, and only their text is
                    // replaced with the WeChat friend and moments labels.
                    TextView tvFriend = contentView.findViewById(R.id.XiCe_pickPhoto);
                    tvFriend.setText("微信好友");

                    tvFriend.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // WXSceneSession sends to a chat. The dialog is dismissed only after
                            // the request has been handed to the API.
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

                    TextView tvCancel = contentView.findViewById(R.id.cancel_TextView);
                    tvCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //隐藏对话框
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
                    // Unlike the "210" branch, other statuses only show the message, even when it
                    // is the re-login text.
                    JUtils.Toast(deployBean.getMessage());
                }

            }
        });
    }

    @Override
    protected void setData() {

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_canon;
    }


    @OnClick({R.id.Text_Integration, R.id.Text_Receive})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.Text_Integration:
                // Claims the unlock without a code by passing "1" and an empty code to
                // getIntegration.
                getIntegration("1", "");
                showDialogNoCancel();
                break;
            case R.id.Text_Receive:
                // An empty field stops here with a toast, before any dialog or request.
                if (Utils.isEmpty(TextContext.getText().toString())) {
                    JUtils.Toast("请输入激活码");
                    return;
                }

                showDialogNoCancel();
                getIntegration("2", TextContext.getText().toString());

                break;
        }
    }

    public void getIntegration(String type, String code) {

        // The request sends the intent's "type" extra and the given code, together with the stored
        // id and token.
        UserNetWorks.getIntegration(SharedPreferencesUtils.getString("id", "String", ""), SharedPreferencesUtils.getString("token", "String", ""), getIntent().getStringExtra("type"), code, new Subscriber<SMSBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                dismissDialog();
            }

            @Override
            public void onNext(SMSBean bean) {
                // The loading dialog is closed on both a reply and an error; onCompleted does
                // nothing.
                dismissDialog();
                if (bean.getStatus().equals("200")) {


                    JUtils.Toast(bean.getMessage());

                    // The intent must carry "type", or equals throws NullPointerException. The
                    // flag key is the stored user id plus a suffix, so for id "42" and type "2"
                    // the key "42marketing" is set to true. Other types store nothing but still
                    // close the screen.
                    if (getIntent().getStringExtra("type").equals("1")) {
                        SharedPreferencesUtils.putBoolean(SharedPreferencesUtils.getString("id", "String", "") + "canon", "boolean", true);
                    } else if (getIntent().getStringExtra("type").equals("2")) {
                        SharedPreferencesUtils.putBoolean(SharedPreferencesUtils.getString("id", "String", "") + "marketing", "boolean", true);
                    } else if (getIntent().getStringExtra("type").equals("3")) {
                        SharedPreferencesUtils.putBoolean(SharedPreferencesUtils.getString("id", "String", "") + "trade", "boolean", true);
                    }
                    finish();

                } else if (bean.getStatus().equals("210")) {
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
     * scene is the WeChat scene: WXSceneSession sends to a chat, WXSceneTimeline to moments.
     */
    public void shareWebpage(String url, String title, String description, int scene) {

        // The page URL, title and description go into a WXMediaMessage.
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;


        // The icon is scaled to 150x150 with filtering, and the full-size bitmap is recycled right
        // after because only the scaled copy is used.
        Bitmap thumb = BitmapFactory.decodeResource(getResources(),
                R.mipmap.icon);
        Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 150, 150, true);
        thumb.recycle();
        // thumbData holds the scaled bitmap as the bytes returned by Utils.bmpToByteArray.
        msg.thumbData = Utils.bmpToByteArray(thumbBmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // For example, "webpage" with a millisecond clock of 1234 gives "webpage1234", so requests
        // sent in different milliseconds get distinct transaction ids.
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = scene;
        api.sendReq(req);
    }

    private String buildTransaction(final String type) {
        // A null type gives only the millisecond count as text.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();

    }


}
