/*
 * Builds and shows a bottom-sheet dialog where the user can star or unstar a contact or pick an
 * "unfit" reason, and logs how it closes. The helper collects the context, contact, replies,
 * source and listeners through setters. show() passes them to a StarUnfitDialogBuilder, which
 * inflates and binds the views, and then wraps its root view in a BottomViewDialog. Each close
 * path in the builder sends an action code to actionListener, which routes it to hideWithEvent()
 * to dismiss the dialog and log a "boss-hide" event. The contact must be set before show(),
 * because its ids and star flag are read there.
 */
package com.mitera.bradelia.module.unfit;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.flexbox.FlexboxLayout;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.views.BottomViewDialog;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.Scale;

import java.util.List;

import net.bradelia.api.bean.ServerResponseReplayBean;

/**
 * 收藏 不合适对话框辅助工具类
 */
public class StarUnfitDialogHelper {

    private Context context;
    private UnfitReplyManager.OnReplyItemClickListener listener;
    private UnfitReplyManager.ReplyCallback dismissListener;
    private List<ServerResponseReplayBean> replies;
    private ContactBean contact;
    private int source;//来源
    private BottomViewDialog dialog;

    public StarUnfitDialogHelper(Context context) {
        this.context = context;
    }

    public void setListener(UnfitReplyManager.OnReplyItemClickListener listener) {
        this.listener = listener;
    }

