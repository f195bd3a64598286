/*
 * Reads a city, a keyword and a lid from its start Intent, fetches the topic tabs, groups them for
 * a horizontal tab strip and loads the first topic's jobs straight away. Tapping a tab reloads the
 * job list for that tab's code. Job cards are inflated directly into a LinearLayout instead of a
 * recycled list. Each request shows the server's error reason as a toast when it fails.
 */
package com.mitera.bradelia.module.commend.activity.search.geek.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.module.commend.activity.search.geek.adapter.SearchZoneTopTabAdapter;
import com.mitera.bradelia.module.main.viewholder.JobCardHolder;
import com.mitera.bradelia.views.AppTitleView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;

import net.bradelia.api.SearchZoneJobRequest;
import net.bradelia.api.SearchZoneJobResponse;
import net.bradelia.api.SearchZoneTabRequest;
import net.bradelia.api.SearchZoneTabResponse;
import net.bradelia.api.bean.SearchZoneTabGroupBean;
import net.bradelia.api.bean.ServerJobCardBean;
import net.bradelia.base.ApiRequestCallback;

/**
 * 搜索专区：上方为专题标签（每组最多 8 个），点标签列出该专题下与搜索词相关的职位
 */
public class SearchZoneActivity extends BaseActivity {
    private static final String KEY_CITY = "key_zone_city";
    private static final String KEY_KEYWORD = "key_zone_keyword";
    private static final String KEY_LID = "key_zone_lid";

    /**
     * Handed to the tab adapter in onCreate; loadTabs refills this same list in place and then
     * calls notifyDataSetChanged.
     */
    private final ArrayList<SearchZoneTabGroupBean> tabGroups = new ArrayList<>();
    private SearchZoneTopTabAdapter tabAdapter;
    private LinearLayout jobsLayout;
    private String keyword;
    private String city;
    private String lid;

    public static void start(Context context, String city, String keyword, String lid) {
        Intent intent = new Intent(context, SearchZoneActivity.class);
        intent.putExtra(KEY_CITY, city);
        intent.putExtra(KEY_KEYWORD, keyword);
        intent.putExtra(KEY_LID, lid);
        ActivityUtils.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_zone);
        city = getIntent().getStringExtra(KEY_CITY);
        keyword = getIntent().getStringExtra(KEY_KEYWORD);
        lid = getIntent().getStringExtra(KEY_LID);
        AppTitleView titleView = findViewById(R.id.title_view);
        // The search keyword serves as the page title.
        titleView.setTitle(keyword);
        titleView.setBackClickListener();
        jobsLayout = findViewById(R.id.ll_jobs);
        RecyclerView tabList = findViewById(R.id.rv_tabs);
        tabList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        tabAdapter = new SearchZoneTopTabAdapter(tabGroups, this);
        tabAdapter.setTabClickListener(new SearchZoneTopTabAdapter.TabClickListener() {
            @Override
            public void onTabClick(int serverCode, String name) {
                loadJobs(serverCode);
            }
        });
        tabList.setAdapter(tabAdapter);
        // Tabs are requested last, after the adapter and the job layout exist, because the
        // callback uses both.
        loadTabs();
    }

    private void loadTabs() {
        HttpLauncher.execute(new SearchZoneTabRequest(new ApiRequestCallback<SearchZoneTabResponse>() {
            @Override
            public void onSuccess(RequestExtras<SearchZoneTabResponse> data) {
                // Cleared before parsing, so a reply without tabs leaves the strip empty after the
                // notify below.
                tabGroups.clear();
                ArrayList<SearchZoneTabResponse.SearchZoneTabBean> list = data.value != null ? data.value.list : null;
                if (!LList.isEmpty(list)) {
                    // Splits the flat tab list into groups of up to 8. For example, 19 tabs give
                    // groups of 8, 8 and 3, and Math.min stops the last slice at the list end.
                    for (int i = 0; i < list.size(); i += 8) {
                        SearchZoneTabGroupBean group = new SearchZoneTabGroupBean();
                        group.getDataList().addAll(list.subList(i, Math.min(i + 8, list.size())));
                        tabGroups.add(group);
                    }
                    // The first tab's jobs load without a tap; an empty reply loads no jobs.
                    loadJobs(list.get(0).code);
                }
                tabAdapter.notifyDataSetChanged();
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        }));
    }

    /**
     * Each call asks only for page 1 of the topic, filtered by the keyword, city and lid from the
     * start Intent.
     */
    private void loadJobs(long topic) {
        SearchZoneJobRequest request = new SearchZoneJobRequest(new ApiRequestCallback<SearchZoneJobResponse>() {
            @Override
            public void onSuccess(RequestExtras<SearchZoneJobResponse> data) {
                // Old cards are removed before the null check, so an empty reply clears the list.
                jobsLayout.removeAllViews();
                if (data.value == null || LList.isEmpty(data.value.list)) {
                    return;
                }
                for (ServerJobCardBean job : data.value.list) {
                    // Inflated against jobsLayout without attaching, so the card keeps its layout
                    // params; addView attaches it below.
                    View view = LayoutInflater.from(SearchZoneActivity.this).inflate(R.layout.item_position_card, jobsLayout, false);
                    JobCardHolder holder = new JobCardHolder(view);
                    holder.setCardMode(1);
                    holder.bindSearchItem(job);
                    jobsLayout.addView(view);
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        request.query = keyword;
        // The city extra is a string and is converted to a number with LText.getLong.
        request.city = LText.getLong(city);
        request.topic = topic;
        request.searchLid = lid;
        request.page = 1;
        HttpLauncher.execute(request);
    }
}
