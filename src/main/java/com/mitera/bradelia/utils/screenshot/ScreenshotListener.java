/*
 * Receives a detected screenshot as a file path or a content Uri.
 */
package com.mitera.bradelia.utils.screenshot;

import android.net.Uri;

public interface ScreenshotListener {
    void onScreenshot(String path, Uri uri);
}
