/*
 * Shows a notification-setup prompt when the first suggestion in a list has type 15, and routes
 * the user's choice. Confirming dismisses the prompt and starts a WxNoticeRequester
 * check-then-remind flow; cancelling dismisses it and shows a WxOpenGuide. setContext and
 * setFriendId must be called before the first match, because the prompt view is created lazily,
 * only once, and keeps the friend id it was built with.
 */
package com.mitera.bradelia.module.main.fragment.contacts.boss;

import android.content.Context;

import com.mitera.bradelia.data.db.entry.NLPSuggestBean;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.views.OpenWeiXInNoticeView;
import com.zalsara.lbase.util.LList;

import java.util.List;

public class WxNoticeGuide {
    private Context context;
    private long friendId;
    private int friendSource;
    private OpenWeiXInNoticeView noticeView;

    public void setFriendId(long friendId) {
        this.friendId = friendId;
    }

    public void setFriendSource(int source) {
        this.friendSource = source;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Created on first use; setFriendId calls made later do not reach a view that already exists.
     */
    private OpenWeiXInNoticeView getNoticeView() {
        if (noticeView == null) {
            noticeView = new OpenWeiXInNoticeView(context);
            noticeView.setFriendId(friendId);
        }
        return noticeView;
    }

    /**
     * Only element 0 is examined; returns true when the prompt was shown and false otherwise, so
     * the caller can tell whether it took over.
     */
    public boolean showWxNoticeIfMatched(List<NLPSuggestBean> wordList) {
        NLPSuggestBean nlpSuggestBean = LList.getElement(wordList, 0);
        if (nlpSuggestBean != null && nlpSuggestBean.type == 15) {
            getNoticeView().setCallBack(new OpenWeiXInNoticeView.Callback() {
                @Override
                public void onConfirm() {
                    getNoticeView().dismiss();

                    // A new requester is built on each confirm, copying the friend id, context and
                    // source current at that moment.
                    WxNoticeRequester requester = new WxNoticeRequester();
                    requester.setContext(context);
                    requester.setFriendId(friendId);
                    requester.setEntryPoint(1);
                    requester.setFriendSource(friendSource);
                    requester.confirmThenRemind(7);
                }

                @Override
                public void onCancel() {
                    getNoticeView().dismiss();
                    new WxOpenGuide().show();
                }
            });
            getNoticeView().show();
            AnalyticsTracker.create()
                    .setAction("system-newguide-chat-noticeshow")
                    .put("p", friendId + "")
                    .send();
            return true;
        }
        return false;
    }
}
