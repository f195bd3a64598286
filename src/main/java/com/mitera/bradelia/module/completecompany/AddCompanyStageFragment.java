/*
 * Lets the user pick one financing stage from a list and saves it for the current brand. The
 * options come from FilterBeanManager's fifth geek filter, minus entries with code 0. StageAdapter
 * reports a tap through its listener, which stores the choice in filterParam.selectedItem, copies
 * it into the shared CompanyProfileHolder finance record and enables the next button. Both the
 * title action and the next button send an UpdateBrandStageRequest built from that selection: the
 * title action closes the activity on success, while the next button calls notifyPrevStep.
 * initView uses nextButton, stageAdapter and filterParam, so it must run after onCreateView has
 * set them.
 */
package com.mitera.bradelia.module.completecompany;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.commend.entity.FilterBean;
import com.mitera.bradelia.module.commend.entity.manager.FilterBeanManager;
import com.mitera.bradelia.module.completecompany.base.BaseCompleteProcessFragment;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.UpdateBrandStageRequest;
import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.HttpResponse;

public class AddCompanyStageFragment extends BaseCompleteProcessFragment implements View.OnClickListener {
    private MTextView nextButton;
    private AppTitleView titleView;
    private RecyclerView stageList;

    private StageAdapter stageAdapter;
    /**
     * Finance record read from CompanyProfileHolder in initView, used only to seed the selection.
     */
    LevelBean financeBean;

