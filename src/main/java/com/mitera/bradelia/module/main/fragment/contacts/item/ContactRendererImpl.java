/*
 * Builds the list rows for contacts and sends each row's taps to a handler chosen by the bean's
 * friendId. The constructor fills one map from friendId to a pair of click and long-press
 * listeners. getView inflates or recycles a row, and bindView fills its name, avatar, unread
 * badge, description and time, then attaches a gesture callback that looks the map up when the
 * user taps. isSpecialContact answers from the same map. Each click handler opens a screen, often
 * choosing the target by user role, and some also reset caches or send analytics; the circle
 * entry's long press confirms and then sends a hide request. The context must be an Activity for
 * the hide dialog and the gravitation entry.
 */
package com.mitera.bradelia.module.main.fragment.contacts.item;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.user.ContactManager;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.get.export.GetRouter;
import com.mitera.bradelia.interact.InteractRouter;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.live.export.LiveRouter;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.module.announce.acticity.NoticeActivity;
import com.mitera.bradelia.module.blue.suggestjob.BlueSuggestJobActivity;
import com.mitera.bradelia.module.company.circle.CircleContentActivity718;
import com.mitera.bradelia.module.company.circle.state.CircleEntranceManager;
import com.mitera.bradelia.module.company.circle.state.NewMessageCache;
import com.mitera.bradelia.module.contacts.activity.InconformityActivity;
import com.mitera.bradelia.module.contacts.activity.UnfitActivity;
import com.mitera.bradelia.module.customer.CustomerChatActivity;
import com.mitera.bradelia.module.gravitation.OurPartGravitationWaveListActivity;
import com.mitera.bradelia.module.main.fragment.contacts.ActivityResumeHighlighter;
import com.mitera.bradelia.module.main.fragment.contacts.geek.RecommendGeekCache;
import com.mitera.bradelia.module.main.fragment.manager.GuessYourLikesCache;
import com.mitera.bradelia.module.main.fragment.manager.ContactUnreadCounter;
import com.mitera.bradelia.module.main.fragment.manager.InteractCache;
import com.mitera.bradelia.module.main.fragment.manager.NoneReadState;
import com.mitera.bradelia.module.main.fragment.manager.OperateInterface;
import com.mitera.bradelia.module.my.activity.boss.InterestGeekActivity;
import com.mitera.bradelia.module_boss_export.BossViewNavigator;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.AvatarConfigView;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.module_geek.component.videointerview.util.ClickThrottle;
import com.zalsara.lbase.dialog.ProgressDialog;
import com.zalsara.lbase.util.LDate;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.DotUtils;

import java.util.HashMap;
import java.util.Map;

import net.bradelia.api.CircleHideRequest;
import net.bradelia.api.SuccessBooleanResponse;
import net.bradelia.api.bean.ServerBatchCommunicateBean;
import net.bradelia.base.ApiRequestCallback;
import zpui.lib.ui.utils.listener.GestureBinder;

public class ContactRendererImpl implements ContactRenderer {

    /**
     * Keyed by ContactBean.friendId. It is filled once by registerHandlers in the constructor and
     * after that only read, by bindView's gesture callback and by hasClickHandler. A friendId with
     * no entry gets a row with no tap or long-press action.
     */
    private final Map<Long, ItemListeners> clickHandlers = new HashMap<>();
    /**
     * Used to inflate rows, build dialogs and start screens. The hide-circle dialog and the
     * gravitation entry cast it to Activity, so those paths need an Activity context.
     */
    private Context context;
    /**
     * Created lazily by getProgressDialog and reused for every hide-circle request.
     */
    private ProgressDialog progressDialog;

    public ContactRendererImpl(Context context) {
        this.context = context;
        // The map must be filled before the first getView or isSpecialContact call, because both
        // read it.
        registerHandlers();
    }


    /**
     * Reuses convertView only when its tag is a ContactViewHolder. A null view, or a recycled view
     * tagged with anything else, is replaced by a fresh inflate, so the cast below is only reached
     * for a matching tag.
     */
    @Override
    public View getView(int position, int type, boolean mIsWorkLifeScene, View
            convertView, ViewGroup parent, ContactBean bean) {
        ContactViewHolder holder;

        if (convertView == null || !(convertView.getTag() instanceof ContactViewHolder)) {
            // Inflated without a parent. The holder is stored as the tag so that the next recycle
            // of this view can skip the findViewById lookups.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_f2_non_chat_contact, null);
            holder = new ContactViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ContactViewHolder) convertView.getTag();
        }

