/*
 * Fallback NotifyHelper that never asks for a prompt and offers no intents or messages. With it,
 * PermissionChecker's prompt methods return false without showing a dialog.
 */
package com.lordera.notify;

import android.content.Intent;

public class DefaultNotifyHelper implements NotifyHelper {

    @Override
    public boolean isNotifyPromptNeeded() {
        return false;
    }

    @Override
    public Intent getWhiteListIntent() {
        return null;
    }

    @Override
    public boolean isWhiteListPromptNeeded() {
        return false;
    }

    @Override
    public String getWhiteListMessage() {
        return null;
    }

    @Override
    public Intent getNotifyIntent() {
        return null;
    }

    @Override
    public String getNotifyMessage() {
        return null;
    }

}
