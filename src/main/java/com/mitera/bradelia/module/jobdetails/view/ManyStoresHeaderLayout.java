/*
 * Header card for a job: it inflates a fixed layout into itself, keeps references to the child
 * views, and fills them from either a job base info plus boss info pair or from a single job card.
 * Both fill paths write name, location, experience, degree and salary. For a job that is not
 * valid, both swap the salary for an offline text in grey. Clicks on the close icon and the
 * communicate button go to one HeaderClickListener set from outside. setCommounicateResid relabels
 * or hides that button. Views are bound in every constructor, so the setters need no separate
 * setup call before use.
 */
package com.mitera.bradelia.module.jobdetails.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.common.CommonUiUtils;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MButton;
import com.mitera.bradelia.views.MTextView;

import net.bradelia.api.bean.ServerJobCardBean;
import net.bradelia.api.bean.job.ServerBossBaseInfoBean;
import net.bradelia.api.bean.job.ServerJobBaseInfoBean;

public class ManyStoresHeaderLayout extends FrameLayout implements View.OnClickListener {

    private View rootView;
    private ConstraintLayout companyInfoLayout;
    private MTextView jobNameView;
    private ImageView closeView;
    private MTextView areaInfoView;
    private MTextView workExperienceView;
    private MTextView educationView;
    private MTextView salaryView;
    private SimpleDraweeView avatarView;
    private ImageView authView;
    private AppCompatTextView bossView;
    private MButton communicateButton;

    /**
     * Card from the latest setSubViewContent call.
     */
    private ServerJobCardBean jobCard;
    private HeaderClickListener childViewClickListener;

    public interface JobCardActionListener {
        void onJobCardAction(ParamBean params, String actionFlag, boolean removeCard);
    }

    public interface HeaderClickListener {
        void onCommunicate(View view);

        void onClose(View view);
    }

    public ManyStoresHeaderLayout(Context context) {
        super(context);
        init();
    }

    public ManyStoresHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ManyStoresHeaderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflating with this as parent attaches the layout as a child of this FrameLayout, and
        // the returned root lets bindViews look up the ids.
        rootView = inflate(getContext(), R.layout.item_many_stores_job_header, this);
        bindViews(rootView);
    }

    private void bindViews(View root) {
        companyInfoLayout = root.findViewById(R.id.cl_company_info_layout);
        jobNameView = root.findViewById(R.id.tv_job_name);
        closeView = root.findViewById(R.id.iv_close);
        areaInfoView = root.findViewById(R.id.tv_area_info);
        workExperienceView = root.findViewById(R.id.tv_work_experience);
        educationView = root.findViewById(R.id.tv_education);
        salaryView = root.findViewById(R.id.tv_job_salary);
        avatarView = root.findViewById(R.id.iv_avatar);
        authView = root.findViewById(R.id.iv_auth);
        bossView = root.findViewById(R.id.tv_boss);
        communicateButton = root.findViewById(R.id.btn_communicate_immediately);
        // This class is the listener for both clickable views; onClick tells them apart by view
        // id.
        closeView.setOnClickListener(this);
        communicateButton.setOnClickListener(this);
    }

    /**
     * A null id hides the button, and the text falls back to R.string.chat_now so setText still
     * gets a real resource; a non-null id is shown as the label and the button is made visible.
     */
    public void setCommounicateResid(Integer resouseId) {
        communicateButton.setText(resouseId != null ? resouseId : R.string.chat_now);
        communicateButton.setVisibility(resouseId == null ? GONE : VISIBLE);
    }

    public void bindJobInfo(ServerJobBaseInfoBean baseInfo, ServerBossBaseInfoBean bossInfo) {
        // Name
        jobNameView.setText(baseInfo.positionName);
        // Location
        areaInfoView.setText(baseInfo.locationDesc);
        // Experience
        workExperienceView.setText(baseInfo.experienceName);
        // Degree
        educationView.setText(baseInfo.degreeName);
        // Salary
        String salaryDesc;
        // A valid job shows the server salary text in dark green; otherwise the offline string is
        // shown in R.color.text_c3, so a closed job displays no salary.
        if(baseInfo.isJobValid()){
            salaryDesc = baseInfo.salaryDesc;
            salaryView.setTextColor(ContextCompat.getColor(getContext(), R.color.app_green_dark));
        }else {
            salaryDesc = getContext().getString(R.string.string_job_status_offline);
            salaryView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_c3));
        }
        salaryView.setText(salaryDesc);

        // Boss Info
        if (bossInfo != null) {
            // Boss fields are touched only when bossInfo is present; with null, the avatar, badge
            // and boss text keep whatever they showed before.
            String sub = StringUtils2.join("", new String[0]);
            bossView.setText(sub);
            CommonUiUtils.loadAvatar(avatarView, 0, bossInfo.tinyAvatar);
            // GONE rather than INVISIBLE, so an absent certification badge takes no space.
            authView.setVisibility(bossInfo.isCertificated() ? VISIBLE : GONE);
        }
    }

    public void setSubViewContent(ServerJobCardBean jobCard) {
        this.jobCard = jobCard;
        // Name
        jobNameView.setText(jobCard.jobName);
        // Location
        String sub = StringUtils2.join("", new String[]{jobCard.cityName, jobCard.areaDistrict,
                jobCard.businessDistrict});
        // Location is the city, area district and business district joined by StringUtils2.join
        // with an empty separator argument.
        areaInfoView.setText(sub);
        // Experience
        workExperienceView.setText(jobCard.jobExperience);
        // Degree
        educationView.setText(jobCard.jobDegree);
        // Salary
        String salaryDesc;
        // Same validity rule as bindJobInfo, decided here by the card's own isJobValid.
        if(jobCard.isJobValid()){
            salaryDesc = jobCard.salaryDesc;
            salaryView.setTextColor(ContextCompat.getColor(getContext(), R.color.app_green_dark));
        }else {
            salaryDesc = getContext().getString(R.string.string_job_status_offline);
            salaryView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_c3));
        }
        salaryView.setText(salaryDesc);

        // Boss Info
        String showName = StringUtils2.join("",new String[0]);
        bossView.setText(showName);
        // Unlike bindJobInfo there is no null guard; avatar and badge come straight from the card.
        CommonUiUtils.loadAvatar(avatarView, 0, jobCard.bossAvatar);
        authView.setVisibility(jobCard.isCertificated() ? VISIBLE : GONE);
    }

    public void setOnChildViewClickListener(HeaderClickListener listener) {
        childViewClickListener = listener;
    }

    @Override
    public void onClick(View view) {
        // Clicks are ignored until a listener is set; the two ids checked are the two views
        // registered in bindViews.
        if (childViewClickListener != null) {
            if (view.getId() == R.id.btn_communicate_immediately) {
                childViewClickListener.onCommunicate(view);
            } else if (view.getId() == R.id.iv_close) {
                childViewClickListener.onClose(view);
            }
        }
    }
}
