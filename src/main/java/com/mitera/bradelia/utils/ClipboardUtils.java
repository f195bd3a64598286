/*
 * Puts text on the system clipboard as a plain-text clip labelled "text"; a null context or text,
 * or a missing clipboard service, does nothing.
 */
package com.mitera.bradelia.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * 复制文字到系统剪贴板
 */
public class ClipboardUtils {

    public static void copyText(Context context, CharSequence text) {
        if (context == null || text == null) {
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }
}
