/*
 * Lists the fields of the job publishing form in one RecyclerView. The constructor maps each item
 * type to a layout, and convert handles the tip rows, the job-type row and the phone-switch row
 * itself. Every other field row goes to bindRow, which gets a title, the filled-in text and a
 * click action from the bean's class. Clicks are wrapped by click(), which runs the matching
 * JobEditListener callback.
 */
package com.mitera.bradelia.module.position.edit.common;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mitera.bradelia.R;
import com.mitera.bradelia.module.onlineresume.view.ItemView;
import com.mitera.bradelia.module.onlineresume.view.ItemView1;
import com.mitera.bradelia.module.register.boss.entity.ExchangePhoneBean;
import com.mitera.bradelia.module.register.boss.entity.InternRequireBean;
import com.mitera.bradelia.module.register.boss.entity.JobChangeTypeBean;
import com.mitera.bradelia.module.register.boss.entity.JobClassCompleteBean;
import com.mitera.bradelia.module.register.boss.entity.JobCompleteBaseBean;
import com.mitera.bradelia.module.register.boss.entity.JobDataGraduateBean;
import com.mitera.bradelia.module.register.boss.entity.JobDegreeComleteBean;
import com.mitera.bradelia.module.register.boss.entity.JobDepartmentCompleteBean;
import com.mitera.bradelia.module.register.boss.entity.JobDescCompleteBean;
import com.mitera.bradelia.module.register.boss.entity.JobExpComleteBean;
import com.mitera.bradelia.module.register.boss.entity.JobHasSamePassedTipBean;
import com.mitera.bradelia.module.register.boss.entity.JobHeadTipBean;
import com.mitera.bradelia.module.register.boss.entity.JobIndustryRequireBean;
import com.mitera.bradelia.module.register.boss.entity.JobKeyWordCompleteBean;
import com.mitera.bradelia.module.register.boss.entity.JobNameCompleteBean;
import com.mitera.bradelia.module.register.boss.entity.JobPartTimeDeadLineBean;
import com.mitera.bradelia.module.register.boss.entity.JobPartTimePayTypeBean;
import com.mitera.bradelia.module.register.boss.entity.JobPartTimeSalaryBean;
import com.mitera.bradelia.module.register.boss.entity.JobPartTimeTimeBean;
import com.mitera.bradelia.module.register.boss.entity.JobProxyAnonymousBean;
import com.mitera.bradelia.module.register.boss.entity.JobProxyCompanyBean;
import com.mitera.bradelia.module.register.boss.entity.JobRecruitEndTimeBean;
import com.mitera.bradelia.module.register.boss.entity.JobRecruitNumBean;
import com.mitera.bradelia.module.register.boss.entity.JobReportObjectCompleteBean;
import com.mitera.bradelia.module.register.boss.entity.JobSalaryComleteBean;
import com.mitera.bradelia.module.register.boss.entity.JobStaffLevelBean;
import com.mitera.bradelia.module.register.boss.entity.JobTrainPlanBean;
import com.mitera.bradelia.module.register.boss.entity.JobWorkLocationCompleteBean;
import com.mitera.bradelia.module.register.boss.entity.PayForPerformanceBean;
import com.mitera.bradelia.views.SingleClickListener;

import java.util.ArrayList;

import net.bradelia.api.bean.JobPhoneSwitchCardBean;

/**
 * 发布/编辑职位的填写项列表：每行显示标题与已填内容，点击交给 JobEditListener 对应的回调
 */
public class JobModifyNewAdapter extends BaseMultiItemQuickAdapter<JobCompleteBaseBean, BaseViewHolder> {

    private final JobEditListener listener;
    private int mode;

