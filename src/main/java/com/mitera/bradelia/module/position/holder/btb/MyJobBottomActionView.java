/*
 * Bottom bar view that inflates a layout holding one button into itself. setJobOpenAction labels
 * the button with the open-job string and attaches the caller's listener. Every constructor chains
 * to the three-argument one, so initView runs exactly once per instance.
 */
package com.mitera.bradelia.module.position.holder.btb;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.mitera.bradelia.R;
import com.mitera.bradelia.views.MButton;

public class MyJobBottomActionView extends FrameLayout {
    private Context context;
    private MButton actionButton;

    public MyJobBottomActionView(Context context) {
        this(context, null);
    }

    public MyJobBottomActionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The one-argument and two-argument constructors both end here, passing null attributes or a
     * zero style as needed.
     */
    public MyJobBottomActionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // With this view as root, inflate attaches the layout as a child and returns this view, so
        // the lookup below searches the new children.
        View layoutView = inflater.inflate(R.layout.view_job_bottom_action, this);
        this.actionButton = (MButton) layoutView.findViewById(R.id.btn_action);
    }

    /**
     * Can be called again to swap the listener; the label is set each time.
     */
    public void setJobOpenAction(View.OnClickListener l) {
        this.actionButton.setText(R.string.string_open_job);
        this.actionButton.setOnClickListener(l);
    }
}
