/*
 * Shows the company base-info section: a header with a completion count that expands or collapses
 * a panel of logo, names, industry, finance stage, scale and website rows, each opening an editor.
 * All values are read from the CompanyProfileHolder singleton when refresh runs. While base info
 * is incomplete, the header is disabled, the fields are not bound and a continue button leads to
 * CompleteProcessActivity. The brand-name and industry rows get their click handlers replaced in
 * bindData according to each field's update permission. The other rows share one listener that
 * dispatches on view id.
 */
package com.mitera.bradelia.module.company.views;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.config.ApiUrls;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.module.company.entity.CompanyBaseInfoBean;
import com.mitera.bradelia.module.completecompany.AddCompanyIndustryFragment;
import com.mitera.bradelia.module.completecompany.AddCompanyLogoFragment;
import com.mitera.bradelia.module.completecompany.AddCompanySizeFragment;
import com.mitera.bradelia.module.completecompany.AddCompanyStageFragment;
import com.mitera.bradelia.module.completecompany.AddCompanyWebSiteFragment;
import com.mitera.bradelia.module.completecompany.CompanyProfileHolder;
import com.mitera.bradelia.module.completecompany.activity.CompleteProcessActivity;
import com.mitera.bradelia.module.completecompany.activity.EditModelActivity;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;
import zpui.lib.ui.utils.DensityUtils;

/**
 * @description Brand(company) entity info
 */
public class CompanyBaseInfoView extends LinearLayout {
    /**
     * Kept for starting editor activities and looking up colors and dimensions.
     */
    private Context context;
    private LinearLayout baseLayout;
    private SimpleDraweeView logoView;
    private MTextView shortNameView;
    private MTextView fullNameView;
    private MTextView industryView;
    private MTextView financeView;
    private MTextView scaleView;
    private MTextView websiteView;
    private MTextView countView;
    private MTextView continueView;
    private ImageView expandIcon;
    private LinearLayout subLayout;
    private LinearLayout shortNameLayout;
    private LinearLayout industryLayout;
    /**
     * Tracks whether the panel is open; it starts false, matching the GONE set in initView.
     */
    private boolean expanded;

