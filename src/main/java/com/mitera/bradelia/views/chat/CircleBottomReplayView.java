/*
 * Declares the reply-send and draft-change callbacks for reply bars. The class itself is an empty
 * LinearLayout for subclasses to fill.
 */
package com.mitera.bradelia.views.chat;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * 公司圈底部回复栏
 */
public class CircleBottomReplayView extends LinearLayout {

    /** 点发送：回复内容 */
    public interface ReplySendListener {
        void onReplySend(String replay);
    }

    /** 输入内容变化，用于保存草稿 */
    public interface SaveDragListener {
        void onDraftChanged(String text);
    }

    public CircleBottomReplayView(Context context) {
        super(context);
    }
}
