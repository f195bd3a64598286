/*
 * Shows a bottom sheet of position chips for the logged-in user so one can be picked as a filter.
 * `show` builds one checkbox per job inside a flex container and puts an extra "all" entry with id
 * 0 in front. A click reports the id and name to the listener and then closes the sheet. After the
 * sheet is shown, a posted task caps the scroll area's height when the content is too tall. The
 * `dialog` field is set only once `show` gets past its early return, and `dismiss` relies on it.
 */
package com.mitera.bradelia.module.main.fragment.boss;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.google.android.flexbox.FlexboxLayout;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bradelia.views.BottomViewDialog;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.Scale;

import java.util.List;

public class PositionFilterDialog {
    private Context context;
    private OnPositionSelectListener listener;
    private BottomViewDialog dialog;

    public PositionFilterDialog(Context context) {
        this.context = context;
    }


    public void setListener(OnPositionSelectListener listener) {
        this.listener = listener;
    }

    /**
     * 如果职位名称超过9个字则截取前9个字
     *
     * @param positionName
     * @return 缩略的职位名称
     */
    private String abbreviateName(String positionName) {
        // A null name becomes an empty label. A 12-character name keeps only its first 9
        // characters.
        if(positionName == null) return  "";
        return positionName.length() > 9 ? positionName.substring(0, 9) + "" : positionName;
    }


    public void show(long selectedJobId) {
        View selectJobDialogView = LayoutInflater.from(context).inflate(R.layout.view_filter_position_dialog, null);
        final FlexboxLayout labelContainer = selectJobDialogView.findViewById(R.id.mLabelContainer);
        ImageView close = selectJobDialogView.findViewById(R.id.mClose);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // When the user has no jobs, this returns before any dialog is built, so nothing appears
        // and `dialog` keeps its old value.
        labelContainer.removeAllViews();
        List<JobBean> jobs = UserManager.getJobsForUser(UserManager.getLoginUser());
        if (LList.getCount(jobs) <= 0) return;
        // The "all" entry goes at index 0 so it is the first chip.
        final JobBean allJobBean = createAllOption(); //添加全部职位选项
        jobs.add(0, allJobBean);
        for ( final JobBean job : jobs) {
            if (job == null) continue;
            final CheckBox checkBox = (CheckBox) LayoutInflater.from(context).inflate(R.layout.item_filter_view, null);
            checkBox.setText(abbreviateName(job.positionName));
            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The 6dp right and bottom margins space the chips apart as they wrap.
            layoutParams.bottomMargin = Scale.dip2px(context, 6.0f);
            layoutParams.rightMargin = Scale.dip2px(context, 6.0f);
            labelContainer.addView(checkBox, layoutParams);
            // Passing 0 pre-checks the "all" chip. An id that matches no job leaves every chip
            // unchecked.
            if (selectedJobId == job.jobId) {
                checkBox.setChecked(true);
            }
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Forces the checked state, so tapping an already checked chip does not leave
                    // it unchecked.
                    checkBox.setChecked(true);
                    if (listener != null) {
                        // Id 0 always reports an empty name, whatever that job's `positionName`
                        // holds.
                        if (job.jobId == 0) {
                            listener.onItemClickListener(job.jobId, "");
                        } else {
                            listener.onItemClickListener(job.jobId, job.positionName);
                        }
                    }
                    dismiss();
                }
            });
        }
        dialog = new BottomViewDialog(context, R.style.BottomViewTheme_Defalut, selectJobDialogView);
        dialog.setAnimation(R.style.BottomToTopAnim);
        dialog.setCancelable(true);
        dialog.show();
        // Posted rather than called directly, so the measurement runs in a later main-thread
        // message, after `show` has started laying out the sheet.
        App.get().getMainHandler().post(() -> adjustScrollHeight(selectJobDialogView));
    }

    private static void adjustScrollHeight(View selectJobDialogView) {
        // The division happens first: on a 1920px display the threshold is 1920/3*2 = 1280px.
        // Taller content pins the scroll view to the display height minus 135dp.
        if (selectJobDialogView.getMeasuredHeight() > App.get().getDisplayHeight() / 3 * 2) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ScrollView scrollView = (ScrollView) selectJobDialogView.findViewById(R.id.scrollView);
            lp.height = App.get().getDisplayHeight() - Scale.dip2px(App.get().getContext(), 135);
            scrollView.setLayoutParams(lp);
        }
    }

    private JobBean createAllOption() {
        JobBean allJobBean = new JobBean();
        allJobBean.jobId = 0;
        allJobBean.positionName = "";
        return allJobBean;
    }

    private void dismiss() {
        // Skips dismissal while the host activity is finishing. `dialog` is null if `show`
        // returned before creating it.
        if (context instanceof Activity && ((Activity) context).isFinishing()) return;
        if(dialog !=null) dialog.dismiss();
    }

    public interface OnPositionSelectListener {
        /**
         * `id` is 0 and `positionName` is empty when the "all" entry is chosen.
         */
        void onItemClickListener(long id, String positionName);
    }
}
