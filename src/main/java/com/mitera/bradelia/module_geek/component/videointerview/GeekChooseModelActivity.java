/*
 * Loads the video resume templates once on create and shows them in a list. A click on a row's use
 * button opens recording with that template's id, and a click on its play icon opens the example
 * video in a system player through ACTION_VIEW. A progress dialog covers the request, and a
 * failure only shows a toast.
 */
package com.mitera.bradelia.module_geek.component.videointerview;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mitera.bradelia.base.BaseActivity2;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.module_geek.R;
import com.mitera.bradelia.module_geek.component.videointerview.adapter.GeekChooseModelAdapter;
import com.mitera.bradelia.views.AppTitleView;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;

import net.bradelia.api.GeekGetVideoResumeTemplateRequest;
import net.bradelia.api.GeekGetVideoResumeTemplateResponse;
import net.bradelia.api.bean.VideoResumeTemplateBean;
import net.bradelia.base.ApiRequestCallback;

/**
 * 选择视频简历模板：列出模板，“使用”进入按模板分段录制，播放图标看模板示例视频
 */
public class GeekChooseModelActivity extends BaseActivity2 {

    private GeekChooseModelAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.geek_activity_choose_model);
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle("选择模板");
        titleView.setBackClickListener();

        RecyclerView recyclerView = findViewById(R.id.rv_list);
        adapter = new GeekChooseModelAdapter();
        // Child clicks are handled instead of row clicks, so only the use button and the play icon
        // react.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter a, View view, int position) {
                // The null check skips clicks whose position no longer maps to an item.
                VideoResumeTemplateBean model = adapter.getItem(position);
                if (model == null) {
                    return;
                }
                if (view.getId() == R.id.tv_choose_to_use) {
                    GeekVideoRecordActivity.startWithTemplate(GeekChooseModelActivity.this, model.templateId);
                } else if (view.getId() == R.id.iv_choose_model_play && !TextUtils.isEmpty(model.videoUrl)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // Setting the video MIME type with the URI lets the system offer apps that can
                    // play it.
                    intent.setDataAndType(Uri.parse(model.videoUrl), "video/*");
                    ActivityUtils.startActivity(GeekChooseModelActivity.this, intent);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        loadTemplates();
    }

    private void loadTemplates() {
        new GeekGetVideoResumeTemplateRequest(new ApiRequestCallback<GeekGetVideoResumeTemplateResponse>() {
            @Override
            public void onStart() {
                // super.onStart is still called before the dialog is shown.
                super.onStart();
                showProgressDialog();
            }

            @Override
            public void onSuccess(RequestExtras<GeekGetVideoResumeTemplateResponse> data) {
                // The reply can arrive after the user has left, so a finishing activity does not
                // touch the adapter.
                if (isFinishing()) {
                    return;
                }
                // Replaces the whole list with the reply's templates.
                adapter.setNewData(data.value.templateList);
            }

            @Override
            public void onComplete() {
                // The dialog is dismissed here, so it closes whether the request succeeds or
                // fails.
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                // On failure the list keeps what it had, which on the first load is nothing.
                ToastUtils.showText(error.getErrorReason());
            }
        }).execute();
    }
}
