/*
 * Student wizard step for the school name, with live suggestions. Each text change in the input
 * row sends a suggestion request and toggles the next button; responses fill a second list,
 * queryView, and stale ones are dropped using querySeq. Picking a suggestion fills the input and
 * submits with that suggestion's code as schoolId, while the next button submits the typed text
 * with schoolId 0. submitSchool writes both into the education draft, saves it, logs an event and
 * moves on to the major step.
 */
package com.mitera.bradelia.module_geek.component.completion.student.education;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mitera.bradelia.config.ApiUrls;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.onlineresume.view.CommonSearchView;
import com.mitera.bradelia.module_geek.GeekResourceIds;
import com.mitera.bradelia.module_geek.component.completion.GeekCompletionWizardBaseFragment;
import com.mitera.bradelia.module_geek.component.completion.adapter.GeekQuerySchoolAdapter;
import com.mitera.bradelia.module_geek.component.completion.adapter.GeekStudentCompletionAdapter;
import com.mitera.bradelia.module_geek.component.completion.adapter.diff.CompletionItemDiffUtil;
import com.mitera.bradelia.module_geek.component.completion.adapter.entity.GeekCompletionBaseEntity;
import com.mitera.bradelia.module_geek.component.completion.adapter.entity.GeekCompletionInputSchoolEntity;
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
import net.bradelia.api.bean.ServerHlShotDescBean;
import net.bradelia.base.ApiRequestCallback;

/**
 * [学生]完成信息-填写学校：联想列表选中的学校带学校 id，直接输入的为 0；之后进入主修专业
 */
public class GeekStudentCompletionEducationSchoolFragment extends GeekCompletionWizardBaseFragment implements GeekCompletionInputView.InputChangeListener {

    private BottomCircleButton nextButton;
    private RecyclerView listView;
    private GeekStudentCompletionAdapter adapter;
    /**
     * Separate list for suggestions; hidden when a response has none and shown again on the next
     * non-empty one.
     */
    private RecyclerView queryView;
    private GeekQuerySchoolAdapter queryAdapter;

    private String school;
    private long schoolId;
    /**
     * Request counter: each request captures its own number and its result is shown only if no
     * newer request has started. For example, typing "Pe" then "Pek" sends requests 1 and 2, and
     * if 1 answers last it is ignored.
     */
    private int querySeq;

