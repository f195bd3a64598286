/*
 * Shows the personalized service settings as a list filled from SettingsPersonalizedViewModel.
 * onCreate sets up the title, subscribes to the view model's layout and loading LiveData, builds
 * the RecyclerView with its adapter, then asks the view model to load. The layout observer hands
 * each non-null layout bean to the adapter, and the loading observer shows or dismisses the
 * progress dialog.
 */
package com.mitera.bradelia.module.my.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.module.my.adapter.PersonalizedServiceSettingAdapter;
import com.mitera.bradelia.module.my.model.PersonalizedSettingWrapper;
import com.mitera.bradelia.module.my.viewmodel.SettingsPersonalizedViewModel;
import com.mitera.bradelia.views.AppTitleView;

public class PersonalizedServiceSettingsActivity extends BaseActivity {
    private AppTitleView titleView;
    private RecyclerView recyclerView;
    private PersonalizedServiceSettingAdapter adapter;

    private SettingsPersonalizedViewModel viewModel;

    public static void launch(Context context) {
        ActivityUtils.startActivity(context, new Intent(context, PersonalizedServiceSettingsActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personalized_service);
        useLightStatusBar();
        initTitleView();
        // Observing before the adapter exists works because LiveData delivers only once the
        // activity is started, after onCreate has built the adapter.
        observeViewModel();
        initRecyclerView();

        // Loading starts only after both observers and the adapter are in place.
        viewModel.loadLayout();
    }

    private void initRecyclerView() {
        recyclerView = findViewById(R.id.rv_personalized_service);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PersonalizedServiceSettingAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    private void observeViewModel() {
        viewModel = SettingsPersonalizedViewModel.getViewModel(this);
        viewModel.layoutData.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                updateLayout((PersonalizedSettingWrapper) o);
            }

            public void updateLayout(PersonalizedSettingWrapper wrapper) {
                // A null wrapper or bean is ignored, so the list keeps its previous content.
                if (wrapper == null || wrapper.layoutBean == null)
                    return;
                adapter.updateSettings(wrapper.layoutBean);
            }
        });

        viewModel.mLoading.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                updateLoading((String) o);
            }

            public void updateLoading(String loading) {
                // A null loading value dismisses the dialog; any other value shows it.
                if (loading == null) {
                    dismissProgressDialog();
                } else {
                    showProgressDialog();
                }
            }
        });
    }

    private void initTitleView() {
        titleView = findViewById(R.id.app_title_view_ps);
        titleView.setTitle("个性化服务设置");
        titleView.setBackClickListener();
    }
}
