/*
 * Controls the live header: a living-status icon that is red or green, a time label, a countdown
 * label shown only when it has text, and whole-header visibility kept in a public flag. The flag
 * starts false and gates root visibility changes.
 */
package com.mitera.bradelia.live.boss.live.mvp.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitera.bradelia.base.BaseView;
import com.mitera.bradelia.live.LiveResources;

public class HeaderHolder implements BaseView {

    /**
     * Starts false, so a first setVisible(false) leaves the root as the layout set it.
     */
    public boolean visible;
    private View root;
    private TextView countdownText;
    private ImageView livingIcon;
    private TextView timeText;

    public HeaderHolder(View root) {
        this.root = root;
        livingIcon = (ImageView) root.findViewById(LiveResources.id.imageView_living_icon);
        timeText = (TextView) root.findViewById(LiveResources.id.textView_header_time);
        countdownText = (TextView) root.findViewById(LiveResources.id.textView_header_countdown);
        visible = false;
    }

    /**
     * The icon may be absent from the layout, so both icon setters skip a null view.
     */
    public void setLivingIconRed() {
        if (livingIcon != null) {
            livingIcon.setImageResource(LiveResources.drawable.live_ic_living_red);
        }
    }

    public void setLivingIconGreen() {
        if (livingIcon != null) {
            livingIcon.setImageResource(LiveResources.drawable.live_ic_living_green);
        }
    }

    public void setTimeText(String text) {
        timeText.setText(text);
    }

    /**
     * Null or empty text only hides the label; the previous text stays in the hidden view.
     */
    public void setCountdownText(String text) {
        if (TextUtils.isEmpty(text)) {
            countdownText.setVisibility(View.GONE);
        } else {
            countdownText.setVisibility(View.VISIBLE);
            countdownText.setText(text);
        }
    }

    public void setVisible(boolean visible) {
        if (this.visible != visible) {
            this.visible = visible;
            // INVISIBLE rather than GONE keeps the header's space in the layout while hidden.
            root.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
