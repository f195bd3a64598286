/*
 * Collects the company name for the work step of a profile completion wizard. A RecyclerView shows
 * a single company input item. Each text change in that input sends a company-match request, and
 * the results fill a second list of suggestions. The user can pick a suggestion or tap the next
 * button when the input is valid. Either way, companyName and fromQuery are set, and saveAndNext
 * writes the name into the shared storage bean, saves it, sends an analytics event and navigates
 * to the start-date step. The input item is built from companyName, which onBindData fills from
 * stored data.
 */
package com.mitera.bradelia.module_geek.component.completion.professional.work;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.commend.entity.AutoCompleteIndexBean;
import com.mitera.bradelia.module.common.api.CompanyMatchApi;
import com.mitera.bradelia.module.my.activity.boss.brand.bean.CompanyMatchBean;
import com.mitera.bradelia.module.onlineresume.view.CommonSearchView;
import com.mitera.bradelia.module_geek.GeekResourceIds;
import com.mitera.bradelia.module_geek.component.completion.GeekCompletionWizardBaseFragment;
import com.mitera.bradelia.module_geek.component.completion.adapter.GeekProfessionCompletionAdapter;
import com.mitera.bradelia.module_geek.component.completion.adapter.GeekQueryCompanyAdapter;
import com.mitera.bradelia.module_geek.component.completion.adapter.diff.CompletionItemDiffUtil;
import com.mitera.bradelia.module_geek.component.completion.adapter.entity.GeekCompletionBaseEntity;
import com.mitera.bradelia.module_geek.component.completion.adapter.entity.GeekCompletionInputCompanyEntity;
import com.mitera.bradelia.module_geek.component.completion.storage.GeekCompletionStorageBean;
import com.mitera.bradelia.module_geek.view.BottomCircleButton;
import com.mitera.bradelia.module_geek.view.GeekCompletionInputView;
import com.mitera.bradelia.module_geek.view.animation.CompletionFadeInUpAnimator;
import com.mitera.bradelia.views.AppTitleView;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.bean.ServerHighlightListBean;

