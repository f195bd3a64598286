/*
 * Shows one label-and-value row of a company card. The constructors inflate the row layout into
 * this view and bind its two text views, and setInfo later fills them, optionally turning on
 * two-line collapsing for the value.
 */
package com.mitera.bradelia.module.boss.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.zalsara.lbase.util.Scale;
import com.lordera.ui.CollapseTextView2;

public class BossAssistantCompanyInfoItemView extends RelativeLayout {
    private Context context;
    private TextView tvLeft;
    private CollapseTextView2 tvRight;

    public BossAssistantCompanyInfoItemView(Context context) {
        this(context, null);
    }

    public BossAssistantCompanyInfoItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BossAssistantCompanyInfoItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflate(this.context, R.layout.boss_layout_company_card_item, this);

        initViews();
    }

    private void initViews() {
        tvLeft = (TextView) findViewById(R.id.tv_left);
        tvRight = (CollapseTextView2) findViewById(R.id.tv_right);

        // The value column width is the display width minus 160dp. For example, a 1080px screen at
        // density 3 gives 1080 - 480 = 600px.
        int initWidth = App.get().getDisplayWidth() - Scale.dip2px(context, 160.0F);
        tvRight.initWidth(initWidth);
    }

    public void setInfo(String titleLeft, String titleRight, boolean ifNeedCollapse) {

        tvLeft.setText(titleLeft);
        tvRight.setText(titleRight);

        // Without the flag the collapse settings are not touched, and the value stays as plain set
        // text.
        if (ifNeedCollapse) {
            tvRight.setShowCollapseFeature(true, 2);
            tvRight.setMaxLines(2);
            tvRight.setCloseText(titleRight);
            tvRight.setExpandText("");
        }
    }

}
