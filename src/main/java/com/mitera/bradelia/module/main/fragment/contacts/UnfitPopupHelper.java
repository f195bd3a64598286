package com.mitera.bradelia.module.main.fragment.contacts;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.feature.ContactActionManager;
import com.mitera.bradelia.module.contacts.activity.UnfitActivity;
import com.mitera.bradelia.module.contacts.entity.manager.IRequestCallback;
import com.zalsara.lbase.widget.T;
import com.lordera.ui.popup.ZPUIPopup;

/**
 * 不合适弹窗辅助类
 * <p>
 * 在页面底部显示弹窗，提供"撤回"按钮和跳转到不合适列表页面的入口，
 * 弹窗2秒后自动消失。使用twl-ui的ZPUIPopup组件实现。
 * </p>
 */
public class UnfitPopupHelper {

    public interface OnUnfitSuccessListener {
        void onUnfitSuccessListener();
    }

    /**
     * Replaced on each show(); each delayed dismiss acts on the popup created by its own show().
     */
    private ZPUIPopup popup;
    private Activity activity;
    private ContactBean contact;

    private OnUnfitSuccessListener listener;

    /**
     * 设置撤回操作成功的结果监听器
     */
    public void setListener(OnUnfitSuccessListener listener) {
        this.listener = listener;
    }

    /**
     * 设置当前页面Activity
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * 设置目标联系人
     */
    public void setContact(ContactBean contact) {
        this.contact = contact;
    }

    /**
     * 显示"不合适"弹窗
     * 底部弹出，提供撤回和查看详情操作，2秒后自动消失
     */
    public void show() {
        // Without a contact nothing shows; the activity must also be set, since it is used without
        // a check.
        if (this.contact == null) {
            return;
        }
        this.popup = ZPUIPopup.create(this.activity);
        this.popup.setContentView(R.layout.view_chat_unfit_pop)
                .setOnViewListener((view, popup) -> bindPopupButtons(view, popup))
                .apply()
                .showAtLocation(this.activity.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        if (this.popup.isShowing()) {
            // The 2 s auto-dismiss is scheduled only when the popup actually appeared.
            final ZPUIPopup shownPopup = this.popup;
            App.get().getMainHandler().postDelayed(() -> shownPopup.dismiss(), 2000L);
        }
    }

    /**
     * 绑定弹窗内的按钮点击事件
     * - 撤回：联系人处于不合适状态时调用撤回接口
     * - 查看详情：跳转到不合适列表页面
     */
    private void bindPopupButtons(View view, ZPUIPopup popup) {
        view.findViewById(R.id.tv_withdraw).setOnClickListener(v -> {
            // Withdraw calls the server only for a rejected contact; the popup closes either way.
            if (contact.isReject) {
                // Action 3 is passed to handleContactAction as it stands; the progress dialog is
                // dismissed on both success and failure.
                ContactActionManager.getInstance().handleContactAction(activity, contact, 3, new IRequestCallback() {
                    @Override
                    public void onSuccess(Object object) {
                        ContactBean contactBean = (ContactBean) object;
                        if (activity instanceof BaseActivity) {
                            BaseActivity baseActivity = (BaseActivity) activity;
                            baseActivity.dismissProgressDialog();
                        }
                        if (listener != null) {
                            listener.onUnfitSuccessListener();
                        }
                    }

                    @Override
                    public void onFail(int failCode, String message) {
                        T.ss(message);
                        if (activity instanceof BaseActivity) {
                            BaseActivity baseActivity = (BaseActivity) activity;
                            baseActivity.dismissProgressDialog();
                        }
                    }
                }, true);
            }
            popup.dismiss();
        });
        view.findViewById(R.id.watch_detail_tv).setOnClickListener(v -> {
            popup.dismiss();
            AnalyticsTracker.create().setAction("list-improper-geek").send();
            UnfitActivity.start(activity);
        });
    }

    public boolean isPopupShowing() {
        return this.popup != null && this.popup.isShowing();
    }
}
