/*
 * Bottom action bar with three buttons (not matching, reply and next) inflated from a layout into
 * this FrameLayout. Each setter shows its button and attaches the given listener, or hides the
 * button when the listener is null, so callers choose which actions appear.
 */
package com.mitera.bradelia.module.resume.holder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.mitera.bradelia.R;
import com.mitera.bradelia.views.MButton;

public class GeekQuickHandleBottomView extends FrameLayout {

    private Context context;

    private MButton notMatchButton;
    private MButton replyButton;
    private MButton nextButton;

    public GeekQuickHandleBottomView(Context context) {
        this(context, null);
    }

    public GeekQuickHandleBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors delegate here; context must be stored before initViews, because
     * inflation reads it.
     */
    public GeekQuickHandleBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // Passing this as the root attaches the inflated layout, so rootView is this view and the
        // buttons are found inside it.
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_quick_handle_action, this);

        notMatchButton = (MButton) rootView.findViewById(R.id.btn_not_match);
        replyButton = (MButton) rootView.findViewById(R.id.btn_reply);
        nextButton = (MButton) rootView.findViewById(R.id.btn_next);
    }

    /**
     * A null listener only hides the button and leaves any earlier listener attached; while the
     * button is GONE it cannot be tapped.
     */
    public void setActionNotMatch(OnClickListener listener) {
        if(listener == null) {
            notMatchButton.setVisibility(View.GONE);
        } else {
            notMatchButton.setVisibility(View.VISIBLE);
            notMatchButton.setOnClickListener(listener);
        }
    }

    /**
     * Same show-or-hide rule as setActionNotMatch, applied to the reply button.
     */
    public void setActionReply(OnClickListener listener) {
        if(listener == null) {
            replyButton.setVisibility(View.GONE);
        } else {
            replyButton.setVisibility(View.VISIBLE);
            replyButton.setOnClickListener(listener);
        }
    }

    /**
     * Same show-or-hide rule as setActionNotMatch, applied to the next button.
     */
    public void setActionNext(OnClickListener listener) {
        if(listener == null) {
            nextButton.setVisibility(View.GONE);
        } else {
            nextButton.setVisibility(View.VISIBLE);
            nextButton.setOnClickListener(listener);
        }
    }
}
