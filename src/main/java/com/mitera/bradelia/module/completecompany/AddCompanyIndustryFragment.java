/*
 * Shows the industry list from BaseDataManager as collapsible groups of checkbox tags and sends
 * one chosen sub-industry for the brand with UpdateBrandIndustryRequest. The brand id and any
 * current industry arrive through the arguments. While the tags are built, the checkbox whose code
 * matches that industry is checked and stored as the tag of selectedLevel. onCheckedChanged keeps
 * to a single choice by unchecking the box held in that tag, then saves at once; a successful save
 * closes the activity. Each checkbox carries its LevelBean as its plain tag and its group's count
 * label under R.id.indusry_tag.
 */
package com.mitera.bradelia.module.completecompany;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.mitera.bradelia.R;
import com.mitera.bradelia.common.BaseDataManager;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.module.completecompany.base.BaseCompleteProcessFragment;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.views.AppTitleView;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import java.util.List;

import net.bradelia.api.UpdateBrandIndustryRequest;
import net.bradelia.api.UpdateBrandIndustryResponse;
import net.bradelia.base.ApiRequestCallback;

public class AddCompanyIndustryFragment extends BaseCompleteProcessFragment implements
        CompoundButton.OnCheckedChangeListener {
    public static final String EXTRA_BRAND_ID = AppConstants.PACKAGE_NAME + ".BRAND_ID";
    public static final String EXTRA_SELECT_INDUSTRY = AppConstants.PACKAGE_NAME + ".SELECT_INDUSTRY";
    /**
     * Brand to update, read from the arguments in onCreate; it stays 0 if no arguments were given.
     */
    private long brandId;
    /**
     * Current choice. Its tag holds the CheckBox shown as checked, so the next selection can
     * uncheck it. It becomes null when the user unchecks that box.
     */
    private LevelBean selectedLevel;
    private LinearLayout tagContainer;
    private TextView chooserTips;
    private String draft = "";
    private long preselectedIndustry;
    /**
     * Read once when the fragment instance is constructed, before onCreate; renderIndustryTags
     * builds one group per entry.
     */
    private final List<LevelBean> levels = BaseDataManager.getInstance()
            .getIndustryConfig2List();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            brandId = bundle.getLong(EXTRA_BRAND_ID);
            // Only the code of this bean is used when tags are matched, so it need not be the same
            // object as any list entry.
            selectedLevel = (LevelBean) bundle.getSerializable(EXTRA_SELECT_INDUSTRY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_add_company_industry, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initTitle(view);
        // initTitle must run first, because renderIndustryTags adds to tagContainer and updates
        // chooserTips, and initTitle is where both are looked up.
        renderIndustryTags();
    }

    private void initTitle(View view) {
        AppTitleView titleView = view.findViewById(R.id.appTitleView);
        titleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
        titleView.hideBackButton();
        // The complete action saves whatever is selected; with nothing selected, the request goes
        // out without industry being set.
        titleView.setActionTextRes(R.string.string_complete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveIndustry();
            }
        });

        chooserTips = view.findViewById(R.id.tv_chooser_tips);
        chooserTips.setText("请选择行业，最多1个");

        tagContainer = view.findViewById(R.id.tag_container);
    }

    private void renderIndustryTags() {
        for (LevelBean list : levels) {
            View v = LayoutInflater.from(activity).inflate(R.layout.layout_item_industry_tags, tagContainer, false);
            bindIndustryItem(v, list);
            tagContainer.addView(v);
        }
        // Runs once after all groups are built, when a preselected industry may have been found.
        updateChooserTips();
    }

    private void updateChooserTips() {
        if (selectedLevel != null) {
            chooserTips.setVisibility(View.GONE);
        } else {
            chooserTips.setVisibility(View.VISIBLE);
        }
    }

    private void bindIndustryItem(View itemView, LevelBean levelBean) {
        TextView headTv = itemView.findViewById(R.id.tv_industry_title);
        TextView selectedCount = itemView.findViewById(R.id.select_count_tv);
        RelativeLayout headLayout = itemView.findViewById(R.id.industry_rl);
        headTv.setText(levelBean.name);
        FlexboxLayout tagsLayout = itemView.findViewById(R.id.layout_item_tags);
        ImageView expandIcon = itemView.findViewById(R.id.iv_expand);

        headLayout.setOnClickListener(new View.OnClickListener() {
            // Per-header state that starts as collapsed, so the first tap shows the group's tags
            // whatever the layout's initial visibility.
            boolean expanded = false;

            @Override
            public void onClick(View v) {
                if (!expanded) {
                    tagsLayout.setVisibility(View.VISIBLE);
                    expandIcon.setImageResource(R.mipmap.ic_arrow_collapse);
                } else {
                    tagsLayout.setVisibility(View.GONE);
                    expandIcon.setImageResource(R.mipmap.ic_arrow_expand);
                }
                expanded = !expanded;
            }
        });
        bindSubIndustries(tagsLayout, levelBean.subLevelModeList, selectedCount);
    }

    private void bindSubIndustries(FlexboxLayout tagsLayout, List<LevelBean> subLevelModeList, TextView selectedCount) {
        // Set once a tag in this group matches selectedLevel and never reset, so the group's badge
        // stays visible for the rest of the loop. The count text is always 1 because at most one
        // industry is selected.
        boolean checked = false;
        for (LevelBean item : subLevelModeList) {
            CheckBox check = (CheckBox) LayoutInflater.from(activity).inflate(R.layout.item_label_industry, tagsLayout, false);
            // The listener is attached before the setChecked(true) below, and the isPressed guard
            // in onCheckedChanged keeps that programmatic check from triggering a save.
            check.setOnCheckedChangeListener(AddCompanyIndustryFragment.this);
            if (selectedLevel != null && selectedLevel.code == item.code) {
                check.setChecked(true);
                selectedLevel.setTag(check);
                checked = true;
            }
            check.setText(item.name);
            check.setTag(item);
            tagsLayout.addView(check);
            // This keyed tag links the box to its group's count label, so updateCountVisibility
            // can reach the label from the box alone.
            check.setTag(R.id.indusry_tag, selectedCount);
            selectedCount.setText(String.valueOf(1));
            selectedCount.setVisibility(checked ? View.VISIBLE : View.GONE);
        }
    }

    private void updateCountVisibility(CompoundButton buttonView, boolean isChecked) {
        TextView selectedCount = (TextView) buttonView.getTag(R.id.indusry_tag);
        selectedCount.setText(String.valueOf(1));
        selectedCount.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns the sub-industry bound by setTag(item), or null if the view carries no LevelBean.
     */
    private LevelBean levelOf(CompoundButton buttonView) {
        Object tag = buttonView.getTag();
        if (tag instanceof LevelBean) {
            return (LevelBean) tag;
        }
        return null;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only user taps get past this point. Programmatic setChecked calls, such as the
        // preselection and the unchecking below, return here.
        if (!buttonView.isPressed()) {
            return;
        }
        if (isChecked) {
            // Example: A is checked and the user taps B. A is unchecked and its badge hidden
            // first, then B becomes selectedLevel and its badge is shown. If A and B share a
            // group, this order leaves the shared badge visible.
            if (selectedLevel != null && selectedLevel.getTag() != null && selectedLevel.getTag() instanceof CompoundButton) {
                ((CompoundButton) selectedLevel.getTag()).setChecked(false);
                updateCountVisibility(((CompoundButton) selectedLevel.getTag()), false);
            }
            selectedLevel = levelOf(buttonView);
            if (selectedLevel != null) {
                selectedLevel.setTag(buttonView);
            }
            updateCountVisibility(buttonView, true);
            // Checking a tag saves immediately and, on success, closes the screen.
            saveIndustry();
        } else {
            // Unchecking clears the choice and the badge without sending a request.
            selectedLevel = null;
            updateCountVisibility(buttonView, false);
        }
        updateChooserTips();
    }

    private void saveIndustry() {
        UpdateBrandIndustryRequest request = new UpdateBrandIndustryRequest(new ApiRequestCallback<UpdateBrandIndustryResponse>() {
            @Override
            public void onSuccess(RequestExtras<UpdateBrandIndustryResponse> extras) {
                T.ss("保存成功");
                ActivityUtils.finishActivity((Context) activity);
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }

            // No progress dialog is opened for this request, so there is nothing to close here.
            @Override
            public void onComplete() {

            }
        });
        request.brandId = brandId;
        // A positive preselectedIndustry takes precedence over the checked tag; when there is
        // neither, industry is left unset on the request.
        if (preselectedIndustry > 0) {
            request.industry = preselectedIndustry;
        } else {
            if (selectedLevel != null) {
                request.industry = selectedLevel.code;
            }
        }
        HttpLauncher.execute(request);
    }

    @Override
    public void initView() {

    }

    @Override
    public boolean shouldShowSoftInput() {
        return true;
    }

}
