/*
 * A frame that inflates a fixed layout holding a description line, a wrapping flex row of label
 * chips and a 'more' icon, and offers a setter for each. Callers build LableView chips elsewhere
 * and hand them to setLables. The description text and the visibility of the description and of
 * the icon are set independently.
 */
package com.mitera.bradelia.module.main.fragment.contacts.progress.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.flexbox.FlexboxLayout;
import com.mitera.bradelia.R;
import com.mitera.bradelia.views.MTextView;

import java.util.List;

public class ProgressLableLayout extends FrameLayout implements View.OnClickListener {
    private MTextView descView;//描述
    private FlexboxLayout flexBoxLayout;//添加标签时
    private ImageView moreIv;
    private View contentView;

    public ProgressLableLayout(Context context) {
        this(context, null);
    }

    public ProgressLableLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressLableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // With this as the root, the layout is attached here and inflate returns this same frame,
        // so contentView is this view.
        contentView = View.inflate(getContext(), R.layout.fragment_progress_sub_layout_item_lable_view, this);
        descView = contentView.findViewById(R.id.tv_desc);
        flexBoxLayout = contentView.findViewById(R.id.flex_box_layout);
        moreIv = contentView.findViewById(R.id.iv_more);
        // This default listener is replaced if setOnMoreClickListaner is called later, since a
        // view keeps only one click listener.
        moreIv.setOnClickListener(this);
        setDesc("");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_more) {
        }
    }

    public void setDesc(String desc) {
        descView.setText(desc, View.GONE);
    }

    public void setLables(List<LableView> lableViews) {
        // Old chips are dropped before adding, so each call shows exactly the given list; a chip
        // still attached to another parent makes addView throw.
        flexBoxLayout.removeAllViews();
        for (LableView lableView : lableViews) {
            flexBoxLayout.addView(lableView);
        }
    }

    public void setLableDescVisibility(boolean isVisible) {
        descView.setVisibility(isVisible ? VISIBLE : GONE);
    }

    public void setLableDesc(String desc) {
        descView.setText(desc);
    }

    public void setIvMoreVisibility(boolean isVisible) {
        moreIv.setVisibility(isVisible ? VISIBLE : GONE);
    }

    public void setOnMoreClickListaner(OnClickListener listener) {
        moreIv.setOnClickListener(listener);
    }

    public ImageView getMoreIv() {
        return moreIv;
    }
}