    public void setDismissListener(UnfitReplyManager.ReplyCallback dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setReplies(List<ServerResponseReplayBean> replies) {
        this.replies = replies;
    }

    public void setContact(ContactBean contact) {
        this.contact = contact;
    }

    public void setSource(int source) {
        this.source = source;
    }

    /**
     * Returns without building anything when replies is null or empty. The setters must run before
     * inflateView(), because inflateView() reads contact.isStar. bindReasons() must run after it,
     * because it writes into the views that inflateView() looks up.
     */
    public void show(boolean isGiveSelf, boolean hasReason, String defaultCommanded, boolean isShowSetup) {
        if (LList.isEmpty(replies)) return;

        StarUnfitDialogBuilder dialogBuilder = new StarUnfitDialogBuilder(context, actionListener);
        dialogBuilder.setFriendId(contact.friendId);
        dialogBuilder.setJobIntentId(contact.jobIntentId);
        dialogBuilder.setJobId(contact.jobId);
        dialogBuilder.setSource(source);
        dialogBuilder.setContact(contact);
        dialogBuilder.setShowSetting(isShowSetup);
        dialogBuilder.inflateView();

        // The dim background view from the layout is hidden before the root view is handed to the
        // dialog.
        dialogBuilder.getBgBlack().setVisibility(View.GONE);
        dialogBuilder.bindReasons(replies, contact.friendName, isGiveSelf, hasReason, defaultCommanded, listener, dismissListener);

        dialog = new BottomViewDialog(context, R.style.BottomViewTheme_Transparent, dialogBuilder.getRootView());
        dialog.setAnimation(R.style.BottomToTopAnim);
        dialog.show(true);
    }


    /**
     * The only route from the builder back to the helper. Every action code (3 close, 4 star, 5
     * unstar) ends in hideWithEvent().
     */
    private StarUnfitDialogBuilder.OnActionListener actionListener = new StarUnfitDialogBuilder.OnActionListener() {
        @Override
        public void onAction(int action) {
            hideWithEvent(action);
        }
    };

    /**
     * Dismisses the dialog only if show() created one, but always sends the event. The event
     * carries the friend, job and job-intent ids, the action as p5 and the source as p8, each made
     * a string by concatenation, so action 4 is sent as "4". contact must be non-null even when
     * there is no dialog.
     */
    public void hideWithEvent(int action) {
        if (dialog != null) dialog.dismiss();
        AnalyticsTracker builder = AnalyticsTracker.create()
                .setAction("boss-hide");
        builder.put("p", contact.friendId + "");
        builder.put("p2", contact.jobId + "");
        builder.put("p3", contact.jobIntentId + "");
        builder.put("p5", action + "");
        builder.put("p8", "" + source);
        builder.send();
    }

    /**
     * Owns the dialog's view tree. inflateView() finds the views and wires the close, settings and
     * unfit-row clicks. bindReasons() fills the subtitle, the star row and one checkbox per
     * reason.
     */
    public static class StarUnfitDialogBuilder {
        private Context context;
        private ImageView closeView;
        private View headView;
        private View bgBlack;
        private MTextView subTitle;
        private FlexboxLayout labelContainer;

        private ImageView unfitIcon;
        private ImageView starIcon;

        private RelativeLayout starRow;
        private RelativeLayout unfitRow;

        private MTextView starTitle;
        private LinearLayout settingLayout;
        private View settingView;
        private View rootView;
        private OnActionListener listener;
        /**
         * Defaults to true, so the settings entry stays visible unless it is turned off before
         * bindReasons() runs.
         */
        private boolean showSetting = true;//是否显示设置item
        private long friendId;
        private long jobId;
        private long jobIntentId;
        private int source;
        private ContactBean contact;

        public StarUnfitDialogBuilder(Context context, OnActionListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public void setFriendId(long friendId) {
            this.friendId = friendId;
        }

        public void setJobId(long jobId) {
            this.jobId = jobId;
        }

        public void setContact(ContactBean contact) {
            this.contact = contact;
        }

        public void setJobIntentId(long jobIntentId) {
            this.jobIntentId = jobIntentId;
        }

        public void setSource(int source) {
            this.source = source;
        }

        public void setShowSetting(boolean showSetting) {
            this.showSetting = showSetting;
        }

        /**
         * Inflates with a null parent. contact must already be set, because the last two lines
         * take the star icon and title from contact.isStar.
         */
        public void inflateView() {
            rootView = LayoutInflater.from(context).inflate(R.layout.view_star_and_unfit_reason_dialog, null);
            labelContainer = (FlexboxLayout) rootView.findViewById(R.id.mLabelContainer);
            closeView = (ImageView) rootView.findViewById(R.id.mClose);
            subTitle = (MTextView) rootView.findViewById(R.id.tv_sub_title);
            headView = rootView.findViewById(R.id.rl_head);
            bgBlack = rootView.findViewById(R.id.bg_black);
            starRow = (RelativeLayout) rootView.findViewById(R.id.star_rl);
            unfitRow = (RelativeLayout) rootView.findViewById(R.id.unfit_rl);
            unfitIcon = (ImageView) rootView.findViewById(R.id.unfit_iv);
            starIcon = (ImageView) rootView.findViewById(R.id.star_iv);
            starTitle = (MTextView) rootView.findViewById(R.id.star_title);
            settingView = rootView.findViewById(R.id.tv_setting);
            settingLayout = (LinearLayout) rootView.findViewById(R.id.setting_ll);

            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onAction(3);
                }
            });

            settingView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the settings screen, then closes the dialog with action 3, the same
                    // code the close button uses.
                    UnfitSettingActivity.start(context, 1);
                    if (listener != null) listener.onAction(3);
                }
            });

            unfitRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the unfit row reveals the reason labels and the settings row.
                    // Nothing in this class hides them again.
                    labelContainer.setVisibility(View.VISIBLE);
                    settingLayout.setVisibility(View.VISIBLE);
                }
            });

            starIcon.setImageResource(contact.isStar ? R.mipmap.icon_star_select : R.mipmap.icon_star_unselect);
            starTitle.setText(contact.isStar ? "取消收藏" : "收藏牛人");
        }

        public View getRootView() {
            return rootView;
        }

        public FlexboxLayout getLabelContainer() {
            return labelContainer;
        }

        public View getBgBlack() {
            return bgBlack;
        }

        /**
         * A reason has content only when isGiveSelf is true and either hasReason is true or the
         * bean's content is non-empty. With isGiveSelf false, the result is false for every bean.
         */
        private boolean hasContent(boolean isGiveSelf, boolean hasReason, ServerResponseReplayBean bean) {
            if (isGiveSelf) {
                if (hasReason) return true;
                else return !TextUtils.isEmpty(bean.content);
            } else return false;
        }

        private boolean hasAnyContent(List<ServerResponseReplayBean> data, boolean isGiveSelf, boolean hasReason) {
            for (ServerResponseReplayBean bean : data) {
                if (hasContent(isGiveSelf, hasReason, bean)) return true;
            }
            return false;
        }

        /**
         * The subtitle offers to notify the other side only when some reason has content under
         * hasContent(). Otherwise, including for an empty list, it says only the user will see it.
         */
        public void bindReasons(List<ServerResponseReplayBean> data,
                                String bossName,
                                boolean isGiveSelf,
                                boolean hasReason,
                                String defaultCommanded,
                                final UnfitReplyManager.OnReplyItemClickListener listener,
                                final UnfitReplyManager.ReplyCallback dismissListener) {
            if (hasAnyContent(data, isGiveSelf, hasReason)) {//是否需要通知对方
                subTitle.setText("通知给对方");
            } else {
                subTitle.setText("仅自己可见");
            }

            starRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dismissListener != null) dismissListener.onConfirm();
                    // Sends 5 when the contact is already starred and 4 otherwise, so the logged
                    // action tells which way the star was toggled. The confirm callback runs
                    // before the dialog is dismissed.
                    StarUnfitDialogBuilder.this.listener.onAction(contact.isStar ? 5 : 4);
                }
            });
            settingView.setVisibility(showSetting ? View.VISIBLE : View.GONE);

            //reasons
            int size = data.size();
            for (int i = 0; i < size; i++) {
                final ServerResponseReplayBean bean = data.get(i);
                View view = LayoutInflater.from(context).inflate(R.layout.item_filter_view_new, getLabelContainer(), false);
                final CheckBox checkBox = (CheckBox) view;
                checkBox.setText(bean.title);
                ViewGroup.LayoutParams lp = checkBox.getLayoutParams();
                // Three labels share the display width minus 64dp. For example, a 1080 px screen
                // at density 3 gives (1080 - 192) / 3 = 296 px per label. getLayoutParams() is
                // non-null because the view was inflated against the container with attachToRoot
                // false.
                lp.width = (App.get().getDisplayWidth() - Scale.dip2px(context, 64)) / 3;

                getLabelContainer().addView(view, lp);

                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The bean is changed in place before the listener sees it. With
                        // isGiveSelf and hasReason it gets defaultCommanded. With isGiveSelf false
                        // its content is cleared. With isGiveSelf true and hasReason false it
                        // keeps its current content.
                        if (isGiveSelf && hasReason)
                            bean.content = defaultCommanded;
                        if (!isGiveSelf)
                            bean.content = "";
                        // Action 3 dismisses the dialog and logs "boss-hide" before the item
                        // listener runs and before "improper-setting" is sent with the reason
                        // type.
                        if (StarUnfitDialogBuilder.this.listener != null) StarUnfitDialogBuilder.this.listener.onAction(3);
                        checkBox.setChecked(true);
                        if (listener != null) {
                            listener.onItemClickListener(bean);
                        }
                        AnalyticsTracker
                                .create()
                                .setAction("improper-setting")
                                .put("p2", "" + bean.reasonType)
                                .send();
                    }
                });
            }
        }

        /**
         * Receives the code that hideWithEvent() logs as p5.
         */
        public interface OnActionListener {
            void onAction(int action);//3 关闭，4 收藏，5 取消收藏
        }
    }
}
