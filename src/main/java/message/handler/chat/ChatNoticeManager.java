/*
 * Decides whether an incoming chat message should pop up an in-app banner over the foreground
 * activity, and which banner view to show. onNewMessage runs a chain of filters (flag bit, unread
 * count, sender, user role, current screen), then sends the message either to the customer-service
 * path or to dispatchNotice, which picks a work-experience, article-list or plain chat banner.
 * tryShowPullNotice is a separate entry point for the pull banner. Each show method is posted to
 * the main handler, attaches its view to the activity's decor view and registers a remove listener
 * that detaches it. The shared canShowNotice flag is cleared when a banner is scheduled and set
 * again when one is removed, so the normal and pull paths wait until the current banner is gone.
 */
package message.handler.chat;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.contacts.activity.ChatNewActivity;
import com.mitera.bradelia.module.contacts.activity.ChatNewActivity2;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatMessageBean;
import com.mitera.bradelia.module.customer.CustomerChatActivity;
import com.mitera.bradelia.module.gravitation.GravitationWaveChatActivity;
import com.mitera.bradelia.module.group.activity.GroupChatActivity;
import com.mitera.bradelia.module.main.activity.MainActivity;
import com.mitera.bradelia.module.main.fragment.contacts.boss.BossMessageFragment;
import com.mitera.bradelia.module.main.fragment.contacts.geek.GeekMessageFragment;
import com.mitera.bradelia.module.webview.WebViewActivity;
import com.mitera.bradelia.utils.ForegroundMonitor;
import com.mitera.bradelia.views.AppChatNoticeView;
import com.mitera.bradelia.views.AppPullNewEventNoticeView;
import com.mitera.bradelia.views.AppSecretNoticeView;
import com.mitera.bradelia.views.AppWorkExpNoticeView;
import com.mitera.bradelia.views.CustomerNoticeView;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.zalsara.lbase.util.LList;
import com.lordera.mms.service.AppStatus;

import java.util.List;

/**
 * Chat notice display manager.
 */
public class ChatNoticeManager {

    /**
     * Created eagerly when the class loads, so getInstance needs no locking or lazy check.
     */
    private static ChatNoticeManager instance = new ChatNoticeManager();

    public static ChatNoticeManager getInstance() {
        return instance;
    }

    /**
     * Gate against stacking banners: false from the moment a banner is scheduled until its view is
     * removed. onNewMessage's normal path and tryShowPullNotice read it; the customer path does
     * not.
     */
    private boolean canShowNotice = true;

    private ChatNoticeManager() {
    }

    /**
     * Handles new message notification logic when a message arrives.
     * This method checks various conditions to determine whether to display
     * notifications for new messages, then delegates to appropriate handlers.
     * <p>
     * The method performs several checks before showing notifications:
     * 1. Validates message exists and has the 0x10000 flag
     * 2. Skips messages counted as unread and messages from self
     * 3. Checks if current user can receive notifications
     * 4. Handles customer service messages
     * 5. Checks if notifications may be shown in current UI
     * 6. Dispatches different types of notices based on message type
     */
    public void onNewMessage(ChatBean bean) {
        // 1. 检查消息基本有效性
        if (bean == null) return;

        // 2. 系统消息过滤
        if (!isSystemMessage(bean.message)) return;

        // 3. 计入未读的消息过滤
        if (isUnreadMessage(bean)) return;

        // 4. 自己发消息过滤
        if (isFromSelf(bean)) return;

        // 5. 用户权限过滤
        if (!canShowNoticeNow()) return;

        // 6. 消息分发
        if (bean.fromUserId == 1400400L) {
            // 处理客服消息
            handleCustomerMessage(bean);
        } else {
            // 处理普通消息
            if (!canShowInCurrentScreen()) return;
            // 避免短时间内多次显示提示
            if (!canShowNotice) return;
            // 分发提示通知
            dispatchNotice(bean);
        }

    }

    /**
     * 检查是否可以显示未读通知
     * 1、应用在后台时，禁止
     * 2、在一些特殊的界面，也不弹出（如聊天界面、WebView界面）
     * 3、在MainActivity中，聊天tab显示时，不弹出
     */
    public void tryShowPullNotice(ChatBean chatBean) {
        // Returns at once while another banner is pending or on screen.
        if (!canShowNotice) return;
        // The activity is captured before the post, so the banner attaches to the screen that
        // passed the checks even if another activity comes forward before the runnable runs.
        final Activity activity = ForegroundMonitor.getInstance().getCurrentActivity();
        // 应用在后台时，禁止
        if (activity != null && AppStatus.isForeground() && canShowNoticeNow() && canShowInCurrentScreen()
                && !(activity instanceof WebViewActivity)) {
            //避免短时间内多次显示提示
            canShowNotice = false;
            // The gate is closed before posting, so a second call that arrives before the runnable
            // runs is rejected; the view work itself happens on the main thread.
            App.get().getMainHandler().post(() -> showPullNotice(activity, chatBean));
        }
    }