    public JobModifyNewAdapter(JobEditListener listener) {
        // Starts with an empty list; rows are added later through the base adapter's data methods.
        super(new ArrayList<>());
        this.listener = listener;
        // The head tip, the approved-jobs tip and the extra-area title share one layout whose root
        // convert uses as a TextView.
        addItemType(JobCompleteBaseBean.ITEM_JOB_HEAD_TIP, R.layout.boss_item_job_extra_area_title);
        addItemType(JobCompleteBaseBean.ITEM_JOB_HAS_SAME_PASSED_TIP, R.layout.boss_item_job_extra_area_title);
        addItemType(JobCompleteBaseBean.ITEM_JOB_EXTRA_AREA_TITLE, R.layout.boss_item_job_extra_area_title);
        addItemType(JobCompleteBaseBean.ITEM_JOB_CHANGE_TYPE, R.layout.boss_item_job_complete_change_type);
        addItemType(JobCompleteBaseBean.ITEM_CHANGE_PHONE, R.layout.boss_item_job_change_phone);
        int[] singleRows = {JobCompleteBaseBean.ITEM_JOB_NAME, JobCompleteBaseBean.ITEM_JOB_CLASS, JobCompleteBaseBean.ITEM_JOB_KEY_WORDS,
                JobCompleteBaseBean.ITEM_JOB_WORK_LOCATION, JobCompleteBaseBean.ITEM_JOB_DESC, JobCompleteBaseBean.ITEM_PAY_FOR_PERFORMANCE,
                JobCompleteBaseBean.ITEM_INTERN_REQUIRE, JobCompleteBaseBean.ITEM_PROXY_COMPANY, JobCompleteBaseBean.ITEM_JOB_EXP,
                JobCompleteBaseBean.ITEM_JOB_DEGREE, JobCompleteBaseBean.ITEM_JOB_SALARY, JobCompleteBaseBean.ITEM_JOB_GRADUATE_YEAR,
                JobCompleteBaseBean.ITEM_JOB_RECRUIT_END, JobCompleteBaseBean.ITEM_JOB_DEPARTMENT, JobCompleteBaseBean.ITEM_JOB_REPORT_OBJECT,
                JobCompleteBaseBean.ITEM_PROXY_ANONYMOUS, JobCompleteBaseBean.ITEM_JOB_RECRUITNUM, JobCompleteBaseBean.ITEM_JOB_INDUSTRY_REQUIRE,
                JobCompleteBaseBean.ITEM_JOB_STAFF_LEVEL, JobCompleteBaseBean.ITEM_JOB_TRAIN_PLAN, JobCompleteBaseBean.ITEM_JOB_PARTTIME_TIME,
                JobCompleteBaseBean.ITEM_JOB_PARTTIME_PAY_TYPE, JobCompleteBaseBean.ITEM_JOB_PARTTIME_SALARY, JobCompleteBaseBean.ITEM_JOB_PARTTIME_DEAD_LINE};
        // Every field row uses the same single-row layout, whose root bindRow casts to ItemView. A
        // type missing from this array or from the calls above has no layout registered here.
        for (int type : singleRows) {
            addItemType(type, R.layout.boss_item_job_complete_single);
        }
    }

    /**
     * 首次发布职位页：行的点击转给 OnJobItemClickListener（它没有的行不响应），职位类型、名称、类别、地点、薪资先记埋点
     */
    public JobModifyNewAdapter(final OnJobItemClickListener listener) {
        // Callbacks that are empty in this implementation leave their rows enabled but doing
        // nothing when tapped. These are the web tip, part-time time, part-time pay type and
        // salary, deadline, recruit number and approved-jobs callbacks.
        this(new JobEditListener() {
            @Override
            public void onWebTipsClick() {
            }

            @Override
            public void onJobTypeClick() {
                // For job type, name, class, location and salary, the stat call runs before the
                // click handler, so the event is recorded even if the handler opens another page.
                listener.onJobTypeStat();
                listener.onJobTypeClick();
            }

            @Override
            public void onJobNameClick() {
                listener.onJobNameStat();
                listener.onJobNameClick();
            }

            @Override
            public void onPartTimeClick() {
            }

            @Override
            public void onPositionClassClick() {
                listener.onJobClassStat();
                listener.onJobClassClick();
            }

            @Override
            public void onSkillRequireClick() {
                // The keyword row's callback is onSkillRequireClick, forwarded as onKeywordClick.
                listener.onKeywordClick();
            }

            @Override
            public void onWorkLocationClick() {
                listener.onLocationStat();
                listener.onWorkLocationClick();
            }

            @Override
            public void onPayPerformanceClick() {
                listener.onPayForPerformanceClick();
            }

            @Override
            public void onInternRequireClick() {
                listener.onInternRequireClick();
            }

            @Override
            public void onPhoneSwitchClick() {
                listener.onExchangePhoneClick();
            }

            @Override
            public void onProxyCompanyClick() {
                listener.onProxyCompanyClick();
            }

            @Override
            public void onAnonymousClick() {
                listener.onAnonymousClick();
            }

            @Override
            public void onExperienceClick() {
                listener.onExperienceClick();
            }

            @Override
            public void onDegreeClick() {
                listener.onDegreeClick();
            }

            @Override
            public void onSalaryClick() {
                listener.onSalaryStat();
                listener.onSalaryClick();
            }

            @Override
            public void onSalaryTypeClick() {
            }

            @Override
            public void onSalaryDetailClick() {
            }

            @Override
            public void onGraduateYearClick() {
                listener.onGraduateYearClick();
            }

            @Override
            public void onRecruitEndTimeClick() {
                listener.onRecruitEndTimeClick();
            }

            @Override
            public void onDeadlineClick() {
            }

            @Override
            public void onDepartmentClick() {
                listener.onDepartmentClick();
            }

            @Override
            public void onReportObjectClick() {
                listener.onReportObjectClick();
            }

            @Override
            public void onRecruitNumClick() {
            }

            @Override
            public void onIndustryClick() {
                listener.onRequireIndustryClick();
            }

            @Override
            public void onTrainPlanClick() {
                listener.onTrainPlanClick();
            }

            @Override
            public void onJobGradeClick() {
                listener.onJobGradeClick();
            }

            @Override
            public void onApprovedJobsClick() {
            }

            @Override
            public void onDescribeClick() {
                listener.onJobDescClick();
            }
        });
    }

