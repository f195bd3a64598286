/*
 * Holds the views of the bottom action bar on the resume screen, switches that bar between its
 * chat, reject and call panels, and relays their clicks. bindViews must run first, because every
 * other method reads the fields it fills. The three show methods and hideAll each set the chat,
 * reject and call panels together, so at most one of them is visible afterwards, and each one also
 * hides the mark-fit view. bindBlueLiveInfo instead works inside the operation bar, showing the
 * mark-fit view there and hiding that view's siblings.
 */
package com.mitera.bosszhpin.module_boss.component.resume.view;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.mitera.bradelia.views.BubbleLayout;
import com.mitera.bradelia.views.MButton;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bosszhpin.module_boss.ResourceIds;
import com.lordera.ui.ZPUIDynamicButtonPanelLayout;

import net.bradelia.api.bean.geek.ServerBlueLiveExtraInfoBean;

import zpui.lib.ui.shadow.layout.ZPUIConstraintLayout;

public class BossResumeBottomActions {
    public ZPUIConstraintLayout bottomActionsLayout;
    public FrameLayout operationBarLayout;

    // Chat layout
    public ConstraintLayout chatLayout;
    public MButton chatButton;
    public MButton virtualCallButton;
    public BubbleLayout virtualCallTip;

    // Reject layout
    public ConstraintLayout rejectLayout;
    public MButton rejectButton;
    public MButton continueChatButton;
    public MButton virtualCallInRejectButton;

    // Call layout
    public ZPUIDynamicButtonPanelLayout geekActionCallLayout;
    public BubbleLayout callTipBubble;
    public MTextView callTipText;
    public ImageView callTipIcon;

    /**
     * May be null when the layout lacks this id, so every use of it is guarded.
     */
    public BossViewBlueCollarResumeMarkFitLayout markFitLayout;

    public MTextView countText;
    public MTextView rejectStatusText;
    public View rejectHint;

    /**
     * Looks up every view through the window's decor view, so the activity's content must already
     * be set. The one listener receives clicks from all six wired views, and the caller has to
     * tell them apart, for example by view id. Calling any other method before this one
     * dereferences null fields.
     */
    public void bindViews(Activity activity, View.OnClickListener listener) {
        View decorView = activity.getWindow().getDecorView();
        bottomActionsLayout = decorView.findViewById(ResourceIds.BossIdRes.cl_bottom_actions);
        operationBarLayout = decorView.findViewById(ResourceIds.BossIdRes.fl_operation_bar);

        // Chat layout
        chatLayout = decorView.findViewById(ResourceIds.BossIdRes.cl_chat);
        chatButton = decorView.findViewById(ResourceIds.BossIdRes.btn_chat);
        chatButton.setOnClickListener(listener);
        virtualCallButton = decorView.findViewById(ResourceIds.BossIdRes.btn_virtual_call);
        virtualCallButton.setOnClickListener(listener);
        virtualCallTip = decorView.findViewById(ResourceIds.BossIdRes.bl_virtual_call_tip);

        // Reject layout
        rejectLayout = decorView.findViewById(ResourceIds.BossIdRes.cl_reject);
        rejectButton = decorView.findViewById(ResourceIds.BossIdRes.btn_reject);
        rejectButton.setOnClickListener(listener);
        continueChatButton = decorView.findViewById(ResourceIds.BossIdRes.btn_continue_chat);
        continueChatButton.setOnClickListener(listener);
        virtualCallInRejectButton = decorView.findViewById(ResourceIds.BossIdRes.btn_virtual_call_in_reject);
        virtualCallInRejectButton.setOnClickListener(listener);

        // Call layout
        callTipBubble = decorView.findViewById(ResourceIds.BossIdRes.bl_call_tip);
        callTipText = decorView.findViewById(ResourceIds.BossIdRes.tv_call_tip);
        callTipIcon = decorView.findViewById(ResourceIds.BossIdRes.iv_call_tip);
        geekActionCallLayout = decorView.findViewById(ResourceIds.BossIdRes.geek_action_call_layout);
        callTipIcon.setOnClickListener(listener);

        // Blue collar mark fit layout
        markFitLayout = decorView.findViewById(ResourceIds.BossIdRes.blue_collar_resume_mark_fit_view);

        countText = decorView.findViewById(ResourceIds.BossIdRes.tv_count);
        rejectStatusText = decorView.findViewById(ResourceIds.BossIdRes.textview_reject);
        rejectHint = decorView.findViewById(ResourceIds.BossIdRes.tv_reject_hint);
    }

