/*
 * Tests the me tab (rb_four), the etc tab (rb_five), the own-records screen, sign-in by sharing
 * and paged lists, all against the stub server. Lists are checked by their adapters' item counts.
 * Where the texts matter, column is used instead; it lays the list out tall enough to hold every
 * row. Paging is driven by dragging the refresh layout: dragging up after scrolling to the last
 * row loads the next page, and dragging down at the top reloads page one. Share results are fed in
 * by building WXEntryActivity with the bundle the SDK delivers, and sign-in progress is read from
 * a per-day counter in shared preferences.
 */
package com.seltavan.legalaffairs.handrelease;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import com.seltavan.legalaffairs.handrelease.app.MyApplication;
import com.seltavan.legalaffairs.handrelease.data.net.UserNetWorks;
import com.seltavan.legalaffairs.handrelease.data.utils.SharedPreferencesUtils;
import com.seltavan.legalaffairs.handrelease.view.activity.DetailsActivity;
import com.seltavan.legalaffairs.handrelease.view.activity.EtcActivity;
import com.seltavan.legalaffairs.handrelease.view.activity.MainActivity;
import com.seltavan.legalaffairs.handrelease.view.activity.NoticeActivity;
import com.seltavan.legalaffairs.handrelease.view.activity.SetUpActivity;
import com.seltavan.legalaffairs.handrelease.view.activity.TradeListActivity;
import com.seltavan.legalaffairs.handrelease.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MeEtcTest extends AppTestBase {

    /**
     * Computed once when the class loads, by subtracting one day (86 400 000 ms) from the current
     * time, in the yyyy-MM-dd form the date text uses.
     */
    private static final String YESTERDAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 86400000L));

    /**
     * Logs in, opens home and switches tab; the wait at the end ensures the tab's first answers
     * have arrived.
     */
    private static MainActivity mainTab(String phone, int tab) {
        login(phone);
        MainActivity main = open(MainActivity.class);
        click(main, tab);
        // the server's sign-in state sets the sign icon through Glide, which tags the view
        await("sign-in state", () -> main.findViewById(R.id.iv_sign).getTag() != null);
        return main;
    }

    private static RecyclerView list(Activity a) {
        return (RecyclerView) a.findViewById(R.id.recyclerView);
    }

    private static int rows(Activity a) {
        return list(a).getAdapter().getItemCount();
    }

    /** The texts of one view id over the laid-out rows of the list. */
    private static List<String> column(Activity a, int id) {
        RecyclerView rv = list(a);
        // 4000 px is tall enough that every row of a 10-row page is laid out as a child.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        List<String> out = new ArrayList<>();
        // Every row must contain a TextView with the given id, or this throws.
        for (int i = 0; i < rv.getChildCount(); i++) out.add(((TextView) rv.getChildAt(i).findViewById(id)).getText().toString());
        return out;
    }

    /** Opens the date picker from Text_Time, picks yesterday and confirms. */
    private static void pickYesterday(Activity a) {
        click(a, R.id.Text_Time);
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Calendar c = Calendar.getInstance();
        // Calendar.MONTH is zero-based, which is what updateDate expects, so it is passed as is.
        c.add(Calendar.DATE, -1);
        find(root, DatePicker.class).updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        // The first Button found depth-first in the dialog is clicked; the test relies on it being
        // the confirming one.
        find(root, Button.class).performClick();
        idle();
    }

    private static <T extends View> T find(View v, Class<T> cls) {
        // The view itself is returned if it matches; otherwise the search goes depth-first through
        // its children, returning the first match or null.
        if (cls.isInstance(v)) return cls.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), cls);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The share sheet's first entry, once the sheet is showing. */
    private static void awaitShareSheet() {
        await("share sheet", () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // A null dialog or a missing entry means the sheet has not been shown yet.
            TextView friend = d == null ? null : (TextView) d.findViewById(R.id.XiCe_pickPhoto);
            return friend != null && d.isShowing() && "微信好友".equals(friend.getText().toString());
        });
    }

    /** WeChat's answer to a share, as the SDK delivers it to WXEntryActivity; waits for the server's reply to a success. */
    private static void wechatAnswers(int errCode) {
        // The toast count is taken first, so the wait below needs a toast newer than this answer.
        int toasts = ShadowToast.shownToastCount();
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = errCode;
        Bundle b = new Bundle();
        resp.toBundle(b);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(b);
        String content = "share", pkg = "com.tencent.mm";
        // The checksum is computed from the same content, SDK version and package that are put in
        // the extras, so all of them have to change together.
        intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        intent.putExtra("_mmessage_content", content);
        intent.putExtra("_mmessage_sdkVersion", 0x28000000);
        intent.putExtra("_mmessage_appPackage", pkg);
        intent.putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 0x28000000, pkg));
        intent.putExtra("_wxapi_command_type", resp.getType());
        Robolectric.buildActivity(WXEntryActivity.class, intent).create();
        // Waits only after a successful answer to a share started from the sign icon; in every
        // other case the test expects no new toast, and waiting for one would time out.
        if (errCode == BaseResp.ErrCode.ERR_OK && MyApplication.getInstance().isSignShare()) {
            await("sign-in reply", () -> ShadowToast.shownToastCount() > toasts);
        }
    }

    private static int todaysShares() {
        // The key is today's date in the yyyy年MM月dd日 form followed by "frequency"; it reads as 0
        // when absent.
        return SharedPreferencesUtils.getInt(new SimpleDateFormat("yyyy年MM月dd日").format(new Date()) + "frequency", "int", 0);
    }

    /** The member claims 11 tasks today: one more than a page. */
    private void elevenClaimsToday() throws Exception {
        login(MEMBER);
        String me = "id=" + pref("id") + "&token=" + pref("token");
        for (int i = 0; i < 2; i++) post("release", me + "&type=1&title=t" + i + "&content=c");
        // Nine listed ids plus 1000 and 1001 make eleven claims, one more than a page of 10.
        for (String task : "1 2 3 4 5 6 7 8 9 1000 1001".split(" ")) post("receive", me + "&task_id=" + task);
    }

    @Test
    public void meTabShowsCountsRecordsByDateAndOpensItsScreens() throws Exception {
        elevenClaimsToday();
        MainActivity main = mainTab(MEMBER, R.id.rb_four);
        // Text_Second holds the total of 11.
        await("counts", () -> text(main, R.id.Text_First).equals("初  6") && text(main, R.id.Text_In).equals("中  4"));
        assertEquals("积分：100", text(main, R.id.Text_Integral));
        assertEquals("11", text(main, R.id.Text_Second));
        await("page 1", () -> rows(main) == 10);
        list(main).scrollToPosition(9);
        idle();
        // Dragging up at the last row loads page 2, which holds the one remaining claim, so the
        // list grows from 10 to 11.
        pull(main, -400);
        await("page 2 appended", () -> rows(main) == 11);
        list(main).scrollToPosition(0);
        idle();
        // Dragging down at the top reloads page 1, which replaces the list instead of appending to
        // it.
        pull(main, 400);
        await("page 1 again", () -> rows(main) == 10);

        pickYesterday(main);
        assertEquals(YESTERDAY, text(main, R.id.Text_Time));
        // Picking a date reloads the records for that day.
        await("yesterday's records", () -> rows(main) == 2);
        assertEquals("中级任务1：转发法律宣传文章", column(main, R.id.Text_Title).get(0));

        click(main, R.id.Image_SetUp);
        assertEquals(SetUpActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(main, R.id.Image_News);
        assertEquals(NoticeActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(main, R.id.Image_Share);
        awaitShareSheet();
        // A share sheet opened from Image_Share leaves the sign-share flag false, so a share made
        // from it is not a sign-in.
        assertFalse(MyApplication.getInstance().isSignShare());
    }

    @Test
    public void etcTabListsTheTeamWithSearchResetAndDate() throws Exception {
        MainActivity main = mainTab(LEADER, R.id.rb_five);
        await("remaining releases", () -> text(main, R.id.Text_Surplus).equals("剩余发布：高5  中5  低5 激5"));
        await("members", () -> rows(main) == 2);
        assertEquals("[李会员, 张会员]", column(main, R.id.Text_Name).toString());
        // The count column holds each member's claims for the chosen day.
        assertEquals("[0, 1]", column(main, R.id.Text_Count).toString());

        click(main, R.id.Text_Search);
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        type(main, R.id.Edir_Search, "张");
        click(main, R.id.Text_Search);
        await("search", () -> rows(main) == 1);
        // The search matches one member, whose phone is MEMBER3.
        assertEquals("[13800000003]", column(main, R.id.Text_Phone).toString());

        click(main, R.id.Text_Empty);
        assertEquals("", text(main, R.id.Edir_Search));
        await("reset", () -> rows(main) == 2);

        pickYesterday(main);
        await("yesterday's counts", () -> column(main, R.id.Text_Count).toString().equals("[2, 0]"));
        // 9 members join: the 11th fills page 2
        for (int i = 0; i < 9; i++) {
            // The loop registers the phones 13900000010 to 13900000019 under the leader.
            String phone = "1390000001" + i;
            post("sms", "type=1&phone=" + phone);
            // The code is read back from the stub server, not guessed.
            post("register", "phone=" + phone + "&password=1&leader_phone=" + LEADER + "&path=x&code=" + server.smsCode(phone, "1"));
        }
        // The list still holds the 2 rows loaded before these members joined; page 2 holds only
        // the eleventh member, so appending it gives 3.
        pull(main, -400);
        await("second page", () -> rows(main) == 3);
    }

    @Test
    public void ownRecordsOpenFromTheEtcTabAndFollowTheDate() {
        login(LEADER);
        // The intent has no component set; buildActivity fills it in, and the task id is 7.
        DetailsActivity details = open(DetailsActivity.class, new Intent().putExtra("id", "7"));
        click(details, R.id.Text_Receive);
        awaitToast("领取成功");
        // Discards the intent that the claim started.
        nextStarted();
        MainActivity main = open(MainActivity.class);
        click(main, R.id.rb_five);
        click(main, R.id.Layout_Tack);
        Intent intent = nextStarted();
        assertEquals(EtcActivity.class.getName(), intent.getComponent().getClassName());
        // Layout_Tack starts EtcActivity with the leader's own id.
        assertEquals("1", intent.getStringExtra("id"));

        EtcActivity etc = open(EtcActivity.class, intent);
        await("own record", () -> rows(etc) == 1);
        assertEquals("[高级任务1：转发法律宣传文章]", column(etc, R.id.Text_Title).toString());
        assertEquals("1", text(etc, R.id.Text_Second));
        assertEquals("高  1", text(etc, R.id.Text_High));
        assertEquals("积分：200", text(etc, R.id.Text_Integral));

        pickYesterday(etc);
        assertEquals(YESTERDAY, text(etc, R.id.Text_Time));
        await("yesterday's record", () -> column(etc, R.id.Text_Title).toString().equals("[初级任务3：转发法律宣传文章]"));
    }

    @Test
    public void ownRecordsAskAgainForAPageThatFailedToLoad() throws Exception {
        elevenClaimsToday();
        // Opened with the logged-in member's own id.
        EtcActivity etc = open(EtcActivity.class, new Intent().putExtra("id", pref("id")));
        await("page 1", () -> rows(etc) == 10);
        list(etc).scrollToPosition(9);
        idle();
        String reachable = UserNetWorks.BASE_URL;
        // ServerSocket(0) takes a free port and closes it when the block ends, so the URL then
        // points at a port where nothing listens; the request fails with an IOException, which the
        // error handler does not collect.
        try (ServerSocket closed = new ServerSocket(0)) {
            UserNetWorks.BASE_URL = "http://127.0.0.1:" + closed.getLocalPort() + "/";
        }
        // This page request fails, and the list stays at 10 rows.
        pull(etc, -400);
        UserNetWorks.BASE_URL = reachable;
        // The second drag has to ask for page 2 again, not page 3, for the count to reach 11.
        pull(etc, -400);
        await("page 2", () -> rows(etc) == 11);
    }

    @Test
    public void anEtcAnswerThatArrivesAfterTheUserLeftThrowsNothing() {
        login(LEADER);
        // The controller is kept so the test can drive the lifecycle by hand.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        click(screen.get(), R.id.rb_five);
        await("sign-in state", () -> screen.get().findViewById(R.id.iv_sign).getTag() != null);
        screen.pause().resume(); // back on the tab, which asks for its counts again
        screen.pause().stop().destroy(); // the user leaves before the answer; stopServer checks what it threw
        // Runs any answer that arrives after destroy; stopServer fails the test if that answer
        // threw.
        idle();
    }

    @Test
    public void signInCountsSuccessfulSharesStartedBySignUntilTheTarget() {
        MainActivity main = mainTab(MEMBER, R.id.rb_four);
        click(main, R.id.Image_Share);
        awaitShareSheet();
        wechatAnswers(BaseResp.ErrCode.ERR_OK);
        // A share started from Image_Share leaves the counter unchanged.
        assertEquals("a plain share is no sign-in", 0, todaysShares());

        int toasts = ShadowToast.shownToastCount();
        click(main, R.id.iv_sign);
        // The flag is set by the tap itself, before any answer arrives.
        assertTrue(MyApplication.getInstance().isSignShare());
        await("sign-in sheet", () -> ShadowToast.shownToastCount() > toasts);
        assertEquals("签到进度0/3", ShadowToast.getTextOfLatestToast());
        wechatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL);
        // A cancelled share does not count toward the sign-in.
        assertEquals(0, todaysShares());
        wechatAnswers(BaseResp.ErrCode.ERR_OK);
        assertEquals(1, todaysShares());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        wechatAnswers(BaseResp.ErrCode.ERR_OK);
        wechatAnswers(BaseResp.ErrCode.ERR_OK);
        assertEquals(3, todaysShares());
        // The third successful share completes the sign-in.
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());

        MainActivity again = mainTab(MEMBER, R.id.rb_four);
        click(again, R.id.iv_sign);
        // A later tap on a new home screen finds the sign-in already done.
        assertEquals("已签到", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPlainEtcShareAfterASignTapIsNoSignIn() {
        MainActivity main = mainTab(LEADER, R.id.rb_five);
        int toasts = ShadowToast.shownToastCount();
        click(main, R.id.iv_sign);
        await("sign-in sheet", () -> ShadowToast.shownToastCount() > toasts);
        // Dismisses the sign sheet without sharing, so the share that follows from Image_Share
        // must not count, even though the sign icon was tapped first.
        ShadowDialog.getLatestDialog().dismiss();
        click(main, R.id.Image_Share);
        awaitShareSheet();
        wechatAnswers(BaseResp.ErrCode.ERR_OK);
        assertEquals(0, todaysShares());
    }

    @Test
    public void pageOneReplacesTheListAndLaterPagesAppend() {
        TradeListActivity trade = open(TradeListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TradeListActivity.class).putExtra("id", "1"));
        await("page 1", () -> rows(trade) == 10);
        RecyclerView rv = list(trade);
        rv.scrollToPosition(9);
        idle();
        pull(trade, -400);
        // Page 2 holds two items here, so the list grows from 10 to 12.
        await("page 2 appended", () -> rows(trade) == 12);
        // Position 11 is the twelfth item, which is the last one on page 2.
        assertEquals("合同要点第12讲", titleAt(trade, 11));
        rv.scrollToPosition(0);
        idle();
        pull(trade, 400);
        await("page 1 again", () -> rows(trade) == 10);
    }

    private static String titleAt(Activity a, int position) {
        RecyclerView rv = list(a);
        // Binds a fresh holder outside the list, so the title at any adapter position can be read
        // without scrolling; this assumes view type 0 for that row.
        RecyclerView.ViewHolder h = rv.getAdapter().createViewHolder(rv, 0);
        rv.getAdapter().bindViewHolder(h, position);
        return ((TextView) h.itemView.findViewById(R.id.Text_Title)).getText().toString();
    }
}
