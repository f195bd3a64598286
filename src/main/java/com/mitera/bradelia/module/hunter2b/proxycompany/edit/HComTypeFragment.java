/*
 * Lists the company type options passed in the arguments and lets the user choose exactly one. On
 * save, the chosen option goes back to the calling activity as its result. newArguments packs the
 * options and the current choice. initData passes them to the view model's loadLevels, and its
 * levels LiveData fills the adapter. Taps update the view model's selectedLevels, and the save
 * click reads the one entity left there.
 */
package com.mitera.bradelia.module.hunter2b.proxycompany.edit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.module.hunter2b.base.fragment.HunterBaseFragment;
import com.mitera.bradelia.module.hunter2b.net.entity.HComTypeEntity;
import com.mitera.bradelia.module.hunter2b.proxycompany.adapter.HComTypeAdapter;
import com.mitera.bradelia.module.hunter2b.proxycompany.viewmodel.HComTypeViewModel;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.widget.T;

import java.io.Serializable;
import java.util.List;

/**
 * 修改公司类型
 */
public class HComTypeFragment extends HunterBaseFragment<HComTypeViewModel> implements View.OnClickListener, HComTypeAdapter.OnComTypeSelectListener {
    /**
     * newArguments writes these package-prefixed keys and initData reads them back.
     */
    public static final String typeListKey = AppConstants.PACKAGE_NAME + ".COM_TYPE_LIST";
    public static final String selectedKey = AppConstants.PACKAGE_NAME + ".COM_SELECTED";

    protected AppTitleView titleView;
    protected MTextView titleTextView;
    protected MTextView contentTextView;

    private RecyclerView comTypeRecyclerView;
    private HComTypeAdapter comTypeAdapter;

    public static Bundle newArguments(List<LevelBean> types, LevelBean selected) {
        Bundle extra = new Bundle();
        // The cast needs a Serializable runtime list, such as ArrayList, or it throws
        // ClassCastException; selected may be null.
        extra.putSerializable(typeListKey, (Serializable) types);
        extra.putSerializable(selectedKey, selected);
        return extra;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hunter2b_fragment_com_type;
    }

    @Override
    protected void initViews(View view) {
        contentTextView = view.findViewById(R.id.tv_view_content);
        titleTextView = view.findViewById(R.id.tv_view_title);
        titleView = view.findViewById(R.id.title_view);
        titleView.applyDefaultStyle();
        titleView.setBackClickListener();
        // This fragment handles the save click, and onClick filters it by view id.
        titleView.setActionButton("保存", this);
        comTypeRecyclerView = view.findViewById(R.id.rv_com_types);
        comTypeAdapter = new HComTypeAdapter();
        comTypeRecyclerView.setAdapter(comTypeAdapter);
        comTypeAdapter.setOnComTypeSelectListener(this);

        // A null list is ignored, so the adapter keeps the types it already shows.
        viewModel.levels.observe(this, new Observer<List<HComTypeEntity>>() {
            @Override
            public void onChanged(List<HComTypeEntity> types) {
                handleTypes(types);
            }

            public void handleTypes(List<HComTypeEntity> types) {
                if (types == null) {
                    return;
                }
                comTypeAdapter.setTypes(types);
            }
        });
    }

    @Override
    protected void initData() {
        titleTextView.setText(getTitleText());
        contentTextView.setText(getContentText());

        Bundle arguments = getArguments();
        if (arguments != null) {
            // The unchecked cast yields null when a key is absent, and loadLevels receives that
            // null as is.
            List<LevelBean> types = (List<LevelBean>) arguments.getSerializable(typeListKey);
            LevelBean selected = (LevelBean) arguments.getSerializable(selectedKey);
            viewModel.loadLevels(types, selected);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Either action view id counts as the save button.
        if (id == R.id.iv_action_2 || id == R.id.tv_btn_action) {
            // 获取选择的标签
            if (viewModel.selectedLevels.isEmpty()) {
                T.ss("请选择公司类型");
                return;
            }
            // 返回选择的类型
            Intent data = activity.getIntent();
            // Only the first element is read; onComTypeSelected keeps at most one entry in the
            // set.
            HComTypeEntity selected = viewModel.selectedLevels.iterator().next();
            LevelBean typeBean = selected.hunterLevelBean;
            data.putExtra(AppConstants.DATA_ENTITY, typeBean);
            activity.setResult(Activity.RESULT_OK, data);
            // Finishing the host delivers RESULT_OK with the chosen LevelBean to the caller, for
            // example request 103 in the company edit screen.
            ActivityUtils.finishActivity(activity);
        }
    }

    @Override
    public void onComTypeSelected(HComTypeEntity entity) {
        // Keeps a single choice: the previous entity is unflagged and removed before the new one
        // is added. Tapping the entity that is already chosen removes it and then adds it again,
        // so it stays chosen. notifyDataSetChanged redraws every row, because the old row's
        // position is not tracked.
        if (viewModel.selectedLevels.iterator().hasNext()) {
            HComTypeEntity preSelected = viewModel.selectedLevels.iterator().next();
            preSelected.isSelected = false;
            viewModel.deselectEntity(preSelected);
        }
        entity.isSelected = true;
        viewModel.selectEntity(entity);
        comTypeAdapter.notifyDataSetChanged();
    }

    public String getContentText() {
        return "将公司信息匿名展示给牛人";
    }

    public String getTitleText() {
        return "选择公司是否匿名";
    }
}
