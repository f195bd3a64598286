package com.mitera.bradelia.module.main.fragment.contacts.progress.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.module.main.fragment.contacts.base.BaseContactTabFragment;
import com.mitera.bradelia.module.main.fragment.contacts.progress.data.repository.api.ProgressGuideRequest;
import com.mitera.bradelia.views.MTextView;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;

import net.bradelia.base.SimpleHttpCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息页的“进度”Tab: 拉取进度引导卡片, 按身份列出 (Boss 看牛人, 牛人看职位)
 */
public abstract class BaseProgressFragment extends BaseContactTabFragment {

    private View tabView;
    private MTextView tabTextView;
    private ArrayAdapter<String> adapter;
    private TextView emptyView;

    /**
     * 每张卡片显示的一行文字
     */
    protected abstract List<String> toLines(ProgressGuideRequest.ProgressGuideResponse response);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup root = new android.widget.FrameLayout(inflater.getContext());
        ListView listView = new ListView(inflater.getContext());
        adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        emptyView = new TextView(inflater.getContext());
        emptyView.setText("暂无进度");
        emptyView.setGravity(android.view.Gravity.CENTER);
        listView.setEmptyView(emptyView);
        root.addView(listView);
        root.addView(emptyView);
        return root;
    }

    private void requestProgress() {
        HttpLauncher.execute(new ProgressGuideRequest(new SimpleHttpCallback<ProgressGuideRequest.ProgressGuideResponse>() {
            @Override
            public void onSuccess(RequestExtras<ProgressGuideRequest.ProgressGuideResponse> data) {
                if (adapter == null || data.value == null) {
                    return;
                }
                adapter.clear();
                adapter.addAll(toLines(data.value));
                adapter.notifyDataSetChanged();
            }
        }));
    }

    @Override
    public View getTabView() {
        if (tabView == null) {
            tabView = LayoutInflater.from(App.getAppContext()).inflate(R.layout.view_contacts_tab_num_title, null);
            tabTextView = (MTextView) tabView.findViewById(R.id.tv_name);
            tabTextView.setText("进度");
        }
        return tabView;
    }

    @Override
    public void onSelectTabView(boolean isSelected) {
        getTabView();
        tabTextView.setTextColor(App.getAppContext().getResources().getColor(isSelected ? R.color.app_green : R.color.app_white));
    }

    @Override
    public void setTabIndex(int index) {
    }

    @Override
    public void onDoubleClickTab() {
        requestProgress();
    }

    @Override
    public void onDisplay() {
        requestProgress();
    }

    @Override
    public void onDoubleClickNavigation() {
        requestProgress();
    }
}
