/*
 * A title bar for a job detail screen, built by inflating view_boss_job_title into this
 * FrameLayout. Each action setter sets a button's visibility and click listener together, while
 * setActionsEnabled shows or hides the whole action group and toggles the buttons' clickability.
 * The back button finishes the hosting context's activity until setBackListener replaces that
 * listener. setFadingTitle fades the title text and the divider as one.
 */
package com.mitera.bradelia.module.position.holder.ctb;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.module.webview.WebViewActivity;
import com.mitera.bradelia.views.MTextView;

public class BossJobTitleActionView extends FrameLayout {
    private Context context;
    private RelativeLayout titleLayout;
    private ImageView backButton;
    private ImageView favorButton, shareButton, reportButton, instructionButton;
    private MTextView titleView;
    private View divider;
    private LinearLayout actionsLayout;


    /**
     * Both shorter constructors chain to the three-argument one, so initView runs exactly once on
     * every path.
     */
    public BossJobTitleActionView(Context context) {
        this(context, null);
    }

    public BossJobTitleActionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BossJobTitleActionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // Passing this as the root attaches the inflated children directly to this view.
        View view = LayoutInflater.from(context).inflate(R.layout.view_boss_job_title, this);
        titleLayout = view.findViewById(R.id.rl_title);
        backButton = view.findViewById(R.id.iv_back);
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the default back behavior, and it is dropped entirely if setBackListener
                // is called later.
                ActivityUtils.finishActivity(context);
            }
        });
        favorButton = view.findViewById(R.id.iv_favor);
        reportButton = view.findViewById(R.id.iv_report);
        shareButton = view.findViewById(R.id.iv_share);
        instructionButton = view.findViewById(R.id.iv_instruction);
        titleView = view.findViewById(R.id.tv_title);
        divider = view.findViewById(R.id.divider);
        actionsLayout = view.findViewById(R.id.ll_actions);
    }

    public void setBackListener(OnClickListener listener) {
        backButton.setOnClickListener(listener);
    }

    /**
     * The icon is set on every call, so callers pass the resource that matches the current favor
     * state.
     */
    public void setFavorAction(int visibility, int favorIconResId, OnClickListener favorActionListener) {
        favorButton.setVisibility(visibility);
        favorButton.setImageResource(favorIconResId);
        favorButton.setOnClickListener(favorActionListener);
    }

    public void setInstructionAction(int visibility, String instructionUrl) {
        instructionButton.setVisibility(visibility);
        // The final visibility depends on instructionUrl. A null or empty URL hides the button;
        // any other URL shows it, and a tap opens WebViewActivity with the URL under the extra key
        // DATA_URL.
        if (TextUtils.isEmpty(instructionUrl)) {
            instructionButton.setVisibility(View.GONE);
        } else {
            instructionButton.setVisibility(View.VISIBLE);
            instructionButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("DATA_URL", instructionUrl);
                    ActivityUtils.startActivity(context, intent);
                }
            });
        }

    }

    public void setShareAction(int visibility, OnClickListener shareActionListener) {
        shareButton.setVisibility(visibility);
        shareButton.setOnClickListener(shareActionListener);
    }

    public void setReportAction(int visibility, OnClickListener reportActionListener) {
        reportButton.setVisibility(visibility);
        reportButton.setOnClickListener(reportActionListener);
    }

    /**
     * Call this after the action setters. View.setOnClickListener makes a view clickable again, so
     * a later setter call would undo enabled = false for its button.
     */
    public void setActionsEnabled(boolean enabled) {
        if (enabled) {
            actionsLayout.setVisibility(VISIBLE);
        } else {
            actionsLayout.setVisibility(GONE);
        }
        favorButton.setClickable(enabled);
        shareButton.setClickable(enabled);
        reportButton.setClickable(enabled);
        instructionButton.setClickable(enabled);
    }

    public void setTitleText(String jobName) {
        titleView.setText(jobName);
    }

    /**
     * The title and divider share one alpha value, running from 0 (fully transparent) to 1
     * (opaque).
     */
    public void setFadingTitle(float titleAlpha) {
        titleView.setAlpha(titleAlpha);
        divider.setAlpha(titleAlpha);
    }
}
