/*
 * Turns JSON server messages into typed callbacks on a BlueLiveMsgListener. onServerMessage parses
 * the content with Gson on the calling thread, drops messages that fail to parse or carry no type,
 * and posts the rest to the main looper. There, dispatchMessage switches on the type string and
 * calls one listener method. The type argument of onServerMessage is not consulted; only the type
 * inside the JSON decides the route. Callbacks therefore always run on the main thread, in the
 * order the messages were posted.
 */
package com.mitera.bradelia.live.bluecollar.core;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mitera.bradelia.live.bluecollar.bean.BlueCollarLiveMsgBean;
import com.melrotor.lib.tlog.TLog;
import com.lordera.util.GsonUtils;

public class BlueLiveMsgHelper {

    private BlueLiveMsgListener listener;
    /**
     * Bound to the main looper, so the helper can be created and fed from any thread.
     */
    private Handler handler;

    public BlueLiveMsgHelper(BlueLiveMsgListener listener) {
        this.listener = listener;
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Exceptions from parsing are caught and logged with their message. Exceptions thrown inside
     * listener callbacks happen later in the posted task, outside this try.
     */
    public void onServerMessage(String type, String content) {

        try {
            BlueCollarLiveMsgBean liveMsgBean = GsonUtils.getGson().fromJson(content, BlueCollarLiveMsgBean.class);
            // Rejecting a null type here keeps the switch in dispatchMessage from failing on a
            // null string.
            if (liveMsgBean == null || liveMsgBean.getType() == null) {
                TLog.error("BlueLiveMsgHelper", "onServerMessage liveMsgBean == null");
                return;
            }
            // With no listener the message is parsed and then discarded without being posted. The
            // listener is assigned only in the constructor.
            if (listener == null) {
                return;
            }

            handler.post(() -> dispatchMessage(liveMsgBean));

        } catch (Exception e) {
            TLog.error("BlueLiveMsgHelper", "onServerMessage %s", e.getMessage());
        }
    }

    private void dispatchMessage(BlueCollarLiveMsgBean msgBean) {
        // Type strings are matched exactly. Unknown types fall through and are ignored.
        switch (msgBean.getType()) {
            case "enterRoom":
                // enterRoom messages with empty content are dropped.
                if (!TextUtils.isEmpty(msgBean.getContent())) {
                    listener.onEnterRoom(msgBean);
                }
                break;
            case "systemNotice":
                listener.onSystemNotice(msgBean);
                break;
            case "comment":
                listener.onComment(msgBean);
                break;
            case "banVoice":
                listener.onVoiceBanChanged(msgBean.getUserId(), true);
                break;
            case "recoveryVoice":
                listener.onVoiceBanChanged(msgBean.getUserId(), false);
                break;
            case "banComment":
                // Comment bans pass the inverse flag: banComment gives false and recoveryComment
                // gives true, matching the enabled meaning documented on onCommentBanChanged.
                listener.onCommentBanChanged(msgBean.getUserId(), false);
                break;
            case "recoveryComment":
                listener.onCommentBanChanged(msgBean.getUserId(), true);
                break;
            case "sendToast":
                listener.onToast(msgBean.getUserId(), msgBean.getToast());
                break;
            // Two message types share one callback, so implementations must read the message
            // itself to tell them apart.
            case "liveForenotice":
            case "stopInterview":
                listener.onForenotice(msgBean);
                break;
            case "startLive":
                listener.onStartLive();
                break;
            case "liveTerminate":
                listener.onLiveTerminate();
                break;
            case "startInterview":
                listener.onInterviewStart(msgBean);
                break;
            case "changeJob":
                listener.onJobChanged(msgBean);
                break;
            case "offline":
                listener.onOffline(msgBean);
                break;
            case "sendViewNumsToUsers":
                listener.onViewNumsChanged(msgBean.getViewNums());
                break;
            case "delOrReplaceComment":
                listener.onCommentReplaced(msgBean);
                break;
            case "sendGift":
                listener.onGiftSent(msgBean);
                break;
            case "invitedOnStage":
                listener.onInvitedOnStage(msgBean);
                break;
            case "onStageNotice":
                listener.onStageNotice(msgBean);
                break;
            case "deliverResumeNotice":
                listener.onResumeDelivered(msgBean);
                break;
            case "applause":
                listener.onApplause();
                break;
            case "replyComment":
                listener.onReplyComment(msgBean);
                break;
            case "showPPTOff":
                listener.onPptOff();
                break;
            case "showPPTNext":
                listener.onPptNext(msgBean);
                break;
            case "startShowPPT":
                listener.onPptStart(msgBean);
                break;
        }
    }

    /**
     * Every implementation must handle the abstract methods. The others have empty defaults, so
     * their messages have no effect unless overridden.
     */
    public static abstract class BlueLiveMsgListener {

        /**
         * Receives true for banVoice and false for recoveryVoice.
         */
        public abstract void onVoiceBanChanged(long userId, boolean open);

        /**
         * 禁止评论、恢复评论处理，enabled 为 true 表示恢复评论
         */
        public void onCommentBanChanged(long userId, boolean enabled) {

        }

        public void onStartLive() {

        }

        public abstract void onToast(long userId, String content);

        public abstract void onViewNumsChanged(int viewNums);

        public abstract void onSystemNotice(BlueCollarLiveMsgBean msg);

        public abstract void onApplause();

        public abstract void onComment(BlueCollarLiveMsgBean content);

        public abstract void onEnterRoom(BlueCollarLiveMsgBean msgBean);

        public void onForenotice(BlueCollarLiveMsgBean msg) {

        }

        public void onOffline(BlueCollarLiveMsgBean msg) {

        }

        public void onInterviewStart(BlueCollarLiveMsgBean msg) {

        }

        public void onJobChanged(BlueCollarLiveMsgBean msg) {

        }
        public void onLiveTerminate() {

        }

        public abstract void onCommentReplaced(BlueCollarLiveMsgBean msg);

        public abstract void onGiftSent(BlueCollarLiveMsgBean msg);

        public void onInvitedOnStage(BlueCollarLiveMsgBean msg) {

        }

        public void onReplyComment(BlueCollarLiveMsgBean msg) {

        }

        public void onPptOff() {

        }

        public void onPptStart(BlueCollarLiveMsgBean msg) {

        }

        public void onPptNext(BlueCollarLiveMsgBean msg) {

        }

        public void onResumeDelivered(BlueCollarLiveMsgBean msg) {

        }

        public void onStageNotice(BlueCollarLiveMsgBean msg) {

        }
    }
}
