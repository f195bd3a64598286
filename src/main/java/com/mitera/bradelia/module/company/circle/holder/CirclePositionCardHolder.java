/*
 * Shows the job card attached to a circle post: job name, salary and a row of labels, or hides the
 * card when the post has no job. Only jobs with status 0 get a click action, whose target depends
 * on the user's role: the in-app job page for geek users, or the job's H5 link otherwise. The
 * object wraps a view found once in the constructor and is meant to be re-bound as feeds change.
 */
package com.mitera.bradelia.module.company.circle.holder;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.google.android.flexbox.FlexboxLayout;
import com.mitera.bradelia.R;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.event.AnalyticsFactory;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.company.circle.bean.CircleFeed;
import com.mitera.bradelia.module.company.circle.bean.JobInfo;
import com.mitera.bradelia.module.position.BossJobActivity;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LText;

/**
 * 职位卡片Holder
 */
public class CirclePositionCardHolder {
    private View rootView;
    private ConstraintLayout positionCard;
    private MTextView positionNameView;
    private MTextView salaryView;
    private FlexboxLayout labelsLayout;

    public CirclePositionCardHolder(View view) {
        rootView = view;
        positionCard = view.findViewById(R.id.cl_position_card);
        positionNameView = view.findViewById(R.id.tv_position_name);
        salaryView = view.findViewById(R.id.tv_salary);
        labelsLayout = view.findViewById(R.id.ll_labels);
    }

    /**
     * Every call resets the label row and the click listener, so reusing the holder for another
     * feed leaves no labels or clicks from the previous one.
     */
    public void bind(CircleFeed feed) {

        JobInfo jobInfo = feed.jobInfo;
        if (jobInfo == null) {
            positionCard.setVisibility(View.GONE);
        } else {
            positionCard.setVisibility(View.VISIBLE);
            positionNameView.setText(jobInfo.getJobName());
            salaryView.setText(jobInfo.getSalaryDesc());
            // Cleared before adding because bind may run many times on the same layout, and the
            // labels would pile up otherwise.
            labelsLayout.removeAllViews();
            int jobStatus = jobInfo.getJobStatus();
            // Up to three labels in order: location made from city, district and business area,
            // then experience, then degree; addLabel skips any that are empty.
            addLabel(StringUtils2.join("", jobInfo.getCityName(), jobInfo.getDistrict(), jobInfo.getBusinessName()), jobStatus);
            addLabel(jobInfo.getExperienceName(), jobStatus);
            addLabel(jobInfo.getDegreeName(), jobStatus);

            // Status 0 sets the active text colors and a listener; any other status greys the name
            // and salary and sets the listener to null, so the card no longer responds.
            boolean clickable = jobStatus == 0;
            positionNameView.setTextColor(ContextCompat.getColor(rootView.getContext(), clickable ? R.color.text_c6 : R.color.text_c3));
            salaryView.setTextColor(ContextCompat.getColor(rootView.getContext(), clickable ? R.color.app_green_dark : R.color.text_c3));
            positionCard.setOnClickListener(clickable ? new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Geek users open the in-app job page built from the post's userId, its jobId
                    // parsed as a long, the job's securityId and source 6, and an analytics event
                    // is sent.
                    if (UserManager.isGeek()) {
                        ParamBean para = new ParamBean();
                        para.userId = feed.userId;
                        para.jobId = LText.getLong(feed.jobId);
                        para.securityId = jobInfo.getSecurityId();
                        para.from = 6;
                        BossJobActivity.start(rootView.getContext(), para);
                        AnalyticsFactory.create().setAction("com-post-job-info")
                                .put("", String.valueOf(feed.topicId))
                                .put("", feed.jobId)
                                .put("", "")
                                .put("", "")
                                .send();
                    } else {
                        String jdH5 = jobInfo.getJdH5();
                        // Other users open the job's H5 address through ProtocolHandler, and
                        // nothing happens when that address is empty.
                        if (!LText.empty(jdH5)) {
                            new ProtocolHandler(rootView.getContext(), jdH5).handle();
                        }
                    }

                }
            } : null);
        }
    }


    /**
     * Inflates the label layout with attachToRoot false and then adds it to labelsLayout by hand;
     * empty names produce no view.
     */
    private void addLabel(String labelName, int jobStatus) {
        if (!LText.empty(labelName)) {
            MTextView labelView = (MTextView) LayoutInflater.from(labelsLayout.getContext()).inflate(R.layout.item_circle_position_label, labelsLayout, false);
            String labelColor = jobStatus == 0 ? "" : "";
            labelView.setTextColor(Color.parseColor(labelColor));
            labelView.setText(labelName);
            labelsLayout.addView(labelView);
        }
    }
}
