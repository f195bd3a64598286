/*
 * One LinkMovementMethod shared by every caller. getInstance creates it on the first call and
 * returns that same object afterwards.
 */
package com.mitera.bradelia.module.contacts.adapter.listener;

import android.text.method.LinkMovementMethod;

/**
 * 聊天文字里的链接可点: 共用一个 LinkMovementMethod
 */
public class LinkMovementHelper extends LinkMovementMethod {

    private static LinkMovementHelper instance;

    public static LinkMovementHelper getInstance() {
        if (instance == null) {
            instance = new LinkMovementHelper();
        }
        return instance;
    }
}
