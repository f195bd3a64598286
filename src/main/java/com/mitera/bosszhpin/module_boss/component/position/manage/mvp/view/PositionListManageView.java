/*
 * Empty ConstraintLayout that meets the BaseView contract by returning itself from getView; its
 * constructors all chain down to the three-argument one.
 */
package com.mitera.bosszhpin.module_boss.component.position.manage.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.mitera.bradelia.base.BaseView;

public class PositionListManageView extends ConstraintLayout implements BaseView {
    public PositionListManageView(Context context) {
        this(context, null);
    }

    public PositionListManageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PositionListManageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns this layout itself, so whatever is attached through getView is this same view.
     */
    public View getView() {
        return this;
    }
}
