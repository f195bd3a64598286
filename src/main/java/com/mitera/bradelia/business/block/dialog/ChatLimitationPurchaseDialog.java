/*
 * Builds a bottom sheet that lists chat privilege items for purchase and wires its rows to a
 * purchase callback. The constructor copies the items and builds the dialog but does not display
 * it, so callers set the listener and then call show(). Picking a row closes the sheet before the
 * choice is forwarded. Cancelling the sheet with the back key also finishes the host activity.
 */
package com.mitera.bradelia.business.block.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.business.BusinessResources;
import com.mitera.bradelia.business.block.adapter.ChatLimitationPurchaseListAdapter;
import com.mitera.bradelia.business.block.fragment.contract.ChatKeyPurchaseListener;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.views.BottomViewDialog;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.Scale;
import com.lordera.ui.decorator.AppDividerDecorator;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.bean.ServerVipItemBean;

// 聊天券额度不够充值面板
public class ChatLimitationPurchaseDialog {
    private BottomViewDialog dialog;
    // 聊天特权列表数据
    private List<ServerVipItemBean> vipItems = new ArrayList<>();
    // 当前页面标识(源)
    private int entrySource;
    // Activity对象
    private Activity activity;
    // 充值侦听
    private ChatKeyPurchaseListener listener;

    /**
     * When the activity is null or finishing, the constructor returns early, so dialog stays null
     * and both show() and dismiss() do nothing.
     */
    public ChatLimitationPurchaseDialog(Activity activity, List<ServerVipItemBean> vipItems, int entrySource) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        this.activity = activity;
        this.entrySource = entrySource;
        fillItems(vipItems);
        showDialog();
    }

    public void setOnChatKeyPrivilegePurchaseListener(ChatKeyPurchaseListener listener) {
        this.listener = listener;
    }

    /**
     * Copies the items into the dialog's own list, so later changes to the caller's list do not
     * reach the adapter; when LList.isNull is true for the input, the list stays empty.
     */
    private void fillItems(List<ServerVipItemBean> vipItems) {
        this.vipItems.clear();
        if (!LList.isNull(vipItems)) {
            this.vipItems.addAll(vipItems);
        }
    }

    private void showDialog() {
        View contentView = LayoutInflater.from(activity).inflate(BusinessResources.LayoutRes.business_dialog_chat_limitation_pop_window, null);
        dialog = new BottomViewDialog(activity, BusinessResources.StyleRes.BottomViewTheme_Defalut, contentView);
        dialog.setAnimation(BusinessResources.StyleRes.BottomToTopAnim);
        // 监听返回键
        dialog.setOnCancelListener(this::onDialogCancel);

        RecyclerView privilegesLv = contentView.findViewById(BusinessResources.IdRes.rv_list);
        // 分割线
        AppDividerDecorator dividerDecorator = new AppDividerDecorator();
        dividerDecorator.setDividerPadding(0);
        dividerDecorator.setDividerColor(Color.parseColor("#4cffffff"));
        // Converts 0.3dp to pixels for the current screen density, so the divider stays equally
        // thin across devices.
        dividerDecorator.setDividerHeight(Scale.dip2px(activity, 0.3f));
        privilegesLv.addItemDecoration(dividerDecorator);
        // 适配器
        ChatLimitationPurchaseListAdapter adapter = new ChatLimitationPurchaseListAdapter(activity, vipItems, entrySource);
        // The listener receives the entrySource argument passed by the adapter's click, not this
        // dialog's field.
        adapter.setOnPrivilegeItemClickListener(this::onPurchaseClick);
        privilegesLv.setAdapter(adapter);
    }

    private void onDialogCancel(DialogInterface dialogInterface) {
        dialogInterface.cancel();
        // Finishing the host activity here means backing out of the sheet also leaves the screen
        // behind it.
        ActivityUtils.finishActivity(activity, 0);
    }

    private void onPurchaseClick(String title, long cardId, int entrySource, int priorityId) {
        // Dismissing first nulls dialog, so show() after a purchase does nothing; with no listener
        // set, the choice is dropped.
        dismiss();
        if (listener != null) {
            listener.onChatKeyPrivilegePurchase(title, cardId, entrySource, priorityId);
        }
    }

    public void show() {
        if (dialog != null) {
            dialog.show(true);
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
