/*
 * Main screen with a bottom tab group that swaps three fragments inside one container, plus a
 * release button that opens a bottom popup of publishing options. init binds the views and sizes
 * the tab icons. It then restores or creates the three fragments into fragmentList and checks the
 * group's first child, which routes through onCheckedChanged to addContentLayout. Values read
 * through SharedPreferencesUtils under "type", "login", "level" and the remaining-count keys
 * decide which tab is visible, whether a tab or the popup may open, and which popup rows appear.
 * While the popup is up the window is dimmed, and onDismiss and onResume restore it.
 */
package com.seltavan.legalaffairs.handrelease.view.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.jude.utils.JUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.seltavan.legalaffairs.handrelease.R;
import com.seltavan.legalaffairs.handrelease.app.MyApplication;
import com.seltavan.legalaffairs.handrelease.data.utils.SharedPreferencesUtils;
import com.seltavan.legalaffairs.handrelease.view.base.BaseActivity;
import com.seltavan.legalaffairs.handrelease.view.fragment.ETCFragment;
import com.seltavan.legalaffairs.handrelease.view.fragment.HomeFragment;
import com.seltavan.legalaffairs.handrelease.view.fragment.MeFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the tab group's change listener and as the popup's dismiss listener, so both
 * flows come back into this class.
 */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, PopupWindow.OnDismissListener {

    /**
     * Filled by MainActivity_ViewBinding when ButterKnife.bind runs in init; these fields are null
     * before that call and after unbind.
     */
    @BindView(R.id.main_content)
    FrameLayout mainContent;
    @BindView(R.id.rb_three)
    RadioButton rbThree;
    @BindView(R.id.rb_four)
    RadioButton rbFour;
    @BindView(R.id.Image_Release)
    ImageView ImageRelease;
    @BindView(R.id.rb_five)
    RadioButton rbFive;
    @BindView(R.id.main_tab_group)
    RadioGroup mainTabGroup;
    /**
     * Home tab content, shown by rb_three.
     */
    private HomeFragment homeFragment;
    /**
     * Personal tab content, shown by rb_four; init shows rb_four when "type" is anything but "2".
     */
    private MeFragment meFragment;

    /**
     * Starts at 0, so the first check always passes the same-id guard in onCheckedChanged, because
     * generated resource ids are nonzero.
     */
    private int mCurrentCheckedId;
    /**
     * Holds the three fragments in the order home, me, etc; addContentLayout hides every entry
     * except the target, so each fragment must be listed exactly once.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Personal tab content for rb_five, shown instead of rb_four when "type" is "2".
     */
    private ETCFragment etcFragment;
    /**
     * Null until the release popup first opens; each later open replaces it with a new instance.
     */
    PopupWindow popupWindow;
    /**
     * Height of the system navigation bar in pixels, used as the popup's bottom offset.
     */
    int navigationHeight;

    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        // Binding must come before initView, which sets drawables on the bound radio buttons.
        ButterKnife.bind(this);
        // Makes the status bar translucent so content draws beneath it.
        QMUIStatusBarHelper.translucent(this);   // 沉浸式状态栏
        initView();
        mainTabGroup.setOnCheckedChangeListener(this);
        // After a restore, the manager already holds fragments tagged with their simple class
        // names (the tag addContentLayout uses). Reusing them and creating only the missing ones
        // avoids stacking duplicate fragments in main_content.
        if (savedInstanceState != null) {// 恢复时复用已添加的fragment，缺失的重新创建
            homeFragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getSimpleName());
            meFragment = (MeFragment) getSupportFragmentManager().findFragmentByTag(MeFragment.class.getSimpleName());
            etcFragment = (ETCFragment) getSupportFragmentManager().findFragmentByTag(ETCFragment.class.getSimpleName());

            if (homeFragment != null) {
                fragmentList.add(homeFragment);
            } else {
                homeFragment = new HomeFragment();
                fragmentList.add(homeFragment);
            }

            if (meFragment != null) {
                fragmentList.add(meFragment);
            } else {
                meFragment = new MeFragment();
                fragmentList.add(meFragment);
            }

            if (etcFragment != null) {
                fragmentList.add(etcFragment);
            } else {
                etcFragment = new ETCFragment();
                fragmentList.add(etcFragment);
            }

        } else {
            // Fresh start: nothing has been added to the manager yet.
            initFragment();
        }

        ((RadioButton) mainTabGroup.getChildAt(0)).setChecked(true);

        // Looks up the platform's navigation_bar_height dimen by name in the "android" package.
        int resourceId = getResources().getIdentifier("navigation_bar_height","dimen", "android");
        navigationHeight = getResources().getDimensionPixelSize(resourceId);

        // "type" defaults to "1", and only the exact value "2" swaps rb_four for rb_five, so one
        // of the two personal tabs is visible at a time.
        if (SharedPreferencesUtils.getString("type", "String", "1").equals("2")) {
            rbFour.setVisibility(View.GONE);
            rbFive.setVisibility(View.VISIBLE);
        } else {
            rbFour.setVisibility(View.VISIBLE);
            rbFive.setVisibility(View.GONE);
        }

        // Registers the stored user "id" as the push alias, with no tags and no callback.
        JPushInterface.setAliasAndTags(this, SharedPreferencesUtils.getString("id", "String", ""), null, null);
    }


    @Override
    protected int getLayout() {
        // Layout resource for this screen; it must contain every id that MainActivity_ViewBinding
        // looks up.
        return R.layout.activity_main;
    }

    @Override
    protected void setData() {
    }

    /**
     * First-launch path: creates all three fragments in the same order the restore path fills
     * fragmentList.
     */
    private void initFragment() {
        homeFragment = new HomeFragment();
        meFragment = new MeFragment();
        etcFragment = new ETCFragment();

        fragmentList.add(homeFragment);
        fragmentList.add(meFragment);
        fragmentList.add(etcFragment);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Re-selecting the current tab returns early, so the fragment is not refreshed or re-shown
        // again.
        if (mCurrentCheckedId == checkedId) {
            return;
        }

        mCurrentCheckedId = checkedId;
        switch (checkedId) {

            // The home tab has no login check.
            case R.id.rb_three:
                addContentLayout(homeFragment);
                break;

            case R.id.rb_four:
                // Without a stored true "login" flag, it shows a please-log-in toast and calls
                // exitApp instead of switching tabs.
                if (!SharedPreferencesUtils.getBoolean("login", "boolean", false)) {
                    JUtils.Toast("请登录");
                    MyApplication.getInstance().exitApp();
                } else {
                    // Calls both getMe overloads before showing the fragment; what they load is
                    // defined in MeFragment.
                    meFragment.getMe("1", "");
                    meFragment.getMe();
                    addContentLayout(meFragment);
                }
                break;

            case R.id.rb_five:
                if (!SharedPreferencesUtils.getBoolean("login", "boolean", false)) {
                    JUtils.Toast("请登录");
                    MyApplication.getInstance().exitApp();
                } else {
                    // Calls both getEtc overloads before showing the fragment, mirroring the
                    // rb_four branch.
                    etcFragment.getEtc("1", "", "");
                    etcFragment.getEtc();
                    addContentLayout(etcFragment);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Builds one transaction that hides every other fragment and either shows the target or adds
     * it. For example, switching from home to me the first time hides home and adds me under the
     * tag "MeFragment". The commit is asynchronous, so the change is applied on a later
     * main-thread pass.
     */
    private void addContentLayout(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The target is never hidden; the branch below shows it if it is hidden or adds it.
        for (Fragment frag : fragmentList) {
            if (frag == fragment) {
                continue;
            }
            transaction.hide(frag);
        }
        // An added fragment that is already visible needs no show call.
        if (fragment.isAdded()) {
            if (fragment.isHidden()) {
                transaction.show(fragment);
            }
        } else { // 所选的fragment还未加载
            // The tag must match the findFragmentByTag lookups in init, or fragments restored
            // after recreation would not be found and would be duplicated.
            transaction.add(R.id.main_content, fragment, fragment.getClass().getSimpleName())
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).show(fragment);
        }
        transaction.commit();
    }

    private void initView() {
        // Tab icon edges are screen width divided by 17, using integer division. For example, a
        // 1080-pixel-wide screen gives 63-pixel square icons.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        //按屏幕宽度设置RadioButton顶部图片的大小
        Drawable topDrawable = getResources().getDrawable(R.drawable.radio_one);
        // setCompoundDrawables draws with the bounds it is given, so the bounds must be set first
        // or the icon has no size.
        topDrawable.setBounds(0, 0, dm.widthPixels / 17, dm.widthPixels / 17);
        rbThree.setCompoundDrawables(null, topDrawable, null, null);

        Drawable topDrawableone = getResources().getDrawable(R.drawable.radio_two);
        topDrawableone.setBounds(0, 0, dm.widthPixels / 17, dm.widthPixels / 17);
        rbFour.setCompoundDrawables(null, topDrawableone, null, null);

        // rbFive reuses the radio_two image through its own Drawable instance with its own bounds.
        Drawable topDrawabletwo = getResources().getDrawable(R.drawable.radio_two);
        topDrawabletwo.setBounds(0, 0, dm.widthPixels / 17, dm.widthPixels / 17);
        rbFive.setCompoundDrawables(null, topDrawabletwo, null, null);

    }

    /**
     * Inflates the popup layout and chooses row visibility from the stored "type" and "level". It
     * wires each row to ReleaseActivity or ActivationActivity with a "type" extra, then shows the
     * popup at the bottom above the navigation bar and dims the window.
     */
    private void openPopupWindow(View view) {
        View layoutView = LayoutInflater.from(this).inflate(R.layout.view_popupwindow, null);
        LinearLayout Layout_Senior = layoutView.findViewById(R.id.Layout_Senior);
        LinearLayout Layout_Intermediate = layoutView.findViewById(R.id.Layout_Intermediate);
        LinearLayout Layout_Primary = layoutView.findViewById(R.id.Layout_Primary);
        LinearLayout Layout_Activation = layoutView.findViewById(R.id.Layout_Activation);
        LinearLayout Layout_Course = layoutView.findViewById(R.id.Layout_Course);
        LinearLayout Layout_Trade = layoutView.findViewById(R.id.Layout_Trade);

        // Applies only when "type" is "1". Level "1" shows Course only, "2" adds Trade, and "3"
        // adds Activation and Trade, while Senior, Intermediate and Primary are hidden. For any
        // other type or level, the layout's own visibility stands.
        if (SharedPreferencesUtils.getString("type", "String", "").equals("1")) {
            if (SharedPreferencesUtils.getString("level", "String", "").equals("1")) {
                Layout_Course.setVisibility(View.VISIBLE);
                Layout_Senior.setVisibility(View.GONE);
                Layout_Intermediate.setVisibility(View.GONE);
                Layout_Primary.setVisibility(View.GONE);
                Layout_Activation.setVisibility(View.GONE);
                Layout_Trade.setVisibility(View.GONE);
            } else if (SharedPreferencesUtils.getString("level", "String", "").equals("2")) {
                Layout_Course.setVisibility(View.VISIBLE);
                Layout_Senior.setVisibility(View.GONE);
                Layout_Intermediate.setVisibility(View.GONE);
                Layout_Primary.setVisibility(View.GONE);
                Layout_Activation.setVisibility(View.GONE);
                Layout_Trade.setVisibility(View.VISIBLE);
            } else if (SharedPreferencesUtils.getString("level", "String", "").equals("3")) {
                Layout_Course.setVisibility(View.VISIBLE);
                Layout_Senior.setVisibility(View.GONE);
                Layout_Intermediate.setVisibility(View.GONE);
                Layout_Primary.setVisibility(View.GONE);
                Layout_Activation.setVisibility(View.VISIBLE);
                Layout_Trade.setVisibility(View.VISIBLE);
            }
        }

        // Senior row opens ReleaseActivity with type "3", after a balance check for both account
        // types.
        Layout_Senior.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // For type "2", the row is blocked when any of the four stored counts equals the
                // string "0", even if the others are positive.
                if (SharedPreferencesUtils.getString("type", "String", "").equals("2")) {
                    if (SharedPreferencesUtils.getString("chu_remain", "String", "").equals("0")
                            || SharedPreferencesUtils.getString("zhong_remain", "String", "").equals("0")
                            || SharedPreferencesUtils.getString("gao_remain", "String", "").equals("0")
                            || SharedPreferencesUtils.getString("activation_code", "String", "").equals("0")) {
                        JUtils.Toast("发布点数不足，请充值");
                        return;
                    }
                } else if (SharedPreferencesUtils.getString("type", "String", "").equals("1")) {
                    // For type "1", stored dec_count and points are compared as integers. For
                    // example, dec_count "5" and points "3" shows the insufficient-points toast
                    // and stops. Integer.valueOf throws NumberFormatException if either stored
                    // value is not a number.
                    if (Integer.valueOf(SharedPreferencesUtils.getString("dec_count", "String", ""))
                            > Integer.valueOf(SharedPreferencesUtils.getString("points", "String", ""))) {
                        JUtils.Toast("发布点数不足");
                        return;
                    }
                }

                Intent intent = new Intent(MainActivity.this, ReleaseActivity.class);
                intent.putExtra("type", "3");
                startActivity(intent);
            }
        });

        // Intermediate row opens ReleaseActivity with type "2"; only type "2" accounts are
        // checked.
        Layout_Intermediate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharedPreferencesUtils.getString("type", "String", "").equals("2")) {
                    if (SharedPreferencesUtils.getString("chu_remain", "String", "").equals("0")
                            || SharedPreferencesUtils.getString("zhong_remain", "String", "").equals("0")
                            || SharedPreferencesUtils.getString("gao_remain", "String", "").equals("0")
                            || SharedPreferencesUtils.getString("activation_code", "String", "").equals("0")) {
                        JUtils.Toast("发布点数不足，请充值");
                        return;
                    }
                }
                Intent intent = new Intent(MainActivity.this, ReleaseActivity.class);
                intent.putExtra("type", "2");
                startActivity(intent);
            }
        });

        // Primary row opens ReleaseActivity with type "1", with the same type "2" check.
        Layout_Primary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharedPreferencesUtils.getString("type", "String", "").equals("2")) {
                    if (SharedPreferencesUtils.getString("chu_remain", "String", "").equals("0")
                            || SharedPreferencesUtils.getString("zhong_remain", "String", "").equals("0")
                            || SharedPreferencesUtils.getString("gao_remain", "String", "").equals("0")
                            || SharedPreferencesUtils.getString("activation_code", "String", "").equals("0")) {
                        JUtils.Toast("发布点数不足，请充值");
                        return;
                    }
                }

                Intent intent = new Intent(MainActivity.this, ReleaseActivity.class);
                intent.putExtra("type", "1");
                startActivity(intent);
            }
        });

        // Activation row opens ActivationActivity with type "1".
        Layout_Activation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharedPreferencesUtils.getString("type", "String", "").equals("2")) {
                    if (SharedPreferencesUtils.getString("chu_remain", "String", "").equals("0")
                            || SharedPreferencesUtils.getString("zhong_remain", "String", "").equals("0")
                            || SharedPreferencesUtils.getString("gao_remain", "String", "").equals("0")
                            || SharedPreferencesUtils.getString("activation_code", "String", "").equals("0")) {
                        JUtils.Toast("发布点数不足，请充值");
                        return;
                    }
                }

                Intent intent = new Intent(MainActivity.this, ActivationActivity.class);
                intent.putExtra("type", "1");
                startActivity(intent);
            }
        });

        // Course row opens ActivationActivity with type "2".
        Layout_Course.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharedPreferencesUtils.getString("type", "String", "").equals("2")) {
                    if (SharedPreferencesUtils.getString("chu_remain", "String", "").equals("0")
                            || SharedPreferencesUtils.getString("zhong_remain", "String", "").equals("0")
                            || SharedPreferencesUtils.getString("gao_remain", "String", "").equals("0")
                            || SharedPreferencesUtils.getString("activation_code", "String", "").equals("0")) {
                        JUtils.Toast("发布点数不足，请充值");
                        return;
                    }
                }

                Intent intent = new Intent(MainActivity.this, ActivationActivity.class);
                intent.putExtra("type", "2");
                startActivity(intent);
            }
        });

        // Trade row opens ActivationActivity with type "3".
        Layout_Trade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharedPreferencesUtils.getString("type", "String", "").equals("2")) {
                    if (SharedPreferencesUtils.getString("chu_remain", "String", "").equals("0")
                            || SharedPreferencesUtils.getString("zhong_remain", "String", "").equals("0")
                            || SharedPreferencesUtils.getString("gao_remain", "String", "").equals("0")
                            || SharedPreferencesUtils.getString("activation_code", "String", "").equals("0")) {
                        JUtils.Toast("发布点数不足，请充值");
                        return;
                    }
                }

                Intent intent = new Intent(MainActivity.this, ActivationActivity.class);
                intent.putExtra("type", "3");
                startActivity(intent);
            }
        });

        // The cancel icon dismisses the popup, which triggers onDismiss and restores the window
        // alpha.
        ImageView Image_Cancel = layoutView.findViewById(R.id.Image_Cancel);
        Image_Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // Full screen width, height sized to the content.
        popupWindow = new PopupWindow(layoutView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable plus focusable and outside-touchable lets a touch outside the
        // popup or the back key dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.PopupWindow);
        // Anchored to the clicked view's window at the bottom, lifted by navigationHeight so it
        // sits above the navigation bar.
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, navigationHeight);
        // Registered after showing; it still fires on every later dismissal of this popup.
        popupWindow.setOnDismissListener(this);

        // Dims the whole activity to half opacity while the popup is visible.
        setBackgroundAlpha(0.5f);
    }

    /**
     * Sets the activity window's alpha, from 0 (transparent) to 1 (opaque). The attributes must be
     * written back with setAttributes for the change to take effect.
     */
    public void setBackgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Returning from a launched release or activation screen closes any popup left open and
     * restores full opacity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (popupWindow != null) {
            setBackgroundAlpha(1f);
            popupWindow.dismiss();
        }

    }

    @Override
    public void onDismiss() {
        setBackgroundAlpha(1f);
        popupWindow.dismiss();
    }

    /**
     * Reached through the binding class's debounced click listener on Image_Release.
     */
    @OnClick(R.id.Image_Release)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.Image_Release:
                // Same login gate as the personal tabs: without it, the popup never opens and
                // exitApp is called.
                if (!SharedPreferencesUtils.getBoolean("login", "boolean", false)) {
                    JUtils.Toast("请登录");
                    MyApplication.getInstance().exitApp();
                } else {
                    // Ignores the click while a popup is already showing, so a second popup cannot
                    // stack over the first.
                    if (popupWindow != null && popupWindow.isShowing()) {
                        return;
                    }

                    // Refreshes whichever personal fragment matches the visible tab before opening
                    // the popup: etcFragment when rb_four is hidden, otherwise meFragment.
                    if (rbFour.getVisibility() == View.GONE) {
                        etcFragment.getEtc();
                    } else {
                        meFragment.getMe();
                    }

                    openPopupWindow(view);
                }

                break;
        }
    }
}