    private List<FilterBean> stageItems = new ArrayList<>();
    /**
     * Source of the stage options (subFilterConfigModel) and holder of the current choice
     * (selectedItem), read by both save paths when they build the request.
     */
    FilterBean filterParam;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_company_stage, container, false);
        nextButton = view.findViewById(R.id.tv_next);
        titleView = view.findViewById(R.id.appTitleView);
        stageList = view.findViewById(R.id.recyclerView);
        titleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.onBackPressed();
            }
        });
        titleView.clearActionButton();
        // The label depends on canProceedStep: "保存并退出" when the flow can go on, otherwise "完成".
        titleView.setActionButton(canProceedStep() ? "保存并退出" : "完成", ContextCompat.getColor(activity, R.color.text_c6), 16.0F, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Unlike the next button, this path also refuses when the option list is empty; a
                // code of 0 or below counts as no choice.
                if (filterParam.selectedItem == null || filterParam.selectedItem.code <= 0 || LList.isEmpty(filterParam.subFilterConfigModel)){
                    T.ss("请选择融资状态");
                    return;
                }

                UpdateBrandStageRequest request = new UpdateBrandStageRequest(new ApiRequestCallback<HttpResponse>() {
                    @Override
                    public void onStart() {
                        showProgressDialog("加载中");
                    }

                    @Override
                    public void onSuccess(RequestExtras<HttpResponse> extras) {
                        // On success a toast is shown, the save event is logged with p3 "1", and
                        // the whole activity is closed rather than moving to another step.
                        T.ss("保存成功");
                        //埋点
                        AnalyticsTracker.create().setAction("brand-information-save")
                                .put("p", "" + getBossBrandId())
                                .put("p2", "2")
                                .put("p3", "1")
                                .save();
                        activity.finish();
                    }

                    @Override
                    public void onComplete() {
                        dismissProgressDialog();
                    }

                    // A failure logs the same event with p3 "2" and shows the server's reason; the
                    // progress dialog is closed in onComplete on either outcome.
                    @Override
                    public void onFailed(HttpError error) {
                        //埋点
                        AnalyticsTracker.create().setAction("brand-information-save")
                                .put("p", "" + getBossBrandId())
                                .put("p2", "2")
                                .put("p3", "2")
                                .save();
                        T.ss(error.getErrorReason());
                    }
                });
                // The stage code is read when the request is sent, after the check above has ruled
                // out a null or non-positive selection.
                request.brandId = getBossBrandId();
                request.brandStage = filterParam.selectedItem.code;
                HttpLauncher.execute(request);
            }
        });
        nextButton.setOnClickListener(this);
        // A missing filter is replaced by an empty FilterBean so later reads of filterParam do not
        // need null checks.
        filterParam = FilterBeanManager.getInstance().getFilterGeekParam5();
        stageItems.clear();
        if (filterParam == null) {
            filterParam = new FilterBean();
        }
        for (FilterBean item : filterParam.subFilterConfigModel) {
            // Code 0 entries are left out, and the save checks also treat code 0 as no choice, so
            // it can never be sent.
            if (item.code != 0) {
                stageItems.add(item);
            }
        }
        stageAdapter = new StageAdapter(stageList, new StageAdapter.OnStageSelectedListener() {
            @Override
            public void onStageSelected(FilterBean selectedStage) {
                // The holder's finance record must be non-null here, because its name and code are
                // overwritten with the tapped stage so other steps see the choice.
                filterParam.selectedItem = selectedStage;
                stageAdapter.updateData(stageItems, filterParam.selectedItem);
                CompanyProfileHolder.getInstance().getCompanyBaseInfo().finance.name = filterParam.selectedItem.name;
                CompanyProfileHolder.getInstance().getCompanyBaseInfo().finance.code = filterParam.selectedItem.code;
                nextButton.setEnabled(true);
            }
        });
        // selectedItem may still be null here; the adapter then keeps its earlier selection, and
        // initView fills it in later.
        stageAdapter.updateData(stageItems, filterParam.selectedItem);
        stageList.setAdapter(stageAdapter);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_next) {

            // Only the selection is checked here; an empty option list is not rejected as it is in
            // the title action.
            if (filterParam.selectedItem == null || filterParam.selectedItem.code <= 0) {
                T.ss("请选择融资状态");
                return;
            }
            // Logged before the request is sent, so the event is recorded even when the save
            // fails.
            AnalyticsTracker.create().setAction("brand-information-next")
                    .put("p", "" + getBossBrandId())
                    .put("p2", "2")
                    .save();
            UpdateBrandStageRequest request = new UpdateBrandStageRequest(new ApiRequestCallback<HttpResponse>() {
                @Override
                public void onStart() {
                    showProgressDialog("加载中");
                }

                @Override
                public void onSuccess(RequestExtras<HttpResponse> extras) {
                    // On success the flow is advanced; on failure the user stays on this step and
                    // sees the error.
                    notifyPrevStep();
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
            request.brandStage = filterParam.selectedItem.code;
            HttpLauncher.execute(request);
        }
    }

    @Override
    public void initView() {
        // The selection is rebuilt as a new FilterBean from the holder's code and name, so it is
        // never the same object as an item in stageItems.
        financeBean = CompanyProfileHolder.getInstance().getCompanyBaseInfo().finance;
        if (financeBean == null) {
            filterParam.selectedItem = null;
        } else {
            filterParam.selectedItem = new FilterBean(financeBean.code, financeBean.name);
        }
        // For example, a stored code of 0 leaves the button disabled until the user taps a stage.
        if (filterParam.selectedItem == null || filterParam.selectedItem.code <= 0) {
            nextButton.setEnabled(false);
        } else {
            nextButton.setEnabled(true);
        }
        // If financeBean was null, selectedItem is null and the adapter keeps whatever selection
        // it already had.
        stageAdapter.updateData(stageItems, filterParam.selectedItem);
        // The button reads "完成" on the last step and "下一步" otherwise.
        nextButton.setText(isLastStep() ? "完成" : "下一步");
        // When the flow cannot proceed, the button is hidden and the title action becomes the only
        // way to save.
        if (!canProceedStep()) {
            nextButton.setVisibility(View.GONE);
        }
    }

    static class StageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * The adapter's own copy of the options, cleared and refilled on every updateData call.
         */
        private final List<FilterBean> stages = new ArrayList<>();

        private FilterBean selectedStage;
        StageAdapter.OnStageSelectedListener listener;

        public StageAdapter(RecyclerView recyclerView, StageAdapter.OnStageSelectedListener listener) {
            this.listener = listener;
        }


        public void updateData(List<FilterBean> data, FilterBean selectedItem) {
            stages.clear();
            if (data != null) {
                stages.addAll(data);
            }
            // a null selection keeps the previous one
            if (selectedItem != null) {
                selectedStage = selectedItem;
            }
            notifyDataSetChanged();
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_company_stage, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // Selection is matched by code rather than by object, because initView builds a fresh
            // FilterBean that would never be identical to a list item.
            FilterBean stage = stages.get(position);

            viewHolder.nameText.setText(stage.name);


            if (selectedStage != null) {
                viewHolder.checkBox.setChecked(stages.get(position).code == selectedStage.code);
            }

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both the row and its checkbox report the same stage, so a tap on either
                    // selects it through the fragment's listener.
                    listener.onStageSelected(stages.get(position));
                }
            });

            viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onStageSelected(stages.get(position));
                }
            });
        }

        @Override
        public int getItemCount() {
            return LList.getCount(stages);
        }

        public interface OnStageSelectedListener {
            void onStageSelected(FilterBean stage);
        }
    }

    /**
     * Holds the stage name text and checkbox of one item_company_stage row, looked up once when
     * the view is inflated.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private final MTextView nameText;

        private final CheckBox checkBox;

        public ViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.stage_name_tv);
            checkBox = itemView.findViewById(R.id.checkbox);

        }
    }


}
