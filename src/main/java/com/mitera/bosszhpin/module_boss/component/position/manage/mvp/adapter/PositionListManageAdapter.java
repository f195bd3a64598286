/*
 * Binds each JobBean to one row of the position list. convert hands the item to bindItem, which
 * sets the name, the tag icons, a status label from getJobStatus, a joined info line, a single
 * warning line from bindStatus and a coupon icon. getJobStatus and bindStatus each walk an ordered
 * chain of checks and stop at the first match, so branch order decides which status or warning
 * wins when several apply. The colors are read once from the application context into static
 * fields.
 */
package com.mitera.bosszhpin.module_boss.component.position.manage.mvp.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bradelia.utils.JobDisplayUtil;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bosszhpin.module_boss.R;
import com.zalsara.lbase.adapter.BaseRvAdapter;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PositionListManageAdapter extends BaseRvAdapter<JobBean> {
    /**
     * These statics are resolved when the class initializes, so App.getAppContext must already be
     * usable the first time the adapter or JobStatus is touched.
     */
    private static int textC6Color = ContextCompat.getColor(App.getAppContext(), R.color.text_c6);
    private static int redColor = ContextCompat.getColor(App.getAppContext(), R.color.app_red);
    private static int textC3Color = ContextCompat.getColor(App.getAppContext(), R.color.text_c3);
    private static int greenColor = ContextCompat.getColor(App.getAppContext(), R.color.app_green_dark);

    /**
     * Each constant pairs a label color with a label text. A constant that reads an outer color
     * field forces the outer class to initialize first, so the colors are set before the constants
     * are built.
     */
    public enum JobStatus {
        LOSE(textC3Color, ""),
        FAILED(textC3Color, ""),
        CLOSED(textC3Color, ""),
        WAIT_OPEN(redColor, ""),
        ABOUT_TO_OVERDUE(redColor, ""),
        FREE_USE(greenColor, ""),
        WAIT_AUDIT(greenColor, ""),
        CORRECT_AUDIT(greenColor, ""),
        REJECT_FOR_MODIFYING(greenColor, ""),
        NONE(textC3Color, "");

        int positionColor;
        String positionStatus;

        JobStatus(int positionColor, String positionStatus) {
            this.positionColor = positionColor;
            this.positionStatus = positionStatus;
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, JobBean item) {
        bindItem(helper, item);
    }

    public PositionListManageAdapter() {
        // Delegates with a null data list.
        this(null);
    }

    public PositionListManageAdapter(List<JobBean> datas) {
        super(R.layout.boss_item_position_list_manage, datas);
    }

    protected void bindItem(BaseViewHolder helper, JobBean item) {
        // A null item returns early, so a recycled row keeps the views of the item it showed
        // before.
        if (item == null) return;
        MTextView jobNameTv = helper.getView(R.id.tv_job_name);
        jobNameTv.setText(item.positionName);
        jobNameTv.setTextColor(getTextColor(item));
        helper.setText(R.id.tv_job_name, item.positionName);
        SimpleDraweeView tagIconIv1 = helper.getView(R.id.iv_job_tag);
        tagIconIv1.setVisibility(JobDisplayUtil.isVisibleJob(item) ? View.VISIBLE : View.GONE);
        tagIconIv1.setImageURI(item.showTypeIcon);
        SimpleDraweeView tagIconIv2 = helper.getView(R.id.iv_job_tag_anonymous);
        // The anonymous tag appears only when its icon string is non-empty.
        tagIconIv2.setVisibility(LText.empty(item.anonymousIcon) ? View.GONE : View.VISIBLE);
        tagIconIv2.setImageURI(item.anonymousIcon);
        MTextView stateTv = helper.getView(R.id.tv_job_state);
        // getJobStatus is evaluated twice. Its checks only read the job, so both calls pick the
        // same constant.
        stateTv.setText(getJobStatus(item).positionStatus);
        stateTv.setTextColor(getJobStatus(item).positionColor);
        String brandName = item.getBrandNameIfProxyJob();
        String cityDistrict = StringUtils2.format("", new String[]{});
        String degree = item.degreeName;
        // For jobType 4 the experience slot uses the formatted string instead of experienceName.
        String workExp = item.jobType == 4 ? StringUtils2.format("", new String[]{}) : item.experienceName;
        String salary = item.salaryDesc;
        List<String> infoList = new ArrayList<>();
        // Empty or null parts are dropped, in the order brand, city/district, degree, experience,
        // salary, so the joined line has no empty segments.
        if (!TextUtils.isEmpty(brandName)) infoList.add(brandName);
        if (!TextUtils.isEmpty(cityDistrict)) infoList.add(cityDistrict);
        if (!TextUtils.isEmpty(degree)) infoList.add(degree);
        if (!TextUtils.isEmpty(workExp)) infoList.add(workExp);
        if (!TextUtils.isEmpty(salary)) infoList.add(salary);
        MTextView infoTv = helper.getView(R.id.fl_job_info);
        infoTv.setTextColor(getTextColor(item));
        bindInfo(infoTv, infoList);
        MTextView flowStatusTv = helper.getView(R.id.tv_extra_info);
        bindStatus(flowStatusTv, item);
        ImageView couponIv = helper.getView(R.id.iv_coupon);
        couponIv.setVisibility(item.hasDiscount ? View.VISIBLE : View.GONE);

    }

    /**
     * The first matching case wins, in this order: failed authentication with newUnpass, overdue
     * equal to 1, guidePartTime equal to 1, a missing candidate question, a missing blue-collar
     * skill, then phone exchange. The first three use red text and a red icon. The rest keep the
     * light default color with a yellow icon. If nothing matches, the text stays empty and the
     * drawable id stays 0.
     */
    private void bindStatus(MTextView flowStatusTv, JobBean jobBean) {
        String text = "";
        int drawableId = 0;
        int textColor = ContextCompat.getColor(mContext, R.color.text_c6_light);
        if (jobBean.isPositionAuthenticatedFailed() && jobBean.newUnpass) {
            text = "";
            textColor = ContextCompat.getColor(mContext, R.color.app_red);
            drawableId = R.drawable.boss_ic_position_warning_red;
        } else if (jobBean.overdue == 1) {
            text = "招聘截止时间已过，修改后可提升职位曝光";
            textColor = ContextCompat.getColor(mContext, R.color.app_red);
            drawableId = R.drawable.boss_ic_position_warning_red;
        } else if (jobBean.guidePartTime == 1) {
            text = "";
            textColor = ContextCompat.getColor(mContext, R.color.app_red);
            drawableId = R.drawable.boss_ic_position_warning_red;
        } else if (needsCandidateQuestion(jobBean)) {
            text = "候选人问答等待你的完善";
            drawableId = R.drawable.boss_ic_position_warning_yellow;
        } else if (hasBlueCollarSkillWarning(jobBean)) {
            text = "职位福利关键词等待你的完善";
            drawableId = R.drawable.boss_ic_position_warning_yellow;
        } else if (jobBean.canOpenPhoneExchange) {
            text = "开启电话交换助手，招人速度更快";
            drawableId = R.drawable.boss_ic_position_warning_yellow;
        }
        flowStatusTv.setText(text, View.GONE);
        flowStatusTv.setTextColor(textColor);
        // A drawable id of 0 clears any left icon left over from a previously bound item.
        flowStatusTv.setCompoundDrawablesWithIntrinsicBounds(drawableId, 0, 0, 0);
    }

    private void bindInfo(MTextView mKZJobInfo, List<String> infoList) {
        // An empty list returns before setText, so the view keeps the text from its last binding.
        if (LList.isEmpty(infoList)) return;
        int infoSize = infoList.size();
        StringBuilder infoStr = new StringBuilder();
        // A separator follows every element except the last index. For example, ["A","B","C"]
        // becomes "A  |  B  |  C". bindItem already removes empty parts, so no trailing separator
        // can appear.
        for (int i = 0; i <= infoSize - 1; i++) {
            String info = infoList.get(i);
            if (!TextUtils.isEmpty(info)) {
                infoStr.append(info);
                if (i != infoSize - 1) {
                    infoStr.append("  |  ");
                }
            }
        }
        mKZJobInfo.setText(highlightText(infoStr.toString(), "\\|", Color.parseColor("")));
    }


    // Colors every run of regex matches, merging adjacent matches into one span.
    private CharSequence highlightText(String content, String regex, int color) {
        // Worked example for "A  |  B  |  C" with a pipe pattern. The matches are at 3–4 and 9–10.
        // The first match only records the run 3..4, the second match colors 3..4 and starts the
        // run 9..10, and the check after the loop colors 9..10.
        try {
            SpannableStringBuilder spannable = new SpannableStringBuilder(content);
            Pattern p = Pattern.compile(regex);
            Matcher matcher = p.matcher(content);
            int start = 0;
            int end = 0;
            while (matcher.find()) {
                // A match that begins where the current run ends extends the run. A match at index
                // 0 also joins here, because start and end both begin at 0.
                if (matcher.start() == end) {
                    end = matcher.end();
                    continue;
                }
                if (start != end) {
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
                    spannable.setSpan(foregroundColorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                start = matcher.start();
                end = matcher.end();
            }
            if (start != end) {
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
                spannable.setSpan(foregroundColorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return spannable;
        } catch (Exception e) {
            return content;
        }
    }

    /**
     * Runs two ordered chains. With priority status and at least one of free use, about-to-overdue
     * or correct-audit, only those three are checked and one of them must return. Otherwise a
     * longer chain puts status 5 and failed authentication ahead of free use. For example, a
     * free-use job that failed authentication is FREE_USE with priority status and FAILED without
     * it.
     */
    private JobStatus getJobStatus(JobBean job) {

        if (UserManager.hasPriorityStatus(job) && (job.isFreeUse || job.isJobStatusAboutToOverdue() || job.isCorrectAudio())) {
            if (job.isFreeUse) {
                return JobStatus.FREE_USE;
            } else if (job.isJobStatusAboutToOverdue()) {
                return JobStatus.ABOUT_TO_OVERDUE;
            } else if (job.isCorrectAudio()) {
                return JobStatus.CORRECT_AUDIT;
            }
        } else {
            if (job.positionAuthenticationStatus == 5) {
                return JobStatus.LOSE;
            } else if (job.isPositionAuthenticatedFailed()) {
                return JobStatus.FAILED;
            } else if (job.isFreeUse) {
                return JobStatus.FREE_USE;
            } else if (job.isJobStatusAboutToOverdue()) {
                return JobStatus.ABOUT_TO_OVERDUE;
            } else if (job.isInReviewJob()) {
                return JobStatus.WAIT_AUDIT;
            } else if (job.isJobStatusWaitForOpening() || job.isJobStatusWaitingSupplement()) {
                return JobStatus.WAIT_OPEN;
            } else if (job.isJobStatusShutDown()) {
                return JobStatus.CLOSED;
            } else if (job.isCorrectAudio()) {
                return JobStatus.CORRECT_AUDIT;
            } else if (job.isJobRejectForModifying()) {
                return JobStatus.REJECT_FOR_MODIFYING;
            }
        }
        // Reached only from the second chain, when none of its checks matched.
        return JobStatus.NONE;
    }

    private boolean hasBlueCollarSkillWarning(JobBean jobBean) {
        // A null job yields false. Otherwise the warning needs a blue-collar job with an empty
        // skill requirement.
        return jobBean != null && jobBean.blueCollar && LText.empty(jobBean.skillRequire);
    }

    private boolean needsCandidateQuestion(JobBean jobBean) {
        // True only for open jobs that also set needSupplyQuest.
        return jobBean != null && jobBean.isJobStatusOpen() && jobBean.needSupplyQuest;
    }

    /**
     * Shut-down, failed, correct-audit and reject-for-modifying jobs use the text_c3 color and all
     * others use text_c6. The result colors both the name and the info line.
     */
    private int getTextColor(JobBean jobBean) {
        if (jobBean.isJobStatusShutDown() || jobBean.isPositionAuthenticatedFailed() || jobBean.isCorrectAudio() || jobBean.isJobRejectForModifying()) {
            return textC3Color;
        } else {
            return textC6Color;
        }
    }
}
