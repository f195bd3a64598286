package com.mitera.bradelia.module.main.fragment.contacts;

import android.app.Activity;
import android.net.Uri;
import android.view.View;

import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.data.user.ContactManager;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.feature.JobGuideHelper;
import com.mitera.bradelia.module.login.entity.BossInfoBean;
import com.mitera.bradelia.module.login.entity.GeekInfoBean;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.login.entity.WxNotifySetting;
import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bradelia.module.main.fragment.contacts.geek.GeekContactsState;
import com.mitera.bradelia.module.main.fragment.contacts.geek.NoDisturbDialog;
import com.mitera.bradelia.module.main.fragment.manager.ContactListManager;
import com.mitera.bradelia.module.main.fragment.manager.HomeTipManager;
import com.mitera.bradelia.module.main.fragment.manager.NoneReadState;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.utils.prefs.migration.SpManager;
import com.mitera.bradelia.views.tip.TipBar;
import com.mitera.bradelia.views.tip.TipManager;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import java.util.List;

import net.bradelia.api.GetContactTipBarBatchRequest;
import net.bradelia.api.GetContactTipBarBatchResponse;
import net.bradelia.api.GetF2JobTopBannerRequest;
import net.bradelia.api.GetF2JobTopBannerResponse;
import net.bradelia.api.GetF2MsgFilterBannerRequest;
import net.bradelia.api.GetF2TopBarRequest;
import net.bradelia.api.GetF2TopBarResponse;
import net.bradelia.api.GetF2VIPFriendFilterResponse;
import net.bradelia.api.ItemFreeExperienceConfirmUseResponse;
import net.bradelia.api.bean.ServerButtonBean;
import net.bradelia.api.bean.ServerDialogBean;
import net.bradelia.api.bean.ServerF2JobTopBannerBean;
import net.bradelia.base.ApiRequestCallback;

/**
 * 消息页面顶部提示条管理控制器
 * 
 * 功能说明：
 * - 管理多种类型的顶部提示条（TipBar）的显示和隐藏逻辑
 * - 包括免费体验提示、好友筛选提示、微信通知引导提示、免打扰提示等
 * - 批量从服务器获取提示条数据并更新UI
 */
public class ContactTipBarController {

    /**
     * The Activity must be set before refreshNoDisturbTip or requestContactTipBars, since both
     * hand it to managers, dialogs and the contacts-refresh broadcast.
     */
    private Activity activity;
    private TipBar tipBar;
    /**
     * Created only in refreshNoDisturbTip, so that method must run before requestContactTipBars,
     * showTechnologyGeekTip or the dialog callbacks, which all dereference it without a null
     * check.
     */
    private HomeTipManager noticeManager;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setTipBar(TipBar tipBar) {
        this.tipBar = tipBar;
    }

    /**
     * 刷新"免打扰"相关提示
     */
    public void refreshNoDisturbTip() {
        // 初始化提示管理器
        noticeManager = new HomeTipManager(activity);
        
        // 尚未添加免打扰提示时才处理
        if (!tipBar.hasTip("tip_tag_no_disturbing")) {
            // Reached only when the tag is absent, so the removeTip in the else branch acts on a
            // tip that is not there.
            if (noticeManager.shouldShowNoDisturbingTip()) {
                TipManager.Tip noDisturbingTip = noticeManager.createNoDisturbingTip(tipBar);
                tipBar.addTip("tip_tag_no_disturbing", noDisturbingTip);
            } else {
                // 如果不满足显示条件，主动移除该提示条
                tipBar.removeTip("tip_tag_no_disturbing");
            }
        }
    }

