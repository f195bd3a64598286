/*
 * Shows a bottom sheet for topping up chat allowance, built from a server block page: a title, a
 * description whose count part is coloured, and a list of cards followed by a protocol entry. The
 * constructor measures the available screen height and builds the whole dialog, but it stays
 * hidden until show() is called. Only cards with cardId 32 or 33 become list rows, and purchase
 * clicks go straight from the adapter to the listener passed in. Closing the sheet by its close
 * button or the back key also finishes the host activity.
 */
package com.mitera.bradelia.business.block.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.business.BusinessResources;
import com.mitera.bradelia.business.block.adapter.ChatLimitationVip3PurchaseAdapter;
import com.mitera.bradelia.business.block.fragment.contract.ChatKeyPurchaseListener;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.module.block.entity.chatkey.ChatKeyBean;
import com.mitera.bradelia.module.block.entity.chatkey.ChatKeyProtocolBean;
import com.mitera.bradelia.module.block.entity.chatkey.ChatKeyUnlockBean;
import com.mitera.bradelia.module.block.entity.chatkey.ChatKeyVipUpgradeBean;
import com.mitera.bradelia.views.BottomViewDialog;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.Scale;
import com.lordera.ui.decorator.AppDividerDecorator;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.bean.ServerBlockPage;
import net.bradelia.api.bean.ServerVipItemBean;

// 聊天额度充值弹窗
public class ChatLimitationVip3Dialog {
    private Activity activity;
    private BottomViewDialog dialog;
    private ServerBlockPage blockPage;
    private int screenAvailableHeight;
    private ChatKeyPurchaseListener purchaseListener;

    /**
     * An early return for a null or finishing activity leaves dialog null, so show() and dismiss()
     * become no-ops; otherwise blockPage must be non-null, since showDialog reads its fields
     * directly.
     */
    public ChatLimitationVip3Dialog(Activity activity, ServerBlockPage blockPage, ChatKeyPurchaseListener listener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        this.activity = activity;
        this.blockPage = blockPage;

        Rect frame = new Rect();
        Window window = activity.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(frame);

        // The height is the display height minus 50dp minus frame.top, which is taken as the
        // status bar height; for example, a 2000px display, 50dp at density 3 (150px) and a 60px
        // status bar give 1790px.
        int availableScreenHeight = App.get().getDisplayHeight() - Scale.dip2px(activity, 50.0F);
        int statusBarHeight = frame.top;
        screenAvailableHeight = availableScreenHeight - statusBarHeight;
        purchaseListener = listener;
        showDialog();
    }

    private void showDialog() {
        View contentView = LayoutInflater.from(activity).inflate(BusinessResources.LayoutRes.business_dialog_chat_limitation_vip3_pop_window, null);
        dialog = new BottomViewDialog(activity, BusinessResources.StyleRes.BottomViewTheme_Transparent, contentView);
        dialog.setAnimation(BusinessResources.StyleRes.BottomToTopAnim);
        // 监听返回键
        dialog.setOnCancelListener(this::onDialogCancel);
        // 关闭按钮
        contentView.findViewById(BusinessResources.IdRes.iv_close).setOnClickListener(v -> {
            // The close button dismisses first and then finishes the host activity, the same
            // outcome as the back key through onDialogCancel.
            dismiss();
            ActivityUtils.finishActivity(activity, 0);
        });

        // 主标题和副标题
        MTextView tvTitle = contentView.findViewById(BusinessResources.IdRes.tv_title);
        MTextView tvDesc = contentView.findViewById(BusinessResources.IdRes.tv_desc);
        tvTitle.setText(blockPage.title);
        tvDesc.setText(buildDescText(blockPage.leftTitle, blockPage.leftBeanCount, blockPage.unitDesc));

        // 构建卡片列表(单聊卡、VIP聊天特权卡和协议)
        List<ChatKeyBean> chatKeyList = new ArrayList<>();
        // Null entries and any cardId other than 32 or 33 are skipped, and the rows keep the order
        // of cardList.
        if (!LList.isEmpty(blockPage.cardList)) {
            for (ServerVipItemBean itemData : blockPage.cardList) {
                if (itemData == null) {
                    continue;
                }
                // 单聊解锁
                if (itemData.cardId == 32) {
                    ChatKeyUnlockBean unlockBean = new ChatKeyUnlockBean(itemData);
                    chatKeyList.add(unlockBean);
                    continue;
                }
                // VIP聊天特权卡
                if (itemData.cardId == 33) {
                    ChatKeyVipUpgradeBean vipBean = new ChatKeyVipUpgradeBean(itemData);
                    chatKeyList.add(vipBean);
                }
            }
        }
        // 添加协议
        chatKeyList.add(new ChatKeyProtocolBean(blockPage.bottomTipList));

        // 添加适配器
        RecyclerView privilegesLv = contentView.findViewById(BusinessResources.IdRes.rv_list);
        ChatLimitationVip3PurchaseAdapter adapter = new ChatLimitationVip3PurchaseAdapter(activity, chatKeyList);
        // 分割线
        AppDividerDecorator dividerDecorator = new AppDividerDecorator();
        dividerDecorator.setDividerColor(Color.WHITE);
        dividerDecorator.setDividerHeight(Scale.dip2px(activity, 12f));
        privilegesLv.addItemDecoration(dividerDecorator);

        // The adapter gets the purchase listener directly, so this dialog neither dismisses itself
        // nor finishes the activity when a card is bought.
        adapter.setOnChatKeyPrivilegePurchaseListener(purchaseListener);
        privilegesLv.setAdapter(adapter);

        privilegesLv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            }
        });
    }

    private void onDialogCancel(DialogInterface dialogInterface) {
        dialogInterface.cancel();
        ActivityUtils.finishActivity(activity, 0);
    }

    /**
     * Builds the description as the title followed by the count and unit, and colours everything
     * after the title; the count and unit are added only when the unit is non-empty. For the title
     * "Left " (5 chars), count 3 and unit " keys", the text is "Left 3 keys" and the colour spans
     * 5 to 11, covering "3 keys".
     */
    private SpannableStringBuilder buildDescText(String leftBesTitle, int leftBeanCount, String leftUnitDesc) {
        if (TextUtils.isEmpty(leftBesTitle)) {
            // A null title becomes an empty string here, so leftBesTitle.length() in the span call
            // cannot fail.
            leftBesTitle = "";
        }
        String age = "";
        if (!TextUtils.isEmpty(leftBesTitle)) {
            age = age + leftBesTitle;
        }
        if (!TextUtils.isEmpty(leftUnitDesc)) {
            age = age + String.valueOf(leftBeanCount) + leftUnitDesc;
        }

        SpannableStringBuilder source = new SpannableStringBuilder(age);
        // 颜色
        ForegroundColorSpan colorColor = new ForegroundColorSpan(
                ContextCompat.getColor(activity, BusinessResources.ColorRes.text_c6));
        // When the unit is empty, the span starts and ends at the end of the text, so nothing is
        // coloured.
        source.setSpan(colorColor, leftBesTitle.length(), age.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return source;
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
