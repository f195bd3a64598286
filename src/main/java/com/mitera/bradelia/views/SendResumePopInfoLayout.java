/*
 * A FrameLayout that inflates one item layout into itself and keeps references to its logo image
 * and its text view. All three constructors go through initViews, so both child references are set
 * as soon as the view is built.
 */
package com.mitera.bradelia.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;

/**
 * Description :templet pop window layout
 */

public class SendResumePopInfoLayout extends FrameLayout {


    protected SimpleDraweeView logoView;
    protected MTextView infoView;

    protected int displayDelay = 500;
    protected int defaultIndex = -1;

    public SendResumePopInfoLayout(Context context) {
        super(context);
        initViews();
    }

    public SendResumePopInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SendResumePopInfoLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * Each call attaches a further copy of the item layout to this view, and findViewById returns
     * the first match, so calling it again outside the constructors leaves logoView and infoView
     * on the first copy.
     */
    public void initViews() {
        View.inflate(getContext(), R.layout.layout_send_resume_pop_info_item, this);
        logoView = (SimpleDraweeView) findViewById(R.id.iv_logo);
        infoView = (MTextView) findViewById(R.id.tv_show_info);
    }

}
