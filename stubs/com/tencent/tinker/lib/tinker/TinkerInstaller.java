package com.tencent.tinker.lib.tinker;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Stand-in for Tencent Tinker's installer: copies the received patch file into the pending patch
 * directory (see {@link Tinker}); a missing file is an error.
 */
public class TinkerInstaller {

    public static void onReceiveUpgradePatch(Context context, String patchLocation) {
        File patch = new File(patchLocation);
        File dir = Tinker.with(context).getPatchDirectory();
        try {
            dir.mkdirs();
            Files.copy(patch.toPath(), new File(dir, "patch.apk").toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new IllegalStateException("patch not received: " + patchLocation, e);
        }
    }
}
