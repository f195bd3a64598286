/*
 * Fills the header card of a job detail page from a JobBasicInfo and optional brand company info.
 * It sets location, experience and degree text, a salary or an offline label, an optional company
 * row, and the job name followed by inline icons. The icons are drawn by appending placeholder
 * text after the name and covering each placeholder with a CenteredImageSpan made from a bitmap.
 * If the name or the icon list is empty, or any bitmap is recycled, plain text is shown instead.
 */
package com.mitera.bradelia.module.position.holder.ctb;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.module.main.views.filter.CenteredImageSpan;
import com.mitera.bradelia.module.position.entity.detail.JobBasicInfo;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.bradelia.api.bean.job.ServerBrandComInfoBean;
import net.bradelia.api.bean.job.ServerJobBaseInfoBean;
import net.bradelia.api.bean.job.ServerJobHeadHunterInfoBean;

public class JobBasicInfoCtBViewHolder extends RecyclerView.ViewHolder {
    private MTextView jobNameView;
    private MTextView salaryView;
    private MTextView locationView;
    private MTextView degreeView;
    private MTextView workExpView;
    private ConstraintLayout hunterInfoLayout;
    private MTextView companyNameView;
    private MTextView stageNameView;
    private SimpleDraweeView hunterTagView;

    public JobBasicInfoCtBViewHolder(View itemView) {
        super(itemView);
        jobNameView = itemView.findViewById(R.id.tv_job_name);
        salaryView = itemView.findViewById(R.id.tv_job_salary);
        locationView = itemView.findViewById(R.id.tv_required_location);
        degreeView = itemView.findViewById(R.id.tv_required_degree);
        workExpView = itemView.findViewById(R.id.tv_required_work_exp);
        hunterInfoLayout = itemView.findViewById(R.id.cl_hunter_com_info);
        companyNameView = itemView.findViewById(R.id.tv_com_name);
        stageNameView = itemView.findViewById(R.id.tv_stage_name);
        hunterTagView = itemView.findViewById(R.id.iv_hunter_tag);
    }

    /**
     * jobBasicInfo.serverJob must be non-null, while hunterInfo and serverBrandComInfo are checked
     * for null before use.
     */
    public void bindJobInfo(Activity activity, JobBasicInfo jobBasicInfo, ServerBrandComInfoBean serverBrandComInfo) {
        ServerJobBaseInfoBean serverJob = jobBasicInfo.serverJob;
        ServerJobHeadHunterInfoBean serverHunterInfo = jobBasicInfo.hunterInfo;
        locationView.setText(serverJob.locationDesc, View.GONE);
        workExpView.setText(serverJob.experienceName, View.GONE);
        degreeView.setText(serverJob.degreeName, View.GONE);
        String salary;
        // A valid job shows salaryDesc in dark green; otherwise the offline string in text_c3
        // takes the salary's place.
        if (serverJob.isJobValid()) {
            salary = serverJob.salaryDesc;
            salaryView.setTextColor(ContextCompat.getColor(activity, R.color.app_green_dark));
        } else {
            salary = activity.getString(R.string.string_job_status_offline);
            salaryView.setTextColor(ContextCompat.getColor(activity, R.color.text_c3));
        }
        // The company row shows the headhunter's proxy company and stage when hunter info marks a
        // headhunter. It is hidden for proxyType 0 or 4. In any other case it is shown and filled
        // from the brand info when that is present.
        if (serverHunterInfo != null && serverHunterInfo.isHeadhunter) {
            hunterInfoLayout.setVisibility(View.VISIBLE);
            companyNameView.setText(serverHunterInfo.companyProxy, View.GONE);
            stageNameView.setText(serverHunterInfo.companyStageName, View.GONE);
        } else if (serverJob.proxyType == 0 || serverJob.proxyType == 4) {
            hunterInfoLayout.setVisibility(View.GONE);
        } else {
            hunterInfoLayout.setVisibility(View.VISIBLE);
            if (serverBrandComInfo != null) {
                String companyName = StringUtils2.join("");
                companyNameView.setText(companyName, View.GONE);
                stageNameView.setText(serverBrandComInfo.stageName, View.GONE);
            }
        }
        salaryView.setText(salary);

        // Any of the three checks falls back to plain text. Reaching appendIconSpans therefore
        // means a non-empty name and a non-empty list with no recycled bitmap.
        if (LList.isEmpty(serverJob.afterNameIconBitmaps)
                || LText.isEmptyOrNull(serverJob.positionName)
                || isBitmapListInvalid(serverJob.afterNameIconBitmaps)) {
            jobNameView.setText(serverJob.positionName, View.GONE);
        } else {
            appendIconSpans(activity, jobNameView, serverJob.positionName, serverJob.afterNameIconBitmaps);
        }
    }

    /**
     * For example, the name "Dev" with two icons becomes "Dev &  & ", and image spans cover the
     * "&" at offsets 4 and 7.
     */
    private void appendIconSpans(Activity activity, MTextView targetView, String jobName, List<Bitmap> afterNameIconBitmaps) {
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(jobName);
        if (!LList.isEmpty(afterNameIconBitmaps)) {
            // one "&" placeholder per icon, each replaced by an image span below
            for (int i = 0; i < afterNameIconBitmaps.size(); i++) {
                strBuilder.append(" & ");
            }
            Pattern pattern = Pattern.compile("&");
            Matcher matcher = pattern.matcher(strBuilder);
            // only match the appended placeholders, not an "&" inside the job name
            matcher.region(jobName.length(), strBuilder.length());

            // index pairs each placeholder match with the bitmap at the same position, and the
            // bound check stops the loop once every bitmap has been used.
            int index = 0;
            while (matcher.find()) {
                if (index >= afterNameIconBitmaps.size()) {
                    break;
                }
                Bitmap iconBitmap = LList.getElement(afterNameIconBitmaps, index);
                if (iconBitmap != null && !iconBitmap.isRecycled()) {
                    // The value 2 is passed to CenteredImageSpan as it stands.
                    // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the span.
                    strBuilder.setSpan(new CenteredImageSpan(activity, afterNameIconBitmaps.get(index), 2),
                            matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    index++;
                }
            }
        }
        targetView.setText(strBuilder, View.GONE);
    }

    /**
     * Returns true for a null or empty list or when any bitmap has been recycled, since drawing a
     * recycled Bitmap throws at draw time.
     */
    public boolean isBitmapListInvalid(List<Bitmap> bitmaps) {
        if (LList.isEmpty(bitmaps)) return true;
        for (Bitmap bitmap : bitmaps) {
            if (bitmap.isRecycled()) {
                return true;
            }
        }
        return false;
    }
}
