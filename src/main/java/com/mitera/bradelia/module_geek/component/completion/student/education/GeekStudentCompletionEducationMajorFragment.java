/*
 * Collects a student's major through a single input row and offers suggestions from
 * ApiUrls.majorSuggestApi as the user types. Each text change reaches onInputChanged, which sends
 * a suggestion request and toggles the next button. A response is shown in the second list only if
 * its query still equals latestQuery. Picking a suggestion fills the input and keeps its name and
 * code, while pressing next keeps the typed text with code 0. Both paths end in submitMajor, which
 * updates the storage bean, saves the draft, logs an event and moves to the time-range step.
 */
package com.mitera.bradelia.module_geek.component.completion.student.education;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.ApiUrls;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.onlineresume.view.CommonSearchView;
import com.mitera.bradelia.module_geek.GeekResourceIds;
import com.mitera.bradelia.module_geek.component.completion.GeekCompletionWizardBaseFragment;
import com.mitera.bradelia.module_geek.component.completion.adapter.GeekQueryMajorAdapter;
import com.mitera.bradelia.module_geek.component.completion.adapter.GeekStudentCompletionAdapter;
import com.mitera.bradelia.module_geek.component.completion.adapter.diff.CompletionItemDiffUtil;
import com.mitera.bradelia.module_geek.component.completion.adapter.entity.GeekCompletionBaseEntity;
import com.mitera.bradelia.module_geek.component.completion.adapter.entity.GeekCompletionInputMajorEntity;
import com.mitera.bradelia.module_geek.component.completion.storage.GeekCompletionStorageBean;
import com.mitera.bradelia.module_geek.view.BottomCircleButton;
import com.mitera.bradelia.module_geek.view.GeekCompletionInputView;
import com.mitera.bradelia.module_geek.view.animation.CompletionFadeInUpAnimator;
import com.mitera.bradelia.views.AppTitleView;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LList;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.QueryMatchListRequest;
import net.bradelia.api.QueryMatchListResponse;
import net.bradelia.api.bean.ServerHighlightListBean;
import net.bradelia.api.bean.ServerHlShotDescBean;
import net.bradelia.base.ApiRequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * [学生]完成信息-填写主修专业
 *
 */
public class GeekStudentCompletionEducationMajorFragment extends GeekCompletionWizardBaseFragment implements GeekCompletionInputView.InputChangeListener {

    private BottomCircleButton nextButton;
    private RecyclerView listView;
    private GeekStudentCompletionAdapter adapter;
    private RecyclerView queryView;
    private GeekQueryMajorAdapter queryAdapter;

    // 专业
    private String majorName;
    /**
     * Stays 0 when the major is typed freely and takes the suggestion's code when one is picked.
     */
    private long majorCode;

    // 学校
    private String school;

    // 最近一次发出的专业查询内容
    private String latestQuery;

