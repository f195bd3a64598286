package com.mitera.bradelia.module.main.fragment.manager;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.module.main.activity.WechatGuideActivity;
import com.mitera.bradelia.module.main.fragment.contacts.geek.GeekContactsState;
import com.mitera.bradelia.module.my.activity.NotifySettingsActivity;
import com.mitera.bradelia.utils.DeviceInfoUtil2;
import com.mitera.bradelia.utils.prefs.migration.SpManager;
import com.mitera.bradelia.views.tip.TipBar;
import com.mitera.bradelia.views.tip.TipManager;
import com.zalsara.lbase.util.LText;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;

import net.bradelia.api.GetF2JobTopBannerResponse;
import net.bradelia.api.ItemFreeExperienceClickRequest;
import net.bradelia.api.ItemFreeExperienceConfirmUseRequest;
import net.bradelia.api.ItemFreeExperienceConfirmUseResponse;
import net.bradelia.api.SuccessResponse;
import net.bradelia.api.bean.ServerF2JobTopBannerBean;
import net.bradelia.base.SimpleHttpCallback;

/**
 * 消息页顶部各提示条的内容与点击行为; 哪条显示由 ContactTipBarController 决定
 */
public class HomeTipManager {

    /** 关闭微信通知提示的时间 (与 ContactTipBarController 读取的是同一个 key) */
    private static final String SP_WX_NOTICE_CLOSE_TIME = "SP_WEIXIN_NOTICE_CLOSE_TIME_MILLION";
    private static final long WX_NOTICE_INTERVAL = 15 * 24 * 60 * 60 * 1000L;

    public interface OnFreeExperienceConfirmListener {
        void onConfirm(ItemFreeExperienceConfirmUseResponse response);
    }

    private final Activity activity;
    private GetF2JobTopBannerResponse banner;

    public HomeTipManager(Activity activity) {
        this.activity = activity;
    }

    // ---------------- 免打扰 ----------------

    public boolean shouldShowNoDisturbingTip() {
        return DeviceInfoUtil2.isNoDisturbingEnabled();
    }

    public TipManager.Tip createNoDisturbingTip(final TipBar tipBar) {
        TipManager.Tip tip = new TipManager.Tip();
        tip.content = "已开启消息免打扰，可能错过新消息";
        tip.actionText = "去设置";
        tip.actionListener = v -> activity.startActivity(new Intent(activity, NotifySettingsActivity.class));
        tip.closeListener = v -> tipBar.hideTip();
        return tip;
    }

    // ---------------- 好友筛选 ----------------

    public TipManager.Tip createRenewFilterTip(final TipBar tipBar, String content) {
        TipManager.Tip tip = new TipManager.Tip();
        tip.content = content;
        tip.closeListener = v -> tipBar.hideTip();
        return tip;
    }

    // ---------------- 微信通知 ----------------

    public boolean shouldShowWechatTip() {
        long lastTime = SpManager.getInstance().getUserPreferences().getLong(SP_WX_NOTICE_CLOSE_TIME, 0L);
        return System.currentTimeMillis() - lastTime > WX_NOTICE_INTERVAL;
    }

    public TipManager.Tip createWechatNoticeTip(final TipBar tipBar) {
        TipManager.Tip tip = new TipManager.Tip();
        tip.content = "开启微信通知，及时收到新消息";
        tip.actionText = "去开启";
        tip.actionListener = v -> activity.startActivity(new Intent(activity, WechatGuideActivity.class));
        tip.closeListener = v -> {
            SpManager.getInstance().getUserPreferences().edit()
                    .putLong(SP_WX_NOTICE_CLOSE_TIME, System.currentTimeMillis()).apply();
            tipBar.hideTip();
        };
        return tip;
    }

    // ---------------- 免费体验 (status：1 可使用；2 使用中；3 已结束) ----------------

    public void setBanner(GetF2JobTopBannerResponse banner) {
        this.banner = banner;
    }

