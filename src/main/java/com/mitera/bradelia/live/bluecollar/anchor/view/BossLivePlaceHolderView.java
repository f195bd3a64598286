/*
 * A placeholder tile for one boss live-stream seat. It adds two overlays only when first needed: a
 * settings bar with setting and like icons, and a start notice with a countdown and a publish
 * button. liveStyle, inherited from the base view, decides which icons and waiting texts appear,
 * and scale sizes the icons. All clicks go through onClick, which reports them to one
 * OnMoreClickListener as numeric action codes. The start notice must be shown before
 * setCountDownTime, because the timer needs its text view.
 */
package com.mitera.bradelia.live.bluecollar.anchor.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitera.bradelia.live.LiveResources;
import com.mitera.bradelia.live.boss.time.TimeUtils;
import com.mitera.bradelia.live.bluecollar.widget.LivePlaceHolderView;
import com.zalsara.lbase.util.Scale;

import java.util.HashMap;
import java.util.Map;

public class BossLivePlaceHolderView extends LivePlaceHolderView implements View.OnClickListener {
    private String uid;
    private int index;
    TextView publishButton;
    TextView countDownText;
    private View settingView;
    private View countDownView;
    private ImageView settingImage;
    private ImageView likeImage;
    /**
     * Free-form string tags for this tile. put replaces any earlier value for the same key, and
     * get returns null for a key never put.
     */
    Map<String, String> attributes = new HashMap<>();

    private boolean liked = false;

    CountDownTimer countDownTimer;

    public BossLivePlaceHolderView(Context context) {
        this(context, null);
    }

    public BossLivePlaceHolderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BossLivePlaceHolderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BossLivePlaceHolderView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void initView(int liveType) {
        super.initView(liveType);
        // The label's clicks are routed to this view, so onClick reports them as action 2.
        stageApplyText.setText("开始面试");
        stageApplyText.setOnClickListener(this);
    }

    @Override
    public void setRenderView(View renderView) {
        super.setRenderView(renderView);
        // The settings bar is shown only while a render view is attached. Detaching it with null
        // also passes null to setError.
        setSettingView(renderView != null);
        if (renderView == null) {
            setError(null);
        }
    }

