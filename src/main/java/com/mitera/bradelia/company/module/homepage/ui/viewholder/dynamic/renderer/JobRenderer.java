/*
 * Shows the job attached to a feed item as a card with name, salary and info tags, and opens that
 * job's page when the card is tapped. bind fills the card or hides it, bindWorkInfo rebuilds the
 * tags through addInfoTag, and the click handler calls openJob with the job and form id captured
 * at bind time.
 */
package com.mitera.bradelia.company.module.homepage.ui.viewholder.dynamic.renderer;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.google.android.flexbox.FlexboxLayout;
import com.mitera.bradelia.company.CompanyResources;
import com.mitera.bradelia.company.module.homepage.ui.adapter.CBaseViewHolder;
import com.mitera.bradelia.company.module.homepage.ui.viewholder.dynamic.ItemDynamicBaseProvider;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.position.BossJobActivity;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;

import net.bradelia.api.bean.BrandFeedListBean;

public class JobRenderer extends BaseRenderer {

    @Override
    public int getItemType() {
        return CompanyResources.layout.company_item_type_job;
    }

    public int getLayoutId() {
        return CompanyResources.id.job_guide_layout;
    }

    @Override
    public void bind(final CBaseViewHolder holder, ItemDynamicBaseProvider.ComDynamicInfoBean t, int position) {
        BrandFeedListBean bfb = t.brandFeedListBean;

        View jobLayout = holder.getView(getLayoutId());


        final BrandFeedListBean.ContentJobInfoBean jobInfo = bfb.getContentJobInfo();

        // The form id is read once here and captured by the click handler, so the value tracked on
        // tap belongs to the item bound in this call.
        final String formId = bfb.getFormId();

        if (jobInfo != null) {
            jobLayout.setVisibility(View.VISIBLE);

            // Empty name or salary becomes an empty string, so each view always receives a value
            // for this item.
            holder.setText(CompanyResources.id.tv_job_name, StringUtils2.isEmpty(jobInfo.getJobName()) ? "" : jobInfo.getJobName())
                    .setText(CompanyResources.id.tv_job_salary, !StringUtils2.isEmpty(jobInfo.getSalaryDesc()) ? jobInfo.getSalaryDesc() : "");

            bindWorkInfo(jobInfo, (FlexboxLayout) holder.getView(CompanyResources.id.fbl_work_info));

            jobLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openJob(holder.itemView.getContext(), jobInfo, formId);
                }
            });
        } else {
            jobLayout.setVisibility(View.GONE);
        }

    }

    private void bindWorkInfo(BrandFeedListBean.ContentJobInfoBean jobInfo, FlexboxLayout fbl) {
        // Existing tags are cleared first; without this, each bind would append to the tags left
        // by earlier binds of the same layout.
        fbl.removeAllViews();
        StringBuilder workAddress = new StringBuilder();
        if (!TextUtils.isEmpty(jobInfo.getCityName())) {
            workAddress.append(jobInfo.getCityName());
        }
        // Parts are joined with single spaces in city, district, business order, so city Shanghai
        // and district Pudong give "Shanghai Pudong"; with only a district set the text starts
        // with a space and is still shown.
        if (!TextUtils.isEmpty(jobInfo.getDistrict())) {
            workAddress.append(" ").append(jobInfo.getDistrict());
        }
        if (!TextUtils.isEmpty(jobInfo.getBusinessName())) {
            workAddress.append(" ").append(jobInfo.getBusinessName());
        }
        String workIfno = workAddress.toString();
        if (!TextUtils.isEmpty(workIfno)) {
            addInfoTag(fbl, workIfno);
        }

        // Tags appear in the order address, experience, degree, each only when its text is
        // non-empty.
        if (!TextUtils.isEmpty(jobInfo.getExperienceName())) {
            addInfoTag(fbl, jobInfo.getExperienceName());
        }

        if (!TextUtils.isEmpty(jobInfo.getDegreeName())) {
            addInfoTag(fbl, jobInfo.getDegreeName());
        }
    }

    private void addInfoTag(FlexboxLayout parent, String text) {
        // Inflated with attachToRoot false so the tag gets the FlexboxLayout's layout params
        // without being attached yet; the addView below attaches it.
        MTextView mTextView = (MTextView) LayoutInflater.from(parent.getContext()).inflate(CompanyResources.layout.company_item_type_job_sub_info, parent, false);
        mTextView.setText(text);
        parent.addView(mTextView);
    }


    private void openJob(Context ctx, BrandFeedListBean.ContentJobInfoBean jobInfo, String formId) {
        //埋点
        AnalyticsTracker.create().setAction("get-dynamic-job").put("p", StringUtils2.isEmpty(formId) ? "0" : formId).send();
        // Tracking reports the form id as p, with "0" used when it is empty; the bean then takes
        // its boss, job and security ids from the job info.
        ParamBean paramBean = new ParamBean();
        paramBean.userId = jobInfo.getBossId();
        paramBean.jobId = jobInfo.getJobId();
        paramBean.securityId = jobInfo.getSecurityId();
        paramBean.from = 6;
        BossJobActivity.start(ctx, paramBean);
    }

}
