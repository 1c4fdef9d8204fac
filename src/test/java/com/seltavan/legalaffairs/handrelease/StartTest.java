/*
 * Checks the main screen's start-up paths under Robolectric. A logged-out user is sent to log in
 * from the me tab, and the home fragment stays visible after recreation. Logging in leads to
 * MainActivity with the member's points, and the push alias follows the stored id. A stale token
 * sends both the me tab and the canon screen back to LoginActivity. The state the tests share
 * lives in the preferences written by login and SharedPreferencesUtils, and in the static alias of
 * JPushInterface, which one test resets by reflection.
 */
package com.seltavan.legalaffairs.handrelease;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.seltavan.legalaffairs.handrelease.data.utils.SharedPreferencesUtils;
import com.seltavan.legalaffairs.handrelease.view.activity.CanonActivity;
import com.seltavan.legalaffairs.handrelease.view.activity.LoginActivity;
import com.seltavan.legalaffairs.handrelease.view.activity.MainActivity;
import com.seltavan.legalaffairs.handrelease.view.fragment.HomeFragment;

import cn.jpush.android.api.JPushInterface;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class StartTest extends AppTestBase {

    @Test
    public void withoutLoginTheMeTabLandsOnLogIn() {
        MainActivity main = open(MainActivity.class);
        // Logged out, the fourth tab is shown and the fifth is hidden.
        assertEquals(View.VISIBLE, main.findViewById(R.id.rb_four).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.rb_five).getVisibility());
        click(main, R.id.rb_four);
        assertEquals("请登录", ShadowToast.getTextOfLatestToast());
        Intent next = nextStarted();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theHomeTabStillShowsWhenTheScreenIsRecreated() {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        screen.recreate();
        idle();
        // The fragment is looked up by its simple class name as tag after recreate(), so it must
        // be the restored instance and its view must be visible.
        Fragment home = screen.get().getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getSimpleName());
        assertEquals(View.VISIBLE, home.getView().getVisibility());
    }

    @Test
    public void logInOpensTheMainScreenWithTheMemberTab() {
        Intent next = login(MEMBER);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", pref("type"));
        MainActivity main = open(MainActivity.class, next);
        click(main, R.id.rb_four);
        // The me tab fills the points text asynchronously, so the test waits for the member's 100
        // points.
        await("me counts", () -> text(main, R.id.Text_Integral).equals("积分：100"));
    }

    @Test
    public void theMainScreenSetsThePushAliasToTheStoredId() throws Exception {
        login(MEMBER);
        Field alias = JPushInterface.class.getDeclaredField("alias");
        alias.setAccessible(true);
        // The static alias is cleared first, so the value checked afterwards can only come from
        // opening MainActivity.
        alias.set(null, null);
        open(MainActivity.class);
        assertEquals(pref("id"), alias.get(null));
        // A non-empty id keeps the equality from passing on two empty values.
        assertFalse(pref("id").isEmpty());
    }

    private static void awaitExitApp(Activity screen) {
        // The test waits until the stored "login" flag turns false, then expects LoginActivity to
        // be started and the current screen to be finishing.
        await("exitApp", () -> !SharedPreferencesUtils.getBoolean("login", "boolean", true));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aStaleTokenLogsOutOn202And210Screens() {
        login(MEMBER);
        SharedPreferencesUtils.putString("token", "String", "stale");
        MainActivity main = open(MainActivity.class);
        click(main, R.id.rb_four); // the me tab checks 202
        awaitExitApp(main);

        // The first half logged the user out, so the test logs in and spoils the token again
        // before trying the canon screen.
        login(MEMBER);
        SharedPreferencesUtils.putString("token", "String", "stale");
        main = open(MainActivity.class);
        click(main, R.id.iv_Canon);
        CanonActivity canon = open(CanonActivity.class, nextStarted());
        click(canon, R.id.Text_Integration); // redeeming checks 210
        awaitExitApp(canon);
    }
}
