/*
 * Callback pair a list owner implements to be told to dismiss or refresh.
 */
package com.mitera.bradelia.module.boss.helper;

public interface ListActionCallback {
    void onDismiss();

    void onRefresh();
}
