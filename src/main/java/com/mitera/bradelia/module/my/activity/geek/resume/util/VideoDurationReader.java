/*
 * Reads a video file's duration from its metadata with MediaMetadataRetriever and returns it as a
 * long. Android reports that metadata key in milliseconds.
 */
package com.mitera.bradelia.module.my.activity.geek.resume.util;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import com.zalsara.lbase.util.LText;

import java.io.File;

public class VideoDurationReader {
    public static long getDuration(Context context, File file) {
        String duration = null;
        MediaMetadataRetriever mmr = null;
        try {
            mmr = new MediaMetadataRetriever();
            // An unreadable or disallowed file throws here. Duration then stays null and is passed
            // to LText.getLong as is.
            mmr.setDataSource(context, Uri.fromFile(file));
            duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } catch (SecurityException ex) {
            ex.printStackTrace();
        } finally {
            // Release runs in finally, so the retriever is freed on every path. Its own
            // IOException is only printed.
            if (mmr != null) {
                try { mmr.release(); } catch (java.io.IOException e) { e.printStackTrace(); }
            }
        }
        return LText.getLong(duration);
    }
}
