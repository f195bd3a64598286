/*
 * Holds the views of the company header: logo, company name, audience count, speaker title and
 * close icon. It looks them up once from the given root view and returns them through getters for
 * a caller to fill in.
 */
package com.mitera.bradelia.live.get.audience.mvp.view;

import android.view.View;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.base.BaseView;
import com.mitera.bradelia.live.LiveResources;
import com.mitera.bradelia.views.MTextView;

public class CompanyInfoHolder implements BaseView {

    private View rootView;
    private SimpleDraweeView logo;
    private MTextView companyName;
    private MTextView audienceCount;
    private MTextView speakerTitle;
    private ImageView closeIcon;

    /**
     * Each lookup runs once. An ID missing from rootView's layout leaves that field null, and its
     * getter then returns null.
     */
    public CompanyInfoHolder(View rootView) {
        this.rootView = rootView;
        logo = rootView.findViewById(LiveResources.IdRes.iv_company_logo);
        companyName = rootView.findViewById(LiveResources.IdRes.tv_company_name);
        audienceCount = rootView.findViewById(LiveResources.IdRes.tv_audience_count);
        speakerTitle = rootView.findViewById(LiveResources.IdRes.tv_speaker_title);
        closeIcon = rootView.findViewById(LiveResources.IdRes.iv_close);
    }

    public SimpleDraweeView getLogo() {
        return logo;
    }

    public MTextView getCompanyName() {
        return companyName;
    }

    public MTextView getAudienceCount() {
        return audienceCount;
    }

    public MTextView getSpeakerTitle() {
        return speakerTitle;
    }

    public ImageView getCloseIcon() {
        return closeIcon;
    }

    public View getRootView() {
        return rootView;
    }
}
