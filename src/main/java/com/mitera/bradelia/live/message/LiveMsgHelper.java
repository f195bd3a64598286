/*
 * Parses raw live-room message strings with CommentParser and routes each result, by its numeric
 * msgType, to one MsgListener method. Dispatch runs synchronously on the caller's thread with no
 * queuing. Most codes pass the whole CommentItemBean, a few pass a single field of it, and several
 * codes share onOtherMessage.
 */
package com.mitera.bradelia.live.message;

import com.mitera.bradelia.live.bean.CommentItemBean;
import com.mitera.bradelia.live.util.CommentParser;

import com.melrotor.lib.tlog.TLog;

public class LiveMsgHelper {

    /**
     * Not null-checked before use, so it must be non-null whenever dispatch receives a message
     * that parses.
     */
    private MsgListener listener;

    public LiveMsgHelper(MsgListener msgListener) {
        this.listener = msgListener;
    }

    public void dispatch(String msg) {

        // A null result from the parser ends the call with nothing dispatched or logged.
        CommentItemBean commentItemBean = CommentParser.parse(msg);

        if (commentItemBean != null) {
            TLog.info("LiveMsgHelper", "commentItemBean.msgType=%d", commentItemBean.msgType);
            // Codes with no case are logged above but otherwise dropped.
            switch (commentItemBean.msgType) {

                // Codes 0, 1, 11, 12, 17, 20, 25 and 28 all reach onOtherMessage through separate
                // case groups.
                case 1:
                case 0:
                    listener.onOtherMessage(commentItemBean);
                    break;

                case 19:
                    listener.onNoticeMessage(commentItemBean);
                    break;

                case 11:
                case 12:
                case 17:
                    listener.onOtherMessage(commentItemBean);
                    break;

                // Codes 13 and 36 both deliver only the msg text, so the listener cannot tell
                // which code it came from.
                case 13:
                    listener.onTextMessage(commentItemBean.msg);
                    break;

                case 14:
                    listener.onChatMessage(commentItemBean);
                    break;
                // 问答消息
                case 15:
                    listener.onQuestionAnswer(commentItemBean);
                    TLog.verbose("zl_log", "LiveMsgHelper: onListener.onReceiveQuestionAnswerMsg(commentItemBean);");
                    break;
                // Only the pptUrl field is passed here. Code 24 below likewise passes only op.
                case 16://ppt
                    listener.onPptUrlChanged(commentItemBean.pptUrl);
                    break;

                case 36:
                    listener.onTextMessage(commentItemBean.msg);
                    break;
                case 20:
                case 28:
                    listener.onOtherMessage(commentItemBean);
                    break;

                case 22:
                    listener.onLiveStatus(commentItemBean);
                    break;

                case 23:
                    listener.onGiftMessage(commentItemBean);
                    break;

                case 24:
                    listener.onOperationMessage(commentItemBean.op);
                    break;

                case 25:
                    listener.onOtherMessage(commentItemBean);
                    break;
                case 26:
                    listener.onInterviewMessage(commentItemBean);
                    break;
                case 29:
                    listener.onStageMessage(commentItemBean);
                    break;
                case 35:
                    listener.onDeletedComment(commentItemBean);
                    break;
            }
        }

    }

    /**
     * Every method must be implemented, because an interface has no empty defaults here.
     */
    public interface MsgListener {

        void onOtherMessage(CommentItemBean msg);

        void onLiveStatus(CommentItemBean commentItemBean);

        void onGiftMessage(CommentItemBean commentItemBean);

        void onChatMessage(CommentItemBean commentItemBean);

        void onNoticeMessage(CommentItemBean commentItemBean);

        void onStageMessage(CommentItemBean commentItemBean);

        void onPptUrlChanged(String url);

        void onTextMessage(String txt);

        void onQuestionAnswer(CommentItemBean commentItemBean);

        void onOperationMessage(String op);

        void onInterviewMessage(CommentItemBean commentItemBean);

        void onDeletedComment(CommentItemBean commentItemBean);
    }
}