    @Override
    protected boolean shouldAdjustResize() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return GeekResourceIds.layout.geek_fragment_student_completion_education_major;
    }

    @Override
    protected void initView(View root) {
        AppTitleView titleViewSchool = root.findViewById(GeekResourceIds.id.title_view);
        titleViewSchool.showBackButton();
        titleViewSchool.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateBack();
            }
        });

        listView = root.findViewById(GeekResourceIds.id.rv_list);
        listView.setItemAnimator(new CompletionFadeInUpAnimator());
        listView.setLayoutManager(new LinearLayoutManager(activity));

        nextButton = root.findViewById(GeekResourceIds.id.btn_next);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GeekCompletionInputView majorInputView = getInputView();
                // Does nothing if the input row is not currently bound or its own validity check
                // fails.
                if (majorInputView == null || !majorInputView.isInputValid()) {
                    return;
                }

                majorName = majorInputView.getContent();
                // Typed text has no code, so a code left from an earlier suggestion is cleared
                // rather than paired with a different name.
                majorCode = 0;

                submitMajor();
            }
        });
        // Stays disabled until onInputChanged sees non-empty text.
        nextButton.setEnable(false);

        queryView = root.findViewById(GeekResourceIds.id.rv_query);
        queryView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new GeekStudentCompletionAdapter();
        listView.setAdapter(adapter);
        queryAdapter = new GeekQueryMajorAdapter();
        queryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Items in queryAdapter are the MatchBean objects built by filterData.
                CommonSearchView.MatchBean selectedBean = (CommonSearchView.MatchBean) adapter.getItem(position);
                if (selectedBean == null) {
                    return;
                }

                GeekCompletionInputView majorInputView = getInputView();
                if (majorInputView == null) {
                    return;
                }

                majorInputView.setContent(selectedBean.getText());
                majorName = selectedBean.getText();
                majorCode = selectedBean.getCode();

                submitMajor();
            }
        });
        queryView.setAdapter(queryAdapter);
    }


    @Override
    protected void setup() {
        refreshList();
    }

    /**
     * Finds the first adapter position whose view type is 19 and asks the RecyclerView for its
     * holder. Returns null when no such item exists or the holder is not currently laid out, so
     * callers must handle null.
     */
    private GeekCompletionInputView getInputView() {
        int inputViewPosition = -1;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // 19: 专业输入项的 item 类型
            if (adapter.getItemViewType(i) == 19) {
                inputViewPosition = i;
                break;
            }
        }
        if (inputViewPosition >= 0) {
            RecyclerView.ViewHolder holder = listView.findViewHolderForAdapterPosition(inputViewPosition);
            if (holder instanceof BaseViewHolder) {
                return ((BaseViewHolder) holder).getView(GeekResourceIds.id.input_view);
            }
        }
        return null;
    }

    @Override
    protected void onBindData(GeekCompletionStorageBean storageBean) {
        super.onBindData(storageBean);
        // 专业
        majorName = storageBean.eduStorageBean.majorName;
        majorCode = storageBean.eduStorageBean.majorCode;

        // 学校
        school = storageBean.eduStorageBean.school;
    }

    @Override
    protected void onCollectData(GeekCompletionStorageBean storageBean) {
        super.onCollectData(storageBean);

        storageBean.eduStorageBean.majorName = majorName;
        storageBean.eduStorageBean.majorCode = majorCode;
    }

    /**
     * Always a single row, built from the bound major name and school with this fragment as its
     * input listener.
     */
    private List<GeekCompletionBaseEntity> buildEntities() {
        List<GeekCompletionBaseEntity> list = new ArrayList<>();
        list.add(new GeekCompletionInputMajorEntity(majorName, school, this));
        return list;
    }

    private void refreshList() {
        adapter.setNewDiffData(new CompletionItemDiffUtil(buildEntities()));
    }

    @Override
    public void onInputChanged(String content) {
        // Sends a request on every change, including empty text, and the button follows emptiness
        // only: "" disables it and any other text enables it.
        queryMajors(content);

        if (TextUtils.isEmpty(content)) {
            nextButton.setEnable(false);
        } else {
            nextButton.setEnable(true);
        }
    }

    private void queryMajors(final String query) {
        // Recorded before the request goes out. For example, if "ma" and then "mat" are typed, a
        // late reply for "ma" no longer matches "mat" and is dropped.
        latestQuery = query;
        // 查询匹配结果
        QueryMatchListRequest request = new QueryMatchListRequest(ApiUrls.majorSuggestApi, new ApiRequestCallback<QueryMatchListResponse>() {
            @Override
            public void onSuccess(RequestExtras<QueryMatchListResponse> requestExtras) {
                // Responses for text that is no longer current are ignored.
                if (!TextUtils.equals(query, latestQuery)) {
                    return;
                }
                QueryMatchListResponse response = requestExtras.value;
                if (response == null) {
                    return;
                }

                List<ServerHlShotDescBean> itemList = response.itemList;
                // A null or empty result hides the suggestion list instead of showing it empty.
                if (LList.isEmpty(itemList)) {
                    queryView.setVisibility(View.GONE);
                    return;
                }

                queryView.setVisibility(View.VISIBLE);
                List<CommonSearchView.MatchBean> data = filterData(itemList);
                if (queryAdapter != null) {
                    queryAdapter.setNewData(data);
                }
            }

            @Override
            public void onFailed(HttpError error) {
                // Failures are only logged; whatever suggestions are already shown stay visible.
                L.d(error.getErrorReason());
            }

            @Override
            public void onComplete() {

            }

            // Converts each non-null server item into a MatchBean with its name, code and exactly
            // one highlight range, copied from the first server highlight. Null items are skipped.
            private List<CommonSearchView.MatchBean> filterData(List<ServerHlShotDescBean> source) {
                List<CommonSearchView.MatchBean> data = new ArrayList<>();

                int count = LList.getCount(source);
                if (count > 0) {
                    for (int i = 0; i < count; i++) {
                        ServerHlShotDescBean srcItem = LList.getElement(source, i);
                        if (srcItem != null) {
                            CommonSearchView.MatchBean matchBeanItem = new CommonSearchView.MatchBean();
                            matchBeanItem.setText(srcItem.name);
                            matchBeanItem.setCode(srcItem.code);

                            // If the item has no highlights, this default-constructed range is
                            // used unchanged.
                            ServerHighlightListBean firstHighlight = new ServerHighlightListBean();
                            ServerHighlightListBean srcHighlight = LList.getElement(srcItem.highlightList, 0);
                            if (srcHighlight != null) {
                                firstHighlight.startIndex = srcHighlight.startIndex;
                                firstHighlight.endIndex = srcHighlight.endIndex;
                            }

                            List<ServerHighlightListBean> highlightList = new ArrayList<>();
                            highlightList.add(firstHighlight);
                            matchBeanItem.setIndex(highlightList);

                            data.add(matchBeanItem);
                        }
                    }
                }

                return data;
            }
        });
        // The query is set on the request before it is executed, so the server receives the same
        // text the callback compares against latestQuery.
        request.query = query;
        HttpLauncher.execute(request);
    }

    /**
     * Shared by both ways of choosing a major. The bean is updated and saved with saveTemp before
     * navigation, so the time-range step sees the choice.
     */
    private void submitMajor() {
        // 本地保存草稿
        storageBean.eduStorageBean.majorName = majorName;
        storageBean.eduStorageBean.majorCode = majorCode;
        saveTemp(storageBean);

        // Stays an empty string if building the JSON throws, and the event is still sent.
        String eventPayload = "";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", majorCode);
            jsonObject.put("name", majorName);
            eventPayload = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AnalyticsTracker.create()
                .setAction("lifecycle-complete-edu-add")
                .putInt("p", 3)
                .put("p4", eventPayload)
                .putInt("p14", 3)
                .send();


        // 学历背景主修专业->时间范围
        navigateTo(GeekResourceIds.id.geek_action_geek_geekstudentcompletioneducationmajorfragment_to_geek_geekstudentcompletioneducationtimerangefragment);
    }
}
