/*
 * Runs the app's launcher screen once without a device: main starts a stub server on port 8086,
 * then runs the single test through JUnit under Robolectric. The test builds whatever activity the
 * manifest marks as the launcher and lets its first network answers land. It then prints every
 * shown text and saves a drawing of the window as a PNG. The server is stopped in every case, and
 * the process exits with 0 only if the test passed.
 */
package com.seltavan.legalaffairs.handrelease;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.test.platform.app.InstrumentationRegistry;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import stubserver.StubServer;

/** The start command: the stub server, then the manifest's launcher activity in Robolectric (the host). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppLauncher {

    public static void main(String[] args) throws Exception {
        // The server has to be up before JUnit runs the test, because the screen may send requests
        // as soon as it is created.
        StubServer server = StubServer.start(8086);
        Result result = new JUnitCore().run(AppLauncher.class);
        // Each failure is printed with its full stack trace, because running JUnitCore without a
        // listener prints nothing to the console.
        for (org.junit.runner.notification.Failure f : result.getFailures()) {
            System.out.println(f.getTrace());
        }
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        Context context = InstrumentationRegistry.getInstrumentation().getTargetContext();
        // The launch intent is resolved from the manifest, so this follows whichever activity is
        // marked as the launcher; if none is marked, the intent is null and the next line throws.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        // Thirty rounds of 100 ms give other threads about 3 s of real time, and each idle runs
        // whatever they posted to the main looper.
        for (int i = 0; i < 30; i++) { // let the first network answers arrive
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View decor = activity.getWindow().getDecorView();
        System.out.println("== " + launcher.getName() + ": visible texts");
        printTexts(decor);
        // The bitmap takes the size of the laid-out decor view, which the w360dp-h640dp qualifier
        // sets; NATIVE graphics mode makes the drawing produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so the target folder must already exist
        // there.
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: target/screenshot.png");
    }

    /**
     * Walks the tree depth first and skips every subtree that is not shown; each TextView with
     * non-empty text is printed on its own line.
     */
    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
