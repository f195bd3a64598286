/*
 * Manages a job seeker's uploaded attachments. On create it fetches the list from the server and
 * draws one ResumeAttachItemV2 row per entry. This activity is each row's listener, so rename,
 * email and delete requests come back through the ResumeActionCallback methods. The upload button,
 * or a type passed at launch, opens a file picker whose allowed formats depend on the type; the
 * picked file is then uploaded with that type. After an upload, a confirmed rename or a successful
 * delete, the screen refetches the list rather than editing rows locally.
 */
package com.mitera.bradelia.module.my.activity.geek.resume;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.ApiUrls;
import com.mitera.bradelia.module.my.activity.geek.resume.dialog.ResumeActionClickListener;
import com.mitera.bradelia.module.my.activity.geek.resume.item.ResumeAttachItemV2;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;
import com.zalsara.lib.file.selecter.FileSelectBuilder;
import com.zalsara.lib.file.selecter.FileTypes;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import java.io.File;

import net.bradelia.api.AttachmentResumeDeleteRequest;
import net.bradelia.api.FileUploadRequest;
import net.bradelia.api.FileUploadResponse;
import net.bradelia.api.ResumeListRequest;
import net.bradelia.api.ResumeListResponse;
import net.bradelia.api.SuccessResponse;
import net.bradelia.api.bean.ServerResumeBean;
import net.bradelia.base.ApiRequestCallback;

/**
 * 附件简历：列出已上传的附件（重命名、发送至邮箱、删除），从手机选文件上传简历或作品
 */
public class AttachmentResumeActivity extends BaseActivity implements ResumeActionClickListener.ResumeActionCallback {
    private static final String KEY_TYPE = "com.mitera.bradelia.ATTACHMENT_TYPE";
    /**
     * Separate request codes let onActivityResult tell a finished rename apart from a picked file.
     */
    private static final int REQ_RENAME = 100;
    private static final int REQ_SELECT_FILE = 101;

    private LinearLayout listLayout;
    private MTextView emptyView;
    /** 1 附件简历 2 作品集 */
    private int uploadType = 1;

    /**
     * Opens the list with no upload type, so the picker does not open automatically.
     */
    public static void start(Context context) {
        ActivityUtils.startActivity(context, new Intent(context, AttachmentResumeActivity.class));
    }

    /** 附件列表，source 为来源 */
    public static void launch(Activity activity, String source) {
        Intent intent = new Intent(activity, AttachmentResumeActivity.class);
        intent.putExtra("key_source", source);
        ActivityUtils.startActivity(activity, intent);
    }

