/*
 * Implements the school-name step of the education wizard, showing a single input row followed by
 * a list of server suggestions. Each text change reaches onInputChanged, which enables the next
 * button for non-empty text and starts a suggestion query. A sequence counter makes sure only the
 * newest reply fills the list. Tapping a suggestion or pressing next stores the school in
 * schoolName, schoolId and storageBean, persists it with saveTemp and sends an analytics event. It
 * then moves to the time-range step for high or junior degrees, or to the major step for any other
 * degree.
 */
package com.mitera.bradelia.module_geek.component.completion.professional.education;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mitera.bradelia.config.ApiUrls;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.onlineresume.view.CommonSearchView.MatchBean;
import com.mitera.bradelia.module_geek.GeekResourceIds;
import com.mitera.bradelia.module_geek.component.completion.GeekCompletionWizardBaseFragment;
import com.mitera.bradelia.module_geek.component.completion.adapter.GeekProfessionCompletionAdapter;
import com.mitera.bradelia.module_geek.component.completion.adapter.GeekQuerySchoolAdapter;
import com.mitera.bradelia.module_geek.component.completion.adapter.diff.CompletionItemDiffUtil;
import com.mitera.bradelia.module_geek.component.completion.adapter.entity.GeekCompletionBaseEntity;
import com.mitera.bradelia.module_geek.component.completion.adapter.entity.GeekCompletionInputSchoolEntity;
import com.mitera.bradelia.module_geek.component.completion.storage.GeekCompletionStorageBean;
import com.mitera.bradelia.module_geek.view.BottomCircleButton;
import com.mitera.bradelia.module_geek.view.GeekCompletionInputView;
import com.mitera.bradelia.module_geek.view.animation.CompletionFadeInUpAnimator;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.wheelview.eduexp.EducateExpUtil;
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

public class GeekProfessionCompletionEducationSchoolFragment extends GeekCompletionWizardBaseFragment implements GeekCompletionInputView.InputChangeListener {
    private GeekProfessionCompletionAdapter profAdapter;
    private RecyclerView listView;

    private RecyclerView queryListView;
    private GeekQuerySchoolAdapter querySchoolAdapter;

    private BottomCircleButton nextButton;

    /**
     * The current school choice, loaded in onBindData and written back in onCollectData and
     * goNext. Free-typed text sets schoolId to 0, while a picked suggestion sets it to the
     * server's code.
     */
    private String schoolName;
    private long schoolId;

    /**
     * Increased once per query, and each callback keeps its own copy. If the user types "a" and
     * then "ab", the requests carry 1 and 2, and the reply to 1 is dropped whenever it arrives,
     * because querySeq is already 2.
     */
    private int querySeq;

    @Override
    protected int getLayoutId() {
        return GeekResourceIds.LayoutRes.geek_fragment_profession_completion_education_school;
    }