    public GetF2JobTopBannerResponse getBanner() {
        return banner;
    }

    public int getBannerStatus() {
        return banner == null ? 0 : banner.status;
    }

    public TipManager.Tip createFreeExperienceUsingTip(TipBar tipBar, ServerF2JobTopBannerBean bannerBean, final int status,
                                                      final View.OnClickListener listener) {
        TipManager.Tip tip = createBannerTip(tipBar, bannerBean, status);
        tip.actionListener = v -> {
            reportBannerClick(1, status);
            if (listener != null) {
                listener.onClick(v);
            }
        };
        return tip;
    }

    /**
     * 按钮 url 不为空时打开它 (如拨打客服电话), 否则作为关闭按钮
     */
    public TipManager.Tip createBannerTip(final TipBar tipBar, ServerF2JobTopBannerBean bannerBean, final int status) {
        TipManager.Tip tip = new TipManager.Tip();
        tip.content = bannerBean == null ? null : bannerBean.title;
        if (bannerBean != null && bannerBean.button != null) {
            final String url = bannerBean.button.url;
            tip.actionText = bannerBean.button.text;
            tip.actionListener = v -> {
                reportBannerClick(2, status);
                if (LText.empty(url)) {
                    tipBar.hideTip();
                } else {
                    new ProtocolHandler(activity, url).handle();
                }
            };
        }
        return tip;
    }

    /**
     * 使用中的提示条以自定义 View 展示
     */
    public View buildOnUsingTipView(final TipManager.Tip tip) {
        View view = LayoutInflater.from(activity).inflate(R.layout.view_home_tip_on_using, null);
        TextView contentView = view.findViewById(R.id.tv_tip_content);
        TextView actionView = view.findViewById(R.id.tv_tip_action);
        contentView.setText(tip == null ? null : tip.content);
        if (tip != null && !LText.empty(tip.actionText)) {
            actionView.setText(tip.actionText);
            actionView.setOnClickListener(tip.actionListener);
            actionView.setVisibility(View.VISIBLE);
        } else {
            actionView.setVisibility(View.GONE);
        }
        return view;
    }

    public void confirmFreeExperienceUse(int actionType, long jobId) {
        confirmFreeExperienceUseWithListener(actionType, jobId, null);
    }

    public void confirmFreeExperienceUseWithListener(int actionType, long jobId, final OnFreeExperienceConfirmListener listener) {
        ItemFreeExperienceConfirmUseRequest request = new ItemFreeExperienceConfirmUseRequest(new SimpleHttpCallback<ItemFreeExperienceConfirmUseResponse>() {
            @Override
            public void onSuccess(RequestExtras<ItemFreeExperienceConfirmUseResponse> data) {
                if (listener != null && data.value != null) {
                    listener.onConfirm(data.value);
                }
            }
        });
        request.actionType = actionType;
        request.jobId = jobId;
        HttpLauncher.execute(request);
    }

    private void reportBannerClick(int clickType, int status) {
        ItemFreeExperienceClickRequest request = new ItemFreeExperienceClickRequest(new SimpleHttpCallback<SuccessResponse>() {
            @Override
            public void onSuccess(RequestExtras<SuccessResponse> data) {
            }
        });
        request.clickType = clickType;
        request.status = status;
        HttpLauncher.execute(request);
    }

    /**
     * 本地没有计时任务, 页面销毁时无需取消
     */
    public void cancelCountDown() {
    }

    // ---------------- 牛人: 科技岗免打扰 ----------------

    public TipManager.Tip createGeekContactsTip(TipBar tipBar, boolean existHighJob, View.OnClickListener listener) {
        TipManager.Tip tip = new TipManager.Tip();
        tip.content = GeekContactsState.getInstance().getYellowWord();
        tip.actionText = existHighJob ? "查看" : null;
        tip.actionListener = listener;
        return tip;
    }
}
