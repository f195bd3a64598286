/*
 * Inflates a job card layout into this FrameLayout and exposes its children as public fields for
 * callers to fill. The fields cover the position, salary, company, distance and employer, along
 * with several icons and an active-time line. Two ConstraintLayout Groups let callers show or hide
 * whole sets of views at once.
 */
package com.lordera.business;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.Group;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.PositionCardTagLayout;
import com.lordera.ui.R;

public class JobCardView extends FrameLayout {
    /**
     * Every field is assigned once in initViews during construction and is null if the layout
     * lacks its id.
     */
    public MTextView positionName;
    public MTextView salaryStatus;
    public MTextView companyName;
    public MTextView stage;
    public MTextView distance;
    public MTextView contacted;
    public MTextView employer;

    public SimpleDraweeView specialIcon;
    public ImageView envelopesIcon;

    public PositionCardTagLayout companyInfo;
    public SimpleDraweeView avatar;
    public ImageView authIcon;
    /**
     * Held as a plain View, so callers can only change things such as its visibility or
     * background.
     */
    public View newTag;
    public MTextView activeTime;

    /**
     * Setting a Group's visibility applies it to all the views the Group references in the layout.
     */
    public Group infoGroup;
    public Group companyGroup;

    /**
     * The constructors chain to the three-argument one, so the views are looked up however the
     * card is created.
     */
    public JobCardView(Context context) {
        this(context, null);
    }

    public JobCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JobCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Inflating with this as the root attaches the layout here, so the lookups below find this
        // card's own children.
        final View rootView = LayoutInflater.from(getContext()).inflate(R.layout.twl_ui_view_job_card, this);
        positionName = rootView.findViewById(R.id.tv_position_name);
        // The field name and the layout id differ in spelling; the id must match the layout file
        // exactly.
        salaryStatus = rootView.findViewById(R.id.tv_salary_statue);
        companyName = rootView.findViewById(R.id.tv_company_name);
        stage = rootView.findViewById(R.id.tv_stage);
        distance = rootView.findViewById(R.id.tv_distance);
        employer = rootView.findViewById(R.id.tv_employer);
        contacted = rootView.findViewById(R.id.tv_contacted);
        companyInfo = rootView.findViewById(R.id.ll_company_info);

        specialIcon = rootView.findViewById(R.id.iv_job_special_icon);
        envelopesIcon = rootView.findViewById(R.id.iv_envelopes);


        avatar = rootView.findViewById(R.id.iv_avatar);
        authIcon = rootView.findViewById(R.id.iv_auth);

        newTag = rootView.findViewById(R.id.view_new_tag);
        activeTime = rootView.findViewById(R.id.tv_active_time);

        infoGroup = rootView.findViewById(R.id.group);
        companyGroup = rootView.findViewById(R.id.group_com);
    }
}
