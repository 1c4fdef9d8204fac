/*
 * Tests the release popup, publishing, activation-code and article screens under Robolectric,
 * using the helpers inherited from AppTestBase. Each test checks the activities a tap starts, the
 * toasts, the stored preferences and the text the post helper returns. Lists, counts and articles
 * arrive asynchronously, so the tests follow one pattern: tap, let queued work run, then await the
 * wanted state before asserting. MainActivity's PopupWindow and TtsUtil's TextToSpeech are reached
 * by reflection on the private fields popupWindow and tts, so renaming either field breaks these
 * tests.
 */
package com.seltavan.legalaffairs.handrelease;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.seltavan.legalaffairs.handrelease.data.utils.EventBusUtil;
import com.seltavan.legalaffairs.handrelease.data.utils.SharedPreferencesUtils;
import com.seltavan.legalaffairs.handrelease.data.utils.TtsUtil;
import com.seltavan.legalaffairs.handrelease.view.activity.AccurateActivity;
import com.seltavan.legalaffairs.handrelease.view.activity.ActivationActivity;
import com.seltavan.legalaffairs.handrelease.view.activity.InterlocutionActivity;
import com.seltavan.legalaffairs.handrelease.view.activity.MainActivity;
import com.seltavan.legalaffairs.handrelease.view.activity.MarketingListActivity;
import com.seltavan.legalaffairs.handrelease.view.activity.NoticeActivity;
import com.seltavan.legalaffairs.handrelease.view.activity.ReleaseActivity;
import com.seltavan.legalaffairs.handrelease.view.activity.TradeClassificationActivity;
import com.seltavan.legalaffairs.handrelease.view.activity.TradeDetailsActivity;
import com.seltavan.legalaffairs.handrelease.view.activity.TradeListActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

public class ReleaseTradeTest extends AppTestBase {
    /**
     * The order of these entries is fixed. The types array in the first test and the digit strings
     * in the second test index into it by position. Index 0 to 2 open ReleaseActivity and index 3
     * to 5 open ActivationActivity.
     */
    private static final int[] ENTRIES = {R.id.Layout_Senior, R.id.Layout_Intermediate, R.id.Layout_Primary,
            R.id.Layout_Activation, R.id.Layout_Course, R.id.Layout_Trade};

    @Test
    public void releasePopupEntriesOpenTheirScreens() throws Exception {
        login(LEADER);
        View popup = popup(open(MainActivity.class));
        // These are the expected "type" extras, by entry position. Senior, intermediate and
        // primary give 3, 2, 1, and activation, course and trade give 1, 2, 3. For example, i = 3
        // (Layout_Activation) must open ActivationActivity with type "1".
        String[] types = {"3", "2", "1", "1", "2", "3"};
        for (int i = 0; i < 6; i++) {
            assertEquals(View.VISIBLE, popup.findViewById(ENTRIES[i]).getVisibility());
            // Tapping an entry leaves the leader on the started screen, so the same popup view is
            // reused for the next entry without reopening it.
            Intent next = tap(popup, ENTRIES[i], i < 3 ? ReleaseActivity.class : ActivationActivity.class);
            assertEquals(types[i], next.getStringExtra("type"));
        }
    }

    @Test
    public void popupEntriesFollowTypeAndLevel() throws Exception {
        login(MEMBER);
        MainActivity main = open(MainActivity.class);
        // type, level, shown entries (senior, intermediate, primary, activation, course, trade)
        String[][] cases = {{"1", "1", "000010"}, {"1", "2", "000011"}, {"1", "3", "000111"}};
        for (String[] c : cases) {
            // Type and level are stored before popup(main) opens the popup again, so each case is
            // checked against a popup shown after its own values were written.
            put("type", c[0]);
            put("level", c[1]);
            View popup = popup(main);
            for (int i = 0; i < 6; i++) {
                // The message joins type, level and index; for example "123" points to the
                // activation entry for type 1 at level 2.
                assertEquals(c[0] + c[1] + i, c[2].charAt(i) == '1' ? View.VISIBLE : View.GONE,
                        popup.findViewById(ENTRIES[i]).getVisibility());
            }
            // The popup is closed and the looper is drained before the next case, because popup()
            // asserts that a freshly shown window is showing.
            popup.findViewById(R.id.Image_Cancel).performClick();
            idle();
        }
    }

