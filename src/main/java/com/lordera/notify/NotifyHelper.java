/*
 * Contract for deciding, per device, whether notification or white-list prompts are needed, and
 * which settings intent and message each one uses.
 */
package com.lordera.notify;

import android.content.Intent;

/**
 * 基于厂商或其他条件，判断需不需要开启某些提示
 */
public interface NotifyHelper {

    boolean isNotifyPromptNeeded();

    Intent getWhiteListIntent();

    boolean isWhiteListPromptNeeded();

    String getWhiteListMessage();

    Intent getNotifyIntent();

    String getNotifyMessage();

}