    /**
     * 拉取顶部提示条集合
     * 从服务器批量获取多种类型的提示条数据
     * 
     * 请求流程：
     * 1. 构建批量请求，包含顶部提示条请求，Boss端另含免费体验和消息过滤请求
     * 2. 发送网络请求并处理响应
     * 3. 根据响应数据更新不同类型的提示条状态
     * 4. 请求完成后刷新所有提示条
     */
    public void requestContactTipBars() {
        // 创建批量请求对象
        GetContactTipBarBatchRequest request = new GetContactTipBarBatchRequest(new ApiRequestCallback<GetContactTipBarBatchResponse>() {
            // Runs before onComplete, so every tip added or removed here is already in place when
            // refreshAllTips picks which one to show.
            @Override
            public void onSuccess(RequestExtras<GetContactTipBarBatchResponse> extras) {
                // 从响应中提取各个子接口的数据
                GetContactTipBarBatchResponse response = extras.value;
                // The response value is used without a null check; a success without a body would
                // throw here.
                GetF2TopBarResponse topBarResponse = response.topBarResponse;
                
                // 顶部提示条数据
                if (topBarResponse != null) {
                    // 解析顶部提示条bean
                    GetF2TopBarResponse.F2TopBarBean topBarBean = topBarResponse.getF2TopBar();
                    if (topBarBean != null) {
                        NoneReadState instance = NoneReadState.getInstance();
                        instance.setSourceId(topBarBean.getSubTitle());
                        // The job guide icon counts as enabled only for the exact value 1; any
                        // other number turns it off.
                        instance.setEnabled(topBarResponse.getShowJobGuideIcon() == 1);
                        instance.setStartTime(topBarBean.getShowTime());
                        instance.setEndTime(topBarBean.getCurtTime());
                        instance.setPendingTag(topBarBean.getUrl());
                        instance.setSourceTag(topBarBean.getTitle());
                        instance.refreshShouldShow();
                    } else {
                        // 重置状态
                        NoneReadState.getInstance().reset();
                    }
                    
                    // 保存顶部提示条数据
                    ContactListManager.getInstance().setTopBarResponse(topBarResponse);
                } else {
                    // 重置状态
                    NoneReadState.getInstance().reset();
                }
                // Broadcast after NoneReadState is updated or reset, so listeners that rebuild the
                // list read the new state.
                ContactManager.broadcastContactsRefresh(activity);
                
                // 好友筛选提示条
                GetF2VIPFriendFilterResponse filterResponse = response.f2VIPFriendFilterResponse;
                // Both a null response and empty data clear the friend filter tip, so stale text
                // from an earlier load never stays.
                if (filterResponse != null && !LText.empty(filterResponse.data)) {
                    // Removed before adding so the tag maps to a freshly built tip with the
                    // current data.
                    tipBar.removeTip("TIP_ITEM_FRIEND_FILTER");
                    TipManager.Tip filterTip = noticeManager.createRenewFilterTip(tipBar, filterResponse.data);
                    tipBar.addTip("TIP_ITEM_FRIEND_FILTER", filterTip);
                } else {
                    // 如果不满足显示条件，主动移除该提示条
                    tipBar.removeTip("TIP_ITEM_FRIEND_FILTER");
                    // Every branch that removes a tip also hides the bar; refreshAllTips decides
                    // afterwards what becomes visible again.
                    tipBar.setVisibility(View.GONE);
                }

                // 每次加载先移除该提示条
                tipBar.removeTip("TIP_CLEAR_MEMORY_GUIDE");
                // Because the tip was just removed, the hasTip check in the next condition is
                // always true at this point.
                tipBar.setVisibility(View.GONE);
                
                // 清理内存引导
                if (UserManager.isGeek() 
                        && JobGuideHelper.isGuideVisible()
                        && isWxNoticeExpired()
                        && isWxNotifyOff()
                        && !tipBar.hasTip("TIP_CLEAR_MEMORY_GUIDE")) {
                    // Geek端，微信通知提示关闭已超过期限且未开启微信通知时显示
                    TipManager.Tip clearTip = noticeManager.createWechatNoticeTip(tipBar);
                    // The guide is added only for Geek users whose guide is visible, whose last
                    // close of the WeChat tip is over 15 days old, and whose WeChat notify is off.
                    tipBar.addTip("TIP_CLEAR_MEMORY_GUIDE", clearTip);
                }

                // 每次加载先移除该提示条
                tipBar.removeTip("TIP_WECHAT_NOTIFY");
                // As with the memory guide, the tip is removed first, so only shouldShowWechatTip
                // and the notify switch decide whether it comes back.
                tipBar.setVisibility(View.GONE);
                
                // 微信通知提示
                if (!tipBar.hasTip("TIP_WECHAT_NOTIFY")
                         && noticeManager.shouldShowWechatTip()) {
                    // 获取微信通知开关状态
                    if (isWxNotifyOff()) {
                        TipManager.Tip weChatConnectTip = noticeManager.createWechatNoticeTip(tipBar);
                        tipBar.addTip("TIP_WECHAT_NOTIFY", weChatConnectTip);
                    }
                }
                
                // 免费体验提示条
                GetF2JobTopBannerResponse bannerResponse = response.bannerResponse;
                // Boss users are the only ones who request the banner, so for Geek users this is
                // always null and the free-experience tags are cleared.
                if (null != bannerResponse) {
                    int status = bannerResponse.status;
                    // Saved on the manager even when the status or banner is unusable;
                    // refreshAllTips reads the status back from here.
                    noticeManager.setBanner(bannerResponse);
                    ServerF2JobTopBannerBean banner = bannerResponse.banner;
                    
                    // status：1 可使用；2 使用中；3 已结束
                    if (status > 0 && null != banner) {
                        // Status 1 with no dialog config adds no tip, because the click would have
                        // nothing to show.
                        if (status == 1 && bannerResponse.dialog != null) {
                            // 点击后弹出确认弹窗
                            TipManager.Tip freeExperienceTip = noticeManager.createFreeExperienceUsingTip(tipBar, banner, status, view -> showFreeExperienceDialog(bannerResponse.dialog, bannerResponse.jobId));
                            tipBar.addTip("TIP_ITEM_FREE_EXP_USE", freeExperienceTip);
                        } else if (status == 2) {
                            // 使用中状态直接显示
                            TipManager.Tip freeExperienceOnUsingTip = noticeManager.createBannerTip(tipBar, banner, status);
                            tipBar.addTip("TIP_ITEM_FREE_EXP_ON_USING", freeExperienceOnUsingTip);
                        } else if (status == 3) {
                            // 完成状态显示完成提示
                            TipManager.Tip freeExperienceFinishedTip = noticeManager.createBannerTip(tipBar, banner, status);
                            tipBar.addTip("TIP_ITEM_FREE_EXP_FINISH_USING", freeExperienceFinishedTip);
                        }
                    }
                } else {
                    tipBar.setVisibility(View.GONE);
                    // 如果不满足显示条件，主动移除该提示条
                    tipBar.removeTip("TIP_ITEM_FREE_EXP_USE");
                    tipBar.removeTip("TIP_ITEM_FREE_EXP_ON_USING");
                    tipBar.removeTip("TIP_ITEM_FREE_EXP_FINISH_USING");
                }
            }

            // Failure changes nothing, so the tips from the last load stay, and onComplete still
            // runs refreshAllTips.
            @Override
            public void onFailed(HttpError error) {
                // 请求失败时不做处理
            }
            
            @Override
            public void onComplete() {
                // 所有请求完成后统一刷新所有提示条状态
                refreshAllTips();
            }
        });
        
        // 构建子请求
        request.topBarRequest = new GetF2TopBarRequest();
        
        // Only the top bar request is shared by both identities; the banner and filter
        // sub-requests are Boss only.
        if (UserManager.isBoss()) {
            // Boss端才请求的免费体验提示
            request.bannerRequest = new GetF2JobTopBannerRequest();
            // Boss端才请求的消息过滤提示条
            request.filterBannerRequest = new GetF2MsgFilterBannerRequest();
        }
        
        // 发送网络请求
        HttpLauncher.execute(request);
    }

