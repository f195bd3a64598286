/*
 * Single-choice brand picker shared by the edit and add flows. initData fills viewModel.brands,
 * either from the arguments or through a query. The brands observer registers the pre-checked
 * entries as selected and feeds the adapter. A row tap moves the selection to the tapped brand.
 * The save or next button shows a dialog and starts viewModel.checkCompany, and a true checkResult
 * runs onCheckPassed. Subclasses supply the two texts and the action type. Type 0 returns the
 * brand to the caller; any other value opens the introduction page with comId and the brand id.
 */
package com.mitera.bradelia.module.hunter2b.proxycompany;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.module.hunter2b.base.activity.HSubPageTransferActivity;
import com.mitera.bradelia.module.hunter2b.base.fragment.HunterBaseFragment;
import com.mitera.bradelia.module.hunter2b.net.bean.Hunter2bBrandItemBean;
import com.mitera.bradelia.module.hunter2b.proxycompany.adapter.HComBrandAdapter;
import com.mitera.bradelia.module.hunter2b.proxycompany.add.HComIntroduceAddFragment;
import com.mitera.bradelia.module.hunter2b.proxycompany.viewmodel.HComBrandViewModel;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.widget.T;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择公司品牌：参数给出品牌列表时直接展示，否则按公司名查询；选中一个品牌并校验通过后，
 * 编辑流程（actionType 0）带回所选品牌，新增流程（actionType 1）进入公司介绍页
 */
