/*
 * Shows a brand card with a logo, a name, a one-line summary of stage, scale and industry, and a
 * collapsible introduction. Construction inflates the card layout and binds the child views, and
 * setData then fills them from one BrandAssistant using those bound views.
 */
package com.mitera.bradelia.module.boss.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.Scale;
import com.lordera.ui.CollapseTextView2;

import net.bradelia.api.BossCompanyInfoAssistantResponse;

public class BossAssistantCompanyView extends RelativeLayout {
    private Context context;
    private SimpleDraweeView logoView;
    private MTextView nameView;
    private MTextView infoView;
    private CollapseTextView2 introView;

    public BossAssistantCompanyView(Context context) {
        this(context, null);
    }

    public BossAssistantCompanyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BossAssistantCompanyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflate(this.context, R.layout.boss_layout_company_card, this);

        initViews();
    }

    private void initViews() {
        logoView = (SimpleDraweeView) findViewById(R.id.iv_logo);
        nameView = (MTextView) findViewById(R.id.tv_company_name);
        infoView = (MTextView) findViewById(R.id.tv_com_info);
        introView = (CollapseTextView2) findViewById(R.id.collapseTextView);
    }

    public void setData(BossCompanyInfoAssistantResponse.BrandAssistant brandAssistant){
        // A null brand leaves the card as it was and does not clear earlier data.
        if(brandAssistant == null){
            return;
        }
        logoView.setImageURI(brandAssistant.logo);
        nameView.setTextWithMaxLength(brandAssistant.name, 8);
        infoView.setText(StringUtils2.join("", brandAssistant.stage, brandAssistant.scale, brandAssistant.industry));
        // The intro width is the display width minus 80dp and is recomputed on every call. For
        // example, 1080px at density 3 gives 1080 - 240 = 840px. It is set before the collapse
        // settings and the text.
        int initWidth = App.get().getDisplayWidth() - Scale.dip2px(context, 80.0F);
        introView.initWidth(initWidth);
        introView.setShowCollapseFeature(true, 2);
        introView.setMaxLines(2);
        // The introduction goes in as the collapsed text, limited to two lines, with an empty
        // expand text.
        introView.setCloseText(brandAssistant.introduce);
        introView.setExpandText("");
    }
}