    private void showPullNotice(final Activity activity, ChatBean chatBean) {
        final AppPullNewEventNoticeView noticeView = new AppPullNewEventNoticeView(activity);
        // The remove listener is registered before the view is attached, so whenever the view
        // dismisses itself the gate is reopened.
        noticeView.setOnViewRemoveListener(() -> removePullNotice(activity, noticeView));
        ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();
        // Full width and wrap-content height, added straight to the decor view so the banner
        // overlays the activity's own content.
        rootView.addView(noticeView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        noticeView.setData(chatBean);
    }

    /**
     * The only place where the pull path sets canShowNotice back to true; if the view never calls
     * its listener, every later banner on the gated paths stays blocked.
     */
    private void removePullNotice(final Activity activity, AppPullNewEventNoticeView noticeView) {
        ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();
        rootView.removeView(noticeView);
        canShowNotice = true;
    }


    /**
     * 处理客服端消息
     */
    public boolean handleCustomerMessage(ChatBean bean) {
        // Returns true only when a banner was scheduled; it returns false when the app is in the
        // background, no activity is current, or the customer chat screen is already open.
        if (!AppStatus.isForeground()) return false;

        ChatMessageBean msg = bean.message;

        final Activity activity = ForegroundMonitor.getInstance().getCurrentActivity();
        if (activity == null) return false;
        // The customer chat screen already shows the conversation, so no banner is needed over it.
        if (activity instanceof CustomerChatActivity) {
            return false;
        }
        return postCustomerNotice(activity, bean);
    }

    private boolean postCustomerNotice(final Activity activity, ChatBean bean) {
        // Closes the gate even though this path never checks it, which holds back normal and pull
        // banners until this banner is removed.
        canShowNotice = false;
        App.get().getMainHandler().post(() -> showCustomerNotice(activity, bean));
        return true;
    }


    private void showCustomerNotice(final Activity activity, ChatBean bean) {
        final CustomerNoticeView noticeView = new CustomerNoticeView(activity);
        noticeView.setOnViewRemoveListener(() -> removeCustomerNotice(activity, noticeView));
        // An analytics event is sent each time a customer banner is shown, on the main thread
        // before the view is attached.
        AnalyticsTracker.create().setAction("zhs-customer-service-push").send();
        ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();
        rootView.addView(noticeView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        noticeView.setData(bean);
    }

    private void removeCustomerNotice(final Activity activity, CustomerNoticeView noticeView) {
        ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();
        rootView.removeView(noticeView);
        canShowNotice = true;
    }


    private boolean isSystemMessage(ChatMessageBean msg) {
        // True only when the message exists and bit 0x10000 of its flag is set; e.g. flag 0x10001
        // passes and 0x00001 fails, so onNewMessage drops the latter.
        return msg != null && (msg.flag & 0x10000) == 0x10000;
    }

    private boolean isFromSelf(ChatBean bean) {
        // Compares the sender with the signed-in user's id; a match means the message is the
        // user's own and gets no banner.
        return bean.fromUserId == UserManager.getUid();
    }

    private boolean isUnreadMessage(ChatBean bean) {
        // Body types 4 and 14 never count here, whatever unCount says; any other type with a
        // non-zero unCount does. E.g. type 1 with unCount 3 returns true (no banner), type 4 with
        // unCount 3 returns false. bean.message and its messageBody must be non-null.
        return bean != null && (bean.message.messageBody.type != 4 &&
                bean.message.messageBody.type != 14 &&
                bean.message.unCount != 0);
    }

    private boolean canShowNoticeNow() {
        // Banners are allowed only when the identity and the current role agree: a geek user with
        // a geek role, or a boss user with a boss role.
        return (UserManager.isGeek() && UserManager.checkGeekRole(UserManager.getUserRole())) ||
                (UserManager.isBoss() && UserManager.isBossRole(UserManager.getUserRole()));
    }

    /**
     * 检查是否可以显示消息提示
     * 1、应用在后台时，禁止
     * 2、在一些特殊的界面，也不弹出（如聊天界面、WebView界面）
     * 3、在MainActivity中，聊天tab显示时，不弹出
     */
    private boolean canShowInCurrentScreen() {
        if (!AppStatus.isForeground()) return false;

        final Activity activity = ForegroundMonitor.getInstance().getCurrentActivity();
        if (activity == null) return false;
        // Chat screens already display incoming messages, so no banner appears over them.
        if (activity instanceof ChatNewActivity
                || activity instanceof GroupChatActivity
                || activity instanceof GravitationWaveChatActivity
                || activity instanceof ChatNewActivity2
                || activity instanceof CustomerChatActivity) {
            return false;
        }
        // WebView blocks the banner for geek users only; boss users can still get one over it.
        if (UserManager.isGeek() && activity instanceof WebViewActivity) {
            return false;
        }
        // 检查主界面的消息Tab是否在显示
        if (activity instanceof MainActivity) {
            // Scans the fragments for the first visible boss or geek message fragment, and its
            // current page decides the result; if none is visible the loop ends and the banner is
            // allowed.
            List<Fragment> fragments = ((MainActivity) activity).getSupportFragmentManager().getFragments();
            if (fragments == null) return false;
            for (Fragment fragment : fragments) {
                if (fragment == null) continue;
                if (fragment instanceof BossMessageFragment) {
                    if (!fragment.isHidden()) {
                        BossMessageFragment bossFragment = (BossMessageFragment) fragment;
                        int currentPage = bossFragment.getCurrentPage();
                        // Page 0 blocks the banner; e.g. page 1 returns true and lets it through.
                        return currentPage != 0;
                    }
                } else if (fragment instanceof GeekMessageFragment) {
                    if (!fragment.isHidden()) {
                        GeekMessageFragment geekFragment = (GeekMessageFragment) fragment;
                        int currentPage = geekFragment.getCurrentPage();
                        return currentPage != 0;
                    }
                }
            }
        }
        // Any other activity, or a MainActivity with no visible message fragment, allows the
        // banner.
        return true;
    }

    /**
     * 根据消息类型分发提示通知
     * 1、经历通知
     * 2、文章列表通知
     * 3、普通聊天通知
     */
    private void dispatchNotice(final ChatBean bean) {
        // Branches are tried in order, so a type-4 message with action type 114 gets the
        // work-experience banner even if it also carries articles.
        final Activity activity = ForegroundMonitor.getInstance().getCurrentActivity();
        if (activity == null) return;
        if (bean.message == null || bean.message.messageBody == null) return;
        if (bean.message.messageBody.type == 4
                && bean.message.messageBody.action != null
                && bean.message.messageBody.action.type == 114) {
            //避免短时间内多次显示提示
            canShowNotice = false;
            App.get().getMainHandler().post(() -> showWorkExpNotice(activity, bean));
        } else if (!LList.isEmpty(bean.message.messageBody.articleList)) {
            //避免短时间内多次显示提示
            canShowNotice = false;
            // Any non-empty article list selects the article banner, whoever sent it.
            App.get().getMainHandler().post(() -> showSecretNotice(activity, bean));
        } else if (bean.fromUserId >= 1000) {
            //避免短时间内多次显示提示
            canShowNotice = false;
            // Plain chat banners go only to senders with id 1000 or higher; e.g. id 999 with no
            // articles falls through, shows nothing and leaves the gate open.
            App.get().getMainHandler().post(() -> showChatNotice(activity, bean));
        }
    }

    /**
     * 显示工作经历提示
     */
    private void showWorkExpNotice(final Activity activity, ChatBean bean) {
        final AppWorkExpNoticeView noticeView = new AppWorkExpNoticeView(activity);
        // Same show pattern as the other banners: listener first, then attach, then bind the data.
        noticeView.setOnViewRemoveListener(() -> removeWorkExpNotice(activity, noticeView));
        ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();
        rootView.addView(noticeView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        noticeView.setData(bean);
    }

    private void removeWorkExpNotice(final Activity activity, AppWorkExpNoticeView noticeView) {
        ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();
        rootView.removeView(noticeView);
        // Reopening the gate here is what lets the next onNewMessage show a banner.
        canShowNotice = true;
    }

    /**
     * 显示文章列表消息提示
     */
    private void showSecretNotice(final Activity activity, ChatBean bean) {
        final AppSecretNoticeView noticeView = new AppSecretNoticeView(activity);
        noticeView.setOnViewRemoveListener(() -> removeSecretNotice(activity, noticeView));
        ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();
        rootView.addView(noticeView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Data is bound after the view is attached, the same order as every other banner.
        noticeView.setData(bean);
    }

    private void removeSecretNotice(final Activity activity, AppSecretNoticeView noticeView) {
        ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();
        rootView.removeView(noticeView);
        canShowNotice = true;
    }

    /**
     * 显示聊天信息提示
     */
    private void showChatNotice(final Activity activity, ChatBean bean) {
        final AppChatNoticeView noticeView = new AppChatNoticeView(activity);
        noticeView.setOnViewRemoveListener(() -> removeChatNotice(activity, noticeView));
        ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();
        rootView.addView(noticeView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        noticeView.setData(bean);
    }

    private void removeChatNotice(final Activity activity, AppChatNoticeView noticeView) {
        ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();
        rootView.removeView(noticeView);
        // Last step of a plain chat banner's life; after it, the normal and pull paths may show
        // the next banner.
        canShowNotice = true;
    }
}
