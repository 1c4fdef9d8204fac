/*
 * Unrelated static helpers with no shared state. The file and cache helpers work inside the app's
 * own cache folders; the rest convert or check single values.
 */
package com.seltavan.legalaffairs.handrelease.data.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.jude.utils.JUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Utils {

    /**
     * Puts the text on the clipboard and says so.
     */
    public static void CopyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        JUtils.Toast("复制成功");
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * An 11-digit mainland mobile number: 1, then 3-9, then nine digits.
     */
    public static boolean isChinaPhoneLegal(String str) {
        // matches needs the whole string to fit, so 13900000009 passes while 12900000009 or a
        // 12-digit string fails; null returns false.
        return str != null && str.matches("^1[3-9]\\d{9}$");
    }

    public static int dp2px(Context context, float dpValue) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5
        // + 0.5 = 28.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG ignores the quality value, so the bytes are lossless; recycle happens only after
        // compress has read the pixels.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        return output.toByteArray();
    }

    /**
     * A file: URI gives its own file; a content: URI is copied to a file in the app's cache.
     */
    public static File uriToFile(Uri uri, Context context) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        // The time in the name keeps each pick apart; the content is copied byte for byte,
        // whatever its real format, under a .jpg name.
        File file = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // On a read or write error the caller gets null and must check for it.
            return null;
        }
        return file;
    }

    /**
     * Empties the app's cache folders (internal and, if there is one, external).
     */
    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static void deleteContents(File dir) {
        // listFiles gives null for a plain file or a missing folder, which ends the recursion; the
        // top folder itself is kept.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Children are emptied first because a folder must be empty before delete can remove
            // it.
            deleteContents(child);
            child.delete();
        }
    }
}
