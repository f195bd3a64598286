/*
 * Lets the user pick chat filter options, grouped into layouts that are loaded from the server,
 * and keeps the count of chosen options in the title. On confirm it either opens
 * ChatFilterNewActivity with the chosen options or just closes. The start method sets an empty
 * origin, while startWithFilters passes earlier selections and a non-empty origin. onCreate builds
 * the views and then requests the list. onSuccess fills the shared filterLayoutList, restores or
 * resets the selection and refreshes the title, and the adapter then reports each change through
 * onSelectionChanged.
 */
package com.mitera.bradelia.module.contacts.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.BottomButtonView;
import com.mitera.bradelia.views.listview.ChatFilterChooseAdapter;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.SP;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.GetChatFilterListNewRequest;
import net.bradelia.api.GetChatFilterListNewResponse;
import net.bradelia.api.bean.FilterLayoutListBean;
import net.bradelia.api.bean.FilterOptionListBean;
import net.bradelia.base.ApiRequestCallback;

public class ChatFilterChooseActivity extends BaseActivity implements View.OnClickListener, ChatFilterChooseAdapter.SubAdapter.SelectionListener {
    ChatFilterChooseAdapter adapter;
    AppTitleView titleView;
    protected RecyclerView recyclerView;
    BottomButtonView bottomButtonView;
    /**
     * Given to the adapter in initViews before any data arrives and refilled in onSuccess.
     * preselectOptions sets the isSelected flags on these beans in place.
     */
    List<FilterLayoutListBean> filterLayoutList= new ArrayList<>();

    public static void start(Context context) {
        Intent intent = new Intent(context, ChatFilterChooseActivity.class);
        // The empty origin marks a fresh start. The confirm handler compares origin with "" to
        // decide whether to go on to ChatFilterNewActivity.
        intent.putExtra("origin","");
        // Every start and finish call in this class passes the same value 3 to ActivityUtils.
        ActivityUtils.startActivityWithAnim(context, intent, 3);
    }

