/*
 * Shows a bottom-sheet dialog offering two cards when the server reports a chat as blocked, then
 * acts on the card the user confirms. unlockChat sends a ChatBlockRequest with the securityId.
 * Only when the response has block set and a non-null page does showBlockDialog inflate the
 * layout, hand it to the inner BlockViewHolder to fill and wire, and show it. The blockDialog
 * field also guards against stacking dialogs, and only dismissDialog resets it. Confirming a card
 * either sends a BlockUserCardRequest or routes the card's button URL through ProtocolHandler,
 * possibly into the pay screen. contactId and jobId are used only in analytics events, so set them
 * before a dialog is bound.
 */
package com.mitera.bradelia.module.contacts.chat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.module.pay.PayBusinessCenterActivity;
import com.mitera.bradelia.module.pay.entity.PayParams2;
import com.mitera.bradelia.views.BottomViewDialog;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.dialog.ProgressDialog;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.util.Scale;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import java.util.Map;

import net.bradelia.api.BlockUserCardRequest;
import net.bradelia.api.ChatBlockRequest;
import net.bradelia.api.SuccessResponse;
import net.bradelia.api.UnlockChatResponse;
import net.bradelia.api.bean.ServerBlockPage;
import net.bradelia.api.bean.ServerButtonBean;
import net.bradelia.api.bean.ServerVipItemBean;
import net.bradelia.base.ApiRequestCallback;

public class ChatBlockManager {
    /**
     * Sent with both the ChatBlockRequest and the BlockUserCardRequest.
     */
    private String securityId;
    private long jobId;
    private long contactId;
    /**
     * Created once in the constructor and reused as the loading indicator by both requests.
     */
    private ProgressDialog progressDialog;
    private Context context;
    /**
     * Told which card was chosen before any confirm action runs. It may be null, which the confirm
     * handler checks.
     */
    private BlockCardListener listener;
    /**
     * Non-null from showBlockDialog until dismissDialog; isDialogShowing reads only this field.
     */
    private BottomViewDialog blockDialog;

    /**
     * Called from the confirm button with the selected card, even when that card has no button to
     * act on.
     */
    public interface BlockCardListener {
        void onCardSelected(ServerVipItemBean card);
    }

    public ChatBlockManager(Context context, String securityId, BlockCardListener listener) {
        this.securityId = securityId;
        this.context = context;
        this.listener = listener;
        progressDialog = new ProgressDialog(context);
    }

    public void setContactId(long contactId) {
        this.contactId = contactId;
    }

    public void setJobId(long jobId) {
        this.jobId = jobId;
    }