        bindView(bean, holder);
        return convertView;
    }

    /**
     * Rebinds every field from the bean on each call: name, vip and description visibility,
     * avatar, unread badge, description text, time and last message, then the gesture callback.
     * Because a recycled row still carries the previous bean's values, none of these steps can be
     * made conditional without leaving stale state behind.
     */
    private void bindView(final ContactBean bean, ContactViewHolder holder) {
        holder.nameText.setText(bean.friendName);

        // The same friendId is registered to createInconformityHolder. That row shows the vip icon
        // in place of the description, and every other bean hides the icon and shows descText.
        if (bean.friendId == 9223372036854775799L) {
            holder.vipIcon.setVisibility(View.VISIBLE);
            holder.descText.setVisibility(View.GONE);
        } else {
            holder.vipIcon.setVisibility(View.GONE);
            holder.descText.setVisibility(View.VISIBLE);
        }


        boolean hasDefaultAvatar = false;// 是否有自带头像的联系人
        // Scans every DefaultIconType without breaking, so if two entries shared a friendId the
        // last one would win. A match sets a bundled drawable resource instead of the bean's own
        // avatar.
        for (OperateInterface.DefaultIconType defaultIconType : OperateInterface.DefaultIconType.values()) {
            if (defaultIconType.friendId == bean.friendId) {
                holder.avatarView.setImageResource(defaultIconType.resourceId);
                hasDefaultAvatar = true;
            }
        }

        // Only beans with no bundled icon fall back to the default-avatar index and value carried
        // on the bean.
        if (!hasDefaultAvatar) {
            holder.avatarView.setAvatar(bean.friendDefaultAvatarIndex, bean.friendDefaultAvatar);
        }

        // Both badges are hidden first so a recycled row does not keep a badge from its previous
        // bean; at most one branch below shows one again.
        holder.unreadCount.setVisibility(View.GONE);
        holder.unreadIcon.setVisibility(View.GONE);

        // In dot-only mode the icon shows for any positive count: noneReadCount 0 keeps it hidden,
        // while 7 shows a plain dot with no number. Otherwise the count goes to DotUtils, which
        // fills the numbered badge.
        if (ContactUnreadCounter.getInstance().isShowDotOnly(bean)) {//仅仅显示一个小红点
            holder.unreadIcon.setVisibility(bean.noneReadCount > 0
                    ? View.VISIBLE : View.GONE);
        } else {//显示一个有数字的圆
            DotUtils.showCountDot(context, holder.unreadCount, bean.noneReadCount);
        }

        // The description depends on the user role. Geeks see the position name only for
        // headhunter contacts, other geek rows get the formatted text below, and bosses see the
        // bean's job position.
        if (UserManager.isGeek()) {
            if (bean.isHeadhunter) {
                holder.descText.setText(bean.geekPositionName, View.GONE);
            } else {
                holder.descText.setText(StringUtils2.format("", new String[]{}), View.GONE);
            }
        } else {
            holder.descText.setText(bean.bossJobPosition, View.GONE);
        }

        // getTimeText picks and formats the timestamp. Its result is passed with View.INVISIBLE,
        // whereas the description calls pass View.GONE.
        holder.timeText.setText(getTimeText(bean), View.INVISIBLE);
        holder.msgText.setText(bean.lastChatText);

        // A new callback is attached on every bind and captures this bean, so after recycling the
        // row acts on the current bean's friendId. Handlers are looked up when the gesture
        // happens, not when the row is bound.
        GestureBinder.attach(context, holder.rootView, new GestureBinder.GestureCallback() {
            @Override
            public void onSingleTap(View view, MotionEvent motionEvent) {
                // ClickThrottle is checked first, so it runs on every tap, including rows without
                // a handler. Only a registered friendId with a click listener navigates, and only
                // then is the background flash requested.
                if (ClickThrottle.allowClick() && clickHandlers.containsKey(bean.friendId)) {
                    ItemListeners listeners = clickHandlers.get(bean.friendId);
                    if (listeners != null && listeners.clickListener != null) {
                        listeners.clickListener.onClick(view);
                        ActivityResumeHighlighter.flashBackgroundOnMainResume(view);
                    }
                }
            }

            @Override
            public void onLongPress2(View view, MotionEvent motionEvent) {
                // Long press is not throttled. The listener's boolean result is not used by this
                // callback.
                if (clickHandlers.containsKey(bean.friendId)) {
                    ItemListeners listeners = clickHandlers.get(bean.friendId);
                    if (listeners != null && listeners.longClickListener != null) {
                        listeners.longClickListener.onLongClick(view);
                    }
                }
            }

        });
    }

    /**
     * Creates one dialog bound to context on first use and returns that same instance afterwards,
     * so show in the request path and dismiss in onComplete act on one object.
     */
    private ProgressDialog getProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
        }
        return progressDialog;
    }

    /**
     * Reached only from the circle entry's long press. It shows a two-button confirmation, and
     * only the positive action sends CircleHideRequest.
     */
    private void confirmHideCircle() {
        new DialogUtils.DialogBuilder((Activity) context)
                .setTitle("")
                .setDesc("删除后，将不再收到公司圈的任何消息。")
                .setDoubleButton()
                .setPositiveAction("", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The progress dialog is shown before the request starts and is dismissed
                        // in onComplete, not in onSuccess.
                        getProgressDialog().show("");
                        HttpLauncher.execute(new CircleHideRequest(new ApiRequestCallback<SuccessBooleanResponse>() {
                            @Override
                            public void onSuccess(RequestExtras<SuccessBooleanResponse> response) {
                                // Both circle caches are cleared before the contacts refresh is
                                // broadcast, so the refresh is sent only after the caches are
                                // empty.
                                NewMessageCache.getInstance().clearNewMessage();
                                CircleEntranceManager.getInstance().clear();
                                ContactManager.broadcastContactsRefresh(context);
                            }

                            @Override
                            public void onComplete() {
                                getProgressDialog().dismiss();
                            }

                            @Override
                            public void onFailed(HttpError error) {
                                // A failure only shows the error reason as a toast, and the caches
                                // are left as they were.
                                T.ss(error.getErrorReason());
                            }
                        }));
                    }
                }).setNegativeAction("")
                .build().show();
    }


    /**
     * Uses lastChatTime when it is positive, else updateTime when that is positive, else returns
     * an empty string. Example: lastChatTime 0 with a positive updateTime formats updateTime, and
     * both 0 skip formatting. A chosen time is split into today, yesterday and older cases, each
     * formatted through LDate.
     */
    private String getTimeText(ContactBean bean) {

        long time = 0;

        if (bean.lastChatTime > 0) {
            time = bean.lastChatTime;
        } else if (bean.updateTime > 0) {
            time = bean.updateTime;
        }

        if (time > 0) {
            if (LDate.isToday(time)) {
                return LDate.getDate(time, "");
            } else if (LDate.isYesterday(time)) {
                return "";
            } else {
                return LDate.getDate(time, "");
            }
        }

        return "";
    }

    /**
     * True exactly when the bean's friendId has a registered handler. A null bean is reported as
     * not special.
     */
    @Override
    public boolean isSpecialContact(ContactBean bean) {
        return hasClickHandler(bean);
    }

    private boolean hasClickHandler(ContactBean bean) {
        if (bean != null) {
            return clickHandlers.containsKey(bean.friendId);
        }

        return false;
    }

    // 按系统联系人的 friendId 注册点击处理
    private void registerHandlers() {
        // Keys must be unique, because a second put with the same friendId replaces the earlier
        // handler. Ids 896 and 891 are also read back for unread counts in the two notice
        // handlers, so changing either key means changing the matching handler too.
        clickHandlers.put(9223372036854775806L, createNoticeHolder());
        clickHandlers.put(9223372036854775805L, createRecruitNoticeHolder());
        clickHandlers.put(9223372036854775804L, createInterviewNoticeHolder());
        clickHandlers.put(9223372036854775802L, createApplyNoticeHolder());
        clickHandlers.put(9223372036854775789L, createPendingHolder());
        clickHandlers.put(9223372036854775794L, createFeedbackHolder());
        clickHandlers.put(9223372036854775803L, createImproperGeekHolder());
        clickHandlers.put(9223372036854775800L, createGravitationHolder());
        clickHandlers.put(1400400L, createCustomerChatHolder());
        // This key is the same friendId that bindView checks to show the vip icon.
        clickHandlers.put(9223372036854775799L, createInconformityHolder());
        clickHandlers.put(9223372036854775801L, createBatchHolder());
        clickHandlers.put(9223372036854775798L, createCircleHolder());
        clickHandlers.put(896L, createFirstNoticeHolder());
        clickHandlers.put(891L, createSecondNoticeHolder());
        clickHandlers.put(9223372036854775796L, createInterestHolder());
        clickHandlers.put(9223372036854775795L, createGeekDetailHolder());
        clickHandlers.put(9223372036854775793L, createLiveHolder());
        clickHandlers.put(9223372036854775791L, createLiveEntryHolder());
        clickHandlers.put(9223372036854775792L, createSuggestJobHolder());
        clickHandlers.put(9223372036854775790L, createBlockRemindHolder());
    }

    /**
     * Pairs a click handler with a long-press handler that returns false. The other create methods
     * follow the same shape, some with method references and some with anonymous classes.
     */
    private ItemListeners createBlockRemindHolder() {
        ItemListeners listeners = new ItemListeners();
        listeners.setOnClickListener(this::onBlockRemindClick);
        listeners.setOnLongClickListener(ContactRendererImpl::onBlockRemindLongClick);
        return listeners;
    }

    /**
     * Reads the pending protocol tag before saving the click time, hands that tag to
     * ProtocolHandler to route, and sends the analytics event last.
     */
    private void onBlockRemindClick(View v) {
        String protocol = NoneReadState.getInstance().getPendingTag();
        new ProtocolHandler(context, protocol).handle();
        NoneReadState.getInstance().saveClickTime();
        AnalyticsTracker.create()
                .setAction("biz-block-remind-click")
                .put("", "2")
                .send();
    }

    private static boolean onBlockRemindLongClick(View view) {
        return false;
    }


    private ItemListeners createSuggestJobHolder() {
        ItemListeners listeners = new ItemListeners();
        listeners.setOnClickListener(this::onSuggestJobClick);
        listeners.setOnLongClickListener(ContactRendererImpl::onSuggestJobLongClick);
        return listeners;
    }

    private static boolean onSuggestJobLongClick(View view) {
        return false;
    }

    /**
     * Clears the unread count before reading the URL. The suggest-job screen starts even when the
     * URL is empty; only a non-empty URL sends the recommend event.
     */
    private void onSuggestJobClick(View v) {

        RecommendGeekCache.getInstance().clearUnreadCount();
        String url = RecommendGeekCache.getInstance().getLikes();

        if (!LText.empty(url)) {
            trackRecommendEvent();
        }

        BlueSuggestJobActivity.start(context, url);
    }

    private void trackRecommendEvent() {
        AnalyticsTracker.create().setAction("action-detail-f2-recommend").send();
    }


    private ItemListeners createLiveHolder() {
        ItemListeners listeners = new ItemListeners();
        listeners.setOnClickListener(this::onLiveClick);
        listeners.setOnLongClickListener(ContactRendererImpl::onLiveLongClick);
        return listeners;
    }

    private static boolean onLiveLongClick(View view) {
        return false;
    }

    private void onLiveClick(View v) {
        LiveRouter.requestPageUrl(context, 1);
    }

    private ItemListeners createLiveEntryHolder() {
        ItemListeners listeners = new ItemListeners();
        listeners.setOnClickListener(this::onLiveEntryClick);
        listeners.setOnLongClickListener(ContactRendererImpl::onLiveEntryLongClick);
        return listeners;
    }

    private static boolean onLiveEntryLongClick(View view) {
        return false;
    }

    private void onLiveEntryClick(View v) {
        LiveRouter.openResumeManager(context);
    }


    private ItemListeners createGeekDetailHolder() {
        ItemListeners listeners = new ItemListeners();
        listeners.setOnClickListener(this::onGeekDetailClick);
        listeners.setOnLongClickListener(ContactRendererImpl::onGeekDetailLongClick);
        return listeners;
    }

    private static boolean onGeekDetailLongClick(View view) {
        return false;
    }

    /**
     * Opens interaction tab 5, then records the event with save instead of send.
     */
    private void onGeekDetailClick(View v) {
        InteractRouter.openInteractionTab(context, 5);
        AnalyticsTracker.create()
                .setAction("gf2-detail-dialog")
                .put("", "4")
                .save();
    }


    /**
     * Passes a Bundle with DATA_FROM set to 1 to NoticeActivity.
     */
    private ItemListeners createNoticeHolder() {
        ItemListeners listeners = new ItemListeners();
        listeners.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt(AppConstants.DATA_FROM, 1);
                NoticeActivity.start(context, bundle);
            }
        });
        listeners.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });
        return listeners;
    }

    /**
     * Routes by role: bosses go through BossViewNavigator and others through InteractRouter, both
     * with index 0. The interview holder uses 1 for both roles, while the apply and feedback
     * holders use a different index per role.
     */
    private ItemListeners createRecruitNoticeHolder() {
        ItemListeners listeners = new ItemListeners();
        listeners.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserManager.isBoss()) {
                    BossViewNavigator.openInteract(context, 0);
                } else {
                    InteractRouter.openInteractionTab(context, 0);
                }
            }
        });
        listeners.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });
        return listeners;
    }

    private ItemListeners createInterviewNoticeHolder() {
        ItemListeners listeners = new ItemListeners();
        listeners.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserManager.isBoss()) {
                    BossViewNavigator.openInteract(context, 1);
                } else {
                    InteractRouter.openInteractionTab(context, 1);
                }
            }
        });
        listeners.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });
        return listeners;
    }

    private ItemListeners createFeedbackHolder() {
        ItemListeners listeners = new ItemListeners();
        listeners.setOnClickListener(this::onFeedbackClick);
        listeners.setOnLongClickListener(ContactRendererImpl::onFeedbackLongClick);
        return listeners;
    }

    /**
     * Unlike the recruit and interview entries, the index differs by role: bosses get 4 and others
     * get 6.
     */
    private void onFeedbackClick(View v) {
        if (UserManager.isBoss()) {
            BossViewNavigator.openInteract(context, 4);
        } else {
            InteractRouter.openInteractionTab(context, 6);
        }
    }

    private static boolean onFeedbackLongClick(View view) {
        return false;
    }

    private ItemListeners createApplyNoticeHolder() {
        ItemListeners listeners = new ItemListeners();
        listeners.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Bosses get index 2 and others get 3. The pending holder also opens index 3 on
                // InteractRouter.
                if (UserManager.isBoss()) {
                    BossViewNavigator.openInteract(context, 2);
                } else {
                    InteractRouter.openInteractionTab(context, 3);
                }
            }
        });
        listeners.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });
        return listeners;
    }

    private ItemListeners createPendingHolder() {
        ItemListeners listeners = new ItemListeners();
        listeners.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search code is read from GuessYourLikesCache before its unread count is
                // reset to 0.
                InteractRouter.openInteractionTab(context, 3, GuessYourLikesCache.getInstance().getSearchCode());
                GuessYourLikesCache.getInstance().setUnReadCount(0);
            }
        });
        listeners.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });
        return listeners;
    }

    private ItemListeners createBatchHolder() {
        ItemListeners listeners = new ItemListeners();
        listeners.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing when no batch communication is cached. Otherwise it routes the
                // bean's jumpUrl, then sets badge to 0 and saves the bean back, so the cleared
                // badge is stored through InteractCache.
                ServerBatchCommunicateBean bean = InteractCache.getInstance().getBatchCommunication();
                if (bean != null) {
                    new ProtocolHandler(context, bean.jumpUrl).handle();
                    bean.badge = 0;
                    InteractCache.getInstance().saveBatchCommunication(bean);
                }
            }
        });
        listeners.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });
        return listeners;
    }

    private ItemListeners createCircleHolder() {
        ItemListeners listeners = new ItemListeners();
        listeners.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the circle screen for the current user's uid.
                CircleContentActivity718.launch(context, UserManager.getUid(), "", 2);

            }
        });
        listeners.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Long press opens the hide confirmation. The false return is not read by the
                // gesture callback in bindView.
                confirmHideCircle();
                return false;
            }
        });
        return listeners;
    }

    private ItemListeners createImproperGeekHolder() {
        ItemListeners listeners = new ItemListeners();
        listeners.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The analytics event is sent before the screen starts.
                AnalyticsTracker.create().setAction("list-improper-geek").send();
                UnfitActivity.start(context);
            }
        });
        listeners.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });
        return listeners;
    }

    private ItemListeners createInterestHolder() {
        ItemListeners listeners = new ItemListeners();
        listeners.setOnClickListener(this::onInterestClick);
        listeners.setOnLongClickListener(ContactRendererImpl::onInterestLongClick);
        return listeners;
    }

    private void onInterestClick(View v) {
        // Opens the interest screen with true, then records the remind event with save.
        InterestGeekActivity.open(context, true);
        AnalyticsTracker.create().setAction("f2-interest-remind").save();
    }

    private static boolean onInterestLongClick(View view) {
        return false;
    }


    private ItemListeners createFirstNoticeHolder() {
        ItemListeners listeners = new ItemListeners();
        listeners.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The unread count for id 896 is read before the notice screen opens and is sent
                // as the event value, so the event records the count as it stood at tap time.
                int noneReadCount = ContactManager.getInstance().getUnreadCount(896L);
                AnalyticsTracker.create().setAction("get-notice").putInt(
                        "", noneReadCount).send();
                GetRouter.openFirstNotice(context);
            }
        });
        listeners.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });
        return listeners;

    }

    private ItemListeners createSecondNoticeHolder() {
        ItemListeners listeners = new ItemListeners();
        listeners.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as the first notice entry, but for id 891 and the second notice
                // screen.
                int noneReadCount = ContactManager.getInstance().getUnreadCount(891L);
                AnalyticsTracker.create().setAction("get-notice").putInt(
                        "", noneReadCount).send();
                GetRouter.openSecondNotice(context);
            }
        });
        listeners.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });
        return listeners;
    }

    private ItemListeners createGravitationHolder() {
        ItemListeners listeners = new ItemListeners();
        listeners.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Casts context to Activity, so a non-Activity context fails here with a
                // ClassCastException.
                OurPartGravitationWaveListActivity.launch((Activity) context);
            }
        });
        listeners.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });
        return listeners;
    }


    /**
     * 不匹配人才
     */
    private ItemListeners createInconformityHolder() {
        ItemListeners listeners = new ItemListeners();
        listeners.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The analytics event is sent before InconformityActivity starts.
                AnalyticsTracker.create()
                        .setAction("filter-geek-notice-click")
                        .put("", "2").send();
                InconformityActivity.start(context);
            }
        });
        listeners.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });
        return listeners;
    }


    private ItemListeners createCustomerChatHolder() {
        ItemListeners listeners = new ItemListeners();

        listeners.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens customer chat with the argument 3, and the long-press handler below does
                // nothing.
                CustomerChatActivity.launch(context, 3);
            }
        });

        listeners.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });
        return listeners;
    }


    /**
     * Holds the row's child views. They are found once per inflate and kept in the view's tag, and
     * bindView writes every field on each bind.
     */
    private static class ContactViewHolder {
        private AvatarConfigView avatarView;
        private ImageView unreadIcon;
        private MTextView unreadCount;
        private MTextView nameText;
        private MTextView descText;
        private MTextView timeText;
        private MTextView msgText;
        private RelativeLayout rootView;
        private ImageView vipIcon;

        public ContactViewHolder(View convertView) {
            unreadIcon = (ImageView) convertView.findViewById(R.id.iv_none_read);
            avatarView = (AvatarConfigView) convertView.findViewById(R.id.iv_avatar);
            unreadCount = (MTextView) convertView.findViewById(R.id.tv_none_read);
            nameText = (MTextView) convertView.findViewById(R.id.tv_name);
            descText = (MTextView) convertView.findViewById(R.id.tv_desc);
            timeText = (MTextView) convertView.findViewById(R.id.tv_time);
            vipIcon = (ImageView) convertView.findViewById(R.id.iv_vip);
            msgText = (MTextView) convertView.findViewById(R.id.tv_msg);
            rootView = (RelativeLayout) convertView.findViewById(R.id.mRootView);
        }
    }


    /**
     * An inner, non-static class, so it keeps a reference to the renderer. Either listener may be
     * null, and both gesture paths in bindView check for null before calling.
     */
    private class ItemListeners {
        private View.OnClickListener clickListener;
        private View.OnLongClickListener longClickListener;

        public void setOnClickListener(View.OnClickListener listener) {
            this.clickListener = listener;
        }

        public void setOnLongClickListener(View.OnLongClickListener listener) {
            this.longClickListener = listener;
        }
    }

}
