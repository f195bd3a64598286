/*
 * Title bar for a self-owned job screen that inflates its layout and views from ResourceIds. The
 * back icon finishes the hosting activity through this view's own onClick until setBackAction
 * replaces it. The instruction icon opens a web page for a given URL, the share icon runs a
 * caller's listener, and setFadingTitle fades the title and divider together.
 */
package com.mitera.bradelia.module.position.holder.btb;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.module.webview.WebViewActivity;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bosszhpin.module_boss.ResourceIds;

public class MyJobTitleActionView extends FrameLayout implements View.OnClickListener {
    private MTextView titleText;
    private ImageView backIcon;
    private ImageView editIcon;
    private ImageView instructionIcon;
    private ImageView shareIcon;
    private View divider;
    private Context context;

    public MyJobTitleActionView(Context context) {
        this(context, null);
    }

    public MyJobTitleActionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors end here, so initView runs on every construction path.
     */
    public MyJobTitleActionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Stores the context that the instruction click and the default back action use later.
     */
    public void initView(Context context) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        View layoutView = inflater.inflate(ResourceIds.BossLayoutRes.boss_view_self_job_title, this);
        titleText = (MTextView) layoutView.findViewById(ResourceIds.BossIdRes.tv_title);
        backIcon = (ImageView) layoutView.findViewById(ResourceIds.BossIdRes.iv_back);
        editIcon = (ImageView) layoutView.findViewById(ResourceIds.BossIdRes.iv_edit);
        instructionIcon = (ImageView) layoutView.findViewById(ResourceIds.BossIdRes.iv_instruction);
        shareIcon = (ImageView) layoutView.findViewById(ResourceIds.BossIdRes.iv_share);
        divider = layoutView.findViewById(ResourceIds.BossIdRes.divider);
        // Default back handling is this class's onClick.
        backIcon.setOnClickListener(this);
    }

    /**
     * Replaces the default finish behaviour; passing null leaves the back icon with no action.
     */
    public void setBackAction(View.OnClickListener l) {
        backIcon.setOnClickListener(l);
    }

    /**
     * visibility takes a View visibility constant; the URL is captured per call and sent as the
     * "DATA_URL" extra, and the listener is attached even when the icon is hidden.
     */
    public void setInstructionAction(int visibility, final String url) {
        instructionIcon.setVisibility(visibility);
        instructionIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("DATA_URL", url);
                ActivityUtils.startActivity(context, intent);
            }
        });
    }

    /**
     * Visibility and listener are applied independently, so a hidden icon still holds the
     * listener.
     */
    public void setShareAction(int visibility, View.OnClickListener l) {
        shareIcon.setVisibility(visibility);
        shareIcon.setOnClickListener(l);
    }

    public void setTitleText(String title) {
        this.titleText.setText(title);
    }

    /**
     * The same alpha goes to both views; for example 0.5 leaves the title and divider half
     * transparent, and 0 hides them while keeping their layout space.
     */
    public void setFadingTitle(float alpha) {
        this.titleText.setAlpha(alpha);
        this.divider.setAlpha(alpha);
    }

    @Override
    public void onClick(View view) {
        // Only the back icon is routed here, and only by the default listener set in initView.
        if (view.getId() == ResourceIds.BossIdRes.iv_back) {
            ActivityUtils.finishActivity(context);
        }
    }
}