    /**
     * 判断当前身份是否未开启微信通知（无设置信息时视为未开启）
     */
    private boolean isWxNotifyOff() {
        // With no logged-in user, or no setting for the current identity, the method falls through
        // and treats notify as off.
        UserBean userBean = UserManager.getLoginUser();
        if (userBean != null) {
            // get boss
            if (UserManager.isBoss()) {
                BossInfoBean bossInfoBean = userBean.bossInfo;
                if (bossInfoBean != null) {
                    WxNotifySetting wxNotifySetting = bossInfoBean.wxNotifySetting;
                    if (wxNotifySetting != null) {
                        return !wxNotifySetting.wxNotify;
                    }
                }
            }

            // get geek
            if (UserManager.isGeek()) {
                GeekInfoBean geekInfoBean = userBean.geekInfo;
                if (geekInfoBean != null) {
                    WxNotifySetting wxNotifySetting = geekInfoBean.wxNotifySetting;
                    if (wxNotifySetting != null) {
                        return !wxNotifySetting.wxNotify;
                    }
                }
            }

        }
        // A missing setting counts as off, which lets the WeChat tips appear for users who have
        // never set it.
        return true;
    }

    /**
     * 距上次关闭微信通知提示是否已超过15天
     */
    private boolean isWxNoticeExpired() {
        // A missing key reads as 0, so the elapsed time is the whole epoch time and the check
        // passes on first use.
        long lastTime = SpManager.getInstance().getUserPreferences().getLong("SP_WEIXIN_NOTICE_CLOSE_TIME_MILLION", 0L);
        // The long literal keeps the product in long: 15 days is 15*24*60*60*1000 = 1,296,000,000
        // ms.
        return (System.currentTimeMillis() - lastTime) > 15 * 24 * 60 * 60 * 1000L;
    }

