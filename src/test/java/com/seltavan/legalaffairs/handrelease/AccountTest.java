/*
 * Drives the account screens end to end under Robolectric against the test server from
 * AppTestBase: registering, resetting a password and the settings screen. Helpers click and type
 * into real activities, follow each started intent with nextStarted, and wait on the server or the
 * UI with await. Photos are real 8 by 8 PNGs written with ImageIO, so the app decodes an actual
 * image. Each test ends by logging in or reading preferences, so it checks the stored result and
 * not only the toast.
 */
package com.seltavan.legalaffairs.handrelease;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.seltavan.legalaffairs.handrelease.data.utils.SharedPreferencesUtils;
import com.seltavan.legalaffairs.handrelease.view.activity.AgreementActivity;
import com.seltavan.legalaffairs.handrelease.view.activity.ForgetActivity;
import com.seltavan.legalaffairs.handrelease.view.activity.LoginActivity;
import com.seltavan.legalaffairs.handrelease.view.activity.MainActivity;
import com.seltavan.legalaffairs.handrelease.view.activity.RegisterActivity;
import com.seltavan.legalaffairs.handrelease.view.activity.SetUpActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.OutputStream;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends AppTestBase {
    private static final String NEW = "13900000009";

    /**
     * Goes through the login screen's register link, so the test also covers that this click
     * starts RegisterActivity.
     */
    private static RegisterActivity openRegister() {
        click(open(LoginActivity.class), R.id.Text_Register);
        return open(RegisterActivity.class, nextStarted());
    }

    /** Picks an ID photo through the gallery entry of the photo dialog. */
    private static void pickPhoto(RegisterActivity reg) throws Exception {
        click(reg, R.id.Image_Photo);
        ShadowDialog.getLatestDialog().findViewById(R.id.XiCe_pickPhoto).performClick();
        // The dialog's gallery option must start an ACTION_PICK intent, which is then answered
        // here without a real gallery.
        Intent pick = shadowOf(reg).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File png = new File(reg.getCacheDir(), "id.png");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        // Answered with a file: Uri pointing at the PNG just written; idle lets the app handle the
        // result before the caller goes on.
        shadowOf(reg).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        idle();
    }

    /** Takes the ID photo with 拍照: the camera writes the picture to the Uri that the app hands it. */
    private static void takePhoto(RegisterActivity reg) throws Exception {
        click(reg, R.id.Image_Photo);
        ShadowDialog.getLatestDialog().findViewById(R.id.XiJi_takePhoto).performClick();
        Intent camera = shadowOf(reg).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera intent must name an output Uri; the test writes the picture there, as a
        // camera app would.
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream picture = reg.getContentResolver().openOutputStream(out)) {
            ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", picture);
        }
        // The result carries no data intent, so the app must read the picture from the Uri it
        // chose.
        shadowOf(reg).receiveResult(camera, Activity.RESULT_OK, null);
        ImageView shown = reg.findViewById(R.id.Image_Photo);
        // The picture may appear after the result is handled, so the test waits for a bitmap
        // rather than checking at once.
        await("the photo shown", () -> shown.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void registerMakesAMemberWhoCanLogIn() throws Exception {
        RegisterActivity reg = openRegister();
        takePhoto(reg);
        type(reg, R.id.Edir_Phone, NEW);
        click(reg, R.id.Text_Verification);
        await("sms code", () -> server.smsCode(NEW, "1") != null);
        // The code button must be disabled once the code has been requested.
        assertFalse(reg.findViewById(R.id.Text_Verification).isEnabled());
        type(reg, R.id.Edit_Verification, server.smsCode(NEW, "1"));
        type(reg, R.id.Edit_Password, "123456");
        type(reg, R.id.Edit_TourLeader, LEADER);
        click(reg, R.id.Text_Agreement);
        // The agreement screen opens from the link, and its OK button must be pressed before
        // submitting.
        click(open(AgreementActivity.class, nextStarted()), R.id.tv_ok);
        click(reg, R.id.Button_OK);
        awaitToast("注册成功");
        assertTrue(reg.isFinishing());
        // Logging in with the new number shows that the account exists on the server; "1" is the
        // type that login stores for it.
        login(NEW);
        assertEquals("1", pref("type"));
    }

    /** Submits and expects the toast, with no wait dialog, so no request went out. */
    private static void stopsWith(RegisterActivity reg, String toast) {
        click(reg, R.id.Button_OK);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // No dialog, or one that is not showing, means showDialogNoCancel never ran, so the check
        // failed before any request.
        assertTrue(dialog == null || !dialog.isShowing());
    }

    @Test
    public void registerChecksStopInOrderWithTheirToasts() throws Exception {
        // each field is filled only after its check stopped the submit while all later ones failed too
        RegisterActivity reg = openRegister();
        stopsWith(reg, "请选择身份证正面照");
        pickPhoto(reg);
        stopsWith(reg, "请输入手机号");
        type(reg, R.id.Edir_Phone, NEW);
        stopsWith(reg, "请输入验证码");
        // Any six digits get past this stage; the next stop is the password.
        type(reg, R.id.Edit_Verification, "123456");
        stopsWith(reg, "请输入密码");
        type(reg, R.id.Edit_Password, "123456");
        stopsWith(reg, "请输入领队手机号");
        type(reg, R.id.Edit_TourLeader, LEADER);
        // Every field is now filled, so only the unticked agreement stops the submit.
        stopsWith(reg, "请勾选用户协议");
    }

    @Test
    public void resetPasswordLetsTheNewOneLogIn() {
        click(open(LoginActivity.class), R.id.Text_Forget);
        ForgetActivity forget = open(ForgetActivity.class, nextStarted());
        type(forget, R.id.Edir_Phone, MEMBER);
        click(forget, R.id.Text_Verification);
        // Asked with "2" here, where registration asked with "1".
        await("sms code", () -> server.smsCode(MEMBER, "2") != null);
        type(forget, R.id.Edit_Verification, server.smsCode(MEMBER, "2"));
        type(forget, R.id.Edit_Password, "654321");
        click(forget, R.id.Button_OK);
        awaitToast("修改密码成功");
        // Logging in with the new password shows that the server accepted the reset.
        login(MEMBER, "654321");
        assertEquals("1", pref("type"));
    }

    @Test
    public void settingsShowVersionClearCacheAndLogOut() throws Exception {
        login(MEMBER);
        MainActivity main = open(MainActivity.class);
        click(main, R.id.rb_four);
        click(main, R.id.Image_SetUp);
        SetUpActivity setUp = open(SetUpActivity.class, nextStarted());
        assertEquals("1.0", text(setUp, R.id.Text_Edition));
        File cached = new File(setUp.getCacheDir(), "old.tmp");
        assertTrue(cached.createNewFile());
        click(setUp, R.id.Layout_Modify);
        // A file made in the cache folder must be gone after the clear-cache row is clicked.
        assertFalse(cached.exists());
        click(setUp, R.id.Button_Login);
        // With a default of true, this assert passes only if logout stored false.
        assertFalse(SharedPreferencesUtils.getBoolean("login", "boolean", true));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(setUp.isFinishing());
    }
}
