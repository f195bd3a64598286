/*
 * Lists the names of new candidates for one job. onCreate sets up a ListView whose ArrayAdapter is
 * backed by the rows field, then requests candidates for the job id taken from the intent. On
 * success, rows is refilled with each geekName and the adapter is notified. On failure a toast
 * shows the reason and the list stays as it was.
 */
package com.mitera.bradelia.module.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.mitera.bradelia.base.BaseActivity;
import com.zalsara.lbase.widget.T;

import net.bradelia.api.GetNewGeekListRequest;
import net.bradelia.api.GetNewGeekListResponse;
import net.bradelia.api.bean.ServerGeekCardBean;
import net.bradelia.base.ApiRequestCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 职位的新牛人列表（F1 新牛人卡片点击进入）
 */
public class NewGeekActivity extends BaseActivity {

    private static final String KEY_JOB_ID = "key_job_id";

    /**
     * Backing list of the adapter; changes appear only after notifyDataSetChanged.
     */
    private final List<String> rows = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    public static void start(Activity activity, long jobId) {
        Intent intent = new Intent(activity, NewGeekActivity.class);
        intent.putExtra(KEY_JOB_ID, jobId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows);
        listView.setAdapter(adapter);
        setContentView(listView);

        GetNewGeekListRequest request = new GetNewGeekListRequest(new ApiRequestCallback<GetNewGeekListResponse>() {
            @Override
            public void onSuccess(RequestExtras<GetNewGeekListResponse> extras) {
                // Cleared first so a response replaces the rows rather than appending to them.
                rows.clear();
                if (extras.value != null && extras.value.geekList != null) {
                    for (ServerGeekCardBean geek : extras.value.geekList) {
                        // Null cards are skipped, and an empty or missing list leaves the screen
                        // empty.
                        if (geek != null) {
                            rows.add(geek.geekName);
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        // Without the extra, the job id is 0.
        request.jobId = getIntent().getLongExtra(KEY_JOB_ID, 0);
        request.page = 1;
        // Only the first page, of up to 20 entries, is requested here.
        request.pageSize = 20;
        HttpLauncher.execute(request);
    }
}