    /**
     * Dispatches on the clicked view's id. The header toggles the panel, each field row opens
     * EditModelActivity with its editing fragment class, and continue opens the completion flow.
     */
    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            int i = view.getId();
            if (i == R.id.company_base_ll) {
                // The visuals are updated before the flag flips: collapsed shows the down arrow,
                // expanded the up arrow.
                if (expanded) {
                    subLayout.setVisibility(GONE);
                    expandIcon.setImageResource(R.mipmap.ic_company_arrow_down);
                } else {
                    expandIcon.setImageResource(R.mipmap.ic_company_arrow_up);
                    subLayout.setVisibility(VISIBLE);
                }
                expanded = !expanded;
            } else if (i == R.id.ll_website) {
                EditModelActivity.start(context, AddCompanyWebSiteFragment.class);
            } else if (i == R.id.ll_scale) {
                EditModelActivity.start(context, AddCompanySizeFragment.class);
            } else if (i == R.id.ll_finance) {
                EditModelActivity.start(context, AddCompanyStageFragment.class);
            } else if (i == R.id.ll_logo) {
                EditModelActivity.start(context, AddCompanyLogoFragment.class);
            } else if (i == R.id.tv_continue) {
                CompleteProcessActivity.start(context);
            }
        }
    };

    public CompanyBaseInfoView(Context context) {
        this(context, null);
    }

    public CompanyBaseInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CompanyBaseInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        // With a null root, the layout params are supplied explicitly when the view is added
        // below.
        View view = LayoutInflater.from(context).inflate(R.layout.view_company_base_info, null);
        financeView = view.findViewById(R.id.tv_finance);
        subLayout = view.findViewById(R.id.ll_sub);
        countView = view.findViewById(R.id.tv_count);
        expandIcon = view.findViewById(R.id.iv_expand);
        websiteView = view.findViewById(R.id.tv_website);
        continueView = view.findViewById(R.id.tv_continue);
        industryView = view.findViewById(R.id.tv_industry);
        fullNameView = view.findViewById(R.id.tv_full_name);
        shortNameView = view.findViewById(R.id.tv_short_name);
        baseLayout = view.findViewById(R.id.company_base_ll);
        scaleView = view.findViewById(R.id.tv_scale);
        logoView = view.findViewById(R.id.iv_logo);
        continueView.setOnClickListener(clickListener);
        view.findViewById(R.id.ll_website).setOnClickListener(clickListener);
        view.findViewById(R.id.ll_scale).setOnClickListener(clickListener);
        view.findViewById(R.id.ll_finance).setOnClickListener(clickListener);
        view.findViewById(R.id.ll_logo).setOnClickListener(clickListener);
        shortNameLayout = view.findViewById(R.id.ll_short_name);
        // The shared listener is only the initial handler; bindBrandName and bindIndustry replace
        // it for this row and the industry row.
        shortNameLayout.setOnClickListener(clickListener);
        industryLayout = view.findViewById(R.id.ll_industry);
        industryLayout.setOnClickListener(clickListener);
        baseLayout.setOnClickListener(clickListener);
        // The panel starts collapsed.
        subLayout.setVisibility(GONE);
        addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void refresh() {
        // Editable exactly when the holder reports base info complete.
        if (isCompanyEditable()) {
            baseLayout.setEnabled(true);
            continueView.setVisibility(GONE);
            expandIcon.setVisibility(VISIBLE);
            // Fields are bound only in this branch, so while base info is incomplete the rows keep
            // whatever they showed before.
            bindData();
        } else {
            baseLayout.setEnabled(false);
            continueView.setVisibility(VISIBLE);
            expandIcon.setVisibility(GONE);
        }
        // Shown in both branches. Example: brandComplete 3 and brandTotalComplete 5 display "3/5".
        int complete = CompanyProfileHolder.getInstance().getCompanyBaseInfo().brandComplete;
        int total = CompanyProfileHolder.getInstance().getCompanyBaseInfo().brandTotalComplete;
        countView.setText(complete + "/" + total);
    }

    private boolean isCompanyEditable() {
        return CompanyProfileHolder.getInstance().isBaseInfoComplete();
    }

    /**
     * bean.finance and bean.scale are dereferenced directly, so the holder must supply both
     * non-null.
     */
    private void bindData() {
        CompanyBaseInfoBean bean = CompanyProfileHolder.getInstance().getCompanyBaseInfo();
        logoView.setImageURI(StringUtils2.toUri(bean.logoUrl));
        shortNameView.setText(bean.shortName);
        fullNameView.setText(bean.fullName);
        industryView.setText(bean.industry);
        LevelBean finance = bean.finance;
        financeView.setText(finance.name);
        scaleView.setText(bean.scale.name);
        websiteView.setText(bean.officialWebsite);
        bindBrandName(bean.brandNameUpdatePermission, bean);
        bindIndustry(bean.industryUpdatePermission, bean);
    }

    /**
     * With permission, the row is enabled and drawn in c6 with a trailing arrow and no right
     * margin. Without it, the row is disabled and drawn in c3 with no drawable and a 20dp right
     * margin. A disabled view does not deliver clicks, so the listener set below only fires when
     * the permission is true.
     */
    private void bindBrandName(boolean ableChange, CompanyBaseInfoBean bean) {
        shortNameLayout.setEnabled(ableChange);
        LayoutParams layoutParams = (LayoutParams) shortNameView.getLayoutParams();
        if (ableChange) {
            shortNameView.setTextColor(ContextCompat.getColor(context, R.color.text_c6));
            shortNameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_complete_arrow, 0);
            layoutParams.rightMargin = DensityUtils.dp2px(context, 0.0F);
        } else {
            shortNameView.setTextColor(ContextCompat.getColor(context, R.color.text_c3));
            shortNameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            layoutParams.rightMargin = DensityUtils.dp2px(context, 20.0F);
        }
        // The params object is set back so the changed margin is applied on the next layout.
        shortNameView.setLayoutParams(layoutParams);
        shortNameLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds the change-brand page address from the ApiUrls web base and the brand id,
                // then passes it to ProtocolHandler.
                String url = ApiUrls.getWebBaseUrl() + "mpa/html/mix/changebrand?brandId=" + bean.brandId;
                new ProtocolHandler(context, url).handle();
            }
        });
    }

    private void bindIndustry(boolean ableChange, CompanyBaseInfoBean bean) {
        // Follows the same enabled, styling and margin rules as bindBrandName.
        industryLayout.setEnabled(ableChange);
        LayoutParams layoutParams = (LayoutParams) industryView.getLayoutParams();
        if (ableChange) {
            industryView.setTextColor(ContextCompat.getColor(context, R.color.text_c6));
            industryView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_complete_arrow, 0);
            layoutParams.rightMargin = DensityUtils.dp2px(context, 0.0F);
        } else {
            industryView.setTextColor(ContextCompat.getColor(context, R.color.text_c3));
            industryView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            layoutParams.rightMargin = DensityUtils.dp2px(context, 20.0F);
        }
        industryView.setLayoutParams(layoutParams);
        industryLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the brand id and the current industry code and name as a LevelBean, so
                // the industry editor opens with the current selection.
                Bundle bundle = new Bundle();
                bundle.putLong(AddCompanyIndustryFragment.EXTRA_BRAND_ID, bean.brandId);
                bundle.putSerializable(AddCompanyIndustryFragment.EXTRA_SELECT_INDUSTRY, new LevelBean(bean.industryCode, bean.industry));
                EditModelActivity.startWithBundle(context, AddCompanyIndustryFragment.class, bundle);
            }
        });
    }
}