public abstract class HComBrandBaseFragment<V extends HComBrandViewModel> extends HunterBaseFragment<V>
        implements View.OnClickListener, HComBrandAdapter.OnEnterpriseSelectListener {

    /**
     * Keys are prefixed with the package name so they cannot collide with other extras in the same
     * Bundle; newArguments writes them and initData reads them, so the two must stay in step.
     */
    private static final String KEY_COM_ID = AppConstants.PACKAGE_NAME + ".BRAND_COM_ID";
    private static final String KEY_PROXY_COM_ID = AppConstants.PACKAGE_NAME + ".BRAND_PROXY_COM_ID";
    private static final String KEY_BRAND_ID = AppConstants.PACKAGE_NAME + ".BRAND_ID";
    private static final String KEY_COM_NAME = AppConstants.PACKAGE_NAME + ".BRAND_COM_NAME";
    private static final String KEY_BRANDS = AppConstants.PACKAGE_NAME + ".BRAND_LIST";

    protected AppTitleView titleView;
    protected MTextView titleText;
    protected MTextView contentText;
    protected MTextView nextText;
    private HComBrandAdapter brandAdapter;

    private long comId;
    private long proxyComId;

    /**
     * Builds the Bundle that initData expects. brands may be null or empty, and in that case the
     * picker queries by comName instead.
     */
    @NonNull
    public static Bundle newArguments(long comId, long proxyComId, long brandId, String comName, ArrayList<Hunter2bBrandItemBean> brands) {
        Bundle arguments = new Bundle();
        arguments.putLong(KEY_COM_ID, comId);
        arguments.putLong(KEY_PROXY_COM_ID, proxyComId);
        arguments.putLong(KEY_BRAND_ID, brandId);
        arguments.putString(KEY_COM_NAME, comName);
        arguments.putSerializable(KEY_BRANDS, brands);
        return arguments;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hunter2b_fragment_com_brand;
    }

    @Override
    protected void initViews(View view) {
        titleView = view.findViewById(R.id.title_view);
        titleText = view.findViewById(R.id.tv_view_title);
        contentText = view.findViewById(R.id.tv_view_content);
        nextText = view.findViewById(R.id.tv_next);
        titleView.setBackClickListener();
        RecyclerView brandList = view.findViewById(R.id.rv_brands);
        brandAdapter = new HComBrandAdapter();
        brandAdapter.setOnEnterpriseSelectListener(this);
        brandList.setAdapter(brandAdapter);

        // Marks each checked entry as selected before showing the list, so a brand that arrives
        // pre-checked counts as chosen without a tap. Nothing is deselected here, so every checked
        // entry is added. Example: brands [A checked, B] selects A, and the adapter shows both
        // rows with A marked.
        viewModel.brands.observe(this, new Observer<List<Hunter2bBrandItemBean>>() {
            @Override
            public void onChanged(List<Hunter2bBrandItemBean> brands) {
                // A null value, for instance before any load, leaves the adapter unchanged.
                if (brands == null) {
                    return;
                }
                for (Hunter2bBrandItemBean brand : brands) {
                    if (brand.checked) {
                        viewModel.selectBrand(brand);
                    }
                }
                brandAdapter.setBrands(brands);
            }
        });
        // The dialog is dismissed for every result, including false and null, so a failed check
        // never leaves it on screen. Only an explicit true moves on.
        viewModel.checkResult.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean success) {
                dismissProgressDialog();
                if (success != null && success) {
                    onCheckPassed();
                }
            }
        });
    }

    @Override
    protected void setupViews() {
        titleText.setText(getTitleText());
        contentText.setText(getContentText());
        // Type 0 is the edit flow: the title bar's Save button triggers the check and the bottom
        // next button is hidden. Any other type uses the next button instead.
        if (getActionType() == 0) {
            titleView.setActionButton("保存", this);
            nextText.setVisibility(View.GONE);
        } else {
            nextText.setOnClickListener(this);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initData() {
        // With no arguments nothing is loaded and comId and proxyComId stay 0.
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        comId = arguments.getLong(KEY_COM_ID);
        proxyComId = arguments.getLong(KEY_PROXY_COM_ID);
        long brandId = arguments.getLong(KEY_BRAND_ID);
        List<Hunter2bBrandItemBean> brands = (List<Hunter2bBrandItemBean>) arguments.getSerializable(KEY_BRANDS);
        // A non-empty list from the arguments is shown directly: setValue fires the brands
        // observer at once. Otherwise the brands are queried by name. brandId is forwarded only on
        // the query path, so a supplied list relies on its own checked flags.
        if (brands != null && !brands.isEmpty()) {
            viewModel.brands.setValue(brands);
        } else {
            viewModel.queryBrands(arguments.getString(KEY_COM_NAME), brandId);
        }
    }

    @Override
    public void onEnterpriseSelected(Hunter2bBrandItemBean item) {
        // 只保留一个选中的品牌
        for (Hunter2bBrandItemBean selected : new ArrayList<>(viewModel.selectedBrands)) {
            selected.checked = false;
            viewModel.deselectBrand(selected);
        }
        item.checked = true;
        viewModel.selectBrand(item);
        // The checked flags were changed in place on the very objects the adapter holds, so a full
        // refresh is needed to redraw both the old row and the new one.
        brandAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The title bar's action views and the bottom next button all lead here, so the edit and
        // add modes share one check path.
        if (id == R.id.iv_action_2 || id == R.id.tv_btn_action || id == R.id.tv_next) {
            if (viewModel.selectedBrands.isEmpty()) {
                T.ss("请选择公司品牌");
                return;
            }
            // The dialog stays up until the checkResult observer dismisses it.
            showProgressDialog("加载中");
            viewModel.checkCompany(comId, viewModel.getSelectedBrandId(), proxyComId);
        }
    }

    private void onCheckPassed() {
        // Takes the first selected brand; onClick starts a check only when at least one brand is
        // selected.
        Hunter2bBrandItemBean selected = viewModel.selectedBrands.iterator().next();
        if (getActionType() == 0) {
            // Reuses the activity's own launch Intent as the result data, so the caller gets back
            // its original extras plus the brand under DATA_ENTITY.
            Intent data = activity.getIntent();
            data.putExtra(AppConstants.DATA_ENTITY, selected);
            activity.setResult(Activity.RESULT_OK, data);
            ActivityUtils.finishActivity(activity);
        } else {
            // The add flow hands comId and the chosen brand id to the introduction page and leaves
            // this activity open.
            Bundle arguments = new Bundle();
            arguments.putLong(AppConstants.DATA_LONG, comId);
            arguments.putLong(AppConstants.DATA_LONG2, selected.brandId);
            HSubPageTransferActivity.start(activity, HComIntroduceAddFragment.class, arguments);
        }
    }

    public abstract String getTitleText();

    public abstract String getContentText();

    /**
     * 0 selects the edit behaviour; any other value selects the add behaviour.
     */
    public abstract int getActionType();
}
