/*
 * Inflates a résumé card layout into this FrameLayout and exposes its child views as public fields
 * for callers to fill. The fields are a name, an avatar, a gender icon, two wrapping
 * FlexboxLayouts, two LinearLayout containers and a description text.
 */
package com.lordera.business;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.flexbox.FlexboxLayout;
import com.mitera.bradelia.views.MTextView;
import com.lordera.ui.R;

public class ResumeCardView extends FrameLayout {

    public MTextView geekName;
    public SimpleDraweeView avatar;
    public ImageView genderIcon;
    /**
     * FlexboxLayout containers wrap their children onto new lines when a row runs out of width.
     */
    public FlexboxLayout workEduDesc;
    /**
     * Held as plain LinearLayouts, so callers can add child rows to these containers.
     */
    public LinearLayout workExp;
    public LinearLayout eduExp;
    public FlexboxLayout flowLayout;
    public MTextView desc;


    /**
     * Every constructor chains to the three-argument one, which calls initViews.
     */
    public ResumeCardView(Context context) {
        this(context, null);
    }

    public ResumeCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ResumeCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Passing this as the root attaches the inflated layout to this card; any id missing from
        // the layout leaves its field null.
        final View rootView = LayoutInflater.from(getContext()).inflate(R.layout.twl_ui_view_resume_card, this);
        geekName = rootView.findViewById(R.id.tv_geek_name);
        avatar = rootView.findViewById(R.id.iv_avatar);
        genderIcon = rootView.findViewById(R.id.iv_gender);
        workEduDesc = rootView.findViewById(R.id.fl_work_edu_desc);
        workExp = rootView.findViewById(R.id.ll_work_exp);
        eduExp = rootView.findViewById(R.id.ll_edu_exp);
        flowLayout = rootView.findViewById(R.id.flow_layout);
        desc = rootView.findViewById(R.id.tv_desc);
    }
}