    public static void startWithFilters(Context context,List<FilterOptionListBean> optionFilters) {
        Intent intent = new Intent(context, ChatFilterChooseActivity.class);
        // The cast needs the list to be serializable at runtime. loadFilterList reads it back
        // under the same key.
        intent.putExtra("filterOptionListBeanList",(Serializable) optionFilters);
        intent.putExtra("origin","ChatFilterNewActivity");
        ActivityUtils.startActivityWithAnim(context, intent, 3);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boss_chat_filter_choose);
        initViews();
        // loadFilterList must run after initViews, because its callback uses adapter and
        // titleView.
        loadFilterList();
    }

    private void initViews() {
        titleView = findViewById(R.id.appTitleView);
        titleView.setBackButton(R.mipmap.ic_action_close_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.finishActivity(ChatFilterChooseActivity.this, 3);
            }

        });
        titleView.setTitle("");
        titleView.hideDivider();

        recyclerView = findViewById(R.id.recyclerView);
        adapter = new ChatFilterChooseAdapter(recyclerView);
        adapter.setFilterLayouts(filterLayoutList);
        recyclerView.setAdapter(adapter);

        bottomButtonView = findViewById(R.id.bottom_button_view);
        bottomButtonView.setLeftButton(R.string.string_clear, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter != null) {
                    adapter.resetSelection();
                }
            }
        });
        bottomButtonView.setRightButton(R.string.string_confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is nothing to confirm until the list has loaded with at least one layout.
                if (adapter == null || LList.isEmpty(adapter.getFilterLayouts())) {
                    return;
                }
                StringBuilder stringBuilder = new StringBuilder();
                List<FilterOptionListBean> optionListBeans = adapter.getSelectedOptions();
                // Tracker
                int selectCount = LList.getCount(optionListBeans);
                // Tracking fires only for exactly three selections. It records each optionContent,
                // or an empty string if the element is null.
                if (selectCount == 3) {
                    FilterOptionListBean filter1 = LList.getElement(optionListBeans, 0);
                    FilterOptionListBean filter2 = LList.getElement(optionListBeans, 1);
                    FilterOptionListBean filter3 = LList.getElement(optionListBeans, 2);
                    AnalyticsTracker.create().setAction("f2-chat-filter-select")
                            .put("", filter1 != null ? filter1.optionContent : "")
                            .put("", filter2 != null ? filter2.optionContent : "")
                            .put("", filter3 != null ? filter3.optionContent : "")
                            .save();
                }
                // finish PAGE when default options selected
                boolean canFinish = true;
                List<FilterLayoutListBean> layoutList = adapter.getFilterLayouts();
                // canFinish stays true only if every non-empty layout still has its first option
                // selected. For example, a layout with options [All, A] where A is chosen and All
                // is not makes it false.
                for (FilterLayoutListBean layoutListBean : layoutList) {
                    if (!LList.isEmpty(layoutListBean.filterOptionList) &&
                            !layoutListBean.filterOptionList.get(0).isSelected) {
                        canFinish = false;
                    }
                }
                // The code goes on to ChatFilterNewActivity when any layout has left its first
                // option, or when origin is not "", as set by startWithFilters. A fresh start with
                // only first options selected just closes.
                if(!canFinish || !"".equals(getIntent().getStringExtra("origin"))){
                    ChatFilterNewActivity.start(ChatFilterChooseActivity.this, adapter.getSelectedOptions());
                    if(adapter.getFirstSelectedOption()!= null){
                        // Stores the first selected option's content in shared preferences under
                        // FIRST_SELECT_FILTER.
                        SP.get().putString("FIRST_SELECT_FILTER",adapter.getFirstSelectedOption().optionContent);
                    }
                    ActivityUtils.finishActivity(ChatFilterChooseActivity.this, 3);
                }else{
                    ActivityUtils.finishActivity(ChatFilterChooseActivity.this, 3);
                }
            }
        });

    }

    @Override
    protected boolean isTitleBarEnabled() {
        return true;
    }

    @Override
    public void onClick(View v) {

    }

    private void loadFilterList() {
        // This is null after start, since only startWithFilters puts this extra. The unchecked
        // cast relies on the caller passing FilterOptionListBean elements.
        List<FilterOptionListBean> filterOptionListBeans = (List<FilterOptionListBean>) getIntent().getSerializableExtra("filterOptionListBeanList");
        HttpLauncher.execute(new GetChatFilterListNewRequest(new ApiRequestCallback<GetChatFilterListNewResponse>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }

            @Override
            public void onSuccess(RequestExtras<GetChatFilterListNewResponse> extras) {
                filterLayoutList.clear();
                // On an empty response the list stays cleared, and the return happens before
                // notifyDataSetChanged and the title update.
                if (LList.isEmpty(extras.value.filterLayoutList)){
                    return ;
                }
                filterLayoutList.addAll(extras.value.filterLayoutList);
                adapter.setFilterLayouts(filterLayoutList);
                adapter.setSelectionListener(ChatFilterChooseActivity.this);
                // Earlier selections from startWithFilters are restored; otherwise the adapter's
                // resetSelection sets the starting state.
                if (!LList.isEmpty(filterOptionListBeans)){
                    preselectOptions();
                }else{
                    adapter.resetSelection();
                }
                adapter.notifyDataSetChanged();
                // The title is set only after the selection state is settled for the new data.
                titleView.setTitle(buildTitle(adapter.getSelectedCount()));
            }

            private void preselectOptions() {
                // With one earlier option, the selection is reset. Then every option in any layout
                // whose optionContent matches it is selected, and that layout's first option is
                // deselected. For example, options [All, A, B] with earlier A end as A selected
                // and All not.
                if(filterOptionListBeans.size() == 1){
                    adapter.resetSelection();
                    FilterOptionListBean filterOptionListBean = filterOptionListBeans.get(0);
                    for(int j = 0; j < filterLayoutList.size(); ++j){
                        for (FilterOptionListBean bean : filterLayoutList.get(j).filterOptionList) {
                            if(filterOptionListBean.optionContent.equals(bean.optionContent)){
                                bean.isSelected = true;
                                filterLayoutList.get(j).filterOptionList.get(0).isSelected = false;
                            }
                        }
                    }
                }else{
                    // With several earlier options, entry i is matched only against layout i, on
                    // both optionParamName and optionContent. No reset happens here, and first
                    // options are not cleared. The loop stops at the first null layout or entry.
                    for(int i = 0; i < filterOptionListBeans.size(); ++i){
                        if(filterLayoutList.get(i) == null) break;
                        if(filterOptionListBeans.get(i) == null) break;
                        for (FilterOptionListBean bean : filterLayoutList.get(i).filterOptionList) {
                            if(bean.optionParamName.equals(filterOptionListBeans.get(i).optionParamName)
                                    &&bean.optionContent.equals(filterOptionListBeans.get(i).optionContent)){
                                bean.isSelected = true;
                            }
                        }
                    }
                }
            }
        }));
    }

    /**
     * The title is empty for zero selections. Otherwise it is the string resource filled with an
     * empty first argument and the count, parsed as HTML.
     */
    public CharSequence buildTitle(int selectedCount) {
        CharSequence title = "";
        if (selectedCount > 0) {
            title = Html.fromHtml(getString(R.string.string_title_with_color, "", selectedCount));
        }
        return title;
    }

    @Override
    public void onSelectionChanged() {
        if (adapter != null) {
            titleView.setTitle(buildTitle(adapter.getSelectedCount()));
        }
    }
}
