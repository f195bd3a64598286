/*
 * Shows one brand's logo, name, stage, scale and industry inside a bottom-sheet layout.
 * newInstance stores the brand in the fragment arguments, onViewCreated looks up the views, and
 * onActivityCreated, which runs after the view exists, reads the brand back and binds it. The
 * close button dismisses the sheet through a BaseCompanyDetailActivity if that is the host,
 * otherwise through a parent CompanyFragment.
 */
package com.mitera.bradelia.company.module.other.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.flexbox.FlexboxLayout;
import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.company.CompanyResources;
import com.mitera.bradelia.company.module.homepage.ui.CompanyFragment;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.module.company.activity.BaseCompanyDetailActivity;
import com.mitera.bradelia.views.MTextView;

import net.bradelia.api.GetBrandInfoResponse;

public class ComInfoFragment extends BaseFragment {
    /**
     * Argument key prefixed with the app package constant; it must match between newInstance and
     * onActivityCreated.
     */
    private static final String brandInfoKey = AppConstants.PACKAGE_NAME + ".BRAND_INFO_KEY";


    private SimpleDraweeView logoView;
    private MTextView brandNameView;
    private MTextView stageView;
    private MTextView scaleView;
    private FlexboxLayout industryListLayout;


    /**
     * A null brand is allowed: it is stored as is, and onActivityCreated then binds nothing,
     * leaving the layout's defaults.
     */
    public static ComInfoFragment newInstance(GetBrandInfoResponse.Brand brand) {
        ComInfoFragment fragment = new ComInfoFragment();

        Bundle args = new Bundle();
        args.putSerializable(brandInfoKey, brand);
        fragment.setArguments(args);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(CompanyResources.layout.company_view_com_info_bottom_sheet, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews(view);
    }

    private void initViews(View view) {
        ImageView closeView = view.findViewById(CompanyResources.id.iv_close);
        logoView = view.findViewById(CompanyResources.id.iv_logo);
        brandNameView = view.findViewById(CompanyResources.id.tv_brand_name);
        stageView = view.findViewById(CompanyResources.id.tv_stage);
        scaleView = view.findViewById(CompanyResources.id.tv_scale);
        industryListLayout = view.findViewById(CompanyResources.id.fl_industry_list);


        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity check wins over the parent fragment; if neither matches, the click
                // does nothing.
                if (activity instanceof BaseCompanyDetailActivity) {
                    ((BaseCompanyDetailActivity) activity).closeBottomSheet();
                } else if (getCompanyFragment() != null) {
                    getCompanyFragment().closeBottomSheet();
                }
            }
        });

    }

    public CompanyFragment getCompanyFragment() {
        // Yields null when the fragment is not nested or its parent is some other type, so callers
        // must null-check.
        return getParentFragment() instanceof CompanyFragment ? (CompanyFragment) getParentFragment() : null;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle bundle = getArguments();
        // A missing key or missing arguments both give null, which skips binding.
        GetBrandInfoResponse.Brand brand = (bundle != null) ? (GetBrandInfoResponse.Brand) bundle.getSerializable(brandInfoKey) : null;
        if (brand != null) {
            bindBrand(brand);
        }
    }

    private void bindBrand(GetBrandInfoResponse.Brand brand) {
        // An empty logo is not loaded, so the image view keeps whatever the layout gives it.
        if (!TextUtils.isEmpty(brand.logo))
            logoView.setImageURI(brand.logo);
        brandNameView.setText(brand.name);
        stageView.setText(brand.stageName);
        // Hides the whole parent row rather than the text view, so the row takes no space when
        // there is no stage.
        if (TextUtils.isEmpty(brand.stageName))
            ((ViewGroup) stageView.getParent()).setVisibility(View.GONE);
        scaleView.setText(brand.scaleName);
        if(TextUtils.isEmpty(brand.scaleName))
            ((ViewGroup) scaleView.getParent()).setVisibility(View.GONE);

        // Cleared first so the container never holds more than the one industry tag.
        industryListLayout.removeAllViews();
        if (!TextUtils.isEmpty(brand.industryName))
            industryListLayout.addView(createIndustryTag(brand.industryName));
        // With no industry name the tag list's parent is hidden instead of showing an empty row.
        if (TextUtils.isEmpty(brand.industryName))
            ((ViewGroup) industryListLayout.getParent()).setVisibility(View.GONE);
    }

    private MTextView createIndustryTag(String text) {
        // Tags are built in code with the inherited activity as context, in 14dp text using the
        // text_c6 colour.
        MTextView tagView = new MTextView(activity);
        tagView.setText(text);
        tagView.setTextColor(ContextCompat.getColor(activity, CompanyResources.color.text_c6));
        tagView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        return tagView;
    }


}
