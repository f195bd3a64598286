package com.mitera.bradelia.module.main.fragment.contacts;

/**
 * 互动子页“沟通过我”: 与其他互动子页同一套列表, 按 type 向服务端取数据
 */
public class SubInteractChatToMeFragment extends GeekSubInteractFragment {
}