public class GeekProfessionCompletionWorkCompanyFragment extends GeekCompletionWizardBaseFragment
        implements GeekCompletionInputView.InputChangeListener {

    private RecyclerView listView;
    private GeekProfessionCompletionAdapter adapter;

    private BottomCircleButton nextButton;

    /**
     * Name that saveAndNext stores. It is set from stored data in onBindData, from the input when
     * the next button is tapped, or from a clicked suggestion.
     */
    private String companyName;

    private GeekQueryCompanyAdapter queryAdapter;
    private RecyclerView queryListView;

    /** Keyword of the most recent search; responses for any other keyword are dropped. */
    private String latestKeyWord;

    /**
     * True when the name came from a clicked suggestion and false when it was typed. saveAndNext
     * turns it into the analytics value p4: 1 for a suggestion, 2 for a typed name.
     */
    private boolean fromQuery;

    @Override
    protected int getLayoutId() {
        return GeekResourceIds.layout.geek_fragment_profession_completion_work_company;
    }

    @Override
    protected boolean shouldAdjustResize() {
        return false;
    }

    @Override
    protected void initView(View rootView) {

        AppTitleView titleView = rootView.findViewById(GeekResourceIds.id.title_view);
        titleView.showBackButton();
        titleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateBack();
            }
        });

        listView = rootView.findViewById(GeekResourceIds.id.rv_list);
        listView.setItemAnimator(new CompletionFadeInUpAnimator());
        listView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new GeekProfessionCompletionAdapter();
        listView.setAdapter(adapter);


        nextButton = rootView.findViewById(GeekResourceIds.id.btn_next);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input view is found through its view holder at click time. If that holder is
                // not currently laid out, the lookup returns null and the click does nothing.
                GeekCompletionInputView inputView = findInputView();
                if (inputView == null || !inputView.isInputValid()) {
                    return;
                }
                companyName = inputView.getContent();
                fromQuery = false;
                saveAndNext();
            }
        });
        // Stays disabled until onInputChanged receives non-empty content.
        nextButton.setEnable(false);

        queryListView = rootView.findViewById(GeekResourceIds.id.rv_query);
        queryListView.setLayoutManager(new LinearLayoutManager(activity));
        queryAdapter = new GeekQueryCompanyAdapter();
        queryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast holds because queryAdapter only ever receives the MatchBean lists built
                // by toMatchBeans.
                CommonSearchView.MatchBean matchBean = (CommonSearchView.MatchBean) adapter.getItem(position);
                if (matchBean == null) {
                    return;
                }
                GeekCompletionInputView inputView = findInputView();
                if (inputView == null) {
                    return;
                }
                // The chosen text is also written into the input, so the field shows the same name
                // that is saved.
                inputView.setContent(matchBean.getText());
                companyName = matchBean.getText();
                fromQuery = true;
                saveAndNext();
            }
        });
        queryListView.setAdapter(queryAdapter);
    }

    @Override
    protected void setup() {
        // Rebuilds the list from the current companyName, so a name restored by onBindData appears
        // in the input item.
        refreshItems();
    }

    @Nullable
    private GeekCompletionInputView findInputView() {
        // If no item has the input view type, pos stays -1 and null is returned.
        int pos = -1;
        int count = adapter.getItemCount();
        for (int i = 0; i < count; i++) {
            // 10 is the view type of the company input item
            if (adapter.getItemViewType(i) == 10) {
                pos = i;
                break;
            }
        }
        if (pos >= 0) {
            // This returns null for a position that is not laid out, so findInputView can still
            // return null even when the item exists.
            RecyclerView.ViewHolder holder = listView.findViewHolderForAdapterPosition(pos);
            if (holder instanceof BaseViewHolder) {
                return ((BaseViewHolder) holder).getView(GeekResourceIds.id.input_view);
            }
        }

        return null;
    }

    private List<GeekCompletionBaseEntity> buildItems() {
        List<GeekCompletionBaseEntity> list = new ArrayList<>();
        // The list always holds exactly one item. The fragment is passed in as the listener, so
        // edits in that item reach onInputChanged.
        list.add(new GeekCompletionInputCompanyEntity(companyName, this));
        return list;
    }

    private void refreshItems() {
        // A diff-based update changes only the items that differ instead of rebinding the whole
        // list.
        adapter.setNewDiffData(new CompletionItemDiffUtil(buildItems()));
    }

    @Override
    protected void onBindData(GeekCompletionStorageBean bean) {
        super.onBindData(bean);

        // Only the company name is taken from the work part of the stored bean.
        this.companyName = bean.workStorageBean.comName;
    }


    @Override
    public void onInputChanged(String content) {
        // Every content change, including clearing the field, starts a new network query, and
        // only the response for the latest keyword is applied.
        searchCompany(content);

        // Only emptiness is checked here; the next-button click additionally requires
        // isInputValid before saving.
        if (TextUtils.isEmpty(content)) {
            nextButton.setEnable(false);
        } else {
            nextButton.setEnable(true);
        }
    }

    private void searchCompany(final String keyWord) {
        // The keyword is recorded before the request goes out, so an older request fails the check
        // in onSuccess. For example, if the user types "ab" and then "abc", a response for "ab"
        // that arrives last is dropped.
        latestKeyWord = keyWord;
        CompanyMatchApi companyMatchApi = new CompanyMatchApi();
        companyMatchApi.requestMatch(keyWord, new CompanyMatchApi.MatchCallback() {
            @Override
            public void onSuccess(List<CompanyMatchBean> companyMatchBeans) {
                // TextUtils.equals also treats two null keywords as equal.
                if (!TextUtils.equals(keyWord, latestKeyWord)) {
                    return;
                }
                List<CommonSearchView.MatchBean> list = toMatchBeans(companyMatchBeans);
                // An empty result only hides the suggestion list, and the adapter keeps its
                // previous data. A non-empty result shows the list and replaces that data.
                if (LList.isEmpty(list)) {
                    queryListView.setVisibility(View.GONE);
                } else {
                    queryListView.setVisibility(View.VISIBLE);
                    if (queryAdapter != null) {
                        queryAdapter.setNewData(list);
                    }
                }
            }

            private List<CommonSearchView.MatchBean> toMatchBeans(List<CompanyMatchBean> companyMatchBeans) {
                List<CommonSearchView.MatchBean> matchBeans = new ArrayList<>();
                int size = LList.getCount(companyMatchBeans);
                if (size > 0) {
                    for (int i = 0; i < size; i++) {
                        CompanyMatchBean companyMatchBean = LList.getElement(companyMatchBeans, i);
                        if (companyMatchBean != null) {
                            CommonSearchView.MatchBean matchBean = new CommonSearchView.MatchBean();
                            matchBean.setText(companyMatchBean.companyName);
                            matchBean.setCode(companyMatchBean.companyId);
                            ServerHighlightListBean highlightListBean = new ServerHighlightListBean();
                            // Only the first highlight range from the server is used. Without one,
                            // the highlight bean keeps its default start and end indices.
                            AutoCompleteIndexBean autoCompleteIndexBean =
                                    LList.getElement(companyMatchBean.autoCompleteBean.indexList, 0);
                            if (autoCompleteIndexBean != null) {

                                highlightListBean.startIndex = autoCompleteIndexBean.startIdx;
                                highlightListBean.endIndex = autoCompleteIndexBean.endIdx;
                            }
                            // Every match gets a one-element highlight list, even when no range
                            // was found.
                            List<ServerHighlightListBean> indexList = new ArrayList<>();
                            matchBean.setIndex(indexList);
                            indexList.add(highlightListBean);
                            matchBeans.add(matchBean);
                        }
                    }
                }

                return matchBeans;
            }
        });
    }

    private void saveAndNext() {
        // The name goes into the storageBean inherited from the base class and is saved before
        // navigating, so the next step reads the updated bean.
        storageBean.workStorageBean.comName = companyName;
        saveTemp(storageBean);
        AnalyticsTracker.create()
                .setAction("lifecycle-complete-work-add")
                .putInt("p", 3)
                .putInt("p4", fromQuery ? 1 : 2)
                .send();
        navigateTo(GeekResourceIds.id.geek_action_geek_profession_completion_work_company_fragment_to_geek_geekprofessioncompletionworkstartdatefragment);
    }

}
