/*
 * Binds the pause screen's views from a root: the pause container, rotate tip and its background,
 * a countdown label, a Fresco playback background image and a gradient overlay. Views are looked
 * up once at construction and returned by getters, with no state or logic of its own.
 */
package com.mitera.bradelia.live.boss.live.mvp.holder;

import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.base.BaseView;
import com.mitera.bradelia.live.LiveResources;

public class PauseHolder implements BaseView {
    private View rootView;
    private View pauseParent;
    private TextView rotateTipsText;
    private View rotateBackground;
    private TextView countdownText;
    private SimpleDraweeView playbackBg;
    private View gradientBg;

    public PauseHolder(View rootView) {
        this.rootView = rootView;
        countdownText = (TextView) rootView.findViewById(LiveResources.id.textView_countdown);
        rotateTipsText = (TextView) rootView.findViewById(LiveResources.id.textView_rotate_tips);
        rotateBackground = rootView.findViewById(LiveResources.id.view_rotate_background);
        pauseParent = rootView.findViewById(LiveResources.id.constraintLayout_pause_parent);
        playbackBg = (SimpleDraweeView) rootView.findViewById(LiveResources.id.imageView_playback_bg);
        gradientBg = rootView.findViewById(LiveResources.id.view_gradient_bg);
    }

    public View getRootView() {
        return rootView;
    }

    public View getPauseParent() {
        return pauseParent;
    }

    /**
     * Returns the tip as a plain View, so callers who need to set its text must cast back to
     * TextView.
     */
    public View getRotateTipsText() {
        return rotateTipsText;
    }

    public View getRotateBackground() {
        return rotateBackground;
    }

    public TextView getCountdownText() {
        return countdownText;
    }

    public SimpleDraweeView getPlaybackBg() {
        return playbackBg;
    }

    public View getGradientBg() {
        return gradientBg;
    }
}
