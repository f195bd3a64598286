/*
 * Step of the company completion flow that picks the company's staff size from a single-choice
 * list. The options come from FilterBeanManager's getFilterGeekParam3, minus code 0, and the step
 * reuses the stage fragment's layout and adapter. A tap records the choice in CompanyProfileHolder
 * and enables the next button. The title action or the next button then sends
 * UpdateBrandScaleRequest and, on success, closes the activity or changes step. initView seeds the
 * selection from the holder.
 */
package com.mitera.bradelia.module.completecompany;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.commend.entity.FilterBean;
import com.mitera.bradelia.module.commend.entity.manager.FilterBeanManager;
import com.mitera.bradelia.module.completecompany.base.BaseCompleteProcessFragment;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.UpdateBrandScaleRequest;
import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.HttpResponse;

/**
 * 公司人员规模：单选列表（与融资阶段同一界面），选中即写入 CompanyProfileHolder，保存后退出或进入下一步
 */
public class AddCompanySizeFragment extends BaseCompleteProcessFragment {

    private MTextView nextButton;
    /**
     * Shared with AddCompanyStageFragment; updateData passes it the option list together with the
     * current selection.
     */
    private AddCompanyStageFragment.StageAdapter sizeAdapter;
    private final List<FilterBean> sizeItems = new ArrayList<>();
    /**
     * Null until a size is known. It holds either a FilterBean rebuilt from the holder in initView
     * or the item tapped in the list.
     */
    private FilterBean selectedItem;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_company_stage, container, false);
        nextButton = view.findViewById(R.id.tv_next);
        AppTitleView titleView = view.findViewById(R.id.appTitleView);
        RecyclerView sizeList = view.findViewById(R.id.recyclerView);
        titleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.onBackPressed();
            }
        });
        titleView.clearActionButton();
        // Saves and closes the activity; the next button calls save(false), which changes step
        // instead.
        titleView.setActionButton(canProceedStep() ? "保存并退出" : "完成", ContextCompat.getColor(activity, R.color.text_c6), 16.0F, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save(true);
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save(false);
            }
        });
        FilterBean scaleParam = FilterBeanManager.getInstance().getFilterGeekParam3();
        sizeItems.clear();
        if (scaleParam != null) {
            for (FilterBean item : scaleParam.subFilterConfigModel) {
                // Code 0 entries are dropped, so every listed option has a non-zero code.
                if (item.code != 0) {
                    sizeItems.add(item);
                }
            }
        }
        sizeAdapter = new AddCompanyStageFragment.StageAdapter(sizeList, new AddCompanyStageFragment.StageAdapter.OnStageSelectedListener() {
            @Override
            public void onStageSelected(FilterBean selected) {
                selectedItem = selected;
                sizeAdapter.updateData(sizeItems, selectedItem);
                // The holder is updated on tap, before any save, so it keeps the choice even if
                // the save request fails.
                CompanyProfileHolder.getInstance().getCompanyBaseInfo().scale.name = selected.name;
                CompanyProfileHolder.getInstance().getCompanyBaseInfo().scale.code = selected.code;
                nextButton.setEnabled(true);
            }
        });
        sizeList.setAdapter(sizeAdapter);
        return view;
    }

    private void save(final boolean exit) {
        // Also stops a selection rebuilt in initView from a holder scale whose code is 0 or below
        // from being sent as the size.
        if (selectedItem == null || selectedItem.code <= 0) {
            T.ss("请选择人员规模");
            return;
        }
        UpdateBrandScaleRequest request = new UpdateBrandScaleRequest(new ApiRequestCallback<HttpResponse>() {
            @Override
            public void onStart() {
                showProgressDialog("加载中");
            }

            @Override
            public void onSuccess(RequestExtras<HttpResponse> extras) {
                // true closes the whole activity; false hands control back to the flow through
                // notifyPrevStep.
                if (exit) {
                    activity.finish();
                } else {
                    notifyPrevStep();
                }
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        request.brandId = getBossBrandId();
        request.brandScale = selectedItem.code;
        HttpLauncher.execute(request);
    }

    @Override
    public void initView() {
        LevelBean scale = CompanyProfileHolder.getInstance().getCompanyBaseInfo().scale;
        // A null holder scale leaves nothing selected. Otherwise a FilterBean is rebuilt from its
        // code and name so the list can mark it.
        selectedItem = scale == null ? null : new FilterBean(scale.code, scale.name);
        nextButton.setEnabled(selectedItem != null && selectedItem.code > 0);
        sizeAdapter.updateData(sizeItems, selectedItem);
        nextButton.setText(isLastStep() ? "完成" : "下一步");
        // The next button then stays hidden, and only the title action can save.
        if (!canProceedStep()) {
            nextButton.setVisibility(View.GONE);
        }
    }
}
