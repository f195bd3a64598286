/*
 * Shows a bottom-sheet dialog that lists "unfit" reasons for a contact as checkboxes, added three
 * to a row once the label container has been measured. UnfitReasonDialogHelper gathers the
 * context, contact, replies, source and item listener through setters and hands them to a
 * ReasonDialogBuilder in show(). The builder reports every close through ReasonDialogListener,
 * whether it comes from the close button, the settings entry or a picked reason. The helper routes
 * that signal to hide(), which dismisses the dialog and sends a "boss-hide" event with action code
 * 3.
 */
package com.mitera.bradelia.module.unfit;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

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
 * 不合适原因选择对话框辅助工具
 */
public class UnfitReasonDialogHelper {


    private Context context;
    private UnfitReplyManager.OnReplyItemClickListener listener;
    private List<ServerResponseReplayBean> replies;
    private ContactBean contact;
    private int source;//来源
    private BottomViewDialog dialog;

    public UnfitReasonDialogHelper(Context context) {
        this.context = context;
    }

    public void setListener(UnfitReplyManager.OnReplyItemClickListener listener) {
        this.listener = listener;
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

    private void onCloseRequested() {
        hide();
    }

    /**
     * Any close signal from the builder reaches hide() through onCloseRequested().
     */
    private ReasonDialogBuilder.ReasonDialogListener builderListener = () -> onCloseRequested();
    /**
     * Returns without building anything when replies is null or empty. The setters must run before
     * inflateView(), and bindReasons() must follow it because it uses the views that inflateView()
     * finds. contact must be set, since its ids are read here.
     */
    public void show(boolean isGiveSelf, boolean hasReason, String defaultCommanded, boolean isShowSetup) {
        if (LList.isEmpty(replies)) return;

        ReasonDialogBuilder dialogBuilder = new ReasonDialogBuilder(context, builderListener);
        dialogBuilder.setFriendId(contact.friendId);
        dialogBuilder.setJobIntentId(contact.jobIntentId);
        dialogBuilder.setJobId(contact.jobId);
        dialogBuilder.setSource(source);
        dialogBuilder.setShowSetting(isShowSetup);
        dialogBuilder.inflateView();

        dialogBuilder.getBgBlack().setVisibility(View.GONE);
        dialogBuilder.bindReasons(replies, contact.friendName,isGiveSelf, hasReason, defaultCommanded, listener);

        // The dialog wraps the builder's root view, so the builder must have inflated and bound it
        // first.
        dialog = new BottomViewDialog(context, R.style.BottomViewTheme_Defalut, dialogBuilder.getRootView());
        dialog.setAnimation(R.style.BottomToTopAnim);
        dialog.show(true);

    }

    /**
     * Always logs p5 as 3, since this dialog's only action is closing. The dialog is dismissed
     * only if show() created one, but the event is sent either way, so contact must be non-null.
     */
    public void hide() {
        if (dialog != null) dialog.dismiss();
        AnalyticsTracker builder = AnalyticsTracker.create()
                .setAction("boss-hide");
        builder.put("p", contact.friendId + "");
        builder.put("p2", contact.jobId + "");
        builder.put("p3", contact.jobIntentId + "");
        builder.put("p5", 3 + "");
        builder.put("p8", "" + source);
        builder.send();
    }

    /**
     * Builds the reason dialog's views. inflateView() finds them and wires the close and settings
     * clicks. bindReasons() sets the subtitle and schedules the reason labels.
     */
    public static class ReasonDialogBuilder {
        private Context context;
        private ImageView closeView;
        private View headView;
        private View bgBlack;
        private MTextView subTitle;
        private FlexboxLayout labelContainer;
        private View settingView;
        private ReasonDialogListener listener;
        private View rootView;
        private boolean showSetting = true;//是否显示设置item
        private long friendId;
        private long jobId;
        private long jobIntentId;
        private int source;

        public ReasonDialogBuilder(Context context, ReasonDialogListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public void setFriendId(long friendId) {
            this.friendId = friendId;
        }

        public void setJobId(long jobId) {
            this.jobId = jobId;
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

        public void inflateView() {
            // Inflated with a null parent, so the root view's layout params come from the dialog
            // that later holds it.
            rootView = LayoutInflater.from(context).inflate(R.layout.view_unfit_reason_dialog, null);
            labelContainer = (FlexboxLayout) rootView.findViewById(R.id.mLabelContainer);
            closeView = (ImageView) rootView.findViewById(R.id.mClose);
            subTitle = (MTextView) rootView.findViewById(R.id.tv_sub_title);
            headView = rootView.findViewById(R.id.rl_head);
            bgBlack = rootView.findViewById(R.id.bg_black);
            settingView = rootView.findViewById(R.id.tv_setting);

            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(null != listener) listener.onDismissListener();
                }
            });

            settingView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the settings screen and then sends the same close signal as the close
                    // button.
                    UnfitSettingActivity.start(context, 1);
                    if(null != listener) listener.onDismissListener();
                }
            });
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
         * bean's own content is non-empty. With isGiveSelf false, the result is false for every
         * bean.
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
         * The settings entry's visibility is also set inside the posted runnable, so it changes
         * only when that runnable runs.
         */
        public void bindReasons(final List<ServerResponseReplayBean> data,
                                String bossName,
                                final boolean isGiveSelf,
                                final boolean hasReason,
                                final String defaultCommanded,
                                final UnfitReplyManager.OnReplyItemClickListener listener) {
            if (hasAnyContent(data, isGiveSelf, hasReason)) {//是否需要通知对方
                subTitle.setText("通知给对方");
            } else {
                subTitle.setText("仅自己可见");
            }
            // 等容器测量完成后再按宽度添加原因标签
            getLabelContainer().post(new Runnable() {
                @Override
                public void run() {
                    addReasonItems(data, isGiveSelf, hasReason, defaultCommanded, listener);
                }
            });

        }

        /**
         * Splits the container's measured width into three columns with two 6dp gaps. For example,
         * 900 px at density 3 makes 6dp 18 px, so each label is (900 - 36) / 3 = 288 px, and 288 +
         * 18 + 288 + 18 + 288 fills the 900 px row exactly.
         */
        private void addReasonItems(final List<ServerResponseReplayBean> data,
                                    final boolean isGiveSelf,
                                    final boolean hasReason,
                                    final String defaultCommanded,
                                    final UnfitReplyManager.OnReplyItemClickListener listener) {
            int itemLeftRightMargin = Scale.dip2px(App.getAppContext(), 6);
            int itemWidth = (getLabelContainer().getMeasuredWidth() - itemLeftRightMargin * 2) / 3;
            LinearLayout.LayoutParams lp = null;
            LinearLayout.LayoutParams lpFirst = null;

            lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.bottomMargin = itemLeftRightMargin;
            lp.width = itemWidth;

            // Used for the first two labels of each row. Its right margin is the gap between
            // columns.
            lpFirst = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lpFirst.rightMargin = itemLeftRightMargin;
            lpFirst.bottomMargin = itemLeftRightMargin;
            lpFirst.width = itemWidth;

            settingView.setVisibility(showSetting ? View.VISIBLE : View.GONE);
            //reasons
            int size = data.size();
            for (int i = 0; i < size; i++) {
                // Null elements are skipped, but they still advance i, which decides the
                // three-per-row margin pattern below.
                final ServerResponseReplayBean bean = LList.getElement(data, i);
                if (null == bean) continue;

                // Inflated without a parent, so the label's size and margins come only from the
                // params passed to addView().
                View view = LayoutInflater.from(context).inflate(R.layout.item_filter_view, null);
                final CheckBox checkBox = (CheckBox) view;
                checkBox.setText(bean.title);

                // Positions i = 2, 5, 8 and so on get lp, which has no right margin, so the last
                // label in a row adds no trailing gap.
                if ((i + 1) % 3 == 0) {
                    getLabelContainer().addView(view, lp);
                } else {
                    getLabelContainer().addView(view, lpFirst);
                }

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

                        // Closing runs first, dismissing the dialog and logging "boss-hide". Only
                        // then does the item listener receive the bean and "improper-setting" go
                        // out with the reason type.
                        if (ReasonDialogBuilder.this.listener != null) ReasonDialogBuilder.this.listener.onDismissListener();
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
         * Signals that the dialog should close. The helper answers by calling hide().
         */
        public interface ReasonDialogListener {
            void onDismissListener();//消失
        }
    }
}
