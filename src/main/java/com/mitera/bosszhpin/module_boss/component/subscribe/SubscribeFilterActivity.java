/*
 * Edits one subscription's filter conditions for a job. A single batch request fetches the
 * selectable filter groups and, when editing, the saved conditions too; these are merged into
 * FilterConditionItemBean rows that are kept in groups and shown by the adapter. Saving serialises
 * the selections from those same rows to JSON. After a save or delete succeeds, the activity
 * broadcasts the result, sets RESULT_OK and finishes. params decides the mode: with isAddNew true
 * there is no delete button and no request for saved conditions.
 */
package com.mitera.bosszhpin.module_boss.component.subscribe;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lordera.util.GsonUtils;
import com.mitera.bosszhpin.module_boss.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.module.commend.entity.FilterBean;
import com.mitera.bradelia.module_boss_export.entity.SubscribeParams;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.filter.adapter.base.FilterAdapter;
import com.mitera.bradelia.views.filter.adapter.provider.item.FilterConditionProvider;
import com.mitera.bradelia.views.filter.data.entity.FilterConditionItemBean;
import com.mitera.bradelia.views.filter.data.helper.FilterUtils;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.SubscribeConditionsRequest;
import net.bradelia.api.SubscribeDeleteRequest;
import net.bradelia.api.SubscribeDeleteResponse;
import net.bradelia.api.SubscribeGetFilterConditionRequest;
import net.bradelia.api.SubscribeInitBatchRequest;
import net.bradelia.api.SubscribeInitBatchResponse;
import net.bradelia.api.SubscribeSaveRequest;
import net.bradelia.api.SubscribeSaveResponse;
import net.bradelia.base.ApiRequestCallback;

/**
 * Boss 的订阅筛选：按职位取可订阅的筛选组，已有订阅带上它选中的条件；保存或删除后通知 F1 列表刷新并返回
 */
public class SubscribeFilterActivity extends BaseActivity {

