/*
 * Lets the user choose an expected position in two ways: tapping a recommended word in a
 * horizontal list, or typing into a search field that feeds a selection view. Either path wraps a
 * LevelBean in a PositionWrapper, stores it in the activity-scoped view model with setPosition and
 * navigates back. The evaluation screen observes that view model's positionData. Recommendations
 * come from the base class's viewModel, which is a different object from sharedViewModel.
 */
package com.mitera.bradelia.module_geek.component.completion.professional.expection;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.module_geek.GeekResourceIds;
import com.mitera.bradelia.module_geek.component.completion.GeekCompletionWizardBaseFragment;
import com.mitera.bradelia.module_geek.component.completion.common.GeekCompletionPositionSelectionView;
import com.mitera.bradelia.module_geek.component.completion.professional.expection.bean.PositionWrapper;
import com.mitera.bradelia.module_geek.component.completion.professional.expection.viewmodel.GeekProfessionCompletionExpectViewModel;
import com.mitera.bradelia.module_geek.view.GeekCompletionInputView;
import com.mitera.bradelia.views.AppTitleView;
import com.zalsara.lbase.adapter.BaseRvAdapter;
import com.zalsara.lbase.util.LList;
import com.lordera.ui.ToastUtils;

import java.util.List;

import zpui.lib.ui.shadow.roundwidget.ZPUIRoundButton;

public class GeekProfessionCompletionExpectPositionFragment extends GeekCompletionWizardBaseFragment
        implements GeekCompletionInputView.InputChangeListener {

    private RecommendAdapter recommendAdapter;
    private GeekCompletionPositionSelectionView selectionView;
    private RecyclerView recommendRecyclerView;

    /**
     * Set in onAttach, so it stays null only if savePosition is called before the fragment is
     * attached.
     */
    private GeekProfessionCompletionExpectViewModel sharedViewModel;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must be a FragmentActivity, otherwise this cast throws
        // ClassCastException.
        sharedViewModel = ViewModelProviders.of((FragmentActivity) activity).get(GeekProfessionCompletionExpectViewModel.class);
    }

    @Override
    protected int getLayoutId() {
        return GeekResourceIds.LayoutRes.geek_fragment_profession_completion_expect_position;
    }

    @Override
    protected void initView(View view) {
        AppTitleView titleView = view.findViewById(GeekResourceIds.IdRes.title_view);
        titleView.showBackButton();
        titleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateBack();
            }
        });

        recommendRecyclerView = view.findViewById(GeekResourceIds.IdRes.rv_recommend);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        recommendRecyclerView.setLayoutManager(layoutManager);
        recommendAdapter = new RecommendAdapter();
        recommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LevelBean item = (LevelBean) adapter.getItem(position);
                if (item != null) {
                    // A recommended word yields a wrapper with only the third-level item set.
                    PositionWrapper wrapper = PositionWrapper
                            .obj()
                            .thirdItem(item);
                    savePosition(wrapper);
                }
            }
        });
        recommendRecyclerView.setAdapter(recommendAdapter);

        GeekCompletionInputView inputView = view.findViewById(GeekResourceIds.IdRes.input_view);
        inputView.setOnInputChangeListener(this);
        inputView.getEditText().setHint("搜索职位名称");

        selectionView = view.findViewById(GeekResourceIds.IdRes.position_selection_view);
        // Errors found by the selection view are shown on the search field.
        selectionView.setErrorTipsCallback(inputView::setError);
        selectionView.setExpectPositionChooseCallback(new GeekCompletionPositionSelectionView.DefaultPositionChooseCallback() {
            @Override
            public void onPositionChosen(PositionWrapper wrapper) {
                // A choice without a third-level item is rejected with a toast, and the screen
                // stays open.
                if (wrapper.getThirdItem() != null) {
                    savePosition(wrapper);
                } else {
                    ToastUtils.showText("请选择职位类型");
                }
            }
        });
    }

    private void savePosition(PositionWrapper wrapper) {
        // Navigation back happens even when the shared view model is missing, in which case the
        // choice is lost.
        if (sharedViewModel != null) {
            sharedViewModel.setPosition(wrapper);
        }
        navigateBack();
    }

    @Override
    protected void setup() {
        // The observer is registered before loading, so the first result is shown as soon as it
        // arrives.
        observeRecommendations();
        viewModel.loadRecommendations();
    }

    private void observeRecommendations() {
        viewModel.recommendations.observe(this, new Observer<List<LevelBean>>() {
            @Override
            public void onChanged(List<LevelBean> levelBeans) {
                showRecommendations(levelBeans);
            }
        });
    }

    private void showRecommendations(List<LevelBean> levelBeans) {
        // A null or empty list hides the whole recommendation row instead of showing an empty
        // strip.
        if (LList.isEmpty(levelBeans)) {
            recommendRecyclerView.setVisibility(View.GONE);
        } else {
            recommendRecyclerView.setVisibility(View.VISIBLE);
            if (recommendAdapter != null) {
                recommendAdapter.setNewData(levelBeans);
            }
        }
    }

    @Override
    public void onInputChanged(String text) {
        // Every text change is passed straight to the selection view, which does the searching.
        selectionView.onInputString(text);
    }

    /**
     * Binds each LevelBean as a round button labelled with its name.
     */
    private static class RecommendAdapter extends BaseRvAdapter<LevelBean> {
        public RecommendAdapter() {
            // Starts with no data; rows arrive later through setNewData.
            this(null);
        }

        public RecommendAdapter(List<LevelBean> data) {
            super(GeekResourceIds.LayoutRes.geek_item_expect_recommend_word, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, LevelBean item) {
            bindItem(helper, item);
        }

        protected void bindItem(BaseViewHolder helper, LevelBean item) {
            // A null item is not bound, so its view keeps whatever text it already had.
            if (item == null) return;
            ZPUIRoundButton button = helper.getView(GeekResourceIds.IdRes.btn_word);
            button.setText(item.name);
        }
    }

}