    /**
     * 1 发布新职位
     */
    public void setMode(int mode) {
        // The value is only stored here; the 1 meaning publishing a new job comes from this
        // method's comment.
        this.mode = mode;
    }

    @Override
    protected void convert(BaseViewHolder helper, JobCompleteBaseBean item) {
        View itemView = helper.itemView;
        // Both tip beans render into the same TextView root. For a head tip with text "T", the row
        // shows "T" and taps go to onWebTipsClick.
        if (item instanceof JobHeadTipBean || item instanceof JobHasSamePassedTipBean) {
            String tip = item instanceof JobHeadTipBean ? ((JobHeadTipBean) item).tip : ((JobHasSamePassedTipBean) item).tip;
            boolean headTip = item instanceof JobHeadTipBean;
            // Only the approved-jobs tip gets default text, so it is always visible. An empty head
            // tip hides its row instead.
            if (!headTip && TextUtils.isEmpty(tip)) {
                tip = "已有审核通过的同类职位，点击可直接使用";
            }
            ((TextView) itemView).setText(tip);
            itemView.setVisibility(TextUtils.isEmpty(tip) ? View.GONE : View.VISIBLE);
            itemView.setOnClickListener(click(() -> {
                if (headTip) {
                    listener.onWebTipsClick();
                } else {
                    listener.onApprovedJobsClick();
                }
            }));
            return;
        }
        if (item instanceof JobChangeTypeBean) {
            JobChangeTypeBean bean = (JobChangeTypeBean) item;
            helper.setText(R.id.tv_content_title, bean.title);
            TextView change = helper.getView(R.id.tv_content_change);
            change.setText("切换");
            change.setVisibility(bean.canEdit ? View.VISIBLE : View.GONE);
            // Passing null when the row cannot be edited clears any click handler left from a
            // recycled row.
            change.setOnClickListener(bean.canEdit ? click(listener::onJobTypeClick) : null);
            return;
        }
        if (item instanceof ExchangePhoneBean) {
            JobPhoneSwitchCardBean card = ((ExchangePhoneBean) item).phoneSwitchCard;
            // A missing card hides the whole row, and its fields are then left unbound.
            itemView.setVisibility(card == null ? View.GONE : View.VISIBLE);
            if (card != null) {
                ItemView1 view = helper.getView(R.id.item_view1);
                view.setTitle(card.title);
                view.setContent(card.phone);
                view.setBottomText(card.tips);
                view.setItemStatus(card.isOpen());
                view.setOnClickListener(click(listener::onPhoneSwitchClick));
            }
            return;
        }
        // The extra-area title needs nothing bound beyond its layout.
        if (item.getItemType() == JobCompleteBaseBean.ITEM_JOB_EXTRA_AREA_TITLE) {
            return;
        }
        // Any other type is a field row, so the item view must be the ItemView of the single-row
        // layout.
        bindRow((ItemView) itemView, item);
    }

