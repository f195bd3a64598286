/*
 * Collects the major for the education entry, either typed freely or picked from server
 * suggestions, then saves it and moves on to the time-range step. The main list holds a single
 * input row built from majorName and school. Each text change from that row arrives in
 * onInputChanged, which sends a suggestion request and toggles the next button. Suggestions are
 * shown in a second list: tapping one fills the input and submits with its code, while the next
 * button submits the typed text with code 0. Both paths end in submitMajor, which writes to the
 * shared storage bean, logs the choice and navigates.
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
import com.mitera.bradelia.module.onlineresume.view.CommonSearchView;
import com.mitera.bradelia.module_geek.GeekResourceIds;
import com.mitera.bradelia.module_geek.component.completion.GeekCompletionWizardBaseFragment;
import com.mitera.bradelia.module_geek.component.completion.adapter.GeekProfessionCompletionAdapter;
import com.mitera.bradelia.module_geek.component.completion.adapter.GeekQueryMajorAdapter;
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

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.QueryMatchListRequest;
import net.bradelia.api.QueryMatchListResponse;
import net.bradelia.api.bean.ServerHighlightListBean;
import net.bradelia.api.bean.ServerHlShotDescBean;
import net.bradelia.base.ApiRequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class GeekProfessionCompletionEducationMajorFragment extends GeekCompletionWizardBaseFragment implements GeekCompletionInputView.InputChangeListener {

    private RecyclerView recyclerView;
    private GeekProfessionCompletionAdapter adapter;
    private RecyclerView queryRecyclerView;
    private GeekQueryMajorAdapter queryAdapter;
    private BottomCircleButton nextButton;

    /**
     * Read from storage only to label the input row; this fragment never writes it back.
     */
    private String school;
    private String majorName;
    /**
     * Set to 0 when the major is typed rather than picked from a suggestion.
     */
    private long majorCode;
    /**
     * A counter bumped for every query. Each callback captures its own number and uses its reply
     * only if that number still equals this counter.
     */
    private int querySeq;

    @Override
    protected int getLayoutId() {
        return GeekResourceIds.LayoutRes.geek_fragment_profession_completion_education_major;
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

        recyclerView = rootView.findViewById(GeekResourceIds.IdRes.rv_list);
        recyclerView.setItemAnimator(new CompletionFadeInUpAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        nextButton = rootView.findViewById(GeekResourceIds.IdRes.btn_next);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The typed text is read from the bound input view, not from a field, and only
                // when that view reports valid input. If the row cannot be found or the input is
                // invalid, the click does nothing.
                GeekCompletionInputView inputView = findInputView();
                if (inputView != null && inputView.isInputValid()) {
                    majorName = inputView.getContent();
                    majorCode = 0;

                    submitMajor();
                }
            }
        });
        // The button starts disabled; onInputChanged enables it once the text is non-empty.
        nextButton.setEnable(false);

        queryRecyclerView = rootView.findViewById(GeekResourceIds.IdRes.rv_query);
        queryRecyclerView.setLayoutManager(new LinearLayoutManager(activity));

        adapter = new GeekProfessionCompletionAdapter();
        recyclerView.setAdapter(adapter);

        queryAdapter = new GeekQueryMajorAdapter();
        queryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The input is filled with the suggestion before its name and code are kept. If
                // the input view cannot be found, the tap is ignored and nothing is submitted.
                CommonSearchView.MatchBean item = (CommonSearchView.MatchBean) adapter.getItem(position);
                if (item != null) {
                    GeekCompletionInputView inputView = findInputView();
                    if (inputView != null) {
                        inputView.setContent(item.getText());

                        majorName = item.getText();
                        majorCode = item.getCode();

                        submitMajor();
                    }
                }
            }
        });
        queryRecyclerView.setAdapter(queryAdapter);
    }

    @Override
    protected void setup() {
        refreshList();
    }

    /**
     * Finds the first adapter position with the input view type, then asks the RecyclerView for
     * the holder at that position. It returns null when no such row exists or no BaseViewHolder is
     * found there.
     */
    private GeekCompletionInputView findInputView() {
        int position = -1;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // 19: view type of the major input item
            if (adapter.getItemViewType(i) == 19) {
                position = i;
                break;
            }
        }
        if (position >= 0) {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
            if (holder instanceof BaseViewHolder) {
                return ((BaseViewHolder) holder).getView(GeekResourceIds.IdRes.input_view);
            }
        }

        return null;
    }

    @Override
    protected void onBindData(GeekCompletionStorageBean storageBean) {
        super.onBindData(storageBean);

        // Restores the saved major and school so that buildEntities can prefill the input row.
        this.majorName = storageBean.eduStorageBean.majorName;
        this.majorCode = storageBean.eduStorageBean.majorCode;
        this.school = storageBean.eduStorageBean.school;
    }

    @Override
    protected void onCollectData(GeekCompletionStorageBean storageBean) {
        super.onCollectData(storageBean);

        // Only the major is written back here.
        storageBean.eduStorageBean.majorName = majorName;
        storageBean.eduStorageBean.majorCode = majorCode;
    }

    private List<GeekCompletionBaseEntity> buildEntities() {
        List<GeekCompletionBaseEntity> entityList = new ArrayList<>();

        // The row gets this fragment as its listener, which is how text changes reach
        // onInputChanged.
        entityList.add(new GeekCompletionInputMajorEntity(majorName, school, this));

        return entityList;
    }

    private void refreshList() {
        adapter.setNewDiffData(new CompletionItemDiffUtil(buildEntities()));
    }

    @Override
    public void onInputChanged(String text) {
        // Every change sends a query, including for empty text. Only the reply to the latest
        // query is shown.
        queryMajors(text);

        if (TextUtils.isEmpty(text)) {
            nextButton.setEnable(false);
        } else {
            nextButton.setEnable(true);
        }
    }

    private void queryMajors(String query) {
        // Pre-incremented, so the first query gets 1 and each later query a larger number, which
        // the callback captures.
        final int seq = ++querySeq;
        QueryMatchListRequest request = new QueryMatchListRequest(ApiUrls.majorSuggestApi, new ApiRequestCallback<QueryMatchListResponse>() {
            @Override
            public void onSuccess(RequestExtras<QueryMatchListResponse> requestExtras) {
                // A newer query has been sent since this one, so this result is dropped.
                if (seq != querySeq) {
                    return;
                }
                QueryMatchListResponse T = requestExtras.value;
                // A null response leaves the suggestion list as it was. An empty item list hides
                // it; otherwise it is shown with the new matches.
                if (T != null) {
                    List<ServerHlShotDescBean> list = T.itemList;
                    if (LList.isEmpty(list)) {
                        queryRecyclerView.setVisibility(View.GONE);
                    } else {
                        queryRecyclerView.setVisibility(View.VISIBLE);
                        List<CommonSearchView.MatchBean> matchList = buildMatchBeans(list);

                        if (queryAdapter != null) {
                            queryAdapter.setNewData(matchList);
                        }
                    }
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onFailed(com.lordera.http.error.HttpError requestError) {
                // Failures are only logged, and the suggestion list keeps its previous content.
                L.d(requestError.getErrorReason());
            }

            // Turns each non-null server item into a MatchBean with its name, its code and one
            // highlight range copied from the item's first highlight. Null items are skipped. When
            // there is no first highlight, the range is a fresh bean whose start and end indices
            // are left at their defaults.
            private List<CommonSearchView.MatchBean> buildMatchBeans(List<ServerHlShotDescBean> list) {
                List<CommonSearchView.MatchBean> matchList = new ArrayList<>();

                int count = LList.getCount(list);
                if (count > 0) {
                    for (int i = 0; i < count; i++) {
                        ServerHlShotDescBean bean = LList.getElement(list, i);
                        if (bean != null) {
                            CommonSearchView.MatchBean matchBean = new CommonSearchView.MatchBean();
                            matchBean.setText(bean.name);
                            matchBean.setCode(bean.code);

                            ServerHighlightListBean index = LList.getElement(bean.highlightList, 0);
                            ServerHighlightListBean highlightListBean = new ServerHighlightListBean();
                            if (index != null) {
                                highlightListBean.startIndex = index.startIndex;
                                highlightListBean.endIndex = index.endIndex;
                            }
                            List<ServerHighlightListBean> indexList = new ArrayList<>();
                            matchBean.setIndex(indexList);
                            indexList.add(highlightListBean);

                            matchList.add(matchBean);
                        }
                    }
                }

                return matchList;
            }
        });
        // The query text is set on the request after the callback is built and before the request
        // is launched.
        request.query = query;
        HttpLauncher.execute(request);
    }

 
    /**
     * The major is written straight into storageBean instead of waiting for onCollectData, so the
     * bean passed to saveTemp already holds it.
     */
    private void submitMajor() {
        storageBean.eduStorageBean.majorName = majorName;
        storageBean.eduStorageBean.majorCode = majorCode;

        // The analytics payload is a JSON object with the major code and name. If building it
        // throws, the event is still sent with json left at its initial value.
        JSONObject jsonObject = new JSONObject();
        String json = "";
        try {
            jsonObject.put("code", majorCode);
            jsonObject.put("name", majorName);
            json = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AnalyticsTracker.create()
                        .setAction("lifecycle-complete-edu-add")
                        .putInt("p", 3)
                        .put("p4", json)
                        .putInt("p14", 0)
                        .send();

        saveTemp(storageBean);

        navigateTo(GeekResourceIds.IdRes.geek_action_geek_geekprofessioncompletioneducationmajorfragment_to_geek_geekprofessioncompletioneducationtimerangefragment);
    }

    @Override
    protected boolean shouldAdjustResize() {
        return false;
    }
}