    /** 直接去选文件：type 1 简历，2 作品 */
    public static void launchWithType(Activity activity, int type, String source) {
        // Only a positive type starts the picker in onCreate. The source goes under the same extra
        // key that launch uses.
        Intent intent = new Intent(activity, AttachmentResumeActivity.class);
        intent.putExtra(KEY_TYPE, type);
        intent.putExtra("key_source", source);
        ActivityUtils.startActivity(activity, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_annex_resume);
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle("附件管理");
        titleView.setBackClickListener();
        listLayout = findViewById(R.id.ll_resume_list);
        emptyView = findViewById(R.id.tv_empty);
        findViewById(R.id.btn_upload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ResumeUploadChooser(AttachmentResumeActivity.this, new ResumeUploadChooser.OnUploadTypeListener() {
                    @Override
                    public void onTypeSelected(int type) {
                        selectFile(type);
                    }
                }).show();
            }
        });
        loadResumeList();
        // The type defaults to 0 when absent, which skips the automatic picker.
        int type = getIntent().getIntExtra(KEY_TYPE, 0);
        // The savedInstanceState check opens the picker only on first creation, so a recreated
        // activity, for example after rotation, does not open it again.
        if (type > 0 && savedInstanceState == null) {
            selectFile(type);
        }
    }

    private void selectFile(int type) {
        // The type is stored here because the picker answers later, in onActivityResult, where
        // upload reads it as the file type. This means selectFile must run before an upload.
        uploadType = type;
        // Every type accepts PDF, DOC and DOCX. Type 2 also accepts PPT, PPTX, JPG, JPEG and PNG,
        // and any other type gets only the three document formats.
        FileSelectBuilder builder = FileSelectBuilder.create(this, REQ_SELECT_FILE)
                .addType(FileTypes.PDF).addType(FileTypes.DOC).addType(FileTypes.DOCX);
        if (type == 2) {
            builder.addType(FileTypes.PPT).addType(FileTypes.PPTX).addType(FileTypes.JPG)
                    .addType(FileTypes.JPEG).addType(FileTypes.PNG);
        }
        builder.start();
    }

    private void loadResumeList() {
        // Completion does nothing and a failure only shows a toast, so the rows already on screen
        // stay as they are.
        ResumeListRequest request = new ResumeListRequest(new ApiRequestCallback<ResumeListResponse>() {
            @Override
            public void onSuccess(RequestExtras<ResumeListResponse> data) {
                showResumes(data.value);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        request.entrance = 5;
        HttpLauncher.execute(request);
    }

    private void showResumes(ResumeListResponse response) {
        // Rows are removed first, so each reload replaces the list instead of appending to it.
        listLayout.removeAllViews();
        // A null response or an empty list shows the empty view and adds no rows.
        if (response == null || LList.isEmpty(response.resumeList)) {
            emptyView.setVisibility(View.VISIBLE);
            return;
        }
        emptyView.setVisibility(View.GONE);
        for (ServerResumeBean bean : response.resumeList) {
            // Null entries are skipped rather than bound.
            if (bean == null) {
                continue;
            }
            ResumeAttachItemV2 item = new ResumeAttachItemV2(this);
            // Registering the activity as each row's callback routes that row's actions to the
            // rename, email and delete methods below.
            item.setListener(this);
            item.bind(bean);
            listLayout.addView(item.getView());
        }
    }

    private void upload(final File file, String name) {
        FileUploadRequest request = new FileUploadRequest(new ApiRequestCallback<FileUploadResponse>() {
            @Override
            public void onStart() {
                // The dialog opened here is closed in onComplete.
                showProgressDialog("正在上传附件，请稍候");
            }

            @Override
            public void onSuccess(RequestExtras<FileUploadResponse> data) {
                T.ss("上传成功");
                loadResumeList();
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        }, ApiUrls.uploadResumeFileApi);
        request.file = file;
        // A picker result without a display name falls back to the file's own name, so a null name
        // for report.pdf uploads as report.pdf.
        request.fileName = TextUtils.isEmpty(name) ? file.getName() : name;
        // Reads the type saved by the most recent selectFile call.
        request.fileType = uploadType;
        HttpLauncher.execute(request);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results of either request are ignored.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQ_SELECT_FILE && data != null) {
            String path = data.getStringExtra(FileSelectBuilder.RESULT_PATH_KEY);
            // The picker returns only a string path, so the file is checked on disk before
            // uploading.
            if (TextUtils.isEmpty(path) || !new File(path).exists()) {
                T.ss("文件不存在，请重新选择");
                return;
            }
            upload(new File(path), data.getStringExtra(FileSelectBuilder.RESULT_NAME_KEY));
        } else if (requestCode == REQ_RENAME) {
            // A confirmed rename refetches the list; the bean returned in the intent is not read
            // here.
            loadResumeList();
        }
    }

    @Override
    public void onSendResumeEmail(ServerResumeBean resume) {
        SendResumeToEmailActivity.start(this, resume);
    }

    @Override
    public void onRenameResume(ServerResumeBean resume) {
        RenameAttachResumeNameActivity.startForResult(this, resume, REQ_RENAME);
    }

    @Override
    public void onDeleteResume(long resumeId) {
        // No confirmation is asked here. A successful delete refetches the list, and a failure
        // only shows the server's reason.
        AttachmentResumeDeleteRequest request = new AttachmentResumeDeleteRequest(new ApiRequestCallback<SuccessResponse>() {
            @Override
            public void onSuccess(RequestExtras<SuccessResponse> data) {
                loadResumeList();
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        request.resumeId = resumeId;
        HttpLauncher.execute(request);
    }
}