    /**
     * Turns clickability on or off for the chat, reject and continue-chat buttons and for the call
     * panel, and also for the mark-fit view when it exists.
     */
    public void setActionsClickable(boolean clickable) {
        chatButton.setClickable(clickable);
        rejectButton.setClickable(clickable);
        continueChatButton.setClickable(clickable);
        geekActionCallLayout.setClickable(clickable);
        if (markFitLayout != null) markFitLayout.setClickable(clickable);
    }

    /**
     * Chat panel on, reject and call panels off.
     */
    public void showChatState() {
        chatLayout.setVisibility(View.VISIBLE);
        rejectLayout.setVisibility(View.GONE);
        geekActionCallLayout.setVisibility(View.GONE);
        hideBlueCollarLayout();
    }

    public void showVirtualCallState() {
        chatLayout.setVisibility(View.GONE);
        rejectLayout.setVisibility(View.GONE);
        geekActionCallLayout.setVisibility(View.VISIBLE);
        hideBlueCollarLayout();
    }

    /**
     * Same as passing false, which leaves the reject and continue-chat buttons at whatever
     * visibility they already had.
     */
    public void showRejectState() {
        showRejectState(false);
    }

    /**
     * Only true changes the buttons inside the reject panel: reject goes GONE and continue-chat
     * becomes VISIBLE.
     */
    public void showRejectState(boolean showContinueChat) {
        chatLayout.setVisibility(View.GONE);
        geekActionCallLayout.setVisibility(View.GONE);
        hideBlueCollarLayout();
        rejectLayout.setVisibility(View.VISIBLE);
        if (showContinueChat) {
            rejectButton.setVisibility(View.GONE);
            continueChatButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides all three panels and the mark-fit view without touching the operation bar's other
     * children.
     */
    public void hideAll() {
        chatLayout.setVisibility(View.GONE);
        geekActionCallLayout.setVisibility(View.GONE);
        rejectLayout.setVisibility(View.GONE);
        hideBlueCollarLayout();
    }

    /**
     * Does nothing when the mark-fit view is missing. Otherwise it becomes the only visible child
     * of the operation bar before its data is bound.
     */
    public void bindBlueLiveInfo(ServerBlueLiveExtraInfoBean info) {
        if (markFitLayout != null) {
            showOnlyChild(markFitLayout);
            markFitLayout.bindLiveInfo(info);
        }
    }

    // 已不合适: 常规字体; 撤销不合适: 加粗
    public void setRejectOnStyle() {
        rejectStatusText.setTypeface(Typeface.DEFAULT);
    }

    public void setRejectOffStyle() {
        rejectStatusText.setTypeface(Typeface.DEFAULT_BOLD);
    }

    /**
     * Hides only the mark-fit view. Siblings that showOnlyChild set to GONE stay hidden.
     */
    public void hideBlueCollarLayout() {
        if (markFitLayout != null) {
            markFitLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Matches children by id, not by reference. For example, with children A, B and a child whose
     * id equals childView's, that child becomes VISIBLE and A and B become GONE. Null children are
     * skipped, and nothing happens when the operation bar was not found.
     */
    public void showOnlyChild(View childView) {
        if (operationBarLayout != null) {
            int childCount = operationBarLayout.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View view = operationBarLayout.getChildAt(i);
                if (view != null) {
                    if (view.getId() == childView.getId()) {
                        view.setVisibility(View.VISIBLE);
                    } else {
                        view.setVisibility(View.GONE);
                    }
                }
            }
        }
    }
}
