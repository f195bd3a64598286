/*
 * A card that shows a description with server-given character ranges colored, plus a call button
 * whose visibility follows the resetText flag. setData hides the whole card when there is no
 * content. bindData with resetText true keeps the card shown and the button visible even without
 * content. The highlight color is read once, in the constructor, from the app_green_dark resource.
 */
package com.mitera.bradelia.module.main.views.card;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.mitera.bradelia.R;
import com.mitera.bradelia.views.MTextView;

import java.util.List;

import net.bradelia.api.bean.ServerHighlightDescBean;
import net.bradelia.api.bean.ServerHighlightIndexBean;

import zpui.lib.ui.shadow.roundwidget.ZPUIRoundButton;

public class ExtraCardView extends FrameLayout {

    private Context context;

    private MTextView descView;
    /**
     * Public field. bindData sets its visibility on every call that gets past the first check.
     */
    public ZPUIRoundButton virtualCallButton;

    private int highlightColor;

    public ExtraCardView(Context context) {
        this(context, null);
    }

    public ExtraCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExtraCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        this.highlightColor = ContextCompat.getColor(context, R.color.app_green_dark);

        initViews();
    }

    private void initViews() {
        View cardView = LayoutInflater.from(context).inflate(R.layout.view_extra_card, this);
        descView = cardView.findViewById(R.id.tv_desc);
        virtualCallButton = cardView.findViewById(R.id.btn_virtual_call_ab);
    }

    public void setData(ServerHighlightDescBean descBean) {
        // Passes resetText false, so a null bean or empty content hides both the card and the
        // button.
        bindData(descBean, false);
    }

    public void bindData(ServerHighlightDescBean descBean, boolean resetText) {
        // With resetText true the card stays visible even for a null bean or empty content. The
        // early return skips every later step, so the button and description keep their previous
        // state.
        if (!resetText && (descBean == null || TextUtils.isEmpty(descBean.content))) {
            this.setVisibility(GONE);
            return;
        } else {
            this.setVisibility(VISIBLE);
        }

        if (resetText) {
            virtualCallButton.setVisibility(VISIBLE);
        } else {
            virtualCallButton.setVisibility(GONE);
        }

        // Reached only when resetText is true. It hides the description but leaves the card and
        // button shown.
        if (descBean == null) {
            descView.setVisibility(GONE);
            return;
        }

        SpannableStringBuilder builder = buildHighlightText(descBean.content, descBean.indexList, highlightColor);
        descView.setText(builder, View.GONE);
    }

    /**
     * A range is applied only when 0 <= start < end <= length. For text of length 10, (2, 5)
     * colors characters 2 to 4, while (5, 5), (-1, 3) and (4, 11) are skipped. A null list or null
     * entries leave the text plain, and overlapping ranges each get their own span.
     */
    private SpannableStringBuilder buildHighlightText(String sourceText, List<ServerHighlightIndexBean> areaList, int color) {
        if (TextUtils.isEmpty(sourceText)) return null;

        int lengthText = sourceText.length();
        SpannableStringBuilder builder = new SpannableStringBuilder(sourceText);
        if (areaList != null) {
            int size = areaList.size();
            for (int i = 0; i < size; i++) {
                ServerHighlightIndexBean areaBean = areaList.get(i);
                if (areaBean == null) continue;
                int start = areaBean.start;
                int end = areaBean.end;
                if (start < 0 || end <= start || end > lengthText) continue;

                // INCLUSIVE_EXCLUSIVE means text later inserted at start would take the color,
                // while text inserted at end would not.
                builder.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }

        return builder;
    }
}
