/*
 * Builds a bottom dialog listing resumes as attachment rows and reports which one the user taps.
 * The caller sets the list and the position, then calls show with a listener. Tapping a row clears
 * cancelTrackable, notifies the listener and dismisses the dialog. When the dialog's cancel
 * listener fires while the flag is still set, it logs a cancel event with the list size and the
 * position.
 */
package com.mitera.bradelia.module.my.activity.geek.resume.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.mitera.bradelia.R;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.my.activity.geek.resume.item.ResumeAttachItem;
import com.mitera.bradelia.views.BottomViewDialog;
import com.zalsara.lbase.util.LList;

import java.util.List;

import net.bradelia.api.bean.ServerResumeBean;

public class ResumeChooseDialog implements View.OnClickListener {

    private Activity activity;

    private BottomViewDialog dialog;

    private List<ServerResumeBean> resumeList;

    private LinearLayout.LayoutParams itemLayoutParams;

    /**
     * Cleared just before a row pick is reported, so a cancel callback that runs during that
     * dismissal logs nothing. It is set back to true at the end of each show.
     */
    private boolean cancelTrackable = true;

    /**
     * Used only as a field of the cancel event.
     */
    public int position;

    private DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
            if (cancelTrackable) {
                AnalyticsTracker.create()
                        .setAction("choose-resume-cancel")
                        .put("", String.valueOf(LList.getCount(resumeList)))
                        .put("", String.valueOf(position))
                        .send();
            }
        }
    };

    public ResumeChooseDialog(Activity activity) {
        this.activity = activity;
    }

    public void setResumeList(List<ServerResumeBean> resumeList) {
        this.resumeList = resumeList;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void show(ResumeItemClickListener listener) {
        // Without a live Activity nothing is inflated and no dialog is created.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        View view = LayoutInflater.from(activity)
                .inflate(R.layout.view_choose_post_resume_dialog, null);

        LinearLayout l_resume = (LinearLayout) view.findViewById(R.id.ll_resume);
        View tv_cancel = view.findViewById(R.id.tv_cancel);

        tv_cancel.setOnClickListener(this);

        // With a null or empty list show returns before a dialog exists, so nothing appears and
        // dismiss stays a no-op.
        if (LList.getCount(resumeList) == 0) {
            return;
        }

        for (final ServerResumeBean resume : resumeList) {
            // Null entries produce no row, so the dialog can show fewer rows than the list count
            // logged on cancel.
            if (resume == null) {
                continue;
            }

            // 附件简历列表项
            ResumeAttachItem attachItem = new ResumeAttachItem(activity);
            // The row's more control is hidden because this dialog only picks a resume.
            attachItem.setMoreVisible(false);
            attachItem.bind(resume);

            View itemView = attachItem.getView();
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is cleared before the listener and dismiss run, so the pick is
                    // never also counted as a cancel.
                    cancelTrackable = false;
                    if (listener != null) {
                        listener.onItemClickListener(resume);
                    }
                    dismiss();
                }
            });

            l_resume.addView(itemView, getItemLayoutParams());
        }

        dialog = new BottomViewDialog(activity, R.style.BottomViewTheme_Transparent, view);
        dialog.setAnimation(R.style.BottomToTopAnim);
        dialog.setOnCancelListener(cancelListener);
        dialog.show(true);

        // Resets the flag after showing, so a later show of this same instance tracks cancels
        // again.
        cancelTrackable = true;
    }

    /**
     * One LayoutParams object, created on first use, is shared by every row: full width and
     * content height.
     */
    private LinearLayout.LayoutParams getItemLayoutParams() {
        if (itemLayoutParams == null) {
            itemLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        return itemLayoutParams;
    }

    /**
     * Only the cancel text is registered here. It dismisses without calling the item listener.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel) {
            dismiss();
        }
    }

    private void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public interface ResumeItemClickListener {
        void onItemClickListener(ServerResumeBean resume);
    }
}
