/*
 * Drives the home screen, the unlock screen, the task hall and the task details against a fresh
 * stub server, first as a guest and then as logged-in members. Each step taps an entry and uses
 * started to check the intent that was launched. It then opens that intent's activity and awaits
 * what the network answers fill in. Unlock state is read from shared preferences keyed by the user
 * id, and the server's record of points and claimed tasks is read through me.
 */
package com.seltavan.legalaffairs.handrelease;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.seltavan.legalaffairs.handrelease.data.utils.SharedPreferencesUtils;
import com.seltavan.legalaffairs.handrelease.view.activity.AccurateActivity;
import com.seltavan.legalaffairs.handrelease.view.activity.CanonActivity;
import com.seltavan.legalaffairs.handrelease.view.activity.DetailsActivity;
import com.seltavan.legalaffairs.handrelease.view.activity.InterlocutionActivity;
import com.seltavan.legalaffairs.handrelease.view.activity.LoginActivity;
import com.seltavan.legalaffairs.handrelease.view.activity.MainActivity;
import com.seltavan.legalaffairs.handrelease.view.activity.MarketingListActivity;
import com.seltavan.legalaffairs.handrelease.view.activity.ReceiveTaskActivity;
import com.seltavan.legalaffairs.handrelease.view.activity.TaskActivity;
import com.seltavan.legalaffairs.handrelease.view.activity.TradeClassificationActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 6-9: home entries, unlocking, the task hall and task details with the claim. */
public class HomeTaskTest extends AppTestBase {
    /**
     * The three home entries that need a log-in and then an unlock; their order matches the types
     * 1 to 3, the names and the unlocked screens used in the first test.
     */
    private static final int[] LOCKED = {R.id.iv_Canon, R.id.iv_Course, R.id.iv_Trade};

    @Test
    public void homeEntriesAskForLogInAndOpenCanonUntilUnlockedForThisUser() {
        for (int id : LOCKED) {
            // Each tap is made on a freshly opened home screen, and started consumes the intent,
            // so the next check sees only the next tap.
            click(home(), id);
            assertEquals("请登录", ShadowToast.getTextOfLatestToast());
            started(LoginActivity.class);
        }
        MainActivity main = home();
        // The task hall and the accredit entry open without a log-in.
        click(main, R.id.iv_Task);
        started(TaskActivity.class);
        click(main, R.id.iv_Accredit);
        started(InterlocutionActivity.class);

        // login takes its own started intent off the queue, so the started calls below see only
        // the intents from the entries.
        login(MEMBER);
        main = home();
        String[] names = {"精准加粉", "营销教程", "经商之道"};
        Class<?>[] unlocked = {AccurateActivity.class, MarketingListActivity.class, TradeClassificationActivity.class};
        for (int i = 0; i < 3; i++) {
            click(main, LOCKED[i]);
            Intent canon = started(CanonActivity.class);
            // The type is the 1-based position, so the second entry carries "2".
            assertEquals("" + (i + 1), canon.getStringExtra("type"));
            assertEquals(names[i], canon.getStringExtra("name"));
            // The code is built from the position, so the first entry is redeemed with DEMO0001.
            redeem(canon, "DEMO000" + (i + 1));
            // The same home screen is tapped again after the unlock screen has closed; the flag is
            // read at tap time.
            click(main, LOCKED[i]);
            started(unlocked[i]);
        }
        // the flags belong to the user who unlocked
        login(MEMBER3);
        // MEMBER3 has unlocked nothing, so the same entry leads back to the unlock screen.
        click(home(), R.id.iv_Canon);
        started(CanonActivity.class);
    }