    @Override
    protected boolean shouldAdjustResize() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return GeekResourceIds.layout.geek_fragment_student_completion_education_school;
    }

    @Override
    protected void initView(View root) {
        AppTitleView titleView = root.findViewById(GeekResourceIds.id.title_view);
        titleView.showBackButton();
        titleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateBack();
            }
        });

        listView = root.findViewById(GeekResourceIds.id.rv_list);
        listView.setItemAnimator(new CompletionFadeInUpAnimator());
        listView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new GeekStudentCompletionAdapter();
        listView.setAdapter(adapter);

        nextButton = root.findViewById(GeekResourceIds.id.btn_next);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read from the view at click time because onInputChanged does not
                // store it; when the view is missing or its input is not valid, the click does
                // nothing.
                GeekCompletionInputView inputView = getInputView();
                if (inputView != null && inputView.isInputValid()) {
                    school = inputView.getContent();
                    // Typed names always get schoolId 0, even when they match a suggestion
                    // exactly.
                    schoolId = 0;
                    submitSchool();
                }
            }
        });
        // Starts disabled; onInputChanged enables it once the text is non-empty.
        nextButton.setEnable(false);

        queryView = root.findViewById(GeekResourceIds.id.rv_query);
        queryView.setLayoutManager(new LinearLayoutManager(activity));
        queryAdapter = new GeekQuerySchoolAdapter();
        queryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Both the item and the input row are checked, so a tap while the row is not laid
                // out does nothing.
                CommonSearchView.MatchBean item = (CommonSearchView.MatchBean) adapter.getItem(position);
                GeekCompletionInputView inputView = getInputView();
                if (item != null && inputView != null) {
                    inputView.setContent(item.getText());
                    school = item.getText();
                    schoolId = item.getCode();
                    submitSchool();
                }
            }
        });
        queryView.setAdapter(queryAdapter);
    }

    @Override
    protected void setup() {
        List<GeekCompletionBaseEntity> list = new ArrayList<>();
        // Built with the restored school so returning to this step shows the earlier entry.
        list.add(new GeekCompletionInputSchoolEntity("学校名称", school, this));
        adapter.setNewDiffData(new CompletionItemDiffUtil(list));
    }

    /** 学校输入行（类型 18）的输入框，未布局时为 null */
    private GeekCompletionInputView getInputView() {
        // Takes the first row of type 18 that has a laid-out holder; rows of other types, or
        // without a holder, are skipped.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItemViewType(i) == 18) {
                RecyclerView.ViewHolder holder = listView.findViewHolderForAdapterPosition(i);
                if (holder instanceof BaseViewHolder) {
                    return ((BaseViewHolder) holder).getView(GeekResourceIds.id.input_view);
                }
            }
        }
        return null;
    }

    @Override
    protected void onBindData(GeekCompletionStorageBean storageBean) {
        super.onBindData(storageBean);
        school = storageBean.eduStorageBean.school;
        schoolId = storageBean.eduStorageBean.schoolId;
    }

    @Override
    protected void onCollectData(GeekCompletionStorageBean storageBean) {
        super.onCollectData(storageBean);
        storageBean.eduStorageBean.school = school;
        storageBean.eduStorageBean.schoolId = schoolId;
    }

    @Override
    public void onInputChanged(String content) {
        // Every change, even to empty text, sends a request; the sequence check keeps only the
        // latest answer.
        querySchools(content);
        nextButton.setEnable(!TextUtils.isEmpty(content));
    }

    private void querySchools(String query) {
        // Pre-increment, so the first request gets 1; the final copy is what the callback compares
        // against the field.
        final int seq = ++querySeq;
        QueryMatchListRequest request = new QueryMatchListRequest(ApiUrls.schoolSuggestApi, new ApiRequestCallback<QueryMatchListResponse>() {
            @Override
            public void onSuccess(RequestExtras<QueryMatchListResponse> extras) {
                if (seq != querySeq) {
                    return;
                }
                // A null response, a null list or an empty list all hide the suggestions.
                List<ServerHlShotDescBean> itemList = extras.value == null ? null : extras.value.itemList;
                if (LList.isEmpty(itemList)) {
                    queryView.setVisibility(View.GONE);
                    return;
                }
                List<CommonSearchView.MatchBean> data = new ArrayList<>();
                for (ServerHlShotDescBean item : itemList) {
                    // Null entries are skipped; each match copies name as text, schoolId as code,
                    // country and highlightList.
                    if (item != null) {
                        CommonSearchView.MatchBean bean = new CommonSearchView.MatchBean();
                        bean.setText(item.name);
                        bean.setCode(item.schoolId);
                        bean.setCountry(item.country);
                        bean.setIndex(item.highlightList);
                        data.add(bean);
                    }
                }
                queryView.setVisibility(View.VISIBLE);
                queryAdapter.setNewData(data);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onFailed(HttpError error) {
                // Failures are only logged, so the suggestions on screen stay as they were.
                L.d(error.getErrorReason());
            }
        });
        // The query is set on the request after it is built and before it is executed.
        request.query = query;
        HttpLauncher.execute(request);
    }

    private void submitSchool() {
        // Written before saveTemp so the major step reads them from the saved draft; no request is
        // made here.
        storageBean.eduStorageBean.school = school;
        storageBean.eduStorageBean.schoolId = schoolId;
        saveTemp(storageBean);

        // The event records the chosen school name as p3.
        AnalyticsTracker.create()
                .setAction("lifecycle-complete-edu-add")
                .putInt("p", 2)
                .put("p3", school)
                .putInt("p14", 3)
                .send();
        navigateTo(GeekResourceIds.id.geek_action_geek_geekstudentcompletioneducationschoolfragment_to_geek_geekstudentcompletioneducationmajorfragment);
    }
}