    @Test
    public void leaderReleaseNeedsEveryRemainingCount() throws Exception {
        login(LEADER);
        View popup = popup(open(MainActivity.class));
        // Waiting until gao_remain reads 5 makes sure the counts loaded after MainActivity opened
        // are already stored, so the zero written on the next line is the value in force when the
        // entry is tapped.
        await("remaining counts", () -> pref("gao_remain").equals("5"));
        put("zhong_remain", "0");
        // Passing null to tap returns nextStarted() unchecked. The null result shows that no
        // screen opened when only the intermediate count ran out, even though the senior count was
        // still 5.
        assertNull(tap(popup, R.id.Layout_Senior, null));
        assertEquals("发布点数不足，请充值", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void publishWithPicturesLowersTheLeadersCount() throws Exception {
        login(LEADER);
        View popup = popup(open(MainActivity.class));
        await("remaining counts", () -> pref("gao_remain").equals("5"));
        Intent intent = tap(popup, R.id.Layout_Senior, ReleaseActivity.class);
        // The write-storage permission is granted before ReleaseActivity is created, so it is
        // already held when the picture picker is launched from the list.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ReleaseActivity release = open(ReleaseActivity.class, intent);
        type(release, R.id.Edit_Title, "新发布任务");
        type(release, R.id.Edit_Abstract, "任务内容");
        // The first row of the picture list is the one that launches the picker. The request code
        // 188 and ACTION_GET_CONTENT come from PictureSelectionModel.forResult.
        layout(release, R.id.recycler).getChildAt(0).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(release).getNextStartedActivityForResult();
        assertEquals(188, pick.requestCode);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // A clip with two items stands in for a multi-select answer from the picker. Each item is
        // a real 4×4 PNG, so the screen can load it.
        ClipData clip = ClipData.newRawUri("", png(release, "a.png", Color.RED));
        clip.addItem(new ClipData.Item(png(release, "b.png", Color.BLUE)));
        Intent result = new Intent();
        result.setClipData(clip);
        // The result is delivered as if the picker had answered request 188 with RESULT_OK.
        shadowOf(release).receiveResult(pick.intent, Activity.RESULT_OK, result);
        // Two picked files give three children, so the row clicked to pick stays in the list
        // beside them.
        assertEquals(3, layout(release, R.id.recycler).getChildCount());

        click(release, R.id.Button_Next_Step);
        await("published", release::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // The stored senior count drops from the 5 awaited above to 4 after one publish.
        assertEquals("4", pref("gao_remain"));
        assertTrue(post("task", "content=" + URLEncoder.encode("新发布任务", "UTF-8")).contains("\"gaoji\":[{\"id\":\"1000\""));
        // Splitting on "/uploads/" gives one more part than there are matches. For example,
        // "x/uploads/a y/uploads/b" splits into 3 parts, which means 2 uploaded pictures.
        assertEquals(2, post("details", "task_id=1000").split("/uploads/").length - 1);
        // The server's own count must also read 4, so the local preference and the server agree
        // after publishing.
        assertTrue(post("etc", "id=" + pref("id") + "&token=" + pref("token")).contains("\"gao_remain\":\"4\""));
    }

    @Test
    public void leaderHandsOutAnActivationCode() throws Exception {
        login(LEADER);
        View popup = popup(open(MainActivity.class));
        // The activation count must be loaded, at 5, before the screen opens, so the drop to 4
        // checked below comes from this one code.
        await("remaining counts", () -> pref("activation_code").equals("5"));
        ActivationActivity screen = open(ActivationActivity.class, tap(popup, R.id.Layout_Activation, ActivationActivity.class));
        click(screen, R.id.Text_Receive);
        // The code must be eight characters drawn from A–Z and 2–9, and the test waits until it
        // appears.
        await("code", () -> text(screen, R.id.Text_Context).matches("[A-Z2-9]{8}"));
        String code = text(screen, R.id.Text_Context);
        // Tapping the shown code copies it to the clipboard, so the clip's first item must equal
        // the displayed text.
        click(screen, R.id.Text_Context);
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("4", pref("activation_code"));
        assertTrue(post("etc", "id=" + pref("id") + "&token=" + pref("token")).contains("\"activation_code\":\"4\""));
    }

    @Test
    public void tradeCategoryListArticleReadAloud() throws Exception {
        View category = layout(open(TradeClassificationActivity.class), R.id.recyclerView).getChildAt(0);
        assertEquals("合同与交易", rowTitle(category));
        category.performClick();
        // The category row starts TradeListActivity with the category id "1" as an extra; that
        // intent is then used to open the list.
        Intent list = started(TradeListActivity.class);
        assertEquals("1", list.getStringExtra("id"));
        TradeDetailsActivity details = openArticle(open(TradeListActivity.class, list));
        ShadowTextToSpeech tts = tts();
        View voice = details.findViewById(R.id.iv_voice);
        voice.performClick();
        // The first tap speaks the article body shown in tv_marketing, not its title.
        assertEquals(text(details, R.id.tv_marketing), tts.getLastSpokenText());
        // only ButterKnife's re-enable runs, the engine has not reported "done" yet
        shadowOf(Looper.getMainLooper()).runOneTask();
        // This second tap comes while the engine is still speaking, so it must stop the speech
        // instead of starting it again.
        click(details, R.id.iv_voice);
        assertTrue(tts.isStopped());
    }

    @Test
    public void aScrollWhileCategoriesRefreshFindsTheListConsistent() {
        TradeClassificationActivity screen = open(TradeClassificationActivity.class);
        RecyclerView list = layout(screen, R.id.recyclerView);
        list.getLayoutParams().height = 10; // under a row: a scroll brings rows not yet shown
        list.requestLayout();
        // The list is measured and laid out by hand at a height of 10. The layout helper would
        // allow up to 1920 and show every row, leaving nothing to scroll in.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(10, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 10);
        drag(screen, 400);
        // up to the refresh, not its answer
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() > 0; i++) shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals("the refresh emptied the list", 0, list.getAdapter().getItemCount());
        // The scroll falls between the refresh emptying the adapter and its reply. The test passes
        // if this does not throw and the list later returns to its 3 categories.
        list.scrollBy(0, 500);
        await("categories again", () -> list.getAdapter().getItemCount() == 3);
    }

    @Test
    public void articleScreensListAndOpenTheirOwnArticles() throws Exception {
        Set<String> titles = new HashSet<>();
        // Each of these four screens must open an article by tapping its first row.
        for (Class<? extends Activity> cls : java.util.Arrays.asList(MarketingListActivity.class,
                NoticeActivity.class, InterlocutionActivity.class, AccurateActivity.class)) {
            TradeDetailsActivity details = openArticle(open(cls));
            // HashSet.add returns false on a repeat, so two screens opening the same first article
            // fail here, named by class.
            assertTrue(cls.getSimpleName(), titles.add(text(details, R.id.tv_title)));
        }
    }

    @Test
    public void voiceButtonActsOnTheLastSpeechEvent() throws Exception {
        TradeDetailsActivity details = open(TradeDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TradeDetailsActivity.class).putExtra("id", "1"));
        await("article", () -> text(details, R.id.tv_title).equals("合同要点第1讲"));
        ShadowTextToSpeech tts = tts();
        // The count is taken first, so the checks depend only on how much this test adds to the
        // shared engine's spoken-text list.
        int spoken = tts.getSpokenTextList().size();
        click(details, R.id.iv_voice);
        assertEquals(spoken + 1, tts.getSpokenTextList().size());
        assertEquals(text(details, R.id.tv_marketing), tts.getLastSpokenText());
        EventBusUtil.postEvent(6); // stop
        // After the event posted with 6, the tap stops speech instead of speaking.
        click(details, R.id.iv_voice);
        assertTrue(tts.isStopped());
        EventBusUtil.postEvent(3); // resume
        click(details, R.id.iv_voice);
        assertFalse(tts.isStopped());
        // The tap after event 3 spoke again, so the list grew by exactly two over the whole test:
        // once here and once at the first tap.
        assertEquals(spoken + 2, tts.getSpokenTextList().size());
        EventBusUtil.postEvent(4); // stop
        click(details, R.id.iv_voice);
        assertTrue(tts.isStopped());
    }

    /** Taps the release button and returns the popup's content. */
    private static View popup(MainActivity main) throws Exception {
        // Each call taps the release button and reads the window from MainActivity's private
        // popupWindow field, so it returns the content of the popup shown by that tap.
        click(main, R.id.Image_Release);
        Field field = MainActivity.class.getDeclaredField("popupWindow");
        field.setAccessible(true);
        PopupWindow window = (PopupWindow) field.get(main);
        // The assertion fails if the tap did not show the popup, for example when it was left open
        // or was never built.
        assertTrue(window.isShowing());
        return window.getContentView();
    }

    /** Taps a popup entry; returns the screen it opened (checked against cls) or null. */
    private static Intent tap(View popup, int entry, Class<?> cls) {
        popup.findViewById(entry).performClick();
        // idle() lets the click's queued work run, so any activity it starts is recorded before
        // nextStarted() is read.
        idle();
        return cls == null ? nextStarted() : started(cls);
    }

    private static Intent started(Class<?> cls) {
        Intent next = nextStarted();
        // The component's class name is compared, so the test fails on the first unexpected
        // screen.
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Opens the first row of an article list and waits for the article to load. */
    private static TradeDetailsActivity openArticle(Activity list) {
        View row = layout(list, R.id.recyclerView).getChildAt(0);
        // The title is read before the click, and the article screen is awaited until it shows
        // that same title. This proves the row opened its own article, not just any article.
        String title = rowTitle(row);
        row.performClick();
        TradeDetailsActivity details = open(TradeDetailsActivity.class, started(TradeDetailsActivity.class));
        await("article " + title, () -> text(details, R.id.tv_title).equals(title));
        return details;
    }

    private static String rowTitle(View row) {
        return ((TextView) row.findViewById(R.id.Text_Title)).getText().toString();
    }

    /** Lays the list out once it has rows. */
    private static RecyclerView layout(Activity screen, int id) {
        RecyclerView list = screen.findViewById(id);
        // The list is measured and laid out again on every poll, because its rows arrive
        // asynchronously. A layout done before the data arrived would keep zero children.
        await("rows", () -> {
            // The width is exactly 1080 and the height at most 1920, so rows are created for
            // everything that fits. The list is then laid out to its measured height.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, list.getMeasuredHeight());
            return list.getChildCount() > 0;
        });
        return list;
    }

    private static void put(String key, String value) {
        // Values are stored with the "String" type tag; pref reads them back.
        SharedPreferencesUtils.putString(key, "String", value);
    }

    private static ShadowTextToSpeech tts() throws Exception {
        Field field = TtsUtil.class.getDeclaredField("tts");
        field.setAccessible(true);
        // Shadow.extract gives Robolectric's recording TextToSpeech shadow, which keeps the spoken
        // texts and the stopped state for the assertions.
        return Shadow.extract((TextToSpeech) field.get(TtsUtil.getInstance()));
    }

    private static Uri png(Context context, String name, int color) throws Exception {
        File file = new File(context.getCacheDir(), name);
        // A solid-colour 4×4 bitmap is enough for a decodable picture. The quality of 100 is
        // ignored for PNG, which is lossless.
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // The file goes in the activity's cache directory under a fixed name, so a second call
        // with the same name overwrites it.
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }
}
