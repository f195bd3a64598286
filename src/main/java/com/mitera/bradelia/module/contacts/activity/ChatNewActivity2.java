package com.mitera.bradelia.module.contacts.activity;

/**
 * 单聊页（新版入口），行为同 ChatNewActivity
 */
public class ChatNewActivity2 extends ChatNewActivity {
}
