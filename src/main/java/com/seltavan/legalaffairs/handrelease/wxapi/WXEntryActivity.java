/*
 * Hands every WeChat intent to the API, which calls back onReq or onResp; the activity finishes
 * after either, so it exists only for the callback. The share count and the server report happen
 * only for a successful response while the application's sign-share flag is set.
 */
package com.seltavan.legalaffairs.handrelease.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.jude.utils.JUtils;
import com.seltavan.legalaffairs.handrelease.app.MyApplication;
import com.seltavan.legalaffairs.handrelease.data.bean.SMSBean;
import com.seltavan.legalaffairs.handrelease.data.net.UserNetWorks;
import com.seltavan.legalaffairs.handrelease.data.utils.SharedPreferencesUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.SimpleDateFormat;
import java.util.Date;

import rx.Subscriber;

/**
 * WeChat's share callback. A successful share made for sign-in (setSignShare(true)) raises today's
 * "<yyyy年MM月dd日>frequency" count and reports the share to the server.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaced so that getIntent returns the newest intent when the activity is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.errCode == BaseResp.ErrCode.ERR_OK && MyApplication.getInstance().isSignShare()) {
            // The key holds the date in the default time zone, so each day counts from zero.
            String key = new SimpleDateFormat("yyyy年MM月dd日").format(new Date()) + "frequency";
            // A missing key reads as 0, so the first share of a day stores 1 and a third stores 3.
            SharedPreferencesUtils.putInt(key, "int", SharedPreferencesUtils.getInt(key, "int", 0) + 1);
            getSign();
        }
        finish();
    }

    public void getSign() {
        // Uses the id and token stored at login; empty strings are sent if none are stored.
        UserNetWorks.getSign(SharedPreferencesUtils.getString("id", "String", ""), SharedPreferencesUtils.getString("token", "String", ""), new Subscriber<SMSBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(SMSBean bean) {
                // This exact message means the session is no longer valid, so the app is exited to
                // the login screen; any other message is only shown.
                if (bean.getMessage().equals("请重新登录")) {
                    MyApplication.getInstance().exitApp();
                } else {
                    JUtils.Toast(bean.getMessage());
                }
            }
        });
    }
}
