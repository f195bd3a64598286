/*
 * Shows a row of word pills below a thin divider, hiding itself when the list is null or empty.
 * Each call rebuilds the children: the divider first, then a wrapping flexbox of single-line
 * words, green for highlighted words and grey otherwise. Words are added only while their
 * estimated total width stays within one screen line less 48dp, so only a leading run of words is
 * shown.
 */
package com.mitera.bradelia.module.main.views.card;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.google.android.flexbox.AlignContent;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.flexbox.JustifyContent;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.Scale;

import java.util.List;

import net.bradelia.api.ServerWordHighlightBean;

public class JobMatchWordView extends LinearLayout {

    private Context context;
    /**
     * Read once at construction and used as the line-width budget in setData.
     */
    private int displayWidth;

    public JobMatchWordView(Context context) {
        this(context, null);
    }

    public JobMatchWordView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JobMatchWordView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.context = context;
        this.displayWidth = App.get().getDisplayWidth();
        setOrientation(LinearLayout.VERTICAL);
    }

    public void setData(List<ServerWordHighlightBean> wordBeanList) {
        if (LList.isEmpty(wordBeanList)) {
            setVisibility(GONE);
            return;
        } else {
            setVisibility(View.VISIBLE);
        }
        // Clearing first means repeated calls replace the divider and words instead of stacking
        // them.
        removeAllViews();

        View dividerLine = new View(context);
        dividerLine.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Scale.dip2px(context, 0.3f)));
        dividerLine.setBackgroundColor(ContextCompat.getColor(context, R.color.app_divider1));
        addView(dividerLine);

        LinearLayout.LayoutParams flexboxLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        flexboxLayoutParams.setMargins(0, Scale.dip2px(context, 15f), 0, 0);
        FlexboxLayout flexboxLayout = new FlexboxLayout(context);
        flexboxLayout.setAlignContent(AlignContent.FLEX_START);
        flexboxLayout.setAlignItems(AlignItems.CENTER);
        flexboxLayout.setDividerDrawable(ContextCompat.getDrawable(context, R.drawable.bg_flow_divider_6dp));
        flexboxLayout.setFlexDirection(FlexDirection.ROW);
        flexboxLayout.setJustifyContent(JustifyContent.FLEX_START);
        flexboxLayout.setFlexWrap(FlexWrap.WRAP);
        flexboxLayout.setShowDivider(SHOW_DIVIDER_MIDDLE);
        flexboxLayout.setLayoutParams(flexboxLayoutParams);
        flexboxLayout.removeAllViews();

        // The budget is the screen width minus 48dp. On a 1080 px screen at density 3, that is
        // 1080 - 144 = 936 px.
        int availWidth = displayWidth - Scale.dip2px(context, 48f);//整行可用的宽度
        float thisLineWidth = 0;
        for (ServerWordHighlightBean bean : wordBeanList) {
            if (bean == null || TextUtils.isEmpty(bean.content)) {
                continue;
            }
            boolean isLight = bean.highlight;
            String wordTxt = bean.content;
            MTextView mTextView = createWordView(wordTxt, isLight);
            // Each word adds its text width plus 6dp, the divider gap, without its own padding.
            // The sum keeps growing for rejected words too, so once one word overflows, no later
            // word can be added. With 200 px words and 18 px gaps, the totals run 218, 436, 654,
            // 872, 1090, so the fifth word is dropped.
            thisLineWidth += (mTextView.getPaint().measureText(wordTxt) + Scale.dip2px(context, 6f));
            if (thisLineWidth < availWidth) {
                //在此行的可用宽度之内
                flexboxLayout.addView(mTextView);
            }
        }
        addView(flexboxLayout);
    }

    /**
     * Builds one 12dp single-line pill with 6dp/3dp padding. The highlight flag picks both the
     * text color and the background drawable.
     */
    private MTextView createWordView(String text, boolean highlight) {
        int horizontalPadding = Scale.dip2px(context, 6f);
        int verticalPadding = Scale.dip2px(context, 3f);
        MTextView textView = new MTextView(context);

        textView.setText(text);
        textView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine();
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
        textView.setTextColor(ContextCompat.getColor(context, highlight ? R.color.app_green_dark : R.color.text_c6_light));
        textView.setBackgroundResource(highlight ? R.drawable.bg_f1_match_word_green : R.drawable.bg_f1_match_word_gray);
        return textView;
    }


}
