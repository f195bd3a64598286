/*
 * Inflates one fixed card layout into this FrameLayout and exposes its child views as public
 * fields. Callers fill those fields with a boss's name, details, avatar, tags and greeting.
 */
package com.lordera.business;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.PositionCardTagLayout;
import com.lordera.ui.R;

public class BossCardView extends FrameLayout {

    /**
     * Every field is assigned once by initViews during construction; findViewById returns null if
     * the layout lacks that id.
     */
    public MTextView bossName;
    public MTextView majorInfo;
    public MTextView jobInfo;
    public SimpleDraweeView avatar;
    public ImageView authenticateTag;
    public PositionCardTagLayout tagInfo;
    public MTextView hello;

    /**
     * All three constructors end in the three-argument one, so initViews runs whether the view is
     * built in code or from XML.
     */
    public BossCardView(Context context) {
        this(context, null);
    }

    public BossCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BossCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Passing this as the root attaches the inflated content to this view and returns this
        // view, so the lookups below search this card's children.
        final View rootView = LayoutInflater.from(getContext()).inflate(R.layout.twl_ui_view_boss_card, this);
        bossName = rootView.findViewById(R.id.tv_boss_name);
        majorInfo = rootView.findViewById(R.id.tv_boss_major_info);
        jobInfo = rootView.findViewById(R.id.tv_boss_job_info);
        avatar = rootView.findViewById(R.id.iv_avatar);
        authenticateTag = rootView.findViewById(R.id.iv_authenticate_tag);
        tagInfo = rootView.findViewById(R.id.ll_tag_info);
        hello = rootView.findViewById(R.id.tv_hello);
    }

}