    /**
     * Returns early if a dialog is present. The same check runs again in onSuccess, because two
     * calls made before any dialog exists can both pass this first check.
     */
    public void unlockChat() {
        //开始加载弹窗，已经存在弹窗，不给加载
        if (isDialogShowing()) {
            return;
        }
        ChatBlockRequest request = new ChatBlockRequest(new ApiRequestCallback<UnlockChatResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                progressDialog.show("加载中");
            }

            @Override
            public void onSuccess(RequestExtras<UnlockChatResponse> result) {
                //请求成功后，还是判断弹窗是否存在，不弹多个弹窗
                if (isDialogShowing()) {
                    return;
                }
                UnlockChatResponse response = result.value;
                // Nothing is shown when block is false or page is null. The loading dialog is
                // still dismissed in onComplete.
                if (response.block) {
                    if (response.page != null) {
                        showBlockDialog(response.page);
                    }
                }
            }

            @Override
            public void onComplete() {
                // Skips dismissing the loading dialog when the host is a BaseActivity already
                // marked destroyed, so no window is touched after that activity is gone. Any other
                // Context always gets the dismiss.
                if (context instanceof BaseActivity && ((BaseActivity) context).isDestroy) {
                    return;
                }
                progressDialog.dismiss();
            }

            @Override
            public void onFailed(HttpError error) {
                // A failure only shows the server's reason as a toast; no block dialog is opened.
                T.ss(error.getErrorReason());
            }
        });
        request.securityId = securityId;
        HttpLauncher.execute(request);
    }

    /**
     * The holder is built and bound before the BottomViewDialog exists, so every view already has
     * its text and listeners when the dialog appears. Assigning blockDialog here is what makes
     * isDialogShowing return true from now on.
     */
    private void showBlockDialog(ServerBlockPage page) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.view_chat_block, null);
        BlockViewHolder holder = new BlockViewHolder(dialogView, page);
        holder.bind();
        blockDialog = new BottomViewDialog(context, R.style.BottomViewTheme_Defalut, dialogView);
        blockDialog.setAnimation(R.style.BottomToTopAnim);
        blockDialog.show(false);
    }

    //判断弹窗是否存在
    private boolean isDialogShowing() {
        return blockDialog != null;
    }

    /**
     * Also works when no dialog exists. The field is nulled either way, so the next unlockChat can
     * show a new dialog.
     */
    public void dismissDialog(){
        if (blockDialog != null){
            blockDialog.dismiss();
        }
        blockDialog = null;
    }

    //类似于 vh 加载 item
    private class BlockViewHolder {
        /**
         * Inner, non-static class, so it reads the outer context, listener, contactId, jobId and
         * progressDialog and calls dismissDialog directly. selectedCard holds the card whose
         * action the confirm button runs.
         */
        private MTextView titleView, subTitleView, leftIconView, leftTitleView, leftPriceView,
                rightValidateView, rightIconView, rightTitleView, rightPriceView, confirmButton;
        private LinearLayout leftContainer, rightContainer, coverView, containerView;
        private ImageView closeView, answerView, arrowView;
        private View rightDivider;
        private ServerVipItemBean selectedCard;
        private ServerBlockPage blockPage;

        /**
         * Gives both card containers the same size. Each is half of the container's measured width
         * after removing a 17dp gap, and 0.8 of that width tall. Example: a width of 1080px, with
         * 17dp equal to 51px, gives (1080 - 51) / 2 = 514 wide and (int) 411.2 = 411 high.
         */
        private void adjustColumnWidth() {
            int totalWidth = containerView.getMeasuredWidth();
            int spacing = Scale.dip2px(App.getAppContext(), 17);
            int widthHalf = (totalWidth - spacing) / 2;

            // The cast assumes the parent gives the container MarginLayoutParams. New params are
            // made only when none are set.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) leftContainer.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            layoutParams.width = widthHalf;
            layoutParams.height = (int) (widthHalf * 0.8);
            leftContainer.setLayoutParams(layoutParams);

            layoutParams = (ViewGroup.MarginLayoutParams) rightContainer.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            layoutParams.width = widthHalf;
            layoutParams.height = (int) (widthHalf * 0.8);
            rightContainer.setLayoutParams(layoutParams);
        }

        /**
         * The sizing is posted to containerView instead of being run here, so it happens after
         * layout, when getMeasuredWidth returns the real width.
         */
        public BlockViewHolder(View dialogView, ServerBlockPage page) {
            this.blockPage = page;
            titleView = dialogView.findViewById(R.id.tv_title);
            subTitleView = dialogView.findViewById(R.id.tv_desc);
            closeView = dialogView.findViewById(R.id.iv_close);
            answerView = dialogView.findViewById(R.id.iv_answer);
            leftContainer = dialogView.findViewById(R.id.ll_left);
            leftIconView = dialogView.findViewById(R.id.tv_left_icon);
            leftTitleView = dialogView.findViewById(R.id.tv_left_title);
            leftPriceView = dialogView.findViewById(R.id.tv_left_price);
            rightDivider = dialogView.findViewById(R.id.tv_right_divider);
            rightIconView = dialogView.findViewById(R.id.tv_right_icon);
            rightTitleView = dialogView.findViewById(R.id.tv_right_title);
            rightPriceView = dialogView.findViewById(R.id.tv_right_price);
            rightValidateView = dialogView.findViewById(R.id.tv_right_validate);
            rightContainer = dialogView.findViewById(R.id.ll_right);
            confirmButton = dialogView.findViewById(R.id.tv_btn);
            arrowView = dialogView.findViewById(R.id.iv_arrow);
            coverView = dialogView.findViewById(R.id.ll_cover);
            containerView = dialogView.findViewById(R.id.ll_container);

            //在这里 左右卡片要等宽等高
            //根据 dialogview 配置 左右卡片的 宽高
            //并设置为 0.8元素比
            containerView.post(this::adjustColumnWidth);
        }

        @SuppressLint("SetTextI18n")
        public void bind() {
            //关闭按钮
            closeView.setOnClickListener(v -> dismissDialog());
            // With fewer than two cards, bind returns before anything else is set. selectedCard
            // stays null and only the close button gets a click listener.
            ServerVipItemBean leftVipItemBean = LList.getElement(blockPage.cardList, 0);
            ServerVipItemBean rightVipItemBean = LList.getElement(blockPage.cardList, 1);
            if (leftVipItemBean == null || rightVipItemBean == null) {
                return;
            }
            //封装选中卡片
            //默认选中 有免费次数的卡
            if (leftVipItemBean.freeCount > 0) {
                // The left card starts selected only when it has free uses left; otherwise the
                // right card does. The selected card gets the red background and the other gets
                // the gray one.
                leftContainer.setBackgroundResource(R.drawable.bg_red_corner_with_solide);
                rightContainer.setBackgroundResource(R.drawable.bg_gray_empty_corner);
                selectedCard = leftVipItemBean;
            } else {
                selectedCard = rightVipItemBean;
                leftContainer.setBackgroundResource(R.drawable.bg_gray_empty_corner);
                rightContainer.setBackgroundResource(R.drawable.bg_red_corner_with_solide);
            }

            // Logged once per bind, with both card ids joined by a comma as p2.
            AnalyticsTracker.create()
                    .setAction("geek_chat_block")
                    .put("p", contactId + "")
                    .put("p2", leftVipItemBean.cardId + "," + rightVipItemBean.cardId)
                    .put("p3", jobId + "")
                    .save();

            titleView.setText(blockPage.title);
            subTitleView.setText(blockPage.subTitle);
            leftTitleView.setText(leftVipItemBean.itemNote);
            leftPriceView.setText(leftVipItemBean.itemName);
            // cardId 13 marks the left one-day card. It shows the tag and strikes through its
            // price. The strike-through flag is added to the existing paint flags.
            boolean isLeftOneDay = leftVipItemBean.cardId == 13;
            // The free-count text is set for any left card with free uses. The tag itself is made
            // visible here only for the cardId 13 card.
            if (leftVipItemBean.freeCount > 0) {
                leftIconView.setText("今日还有" + leftVipItemBean.freeCount + "次免费");
            }
            if (isLeftOneDay) {
                leftIconView.setVisibility(View.VISIBLE);
                leftPriceView.getPaint().setFlags(leftPriceView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }
            rightTitleView.setText(rightVipItemBean.itemName);
            rightPriceView.setText(rightVipItemBean.itemNote);
            boolean isRightOneDay = rightVipItemBean.cardId == 15;
            //左边页签显示时 右边不出页签
            if (leftIconView.getVisibility() == View.VISIBLE) {
                rightIconView.setVisibility(View.GONE);
            } else {
                rightIconView.setVisibility(isRightOneDay ? View.VISIBLE : View.GONE);
            }
            // The divider next to the validity text is shown only when expireDesc is non-empty.
            boolean existExpireDesc = !LText.empty(rightVipItemBean.expireDesc);
            rightValidateView.setText(rightVipItemBean.expireDesc, View.GONE);
            rightDivider.setVisibility(existExpireDesc ? View.VISIBLE : View.GONE);

            // Styles the button for the default selection. The card click listeners call it again
            // after each switch.
            refreshButton();

            //左右卡片选中
            leftContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each card click makes that card the selected one, swaps the red and gray
                    // backgrounds and restyles the button.
                    selectedCard = leftVipItemBean;
                    rightContainer.setBackgroundResource(R.drawable.bg_gray_empty_corner);
                    leftContainer.setBackgroundResource(R.drawable.bg_red_corner_with_solide);
                    refreshButton();
                }
            });

            rightContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedCard = rightVipItemBean;
                    leftContainer.setBackgroundResource(R.drawable.bg_gray_empty_corner);
                    rightContainer.setBackgroundResource(R.drawable.bg_red_corner_with_solide);
                    refreshButton();
                }
            });

            //问号按钮
            answerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //如果引导页在显示，点击就消失
                    if (coverView.getVisibility() == View.VISIBLE) {
                        coverView.setVisibility(View.GONE);
                        return;
                    }

                    // A click while the guide cover shows only hides it; otherwise the arrow is
                    // placed and the cover shown. getLeft is the question button's x offset inside
                    // its parent, and it becomes the arrow's left margin. Example: getLeft 900
                    // gives leftMargin 900.
                    int width = answerView.getLeft();
                    ViewGroup.MarginLayoutParams arrowLayoutParams = (ViewGroup.MarginLayoutParams) arrowView.getLayoutParams();
                    if (arrowLayoutParams == null) {
                        arrowLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                    }

                    //箭头对齐问号按钮
                    arrowLayoutParams.leftMargin = width;
                    arrowView.setLayoutParams(arrowLayoutParams);
                    coverView.setVisibility(View.VISIBLE);
                }
            });

            //遮盖点击
            coverView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    coverView.setVisibility(View.GONE);
                }
            });

            //相当于按钮的职责 点击打点+处理协议
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //隐藏弹窗
                    dismissDialog();
                    // The dialog is closed and the listener told before the button check. Both
                    // therefore happen even when the card has no button and the handler returns
                    // early.
                    if (listener != null) {
                        listener.onCardSelected(selectedCard);
                    }
                    if (selectedCard.button == null) {
                        return;
                    }
                    // actionType 15 sends a BlockUserCardRequest directly; any other value goes
                    // through the button URL. Types 15 and 14 each also log their own event, with
                    // p2 set to 1 or 2 depending on the card id.
                    boolean isRightNow = selectedCard.button.actionType == 15;
                    if (selectedCard.button.actionType == 15) {
                        //埋个点
                        AnalyticsTracker.create()
                                .setAction("geek_chat_block_use")
                                .put("p", contactId + "")
                                .put("p2", selectedCard.cardId == 13 ? "1" : "2")
                                .put("p3", jobId + "")
                                .save();
                    }
                    if (selectedCard.button.actionType == 14) {
                        //埋个点
                        AnalyticsTracker.create()
                                .setAction("geek_chat_block_gm")
                                .put("p", contactId + "")
                                .put("p2", selectedCard.cardId == 14 ? "1" : "2")
                                .put("p3", jobId + "")
                                .save();
                    }
                    if (isRightNow) {
                        // The block dialog is already closed by now, so the outcome reaches the
                        // user only as the server's toast or the error reason.
                        BlockUserCardRequest blockUserCardRequest = new BlockUserCardRequest(new ApiRequestCallback<SuccessResponse>() {
                            @Override
                            public void onStart() {
                                progressDialog.show("加载中");
                            }

                            @Override
                            public void onSuccess(RequestExtras<SuccessResponse> result) {
                                SuccessResponse successResponse = result.value;
                                String toast = successResponse.toast;
                                if (!LText.empty(toast)) {
                                    T.ss(toast);
                                }
                            }

                            @Override
                            public void onComplete() {
                                progressDialog.dismiss();
                            }

                            @Override
                            public void onFailed(HttpError error) {
                                T.ss(error.getErrorReason());
                            }
                        });

                        blockUserCardRequest.securityId = securityId;
                        // A null encryptBlockBagId is sent as a one-space string, not as null.
                        blockUserCardRequest.encryptBlockBagId = selectedCard.encryptBlockBagId == null ? " " : selectedCard.encryptBlockBagId;
                        HttpLauncher.execute(blockUserCardRequest);
                    } else {
                        ServerButtonBean serverButtonBean = selectedCard.button;
                        // The URL's query values are parsed once. When isBlockBzbPo is true, ba
                        // goes to the tracker, and params plus the card's priceId build the pay
                        // parameters. Otherwise ProtocolHandler handles the URL itself.
                        Map<String, String> params = ProtocolHandler.ProtocolUtils.parseParams(serverButtonBean.url);
                        ProtocolHandler handler = new ProtocolHandler(context, serverButtonBean.url);
                        if (handler.isBlockBzbPo()) {
                            AnalyticsTracker.track(params.get("ba"));
                            PayParams2 payParams2 = PayParams2.getBlockPayParams(params.get("params"), selectedCard.priceId);
                            PayBusinessCenterActivity.start(context, payParams2);
                        } else {
                            handler.handle();
                        }
                    }
                }
            });
        }

        /**
         * Uses the selected card's button text. The cardId 13 card gets a red outline with red
         * text, and any other card gets white text on red. When the button is null, the confirm
         * button keeps its previous text and style.
         */
        private void refreshButton() {
            boolean isLeftOneDay = selectedCard.cardId == 13;
            if (selectedCard.button != null) {
                confirmButton.setText(selectedCard.button.text);
                if (isLeftOneDay) {
                    confirmButton.setTextColor(ContextCompat.getColor(context, R.color.app_red));
                    confirmButton.setBackgroundResource(R.drawable.bg_red_empty_with_corner_8);
                } else {
                    confirmButton.setTextColor(ContextCompat.getColor(context, R.color.app_white));
                    confirmButton.setBackgroundResource(R.drawable.bg_red_with_corner_8_angle);
                }
            }
        }
    }
}