    /**
     * 显示免费体验弹窗
     * 当用户点击免费体验提示条时触发，显示确认弹窗
     * 
     * @param dialog 弹窗配置信息
     * @param jobId  职位ID
     */
    private void showFreeExperienceDialog(ServerDialogBean dialog, long jobId) {
        // 构建图片参数对象
        Uri uri = StringUtils2.toUri(dialog.iconUrl);
        // The icon Uri comes straight from server data and is passed on as it is.
        DialogUtils.ImageParams imageParams = new DialogUtils.ImageParams(1, uri, 0.5f);
        
        // 仅在有两个按钮时显示弹窗
        if (LList.getCount(dialog.buttonList) == 2) {
            // 获取两个按钮的配置
            final ServerButtonBean confirmButton = LList.getElement(dialog.buttonList, 0);
            // The dialog shows only when the list holds exactly two buttons; index 0 becomes the
            // positive action and index 1 the negative action.
            final ServerButtonBean unConfirmButton = LList.getElement(dialog.buttonList, 1);
            
            // 构建对话框
            final DialogUtils.DialogBuilder builder = new DialogUtils.DialogBuilder(activity);
            builder.setDoubleButton();
            builder.setTitle(dialog.title); // 标题
            builder.setDesc((CharSequence) dialog.content); // 内容
            builder.setImageParams(imageParams); // 图片

            // 设置按钮
            if (confirmButton != null) {
                builder.setPositiveAction(confirmButton.text, view -> onFreeExperienceAction(confirmButton.actionType, jobId));
            }
            if (unConfirmButton != null) {
                builder.setNegativeAction(unConfirmButton.text, view -> onFreeExperienceAction(unConfirmButton.actionType, jobId));
            }

            // 设置关闭按钮，默认为取消操作
            builder.setCloseAction(view -> onFreeExperienceAction(0, jobId));
            builder.build().show();
        }
    }

    /**
     * 处理免费体验相关操作
     * 根据用户点击的按钮类型执行不同的业务逻辑
     * 
     * @param actionType 操作类型（1:确认使用 其他:取消/关闭）
     * @param jobId      职位ID
     */
    private void onFreeExperienceAction(int actionType, long jobId) {
        // Only action 1 waits for the server result and updates the bar; every other action is
        // sent without a callback.
        if (actionType == 1) {
            // 用户确认使用免费体验
            AnalyticsTracker.create().setAction("begin-experience").send();
            // 调用确认使用接口，带回调处理响应
            noticeManager.confirmFreeExperienceUseWithListener(actionType, jobId, this::handleFreeExperienceConfirm);
        } else {
            // 用户取消或关闭，只调用接口不处理回调
            noticeManager.confirmFreeExperienceUse(actionType, jobId);
        }
    }
    
