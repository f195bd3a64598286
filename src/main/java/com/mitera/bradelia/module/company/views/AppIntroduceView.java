/*
 * Shows the product-introduction row, whose text, colors and tap action are decided on each
 * refresh from flags in the CompanyProfileHolder singleton. Construction only inflates the layout
 * and sets the placeholder text, so callers must call refresh after the profile data changes. The
 * row opens EditProductIntroduceActivity only when all four checks in isProductComplete pass.
 */
package com.mitera.bradelia.module.company.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.completecompany.CompanyProfileHolder;
import com.mitera.bradelia.module.completecompany.module.product.EditProductIntroduceActivity;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LText;

/**
 * @description 产品介绍View
 */
public class AppIntroduceView extends LinearLayout {
    private MTextView nameView;
    private MTextView countView;
    private MTextView uncompleteView;
    private LinearLayout serviceLayout;

    public AppIntroduceView(Context context) {
        super(context);
        initView(context);
    }

    public AppIntroduceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AppIntroduceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // With a null root, the layout's root attributes are not applied, so
        // match_parent/wrap_content params are given explicitly when the view is added.
        View view = LayoutInflater.from(context).inflate(R.layout.view_app_introduce, null);
        nameView = view.findViewById(R.id.tv_name);
        countView = view.findViewById(R.id.tv_count);
        uncompleteView = view.findViewById(R.id.tv_uncomplete);
        serviceLayout = view.findViewById(R.id.ll_app_service);
        addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        uncompleteView.setText("未添加");
    }

    public void refresh() {
        // Drops the listener from an earlier refresh, so a row that is now locked no longer
        // responds.
        serviceLayout.setOnClickListener(null);
        // Four states. Introduction done with prerequisites met: clickable, c6 colors.
        // Introduction done without them: text shown, not clickable, c7. No introduction with
        // prerequisites met: clickable, placeholder shown only if the text is empty. Neither:
        // placeholder shown, count hidden.
        if (hasIntroduce()) {
            countView.setVisibility(VISIBLE);
            String productionText = CompanyProfileHolder.getInstance().getProductionText();
            countView.setText(productionText, View.INVISIBLE);
            uncompleteView.setVisibility(GONE);
            if (isProductComplete()) {
                serviceLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EditProductIntroduceActivity.start(getContext());
                    }
                });
                nameView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_c6));
                countView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_c6));
            } else {
                nameView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_c7));
                countView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_c7));
            }
        } else {
            if (isProductComplete()) {
                countView.setVisibility(VISIBLE);
                String productionText = CompanyProfileHolder.getInstance().getProductionText();
                countView.setText(productionText, View.INVISIBLE);
                // The placeholder shows only when the holder's production text is empty, and is
                // otherwise hidden.
                uncompleteView.setVisibility(LText.empty(productionText) ? VISIBLE : GONE);
                nameView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_c6));
                serviceLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EditProductIntroduceActivity.start(getContext());
                    }
                });
            } else {
                serviceLayout.setOnClickListener(null);
                uncompleteView.setVisibility(VISIBLE);
                // INVISIBLE rather than GONE, so the count keeps its space in the row.
                countView.setVisibility(INVISIBLE);
                nameView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_c7));
            }
        }
    }

    private boolean hasIntroduce() {
        return CompanyProfileHolder.getInstance().isProductionComplete();
    }

    /**
     * All four must hold. Example: base info complete but no work time gives false, so the row
     * stays locked.
     */
    private boolean isProductComplete() {
        return CompanyProfileHolder.getInstance().isBaseInfoComplete()
                && CompanyProfileHolder.getInstance().hasCompanyInstruct()
                && CompanyProfileHolder.getInstance().hasWorkTime()
                && CompanyProfileHolder.getInstance().isPictureComplete();
    }
}