    @Override
    public void setScale(float s) {
        super.setScale(s);
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void putAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public String getAttribute(String key) {
        return attributes.get(key);
    }

    public void setSettingView(boolean isShow) {
        // Hidden when asked, and always hidden for liveStyle -1, whatever isShow is.
        if (!isShow || liveStyle == -1) {
            if (settingView != null) {
                settingView.setVisibility(View.GONE);
            }
            return;
        }
        if (settingView == null) {
            // Inflated once and added to this view; later calls only make it visible again.
            settingView = LayoutInflater.from(getContext()).inflate(LiveResources.LayoutRes.live_bluecollar_placeholder_setting, this, false);
            addView(settingView);
        } else {
            settingView.setVisibility(View.VISIBLE);
        }
        // Looked up through this whole view rather than only the inflated bar, and the listeners
        // are set again on each show.
        settingImage = findViewById(LiveResources.IdRes.img_live_setting);
        likeImage = findViewById(LiveResources.IdRes.img_live_like);
        // The like icon is visible only for liveStyle 2.
        likeImage.setVisibility(liveStyle == 2 ? VISIBLE : GONE);
        setViewScale(settingImage);
        setViewScale(likeImage);

        settingImage.setOnClickListener(this);
        likeImage.setOnClickListener(this);
    }

    private void setViewScale(ImageView v) {
        ViewGroup.LayoutParams vLp = v.getLayoutParams();
        // Each side is 30dp in pixels times the current scale. For example, if dip2px gives 60 and
        // scale is 0.5, each side becomes 30 px.
        vLp.width = vLp.height = (int) (Scale.dip2px(getContext(), 30.0F) * scale);
        v.requestLayout();
    }

    public void setSettingLike(boolean lik) {
        // Before the settings bar exists this does nothing, and liked keeps its earlier value.
        if (settingView == null) {
            return;
        }
        this.liked = lik;
        likeImage.setImageResource(liked ? LiveResources.DrawableRes2.live_ic_place_view_holder_star : LiveResources.DrawableRes2.live_ic_place_view_holder_unstar);
    }

    public boolean isLiked() {
        return liked;
    }


    /**
     * Inflated once on the first show, which also looks up the countdown text and publish button.
     * Hiding before it exists does nothing.
     */
    public void setCountDownView(boolean isShow) {

        if (isShow) {
            if (countDownView == null) {
                countDownView = LayoutInflater.from(getContext()).inflate(LiveResources.LayoutRes.live_bluecollar_placeholder_start_notice, this, false);
                countDownText = countDownView.findViewById(LiveResources.IdRes.tv_live_start_time);
                publishButton = countDownView.findViewById(LiveResources.IdRes.tv_publish_live);
                publishButton.setOnClickListener(this);
                addView(countDownView);
            } else {
                countDownView.setVisibility(View.VISIBLE);
            }
        } else if (countDownView != null) {
            countDownView.setVisibility(View.GONE);
        }
    }


    public void setLiveStatus(int status) {
        // Status 3 sets the waiting text by style: 0 waits for the host, 1 waits for the
        // recruiter, and any other style hides the loading view and says the fair has not started.
        // Statuses other than 3 and 0 change nothing.
        if (status == 3) {
            if (liveStyle == 0) {
                waitText.setText("等待主播上台");
            } else if (1 == liveStyle) {
                waitText.setText("等待招聘者上台");
            } else {
                hideLoading();
                waitText.setText("招聘会未开始");
            }
        } else if (status == 0) {
            // Status 0 hides the start notice, reapplies the current style, and shows loading for
            // style 2.
            setCountDownView(false);
            setLiveStyle(liveStyle);
            if (2 == liveStyle) {
                setLoadingVisible(true);
            }
        }
    }

    /**
     * startTime is the remaining time in milliseconds, not a clock time. Nothing happens until the
     * start notice has been inflated, or when the value is negative.
     */
    public void setCountDownTime(long startTime) {
        if (countDownText == null || startTime < 0) {
            return;
        }
        // Any earlier timer is cancelled so only one countdown writes to the text.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        countDownTimer = new CountDownTimer(startTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (countDownText.isShown()) {
                    // Milliseconds become whole seconds, so 125000 ms left passes 125 to the
                    // formatter.
                    countDownText.setText("距开始还剩" + TimeUtils.formatDurationChinese((int) (millisUntilFinished / 1000)));
                } else {
                    // Once the text is no longer on screen, the timer stops itself. onFinish then
                    // never runs, so the "即将开始" text is not shown.
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
            }

            @Override
            public void onFinish() {
                countDownText.setText("即将开始");
            }
        };
        countDownTimer.start();
    }


    public ImageView getImgLiveSetting() {
        return settingImage;
    }

    @Override
    public void setStageApply(boolean show) {
        // The waiting text and the stage-apply button take turns: showing one hides the other.
        waitText.setVisibility(show ? View.GONE : View.VISIBLE);
        super.setStageApply(show);
    }

    @Override
    public void onClick(View v) {
        // Action codes: 0 is setting, 1 is like, 2 is stage apply, 3 is publish. Without a
        // listener, clicks are ignored.
        if (v == likeImage && moreClickListener != null) {
            moreClickListener.onActionClick(this, 1, v);
        } else if (v == settingImage && moreClickListener != null) {
            moreClickListener.onActionClick(this, 0, v);
        } else if (v == stageApplyText) {
            if (moreClickListener != null) {
                moreClickListener.onActionClick(this, 2, v);
            }
        } else if (v == publishButton && moreClickListener != null) {
            moreClickListener.onActionClick(this, 3, v);
        }
    }

    OnMoreClickListener moreClickListener;

    public void setOnMoreClickListener(OnMoreClickListener moreClickListener) {
        this.moreClickListener = moreClickListener;
    }

    /**
     * Receives this tile, the action code from onClick and the view that was clicked.
     */
    public interface OnMoreClickListener {
        void onActionClick(BossLivePlaceHolderView view, int action, View v);
    }
}
