/*
 * Shares a file with another app by putting its content URI from FileUriUtils into a send intent
 * that accepts any MIME type, then starting a chooser when some activity can receive it.
 */
package com.mitera.bradelia.utils;

import android.content.Context;
import android.content.Intent;

import com.mitera.bradelia.common.launch.ActivityUtils;
import com.zalsara.lbase.widget.T;

import java.io.File;

public class FileOpenHelper {
    public static void openFileWithOtherApp(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_STREAM, FileUriUtils.getUriForFile(context, file));
        // resolveActivity returns null when no installed activity accepts the intent, so the
        // chooser starts only when at least one target exists; otherwise the else branch shows a
        // message.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            Intent shareIntent = Intent.createChooser(intent, "用其他应用打开");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            ActivityUtils.startActivity(context, shareIntent);
        } else {
            T.ss("没有支持查看简历的其他应用");
        }
    }
}