    @Test
    public void unlockByPointsTakesFiftyPointsAndOpensTheUnlockedScreen() throws Exception {
        login(MEMBER);
        MainActivity main = home();
        click(main, R.id.iv_Canon);
        // Opens the exact intent that the entry started, so its type and name extras are present.
        CanonActivity canon = open(CanonActivity.class, started(CanonActivity.class));
        click(canon, R.id.Text_Integration);
        await("unlocked", canon::isFinishing);
        assertEquals("解锁成功", ShadowToast.getTextOfLatestToast());
        // The flag key is the user id followed by "canon"; the next test checks the "marketing"
        // key for the course entry.
        assertTrue(SharedPreferencesUtils.getBoolean(pref("id") + "canon", "boolean", false));
        // The server answers with raw JSON text in which points are quoted, so the match includes
        // the quotes.
        assertTrue(me().contains("\"points\":\"50\""));
        click(main, R.id.iv_Canon);
        started(AccurateActivity.class);
    }

    @Test
    public void unlockRefusesAnEmptyCodeAndTooFewPoints() throws Exception {
        login(MEMBER3);
        click(home(), R.id.iv_Course);
        CanonActivity canon = open(CanonActivity.class, started(CanonActivity.class));
        click(canon, R.id.Text_Receive);
        assertEquals("请输入激活码", ShadowToast.getTextOfLatestToast());
        // An empty code is refused before any request is made, so there is either no dialog or
        // none showing.
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue("no request", wait == null || !wait.isShowing());
        // 30 points are too few
        click(canon, R.id.Text_Integration);
        awaitToast("积分不足，需要50积分");
        // After the refusal the screen stays open, no flag is set and the points stay at 30.
        assertFalse(canon.isFinishing());
        assertFalse(SharedPreferencesUtils.getBoolean(pref("id") + "marketing", "boolean", false));
        assertTrue(me().contains("\"points\":\"30\""));
    }

    @Test
    public void taskHallFillsThreeGridsSearchesResetsAndOpensDetails() {
        TaskActivity task = hall();
        // An empty search is refused with a toast before any request.
        click(task, R.id.Text_Search);
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        type(task, R.id.Edir_Search, "高级任务2");
        click(task, R.id.Text_Search);
        // The counts read senior/intermediate/primary, so "1/0/0" means the search matched exactly
        // one senior task.
        await("search", () -> counts(task).equals("1/0/0"));
        firstItem(task, R.id.RecyclerView_Senior).performClick();
        // The matched task's id is carried as a string extra.
        assertEquals("8", started(DetailsActivity.class).getStringExtra("id"));
        click(task, R.id.Text_Empty);
        assertEquals("", text(task, R.id.Edir_Search));
        // Clearing the field also reloads all three grids.
        await("reset", () -> counts(task).equals("3/3/3"));
    }