    @Override
    protected void initView(View rootView) {

        AppTitleView titleView = rootView.findViewById(GeekResourceIds.IdRes.title_view);
        titleView.showBackButton();
        titleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateBack();
            }
        });

        listView = rootView.findViewById(GeekResourceIds.IdRes.rv_list);
        listView.setItemAnimator(new CompletionFadeInUpAnimator());
        listView.setLayoutManager(new LinearLayoutManager(activity));
        profAdapter = new GeekProfessionCompletionAdapter();
        listView.setAdapter(profAdapter);

        nextButton = rootView.findViewById(GeekResourceIds.IdRes.btn_next);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GeekCompletionInputView inputView = getInputView();
                // Continues only when the input row is on screen and reports valid content. The id
                // is reset because typed text is not linked to any suggestion code.
                if (inputView != null && inputView.isInputValid()) {
                    schoolName = inputView.getContent();
                    schoolId = 0;
                    goNext();
                }
            }
        });
        // Stays disabled until onInputChanged sees non-empty content.
        nextButton.setEnable(false);


        queryListView = rootView.findViewById(GeekResourceIds.IdRes.rv_query);
        queryListView.setLayoutManager(new LinearLayoutManager(activity));
        querySchoolAdapter = new GeekQuerySchoolAdapter();
        querySchoolAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Choosing a suggestion copies its text into the input, takes its code as schoolId
                // and advances at once, with no need to press next.
                MatchBean item = (MatchBean) adapter.getItem(position);
                if (item != null) {
                    GeekCompletionInputView inputView = getInputView();
                    if (inputView != null) {
                        inputView.setContent(item.getText());
                        schoolName = item.getText();
                        schoolId = item.getCode();
                        goNext();
                    }
                }
            }
        });
        queryListView.setAdapter(querySchoolAdapter);
    }

    @Override
    protected void setup() {
        refreshEntities();
    }

    /**
     * Finds the adapter position of the first item with the school input view type, then asks the
     * RecyclerView for that row's holder. Returns null if no such item exists or the row has no
     * bound holder, so every caller has to handle null.
     */
    private GeekCompletionInputView getInputView() {
        int index = -1;

        for (int i = 0; i < profAdapter.getItemCount(); i++) {
            int viewType = profAdapter.getItemViewType(i);
            // 18 is the view type of the school input item
            if (viewType == 18) {
                index = i;
                break;
            }
        }

        if (index >= 0) {
            RecyclerView.ViewHolder holder = listView.findViewHolderForAdapterPosition(index);
            if (holder != null && holder instanceof BaseViewHolder) {
                return ((BaseViewHolder) holder).getView(GeekResourceIds.IdRes.input_view);
            }
        }

        return null;
    }

    @Override
    protected void onBindData(GeekCompletionStorageBean storageBean) {
        super.onBindData(storageBean);
        this.schoolName = storageBean.eduStorageBean.school;
        this.schoolId = storageBean.eduStorageBean.schoolId;
    }

    @Override
    protected void onCollectData(GeekCompletionStorageBean storageBean) {
        super.onCollectData(storageBean);
        storageBean.eduStorageBean.school = this.schoolName;
        storageBean.eduStorageBean.schoolId = this.schoolId;
    }

    private List<GeekCompletionBaseEntity> buildEntities() {
        List<GeekCompletionBaseEntity> entities = new ArrayList<>();

        // Seeds the row with the stored school name and registers this fragment as its
        // InputChangeListener, which is how typing reaches onInputChanged.
        entities.add(new GeekCompletionInputSchoolEntity("毕业学校名称", this.schoolName, this));

        return entities;
    }

    private void refreshEntities() {
        List<GeekCompletionBaseEntity> entities = buildEntities();
        profAdapter.setNewDiffData(new CompletionItemDiffUtil(entities));
    }


    @Override
    public void onInputChanged(String content) {
        // A request is sent on every content change, including an empty string. Only the reply to
        // the most recent request is applied; replies to older text are ignored.
        querySchools(content);

        if (TextUtils.isEmpty(content)) {
            nextButton.setEnable(false);
        } else {
            nextButton.setEnable(true);
        }
    }

    private void querySchools(String content) {
        final int seq = ++querySeq;
        QueryMatchListRequest request = new QueryMatchListRequest(ApiUrls.schoolSuggestApi, new ApiRequestCallback<QueryMatchListResponse>() {
            @Override
            public void onSuccess(RequestExtras<QueryMatchListResponse> extras) {
                if (seq != querySeq) {
                    return;
                }
                QueryMatchListResponse response = extras.value;
                // A null response leaves the suggestion list as it was. An empty item list hides
                // the list instead of showing an empty one.
                if (response != null) {
                    List<ServerHlShotDescBean> beans = response.itemList;
                    if (LList.isEmpty(beans)) {
                        queryListView.setVisibility(View.GONE);
                    } else {
                        queryListView.setVisibility(View.VISIBLE);

                        List<MatchBean> matches = toMatchBeans(beans);
                        if (querySchoolAdapter != null) {
                            querySchoolAdapter.setNewData(matches);
                        }
                    }
                }
            }

            // Converts the server items in order and skips null entries. Each MatchBean always
            // gets a one-element highlight list. Its start and end index are copied from the
            // server's first highlight, or left at a fresh bean's defaults when the server sent
            // none.
            private List<MatchBean> toMatchBeans(List<ServerHlShotDescBean> itemList) {
                List<MatchBean> result = new ArrayList<>();
                int count = LList.getCount(itemList);
                if (count > 0) {
                    for (int i = 0; i < count; i++) {
                        ServerHlShotDescBean item = LList.getElement(itemList, i);
                        if (item != null) {
                            MatchBean matchBean = new MatchBean();

                            matchBean.setText(item.name);
                            matchBean.setCode(item.schoolId);
                            matchBean.setCountry(item.country);

                            ServerHighlightListBean highlightListBean = new ServerHighlightListBean();
                            ServerHighlightListBean highlightListBean0 = LList.getElement(item.highlightList, 0);
                            if (highlightListBean0 != null) {
                                highlightListBean.startIndex = highlightListBean0.startIndex;
                                highlightListBean.endIndex = highlightListBean0.endIndex;
                            }
                            List<ServerHighlightListBean> highlightList = new ArrayList<>();
                            matchBean.setIndex(highlightList);
                            highlightList.add(highlightListBean);

                            result.add(matchBean);
                        }
                    }
                }
                return result;
            }

            @Override
            public void onFailed(HttpError error) {
                // Failures are only logged, so the list keeps showing whatever the last accepted
                // reply put there.
                L.d(error.getErrorReason());
            }

            @Override
            public void onComplete() {

            }
        });
        // The query text is set after the callback is built and before the request is launched.
        request.query = content;
        HttpLauncher.execute(request);
    }

    private void goNext() {
        // Writes the choice into storageBean and saves it before navigating, so the next step
        // reads the selected school.
        storageBean.eduStorageBean.schoolId = this.schoolId;
        storageBean.eduStorageBean.school = this.schoolName;
        saveTemp(storageBean);

        JSONObject params = new JSONObject();
        // If building the JSON throws, sd stays empty and the event is still sent. For typed text
        // the payload has code 0 and the typed name.
        String sd = "";
        try {
            params.put("code", schoolId);
            params.put("name", schoolName);
            sd = params.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.create().setAction("lifecycle-complete-edu-add").putInt("p", 2).put("p3", sd).putInt("p14", 0).send();

        // High and junior degrees skip the major step and go straight to the time range.
        if (isHighOrJuniorDegree(storageBean.eduStorageBean.degreeCode)) {
            navigateTo(GeekResourceIds.IdRes.geek_action_geek_geekprofessioncompletioneducationschoolfragment_to_geek_geekprofessioncompletioneducationtimerangefragment);
        } else {
            navigateTo(GeekResourceIds.IdRes.geek_action_geek_geekprofessioncompletioneducationschoolfragment_to_geek_geekprofessioncompletioneducationmajorfragment);
        }
    }

    /**
     * True only when degreeCode equals the index of the High or JUNIOR education experience
     * constant.
     */
    private boolean isHighOrJuniorDegree(long degreeCode) {
        boolean isHigh = degreeCode == EducateExpUtil.EducateExperience.High.index;
        boolean isJunior = degreeCode == EducateExpUtil.EducateExperience.JUNIOR.index;
        if (isHigh || isJunior) return true;
        else return false;
    }

    @Override
    protected boolean shouldAdjustResize() {
        return false;
    }
}
