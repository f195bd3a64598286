/*
 * Loads greeting templates from the server into a ListView, marks the selected one in the adapter,
 * and handles select, edit and delete. Each action is its own request, and the adapter changes
 * only in success callbacks, so a failure shows a toast and leaves the screen as it was. Selecting
 * updates the highlight locally. Editing and deleting reload the whole list, and deleting may
 * first move the selection to a replacement id the adapter picks.
 */
package com.mitera.bradelia.module.contacts.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.dialog.InputDialog;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.common.PageViews;
import com.mitera.bradelia.module.contacts.adapter.GreetingWordsAdapter;
import com.zalsara.lbase.widget.T;

import net.bradelia.api.ConfigGreetingWordsRequest;
import net.bradelia.api.ConfigGreetingWordsResponse;
import net.bradelia.api.GetGreetingWordsRequest;
import net.bradelia.api.GetGreetingWordsResponse;
import net.bradelia.api.GreetingDeleteRequest;
import net.bradelia.api.GreetingUpdateRequest;
import net.bradelia.api.SuccessBooleanResponse;
import net.bradelia.api.bean.ServerGreetingWordBean;
import net.bradelia.base.SimpleCallback;

/**
 * 打招呼语设置：列出可选的招呼语，点选一条设为当前招呼语；自定义的（type 4）可编辑、删除
 */
public class GreetingWordsActivity extends BaseActivity implements GreetingWordsAdapter.GreetingActionListener {

    /**
     * Holds both the template list and the selected template id, and is redrawn with
     * notifyDataSetChanged after each change.
     */
    private GreetingWordsAdapter adapter;

    /**
     * @param source 入口：1 协议跳转，2 设置页
     */
    public static void start(Context context, int source) {
        Intent intent = new Intent(context, GreetingWordsActivity.class);
        intent.putExtra(AppConstants.DATA_INT, source);
        ActivityUtils.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list is added to the container that PageViews.page returns, filling it in both
        // directions.
        LinearLayout content = PageViews.page(this, "打招呼语");
        adapter = new GreetingWordsAdapter();
        adapter.setListener(this);
        ListView listView = new ListView(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast assumes every adapter item is a ServerGreetingWordBean; a null item is
                // ignored.
                ServerGreetingWordBean bean = (ServerGreetingWordBean) adapter.getItem(position);
                if (bean != null) {
                    // A tap only sends the request; the highlight moves once the server confirms.
                    selectTemplate(bean.templateId);
                }
            }
        });
        content.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        loadGreetingWords();
    }

    private void loadGreetingWords() {
        HttpLauncher.execute(new GetGreetingWordsRequest(new SimpleCallback<GetGreetingWordsResponse>() {
            @Override
            public void onSuccess(RequestExtras<GetGreetingWordsResponse> extras) {
                GetGreetingWordsResponse response = extras.value;
                // A null body keeps whatever list is already shown.
                if (response == null) {
                    return;
                }
                // The data is set before the selected id, so the highlight is applied against the
                // new list.
                adapter.setData(response.templateList);
                // Without a current greeting in the response, the previously selected id is kept.
                if (response.greeting != null) {
                    adapter.setSelectedTemplateId(response.greeting.templateId);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        }));
    }

    private void selectTemplate(final long templateId) {
        ConfigGreetingWordsRequest request = new ConfigGreetingWordsRequest(new SimpleCallback<ConfigGreetingWordsResponse>() {
            @Override
            public void onSuccess(RequestExtras<ConfigGreetingWordsResponse> extras) {
                // The local selection changes only on success, so a failed request keeps the old
                // highlight.
                adapter.setSelectedTemplateId(templateId);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        // The id is sent as a string, with status "1".
        request.templateId = String.valueOf(templateId);
        request.status = "1";
        HttpLauncher.execute(request);
    }

    @Override
    public void onDelete(final long templateId) {
        GreetingDeleteRequest request = new GreetingDeleteRequest(new SimpleCallback<SuccessBooleanResponse>() {
            @Override
            public void onSuccess(RequestExtras<SuccessBooleanResponse> extras) {
                // If the adapter returns, say, 7 for a deleted 12, a select request for 7 is sent
                // and the list reloads; if it returns 12 itself, only the reload happens.
                long selected = adapter.findReplacementTemplateId(templateId);
                if (selected != templateId) {
                    selectTemplate(selected);
                }
                loadGreetingWords();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        // The delete is made for the current user's uid.
        request.candidateId = UserManager.getUid();
        request.templateId = templateId;
        HttpLauncher.execute(request);
    }

    @Override
    public void onEdit(final long templateId, String demo) {
        // demo is passed to the dialog as the hint, next to the title and the save action.
        new DialogUtils.InputDialogBuilder(this)
                .setTitle("编辑招呼语")
                .setHint(demo)
                .setPositiveAction("保存", new InputDialog.InputConfirmListener() {
                    @Override
                    public void onInputConfirm(String input) {
                        // The confirmed text is sent as it is; nothing here checks it for
                        // emptiness.
                        updateTemplate(templateId, input);
                    }
                })
                .build()
                .show();
    }

    private void updateTemplate(long templateId, String template) {
        GreetingUpdateRequest request = new GreetingUpdateRequest(new SimpleCallback<SuccessBooleanResponse>() {
            @Override
            public void onSuccess(RequestExtras<SuccessBooleanResponse> extras) {
                // The list is reloaded so the edited text shows; the selection is not changed
                // here.
                loadGreetingWords();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        request.templateId = templateId;
        request.template = template;
        HttpLauncher.execute(request);
    }
}
