/*
 * A concrete education problem view that only supplies its layout, inflated into itself during the
 * base constructor. All filling and click handling is inherited.
 */
package com.mitera.bradelia.module.boss.views;

import android.content.Context;
import android.util.AttributeSet;

import com.mitera.bradelia.R;

public class EducationProblemViewDialog extends EducationProblemResumeViewBase {
    public EducationProblemViewDialog(Context context) {
        super(context);
    }

    public EducationProblemViewDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EducationProblemViewDialog(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initLayout() {
        inflate(context, R.layout.layout_edu_problem_resume_view_activity, this);

    }

}