    /**
     * 处理免费体验确认响应
     * 当用户确认使用免费体验后，根据服务器返回的状态更新UI
     * 
     * @param response 免费体验确认响应
     */
    private void handleFreeExperienceConfirm(ItemFreeExperienceConfirmUseResponse response) {
        // 当前体验状态是进行中 更新 体验中提示条
        if (response.status == 2 && response.banner != null) {
            // 移除原来的提示条
            tipBar.removeTip("TIP_ITEM_FREE_EXP_USE");
            // The old tip is gone and the bar hidden before the on-using tip is added, so
            // refreshAllTips shows only the new state.
            tipBar.setVisibility(View.GONE);
            // 创建新的提示条
            TipManager.Tip freeExperienceOnUsingTip = noticeManager.createBannerTip(tipBar, response.banner, response.status);
            tipBar.addTip("TIP_ITEM_FREE_EXP_ON_USING", freeExperienceOnUsingTip);
            // 刷新所有提示条状态
            refreshAllTips();
        }
    }

    /**
     * 显示科技岗提示
     * 
     * @return true-显示了科技岗提示，false-没有显示
     */
    public boolean showTechnologyGeekTip() {
        // Uses noticeManager, so this must not run before refreshNoDisturbTip has created it.
        if (GeekContactsState.getInstance().isYellowEnabled()) {
            boolean existHighJob = GeekContactsState.getInstance().isHighGeekEnabled();
            // 创建科技岗提示条
            TipManager.Tip tip = this.noticeManager.createGeekContactsTip(this.tipBar, existHighJob, view -> onNoDisturbNewsClick(view));
            this.tipBar.removeTip("TIP_TECHNOLOGY_GEEK");
            this.tipBar.addTip("TIP_TECHNOLOGY_GEEK", tip);
            // The bar is hidden first and then showTip brings up just this tip.
            this.tipBar.setVisibility(View.GONE);
            this.tipBar.showTip("TIP_TECHNOLOGY_GEEK");
            return true;
        } else if (this.tipBar.hasTip("TIP_TECHNOLOGY_GEEK")) {
            // 如果不满足显示条件，移除已显示的科技岗提示条
            this.tipBar.removeTip("TIP_TECHNOLOGY_GEEK");
            this.tipBar.setVisibility(View.GONE);
        }
        
        return false;
    }
    
    /**
     * 处理科技岗提示条点击事件
     * 显示弹窗并记录埋点
     * 
     * @param view 被点击的视图
     */
    private void onNoDisturbNewsClick(View view) {
        // The arguments "1" and 2 are passed to NoDisturbDialog as they stand.
        NoDisturbDialog.show(activity, "1", 2);
        // 记录用户行为埋点
        AnalyticsTracker.create()
                .setAction("no-disturb-news-popup")
                .put("p", "2")
                .save();
    }