    @Test
    public void gridsTallerThanTheScreenLayOutAndTapEveryTask() throws Exception {
        login(MEMBER);
        for (int i = 0; i < 8; i++) {
            // i % 2 + 1 gives 1 for even i and 2 for odd i, so the loop makes four releases of
            // each type; these turn 3/3/3 into 3/7/7.
            post("release", "id=" + pref("id") + "&token=" + pref("token") + "&type=" + (i % 2 + 1) + "&title=t" + i + "&content=c");
        }
        TaskActivity task = open(TaskActivity.class);
        // the intermediate grid starts on the screen and its 3 rows run past the bottom
        await("tasks", () -> counts(task).equals("3/7/7"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the next frame lays the screen out
        for (int id : new int[]{R.id.RecyclerView_Senior, R.id.RecyclerView_Intermediate, R.id.RecyclerView_Primary}) {
            // Every item counts as a child only if each grid is laid out at its full height
            // instead of recycling rows that are off screen.
            assertEquals(count(task, id), ((RecyclerView) task.findViewById(id)).getChildCount());
        }
        ((RecyclerView) task.findViewById(R.id.RecyclerView_Intermediate)).getChildAt(6).performClick();
        assertEquals("4", started(DetailsActivity.class).getStringExtra("id"));
    }

    @Test
    public void claimOpensTheLinkToCopyAndIsRecordedForTheMember() throws Exception {
        TaskActivity task = hall();
        firstItem(task, R.id.RecyclerView_Senior).performClick();
        Intent details = started(DetailsActivity.class);
        String title = "高级任务3：转发法律宣传文章";

        DetailsActivity guest = open(DetailsActivity.class, details);
        await("details", () -> text(guest, R.id.Text_Title).equals(title));
        assertTrue(text(guest, R.id.Text_Context).startsWith("这是高级任务3的说明"));
        // As a guest, the claim button asks for a log-in instead of claiming.
        click(guest, R.id.Text_Receive);
        assertEquals("请登录", ShadowToast.getTextOfLatestToast());
        started(LoginActivity.class);

        login(MEMBER);
        // The same details intent is reopened after the log-in, so it shows the same task.
        DetailsActivity d = open(DetailsActivity.class, details);
        await("details", () -> text(d, R.id.Text_Title).equals(title));
        assertEquals("领取任务", text(d, R.id.Text_Receive));
        click(d, R.id.Text_Receive);
        final Intent[] next = new Intent[1];
        // The intent is kept inside the condition because nextStarted consumes it; the one-element
        // array lets the lambda store it.
        await("claim", () -> (next[0] = nextStarted()) != null);
        assertEquals(ReceiveTaskActivity.class.getName(), next[0].getComponent().getClassName());
        String url = next[0].getStringExtra("url");
        // The url is passed as the assertion message, so a failure shows it.
        assertTrue(url, url.endsWith("/task/9"));
        // After the claim the details screen closes itself.
        assertTrue(d.isFinishing());

        ReceiveTaskActivity receive = open(ReceiveTaskActivity.class, next[0]);
        assertEquals(url, text(receive, R.id.Text_Url));
        click(receive, R.id.Text_Copy);
        ClipboardManager clip = (ClipboardManager) receive.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copying puts the url in the first item of the primary clip.
        assertEquals(url, clip.getPrimaryClip().getItemAt(0).getText().toString());

        // A new details screen for the same task reads the claimed state from the server.
        DetailsActivity again = open(DetailsActivity.class, details);
        await("claimed", () -> text(again, R.id.Text_Receive).equals("任务已领取"));
        assertTrue(me().contains(title));
    }

    private static MainActivity home() {
        MainActivity main = open(MainActivity.class);
        // Runs what the screen posted while it was being created.
        idle();
        return main;
    }

    private static Intent started(Class<?> screen) {
        Intent next = nextStarted();
        // If nothing was started, next is null and this throws NullPointerException rather than
        // failing the assertion.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Types the code in the unlock screen and waits until it closes. */
    private static void redeem(Intent canonIntent, String code) {
        CanonActivity canon = open(CanonActivity.class, canonIntent);
        // On the unlock screen, the code field has the id Text_Context.
        type(canon, R.id.Text_Context, code);
        click(canon, R.id.Text_Receive);
        // Closing is the only sign of success; a refused code leaves the screen open until await
        // times out after 10 s.
        await("unlock with " + code, canon::isFinishing);
    }

    /** The task hall as the home entry opens it, with its grids filled. */
    private static TaskActivity hall() {
        click(home(), R.id.iv_Task);
        TaskActivity task = open(TaskActivity.class, started(TaskActivity.class));
        await("tasks", () -> counts(task).equals("3/3/3"));
        return task;
    }

    private static String counts(Activity a) {
        // For example, "3/7/7" means 3 senior, 7 intermediate and 7 primary tasks.
        return count(a, R.id.RecyclerView_Senior) + "/" + count(a, R.id.RecyclerView_Intermediate) + "/" + count(a, R.id.RecyclerView_Primary);
    }

    private static int count(Activity a, int id) {
        // Reads the adapter's item count, so the result does not depend on layout.
        return ((RecyclerView) a.findViewById(id)).getAdapter().getItemCount();
    }

    private static View firstItem(Activity a, int id) {
        RecyclerView list = a.findViewById(id);
        // Without a measure and layout at a fixed 1080x1920, no holders are bound and
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    /** What the server holds for the logged-in user: points and today's claimed tasks. */
    private static String me() throws Exception {
        // Asks only for page 1 of the user's records.
        return post("me", "page=1&id=" + pref("id") + "&token=" + pref("token"));
    }
}
