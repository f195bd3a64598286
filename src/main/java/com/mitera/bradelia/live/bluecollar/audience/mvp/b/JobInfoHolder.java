/*
 * Binds the job and company header of the audience screen. The constructor finds the logo, name,
 * audience count, speaker title, close button, status, description and content views, and getters
 * expose them for other code to fill. setJobStatus holds the only logic: it restyles the status
 * badge, description text and arrow icon together for one of two looks.
 */
package com.mitera.bradelia.live.bluecollar.audience.mvp.b;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import androidx.core.widget.ImageViewCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.base.BaseView;
import com.mitera.bradelia.live.R;
import com.mitera.bradelia.views.MTextView;

public class JobInfoHolder implements BaseView {
    private View rootView;
    private SimpleDraweeView logoView;
    private MTextView companyName;
    private MTextView audienceCount;
    private MTextView speakerTitle;
    private ImageView closeButton;
    private MTextView jobStatus;
    private MTextView jobDesc;
    private View jobContent;

    public JobInfoHolder(View rootView) {
        this.rootView = rootView;
        logoView = rootView.findViewById(R.id.iv_company_logo);
        companyName = rootView.findViewById(R.id.tv_company_name);
        audienceCount = rootView.findViewById(R.id.tv_audience_count);
        speakerTitle = rootView.findViewById(R.id.tv_speaker_title);
        closeButton = rootView.findViewById(R.id.iv_close);
        jobStatus = rootView.findViewById(R.id.tv_job_status);
        jobDesc = rootView.findViewById(R.id.tv_job_desc);
        jobContent = rootView.findViewById(R.id.ll_job_content);
    }

    public SimpleDraweeView getLogoView() {
        return logoView;
    }

    public MTextView getCompanyName() {
        return companyName;
    }

    public MTextView getAudienceCount() {
        return audienceCount;
    }

    public ImageView getCloseButton() {
        return closeButton;
    }

    /**
     * Only status 2 gets the in-progress label and styling. Every other value, including 0 or
     * unknown codes, gets the preview label and style.
     */
    public void setJobStatus(int jobStatus) {
        this.jobStatus.setText(jobStatus == 2 ? "进行中" : "预告中");
        if (jobStatus == 2) {
            this.jobStatus.setTextColor(Color.parseColor("#5A2700"));
            this.jobDesc.setTextColor(Color.parseColor("#FFB67E"));
            this.jobStatus.setBackgroundResource(R.drawable.live_bj_room_info_job_status_ing);
            // img_arrow is not kept as a field. It is fetched from rootView on each call and
            // tinted to the same colour as the description text.
            ImageView imgArrow = rootView.findViewById(R.id.img_arrow);
            ImageViewCompat.setImageTintList(imgArrow, ColorStateList.valueOf(Color.parseColor("#FFB67E")));
        } else {
            // Each branch sets the status colour, description colour, badge background and arrow
            // tint. Switching state in either direction therefore fully overwrites the previous
            // look.
            this.jobStatus.setTextColor(Color.parseColor("#001439"));
            this.jobDesc.setTextColor(Color.parseColor("#7EACFF"));
            this.jobStatus.setBackgroundResource(R.drawable.live_bj_room_info_job_status);
            ImageView imgArrow = rootView.findViewById(R.id.img_arrow);
            ImageViewCompat.setImageTintList(imgArrow, ColorStateList.valueOf(Color.parseColor("#7EACFF")));
        }
    }

    public MTextView getJobDesc() {
        return jobDesc;
    }

    public View getJobContent() {
        return jobContent;
    }

    public View getRootView() {
        return rootView;
    }
}
