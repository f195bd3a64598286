/*
 * Routes a "not interested" action from the chat-list page to ChatSettingManager, and the path
 * depends on the current user's role. A job seeker's reject request is sent at once. For a boss, a
 * contact already marked as rejected is blocked directly. Otherwise the boss first sees a list of
 * reply reasons: picking a reason sends a reject with that reason, and confirming sends a star
 * request instead. The confirm path reports to the shared listener set with setActionListener, not
 * to the per-call callback, so that listener must be set beforehand or confirm sends nothing.
 */
package com.mitera.bradelia.feature;

import android.content.Context;

import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.contacts.entity.manager.ChatSettingManager;
import com.mitera.bradelia.module.contacts.entity.manager.IRequestCallback;
import com.mitera.bradelia.module.unfit.UnfitReplyManager;

import net.bradelia.api.bean.ServerResponseReplayBean;

/**
 * 沟通页操作管理（不感兴趣、隐藏等操作）
 */
public class ContactActionManager {
    /**
     * Eager singleton and the only instance, so the listener field below is shared by every
     * caller.
     */
    private static ContactActionManager instance = new ContactActionManager();
    
    /**
     * Single shared slot: each setActionListener call replaces the previous listener, and the boss
     * confirm path passes whatever is held here at click time.
     */
    private ActionCallback actionListener;
    
    public interface ActionCallback {
        void onContactAction(ContactBean bean);
        void onActionResult(int optType, String data);
    }
    
    public static ContactActionManager getInstance() {
        return instance;
    }
    
    private ContactActionManager() {
    }
    
    /**
     * 不感兴趣按钮
     */
    public void handleContactAction(final Context ctx, final ContactBean contactBean
        , int from, final IRequestCallback<ContactBean> callback
        , final boolean dialog) {

        // Seekers always send reason type 0 and keep the caller's source value unchanged.
        if (!UserManager.isBoss()) {//求职者
            setRejectWithCallback(ctx, contactBean, from, 0, callback, dialog);

        } else {//boss

            // Source 7 is passed through and any other source becomes 6 on this path; e.g. from 3
            // is sent as 6. The early return also skips the analytics call at the end of the
            // method.
            if (contactBean.isReject) {//设置屏蔽对方，此时不需要显示回复原因界面
                setRejectWithCallback(ctx, contactBean, from == 7 ? 7 : 6, 0, callback, dialog);
                return;
            }

            //初始化回复原因界面
            final UnfitReplyManager unfitReplyManager = new UnfitReplyManager(ctx,contactBean);

            // Picking a reason sends a reject with that reason's type and reports to the per-call
            // callback.
            unfitReplyManager.setItemClickListener(new UnfitReplyManager.OnReplyItemClickListener() {
                @Override
                public void onItemClickListener(ServerResponseReplayBean replayBean) {
                    setRejectWithCallback(ctx, contactBean, from, replayBean.reasonType, callback, dialog);
                }
            });
            // Confirm stars the contact with reason 0 and reports to actionListener; if no
            // listener was set, the helper returns and nothing is sent.
            unfitReplyManager.setCallback(new UnfitReplyManager.ReplyCallback() {
                @Override
                public void onConfirm() {
                    setStarGeekWithCallback(ctx,contactBean, from, 0,actionListener,dialog);
                }
            });
            //点击回复原因走屏蔽逻辑，点击确定走收藏逻辑
            unfitReplyManager.loadReplyReasons(from);
        }
        // Seekers also reach this line, but the tracker checks the role again, so only bosses who
        // were shown the reason list are tracked.
        trackBossHideIfNeeded(contactBean, from);
    }

    /**
     * Returns before showing the progress dialog or sending anything when callback is null. The
     * dialog appears only when requested and ctx is a BaseActivity; e.g. with a plain application
     * Context the request is still sent, but without a dialog.
     */
    private void setRejectWithCallback(Context ctx, ContactBean contactBean
            , int from, long reasonType
            , final IRequestCallback<ContactBean> callback
            , boolean dialog) {
        if (callback == null)
            return;

        if (dialog && ctx instanceof BaseActivity) {
            ((BaseActivity) ctx).showProgressDialog("正在处理中");
        }

        // The third argument is fixed at 0 for every call from this class.
        ChatSettingManager.getInstance().setReject(contactBean, from, 0, reasonType, callback);
    }


    private void setStarGeekWithCallback(Context ctx, ContactBean contactBean
            , int from,long reasonType
            , final ActionCallback callback
            , boolean dialog) {
        // Same guard as the reject helper, but it checks the ActionCallback listener instead.
        if (callback == null)
            return;

        if (dialog && ctx instanceof BaseActivity) {
            ((BaseActivity) ctx).showProgressDialog("正在处理中");
        }
        ChatSettingManager.getInstance().setStarGeek(contactBean, from,reasonType
                , callback);
    }
    
    /**
     * Field p5 carries subOption and p8 the source; the ids are turned into strings with
     * String.valueOf, so a zero id is sent as "0".
     */
    private void trackBossHide(ContactBean contactBean, int subOption, int fromType) {
        AnalyticsTracker eventCE = AnalyticsTracker.create()
            .setAction("boss-hide");
        eventCE.put("p", String.valueOf(contactBean.friendId));
        eventCE.put("p2", String.valueOf(contactBean.jobId));
        eventCE.put("p3", String.valueOf(contactBean.jobIntentId));
        eventCE.put("p5", String.valueOf(subOption));
        eventCE.put("p8", String.valueOf(fromType));
        eventCE.send();
    }
    
    /**
     * Skipped for non-bosses, for contacts already marked as rejected and for source 2; subOption
     * is always 1 from here.
     */
    private void trackBossHideIfNeeded(ContactBean contactBean, int fromType) {
        if (UserManager.isBoss() && !contactBean.isReject
            && fromType != 2) {
            trackBossHide(contactBean, 1, fromType);
        }
    }

    public void setActionListener(ActionCallback listener) {
        actionListener = listener;
    }
}