    /**
     * Each branch sets the title, content and action for one bean class. A null action marks the
     * row as read-only.
     */
    private void bindRow(ItemView view, JobCompleteBaseBean item) {
        String title;
        String content;
        Runnable action;
        if (item instanceof JobNameCompleteBean) {
            JobNameCompleteBean bean = (JobNameCompleteBean) item;
            title = "职位名称";
            content = bean.jobName;
            action = bean.isEditable ? listener::onJobNameClick : null;
        } else if (item instanceof JobClassCompleteBean) {
            title = "职位类型";
            content = ((JobClassCompleteBean) item).positionClassName;
            action = listener::onPositionClassClick;
        } else if (item instanceof JobKeyWordCompleteBean) {
            title = "职位关键词";
            content = ((JobKeyWordCompleteBean) item).keywords;
            action = listener::onSkillRequireClick;
        } else if (item instanceof JobWorkLocationCompleteBean) {
            title = "工作地点";
            content = ((JobWorkLocationCompleteBean) item).locationName;
            action = listener::onWorkLocationClick;
        } else if (item instanceof JobDescCompleteBean) {
            title = "职位描述";
            content = ((JobDescCompleteBean) item).desc;
            action = listener::onDescribeClick;
        } else if (item instanceof PayForPerformanceBean) {
            title = "奖金绩效";
            content = ((PayForPerformanceBean) item).payForPerformance;
            action = listener::onPayPerformanceClick;
        } else if (item instanceof InternRequireBean) {
            InternRequireBean bean = (InternRequireBean) item;
            title = "实习要求";
            // Both values must be positive to show text. For example, leastMonth 3 and daysPerWeek
            // 4 give "至少3个月，每周4天"; if either is 0 or less the content is empty.
            content = bean.leastMonth > 0 && bean.daysPerWeek > 0 ? "至少" + bean.leastMonth + "个月，每周" + bean.daysPerWeek + "天" : "";
            action = listener::onInternRequireClick;
        } else if (item instanceof JobProxyCompanyBean) {
            title = "公司";
            content = ((JobProxyCompanyBean) item).companyName;
            action = listener::onProxyCompanyClick;
        } else if (item instanceof JobProxyAnonymousBean) {
            title = "是否匿名公司";
            content = ((JobProxyAnonymousBean) item).anonymousName;
            action = listener::onAnonymousClick;
        } else if (item instanceof JobExpComleteBean) {
            JobExpComleteBean bean = (JobExpComleteBean) item;
            title = "经验要求";
            content = bean.experienceName;
            // singleExp 为 PositionEditHelper.applySingleExperience 的结果：只有一个可选经验时为 false，不能修改
            action = bean.singleExp ? listener::onExperienceClick : null;
        } else if (item instanceof JobDegreeComleteBean) {
            title = "学历要求";
            content = ((JobDegreeComleteBean) item).degreeName;
            action = listener::onDegreeClick;
        } else if (item instanceof JobSalaryComleteBean) {
            title = "薪资范围";
            content = ((JobSalaryComleteBean) item).salaryDesc;
            action = listener::onSalaryClick;
        } else if (item instanceof JobDataGraduateBean) {
            title = "毕业时间";
            content = ((JobDataGraduateBean) item).graduateYearDesc;
            action = listener::onGraduateYearClick;
        } else if (item instanceof JobRecruitEndTimeBean) {
            // The full-time recruit end row and the part-time deadline row below share this title
            // but call different callbacks.
            title = "招聘截止时间";
            content = ((JobRecruitEndTimeBean) item).recruitEndTime;
            action = listener::onRecruitEndTimeClick;
        } else if (item instanceof JobDepartmentCompleteBean) {
            title = "所属部门";
            content = ((JobDepartmentCompleteBean) item).department;
            action = listener::onDepartmentClick;
        } else if (item instanceof JobReportObjectCompleteBean) {
            title = "汇报关系";
            content = ((JobReportObjectCompleteBean) item).reportObject;
            action = listener::onReportObjectClick;
        } else if (item instanceof JobRecruitNumBean) {
            title = "招聘人数";
            content = ((JobRecruitNumBean) item).recruitNumDesc;
            action = listener::onRecruitNumClick;
        } else if (item instanceof JobIndustryRequireBean) {
            title = "行业要求";
            content = ((JobIndustryRequireBean) item).requireIndustriesDesc;
            action = listener::onIndustryClick;
        } else if (item instanceof JobStaffLevelBean) {
            title = "岗位职级";
            content = ((JobStaffLevelBean) item).jobGradeDesc;
            action = listener::onJobGradeClick;
        } else if (item instanceof JobTrainPlanBean) {
            title = "培养计划";
            content = ((JobTrainPlanBean) item).trainingPlan;
            action = listener::onTrainPlanClick;
        } else if (item instanceof JobPartTimeTimeBean) {
            title = "工作时间";
            content = ((JobPartTimeTimeBean) item).showText;
            action = listener::onPartTimeClick;
        } else if (item instanceof JobPartTimePayTypeBean) {
            title = "结算方式";
            content = ((JobPartTimePayTypeBean) item).payTypeDesc;
            action = listener::onSalaryTypeClick;
        } else if (item instanceof JobPartTimeSalaryBean) {
            title = "薪资";
            content = ((JobPartTimeSalaryBean) item).salaryDesc;
            action = listener::onSalaryDetailClick;
        } else if (item instanceof JobPartTimeDeadLineBean) {
            title = "招聘截止时间";
            content = ((JobPartTimeDeadLineBean) item).deadlineDesc;
            action = listener::onDeadlineClick;
        } else {
            // Bean classes without a branch leave the view as it was and attach no click handler.
            return;
        }
        view.setTitle(title);
        view.setHint("请选择");
        view.setContent(content);
        // The enabled state and the click handler come from the same action, so a disabled row
        // also has its old handler cleared.
        view.setItemEnable(action != null);
        view.setOnClickListener(action == null ? null : click(action));
    }

    /**
     * Wraps a row action in a SingleClickListener, which calls onSingleClick. The action runs only
     * while the adapter's listener is non-null.
     */
    private View.OnClickListener click(Runnable action) {
        return new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (listener != null) {
                    action.run();
                }
            }
        };
    }
}
