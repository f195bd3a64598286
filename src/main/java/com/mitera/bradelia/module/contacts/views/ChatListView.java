/*
 * Swipe-refresh list set up for chat display. initView must be called after construction, because
 * the constructors leave the inner ListView unstyled.
 */
package com.mitera.bradelia.module.contacts.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

import com.mitera.bradelia.views.swipe.listview.SwipeRefreshListView;

/**
 * 聊天消息列表：下拉加载更早的消息，新消息出现时停在底部
 */
public class ChatListView extends SwipeRefreshListView {

    public ChatListView(Context context) {
        super(context);
    }

    public ChatListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initView() {
        ListView list = getRefreshableView();
        list.setDivider(null);
        list.setSelector(android.R.color.transparent);
        // Together with stackFromBottom, rows fill from the bottom, and the list follows new rows
        // only while it is already scrolled to the end.
        list.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_NORMAL);
        list.setStackFromBottom(true);
    }
}