    /**
     * 刷新所有提示条状态
     * 在数据更新后调用，按优先级顺序处理不同类型的提示条
     */
    private void refreshAllTips() {
        // Highest priority: when this tip shows, all other tips are skipped.
        if (this.showTechnologyGeekTip()) {
            // 显示科技岗提示时，其他提示不显示
            return;
        }
        
        // 获取免费体验数据
        GetF2JobTopBannerResponse bannerResponse = this.noticeManager.getBanner();
        // Used only by the no-disturb branch, where Geek users get "0".
        String p = "1";

        // 处理免费体验状态相关提示
        if (bannerResponse != null && this.noticeManager.getBannerStatus() > 0) {
            int bannerStatus = this.noticeManager.getBannerStatus();
            if (bannerStatus == 1) { // 可使用状态
                long jobId = this.noticeManager.getBanner().jobId;
                List<JobBean> jobBeanList = UserManager.getJobList(UserManager.getLoginUser());

                // 判断对应职位是否可体验，可体验时才显示体验提示
                boolean canExperience = false;
                // The tip is offered only if the banner's jobId matches a valid job of the
                // logged-in user; with no jobs it is removed.
                if (!LList.isEmpty(jobBeanList)) {
                    for (JobBean job : jobBeanList) {
                        if (job != null
                                && job.id == jobId
                                && UserManager.isJobValid(job)) {
                            canExperience = true;
                            break;
                        }
                    }
                }
                if (canExperience) {
                    this.tipBar.showTip("TIP_ITEM_FREE_EXP_USE");
                    this.tipBar.setCommonViewVisibility(View.VISIBLE);
                } else {
                    this.tipBar.removeTip("TIP_ITEM_FREE_EXP_USE");
                    this.tipBar.setVisibility(View.GONE);
                }
            } else if (bannerStatus == 2 && this.tipBar.hasTip("TIP_ITEM_FREE_EXP_ON_USING")) { // 使用中状态
                TipManager.Tip tip = this.tipBar.getTip("TIP_ITEM_FREE_EXP_ON_USING");
                View onUsingView = this.noticeManager.buildOnUsingTipView(tip);
                this.tipBar.showCustomView(onUsingView);
                this.tipBar.setCommonViewVisibility(View.GONE);
            } else if (bannerStatus == 3) { // 完成状态
                this.tipBar.showTip("TIP_ITEM_FREE_EXP_FINISH_USING");
                this.tipBar.setCommonViewVisibility(View.VISIBLE);
            } else { // 未满足前置触发条件则隐藏
                this.tipBar.setVisibility(View.GONE);
                // 如果不满足显示条件，主动移除该提示条
                this.tipBar.removeTip("TIP_ITEM_FREE_EXP_USE");
                this.tipBar.removeTip("TIP_ITEM_FREE_EXP_ON_USING");
                this.tipBar.removeTip("TIP_ITEM_FREE_EXP_FINISH_USING");
            }
            
            // 有好友筛选提示时一并显示
            if (this.tipBar.hasTip("TIP_ITEM_FRIEND_FILTER")) {
                TipManager.Tip tip = this.tipBar.getTip("TIP_ITEM_FRIEND_FILTER");
                this.tipBar.showTip(tip);
                // 曝光
                AnalyticsTracker.create()
                        .put("p", "1")
                        .setAction("renew-filter").save();
            }
        } else if (this.tipBar.hasTip("TIP_ITEM_FRIEND_FILTER")) {
            // 好友筛选提示条
            TipManager.Tip tip = this.tipBar.getTip("TIP_ITEM_FRIEND_FILTER");
            this.tipBar.showTip(tip);
        } else if (this.tipBar.hasTip("TIP_CLEAR_MEMORY_GUIDE")) { // 清理内存引导
            this.tipBar.showTip("TIP_CLEAR_MEMORY_GUIDE");
            // 曝光
            AnalyticsTracker.create()
                    .setAction("system-newguide-connect-wechat")
                    .put("p", "2")
                    .send();
        } else if (this.tipBar.hasTip("TIP_WECHAT_NOTIFY")) {
            // 微信通知提示
            this.tipBar.showTip("TIP_WECHAT_NOTIFY");
            // 曝光
            AnalyticsTracker.create()
                    .setAction("guide-connect-wechat")
                    .put("p", "2")
                    .send();
        } else if (this.tipBar.hasTip("tip_tag_no_disturbing")) {
            // 身份参数：Boss端为1，其他为0
            if (!UserManager.isBoss()) {
                p = "0";
            }
            
            // The condition is checked again at display time, so a tip added earlier that is now
            // stale gets removed instead of shown.
            if (this.noticeManager.shouldShowNoDisturbingTip()) {
                // 免打扰提示曝光
                AnalyticsTracker.create().setAction("APP:no-disturb-show").put("p", p).send();
                this.tipBar.showTip("tip_tag_no_disturbing");
                this.tipBar.setVisibility(View.VISIBLE);
            } else {
                this.tipBar.removeTip("tip_tag_no_disturbing");
                this.tipBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 释放资源
     * 在页面销毁或不再需要时调用
     */
    public void release() {
        // Null when refreshNoDisturbTip never ran.
        if (null != this.noticeManager) {
            this.noticeManager.cancelCountDown();
        }
    }
}
