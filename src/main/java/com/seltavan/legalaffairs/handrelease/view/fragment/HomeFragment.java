/*
 * Shows a home screen of five image buttons, each opening another activity. Three of them (Canon,
 * Course, Trade) first require a stored login flag and then choose between a dedicated activity
 * and the shared CanonActivity, based on a per-user boolean preference. Task and Accredit open
 * their activities directly with no checks. Views are bound with Butter Knife in init, which also
 * wires the clicks to onViewClicked.
 */
package com.seltavan.legalaffairs.handrelease.view.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jude.utils.JUtils;
import com.seltavan.legalaffairs.handrelease.R;
import com.seltavan.legalaffairs.handrelease.app.MyApplication;
import com.seltavan.legalaffairs.handrelease.data.utils.SharedPreferencesUtils;
import com.seltavan.legalaffairs.handrelease.view.activity.AccurateActivity;
import com.seltavan.legalaffairs.handrelease.view.activity.CanonActivity;
import com.seltavan.legalaffairs.handrelease.view.activity.InterlocutionActivity;
import com.seltavan.legalaffairs.handrelease.view.activity.MarketingListActivity;
import com.seltavan.legalaffairs.handrelease.view.activity.TaskActivity;
import com.seltavan.legalaffairs.handrelease.view.activity.TradeClassificationActivity;
import com.seltavan.legalaffairs.handrelease.view.base.BaseFragment;

public class HomeFragment extends BaseFragment {


    /**
     * Filled by Butter Knife when init binds the view and nulled again by the generated binding's
     * unbind.
     */
    @BindView(R.id.iv_Canon)
    ImageView ivCanon;
    @BindView(R.id.iv_Course)
    ImageView ivCourse;
    @BindView(R.id.iv_Trade)
    ImageView ivTrade;
    @BindView(R.id.iv_Task)
    ImageView ivTask;
    @BindView(R.id.iv_Accredit)
    ImageView ivAccredit;

    @Override
    protected void setData(View view) {

    }

    /**
     * Binds the fields and click handlers against the view passed in, so the annotated ids must
     * exist in that view.
     */
    @Override
    protected void init(View view) {
        ButterKnife.bind(this, view);
    }

    /**
     * Layout resource this fragment reports to its base class.
     */
    @Override
    protected int getRes() {
        return R.layout.fragment_home;
    }


    /**
     * All five ids lead here, and the view's id picks the branch.
     */
    @OnClick({R.id.iv_Canon, R.id.iv_Course, R.id.iv_Task, R.id.iv_Trade, R.id.iv_Accredit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_Canon:
                // Without a true "login" flag the user gets a toast, the app is exited through
                // MyApplication and the method returns before any activity starts.
                if (!SharedPreferencesUtils.getBoolean("login", "boolean", false)){
                    JUtils.Toast("请登录");
                    MyApplication.getInstance().exitApp();
                    return;
                }
                // The preference key is the stored user id followed by "canon"; for id "42" it
                // reads "42canon". True opens AccurateActivity; the break skips the CanonActivity
                // start below.
                if (SharedPreferencesUtils.getBoolean(SharedPreferencesUtils.getString("id", "String", "") + "canon", "boolean", false)) {
                    startActivity(new Intent(getActivity(), AccurateActivity.class));
                    break;
                }
                //精准
                startActivity(new Intent(getActivity(), CanonActivity.class).putExtra("type", "1").putExtra("name", "精准加粉"));
                break;
            case R.id.iv_Course:
                if (!SharedPreferencesUtils.getBoolean("login", "boolean", false)){
                    JUtils.Toast("请登录");
                    MyApplication.getInstance().exitApp();
                    return;
                }
                //营销
                if (SharedPreferencesUtils.getBoolean(SharedPreferencesUtils.getString("id", "String", "") + "marketing", "boolean", false)) {
                    startActivity(new Intent(getActivity(), MarketingListActivity.class));
                    break;
                }
                // Same CanonActivity as the other two branches, told apart by the "type" extra
                // ("1", "2" or "3") and a display name.
                startActivity(new Intent(getActivity(), CanonActivity.class).putExtra("type", "2").putExtra("name", "营销教程"));
                break;
            // Opens with no login check, unlike the three branches above.
            case R.id.iv_Task:
                startActivity(new Intent(getActivity(), TaskActivity.class));
                break;
            case R.id.iv_Trade:
                if (!SharedPreferencesUtils.getBoolean("login", "boolean", false)){
                    JUtils.Toast("请登录");
                    MyApplication.getInstance().exitApp();
                    return;
                }
                //经商
                if (SharedPreferencesUtils.getBoolean(SharedPreferencesUtils.getString("id", "String", "") + "trade", "boolean", false)) {
                    startActivity(new Intent(getActivity(), TradeClassificationActivity.class));
                    break;
                }
                startActivity(new Intent(getActivity(), CanonActivity.class).putExtra("type", "3").putExtra("name", "经商之道"));
                break;
            // Also skips the login check.
            case R.id.iv_Accredit:
                startActivity(new Intent(getActivity(), InterlocutionActivity.class));
                break;
            default:
                break;
        }
    }


}