    /**
     * Falls back to an empty SubscribeParams when the intent carries none, so the later getters
     * are never called on null.
     */
    private SubscribeParams params;
    /**
     * Filled by load and read back by buildConditions. The adapter is handed this same list.
     */
    private final List<FilterConditionItemBean> groups = new ArrayList<>();
    private FilterAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.boss_activity_subscribe_filter);
        params = getIntent().getParcelableExtra(SubscribeParams.DATA_SUBSCRIBE_PARAMS);
        if (params == null) {
            params = new SubscribeParams();
        }
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle(params.getTitleName());
        titleView.setBackClickListener();
        // New subscriptions get no delete button, so delete() only ever runs with the params of an
        // existing one.
        if (!params.isAddNew()) {
            titleView.setActionButton("删除", v -> delete());
        }
        RecyclerView listView = findViewById(R.id.rv_list);
        listView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FilterAdapter();
        FilterConditionProvider provider = new FilterConditionProvider();
        provider.attachAdapter(adapter);
        adapter.addProvider(provider);
        listView.setAdapter(adapter);
        findViewById(R.id.btn_save).setOnClickListener(v -> save());
        load();
    }

    private void load() {
        SubscribeInitBatchRequest request = new SubscribeInitBatchRequest(new ApiRequestCallback<SubscribeInitBatchResponse>() {
            @Override
            public void onStart() {
                showProgressDialog();
            }

            @Override
            public void onSuccess(RequestExtras<SubscribeInitBatchResponse> data) {
                SubscribeInitBatchResponse response = data.value;
                // A missing response or group list returns early and leaves groups and the adapter
                // unchanged, which on the first load means the list stays empty.
                if (response == null || response.filterConditionResponse == null || response.filterConditionResponse.filterList == null) {
                    return;
                }
                // Null when the batch carries no conditions part. savedSelection then returns an
                // empty list for every group.
                List<FilterBean> saved = response.conditionsResponse == null ? null : response.conditionsResponse.conditions;
                // Cleared first so that a repeated load replaces the rows instead of appending to
                // them.
                groups.clear();
                for (FilterBean group : response.filterConditionResponse.filterList) {
                    FilterBean defaultItem = FilterUtils.getDefaultFilter(group.subFilterConfigModel);
                    List<FilterBean> selected = savedSelection(group, saved);
                    // A group with no saved choice falls back to its default item when it has one.
                    // For example, nothing saved plus a default D gives [D], while nothing saved
                    // and no default gives [].
                    if (selected.isEmpty() && defaultItem != null) {
                        selected.add(defaultItem);
                    }
                    groups.add(new FilterConditionItemBean().setFilterBean(group).setSubFilterBean(group.subFilterConfigModel)
                            .setDefSubFilterBean(defaultItem).setSelectedSubFilterBeanSet(selected));
                }
                adapter.setData(groups);
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                ToastUtils.showText(error.getErrorReason());
            }
        });
        // The filter groups are always requested. The saved conditions are requested only when
        // editing, keyed by the subscription's encrypted id.
        request.getFilterConditionRequest = new SubscribeGetFilterConditionRequest();
        request.getFilterConditionRequest.jobId = params.getJobId();
        request.getFilterConditionRequest.securityId = params.getSecurityId();
        if (!params.isAddNew()) {
            request.subscribeConditionsRequest = new SubscribeConditionsRequest();
            request.subscribeConditionsRequest.encryptId = params.getSubscribeId();
        }
        HttpLauncher.execute(request);
    }

    /** 已有订阅里这一组选中的子条件（按编码对应到组内的条目） */
    private static List<FilterBean> savedSelection(FilterBean group, List<FilterBean> saved) {
        List<FilterBean> selected = new ArrayList<>();
        // A fresh mutable list is returned even here, because load may add the default item to it.
        if (saved == null || group.subFilterConfigModel == null) {
            return selected;
        }
        for (FilterBean savedGroup : saved) {
            if (savedGroup == null || savedGroup.code != group.code || savedGroup.subFilterConfigModel == null) continue;
            for (FilterBean savedItem : savedGroup.subFilterConfigModel) {
                for (FilterBean item : group.subFilterConfigModel) {
                    // Adds the group's own item, not the saved copy, so the selection holds the
                    // objects the row displays. Example: group code 5 with items 1, 2, 3, and a
                    // saved group 5 with items 3 then 1, gives [item 3, item 1]. A saved code
                    // listed twice adds its item twice.
                    if (item.code == savedItem.code) selected.add(item);
                }
            }
        }
        return selected;
    }

    /** 每组只带选中的子条件（不含“不限”），与取回的已选条件同一形式 */
    private String buildConditions() {
        List<FilterBean> conditions = new ArrayList<>();
        for (FilterConditionItemBean item : groups) {
            FilterBean group = item.getFilterBean();
            // A new bean per group carrying only code, name and paramName, so the JSON holds just
            // the chosen sub-items and not the group's full option list.
            FilterBean condition = new FilterBean(group.code, group.name, group.paramName);
            condition.subFilterConfigModel.addAll(item.getSelectedSubListWithOutDef());
            // Groups with no non-default choice are dropped. Example: group A with x and y chosen,
            // plus group B with only its default, gives a one-entry JSON array holding A with [x,
            // y].
            if (!condition.subFilterConfigModel.isEmpty()) {
                conditions.add(condition);
            }
        }
        return GsonUtils.toJson(conditions);
    }

    private void save() {
        SubscribeSaveRequest request = new SubscribeSaveRequest(new ApiRequestCallback<SubscribeSaveResponse>() {
            @Override
            public void onStart() {
                showProgressDialog();
            }

            @Override
            public void onSuccess(RequestExtras<SubscribeSaveResponse> data) {
                // Prefers the id in the response. If the response or its id is null, the id from
                // params is kept.
                String subscribeId = data.value != null && data.value.encryptId != null ? data.value.encryptId : params.getSubscribeId();
                finishWithNotify(subscribeId);
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                ToastUtils.showText(error.getErrorReason());
            }
        });
        // The id comes from params, and the page title is sent as the subscription name.
        request.encryptId = params.getSubscribeId();
        request.name = params.getTitleName();
        request.conditions = buildConditions();
        request.jobId = params.getJobId();
        HttpLauncher.execute(request);
    }

    private void delete() {
        // Unlike load and save, this shows no progress dialog, so its onComplete has nothing to
        // dismiss.
        SubscribeDeleteRequest request = new SubscribeDeleteRequest(new ApiRequestCallback<SubscribeDeleteResponse>() {
            @Override
            public void onSuccess(RequestExtras<SubscribeDeleteResponse> data) {
                // Sends an empty string to the receivers instead of the deleted subscription's id.
                finishWithNotify("");
            }

            @Override
            public void onFailed(HttpError error) {
                ToastUtils.showText(error.getErrorReason());
            }

            @Override
            public void onComplete() {
            }
        });
        request.encryptId = params.getSubscribeId();
        HttpLauncher.execute(request);
    }

    private void finishWithNotify(String subscribeId) {
        // Broadcasts before setResult and finish, passing the job and security ids from params
        // along with the subscription id.
        SubscribeParams.sendNotifySubscribeReceiver(this, subscribeId, params.getJobId(), params.getSecurityId());
        setResult(RESULT_OK);
        ActivityUtils.finishActivity(this);
    }
}
