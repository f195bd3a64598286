/*
 * Records a video resume, either as template segments with one per chosen question, or as a single
 * segment. In template mode the question list is fetched first, and the questions flagged selected
 * become the segments handed to the shared segment manager; without a template the manager is set
 * up with mode 0 and no questions. The manager reports back through PartChangeListener, which
 * stores the segment array that the draft, question, result and recording paths check before
 * acting. The record button drives start and stop. The recorder's progress callback updates the
 * total and stops at the limit, and its completion callback stores the clip, advances the manager
 * and opens the editor with all clip paths when the manager returns state 5.
 */
package com.mitera.bradelia.module_geek.component.videointerview;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.mitera.bradelia.base.BaseActivity2;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.module_geek.R;
import com.mitera.bradelia.module_geek.component.videointerview.manager.DelegatingPartManager;
import com.mitera.bradelia.module_geek.component.videointerview.manager.PartBean;
import com.mitera.bradelia.module_geek.component.videointerview.manager.VideoPartManager;
import com.mitera.bradelia.module_geek.component.videointerview.util.UgcLicenceHelper;
import com.mitera.bradelia.module_geek.component.videointerview.view.RecordPreviewView;
import com.mitera.bradelia.module_geek.component.videointerview.view.TextPlayView;
import com.mitera.bradelia.module_geek.component.videointerview.view.VideoRecordButton;
import com.mitera.bradelia.utils.permission.PermissionRequester;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.SingleClickListener;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;
import com.tencent.ugc.TXUGCRecord;
import com.zalsara.lbase.util.LList;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.GeekGetTemplateQuestionRequest;
import net.bradelia.api.GeekGetTemplateQuestionResonse;
import net.bradelia.api.bean.VideoTemplateQuestionBean;
import net.bradelia.base.ApiRequestCallback;

/**
 * 录制视频简历。按模板（分段模式 1）时每段回答模板的一个问题，问题取自模板问题列表中已选的几个，可换题；
 * 不按模板（模式 0）录一整段。每段可编辑提词，录制时提词器滚动。录完进入视频编辑页。
 */
public class GeekVideoRecordActivity extends BaseActivity2 implements VideoPartManager.PartChangeListener {

    /**
     * Extra read in onCreate: 1 selects template segments, and any other value (default 0) records
     * a single segment.
     */
    public static final String KEY_PART_MODE = "key_part_mode";
    /**
     * Extra holding the id of the template whose questions are fetched in template mode.
     */
    public static final String KEY_TEMPLATE_ID = "key_template_id";

    /**
     * Request codes that onActivityResult uses to tell the question picker's result from the draft
     * editor's.
     */
    private static final int REQUEST_QUESTION = 1;
    private static final int REQUEST_DRAFT = 2;
    /**
     * Both must be granted before recording; they are checked and requested through the record
     * button's listener.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};

    /**
     * Shared singleton, so its segments outlive this activity until onDestroy clears them when
     * finishing.
     */
    private final DelegatingPartManager partManager = DelegatingPartManager.getInstance();
    /** 模板的全部问题（换题页列出） */
    private final ArrayList<VideoTemplateQuestionBean> questions = new ArrayList<>();
    /** 各段的问题 */
    private final List<VideoTemplateQuestionBean> partQuestions = new ArrayList<>();

    /**
     * Its listener is set once in onCreate, and it is released in every onDestroy.
     */
    private TXUGCRecord recorder;
    private MTextView questionView;
    private TextPlayView textPlayView;
    private RecordPreviewView previewView;
    private VideoRecordButton recordButton;

    /**
     * Segment array last reported by the manager; it is null until the first onPartsUpdated, and
     * the guards below treat null as not ready.
     */
    private PartBean[] parts;
    /**
     * True from the stop request until the recorder's completion callback, or until a failed stop;
     * the button reads it through isProcessing, and segment clicks are ignored meanwhile.
     */
    private boolean processing;
    /**
     * Length in ms of the clip being recorded, taken from the latest progress callback; it becomes
     * the new segment's duration.
     */
    private long recordingDuration;

    /**
     * Opens the record route in template mode for the given template id.
     */
    public static void startWithTemplate(Context context, String templateId) {
        Bundle params = new Bundle();
        params.putInt(KEY_PART_MODE, 1);
        params.putString(KEY_TEMPLATE_ID, templateId);
        ActivityUtils.openRoute(context, "/videoRecord", params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.geek_activity_video_record);
        // The licence is set before the recorder instance is fetched; startRecord sets it again if
        // recording reports a licence error.
        UgcLicenceHelper.initLicence(this);
        recorder = TXUGCRecord.getInstance(this);
        recorder.setVideoRecordListener(recordListener);

        questionView = findViewById(R.id.tv_question);
        textPlayView = findViewById(R.id.text_play_view);
        previewView = findViewById(R.id.record_preview_view);
        recordButton = findViewById(R.id.record_button);
        findViewById(R.id.iv_close).setOnClickListener(v -> ActivityUtils.finishActivity(this));
        findViewById(R.id.tv_edit_draft).setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                openDraftEditor();
            }
        });
        View changeQuestion = findViewById(R.id.tv_change_question);
        changeQuestion.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                openQuestionList();
            }
        });
        // The preview has three segment slots, mapped to indexes 0, 1 and 2.
        previewView.setOnPartClick(new RecordPreviewView.PartClickListener() {
            @Override
            public void onPartOneClick() {
                onPartClick(0);
            }

            @Override
            public void onPartTwoClick() {
                onPartClick(1);
            }

            @Override
            public void onPartThreeClick() {
                onPartClick(2);
            }
        });
        recordButton.setOnStateChange(stateListener);

        int partMode = getIntent().getIntExtra(KEY_PART_MODE, 0);
        changeQuestion.setVisibility(partMode == 1 ? View.VISIBLE : View.GONE);
        // Template mode initialises the manager only after the questions load; a failed response
        // or one without a list skips init.
        if (partMode == 1) {
            loadQuestions(getIntent().getStringExtra(KEY_TEMPLATE_ID));
        } else {
            partManager.init(0, null, this);
        }
    }

    private void loadQuestions(String templateId) {
        GeekGetTemplateQuestionRequest request = new GeekGetTemplateQuestionRequest(new ApiRequestCallback<GeekGetTemplateQuestionResonse>() {
            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog();
            }

            @Override
            public void onSuccess(RequestExtras<GeekGetTemplateQuestionResonse> data) {
                // Ignores a late reply once the page is finishing, and a reply without a question
                // list.
                if (isFinishing() || data.value.questionList == null) {
                    return;
                }
                questions.clear();
                questions.addAll(data.value.questionList);
                partQuestions.clear();
                // Only questions flagged selected become segments, in list order; the full list is
                // kept for the picker.
                for (VideoTemplateQuestionBean question : questions) {
                    if (question.selected) {
                        partQuestions.add(question);
                    }
                }
                partManager.init(1, partQuestions, GeekVideoRecordActivity.this);
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                ToastUtils.showText(error.getErrorReason());
            }
        });
        request.templateId = templateId;
        request.execute();
    }

    @Override
    public void onPartsUpdated(PartBean[] parts, PartBean currentPart) {
        this.parts = parts;
        previewView.setParts(parts);
        recordButton.setProgress(partManager.getTotalDuration());
        if (currentPart != null && currentPart.draft != null) {
            questionView.setText(currentPart.draft.question, View.GONE);
            textPlayView.setText(partManager.hasDraft() ? currentPart.draft.draft : "");
        }
    }

    @Override
    public void onPartReplaced(PartBean[] parts, PartBean currentPart) {
        onPartsUpdated(parts, currentPart);
    }

    @Override
    public void onCleared() {
        recordButton.showIdle();
    }

    /** 点已录的一段：确认后清掉重录（由分段管理决定回到哪一段） */
    private void onPartClick(final int index) {
        PartBean part = LList.getElement(parts, index);
        if (part == null || !part.isRecord || recordButton.isRecording() || processing) {
            return;
        }
        new DialogUtils.DialogBuilder(this).setDoubleButton().setTitle((CharSequence) "重新录制这一段？").setPositiveAction("重录", new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                partManager.clearPart(index);
            }
        }).setNegativeAction("取消").build().show();
    }

    private void openDraftEditor() {
        // Opens the current segment's teleprompter text for editing; the edited text comes back
        // under REQUEST_DRAFT.
        PartBean current = parts == null ? null : partManager.getCurrentPart();
        if (current == null || current.draft == null || recordButton.isRecording()) {
            return;
        }
        Bundle params = new Bundle();
        params.putString(GeekEditDraftActivity.KEY_QUESTION, current.draft.question);
        params.putString(GeekEditDraftActivity.KEY_DRAFT, current.draft.draft);
        ActivityUtils.openRouteForResult(this, REQUEST_DRAFT, "/geek_completion_edit_draft_activity", params);
    }

    private void openQuestionList() {
        // Needs loaded segments and a loaded question list, and only template mode fills that
        // list.
        if (parts == null || questions.isEmpty() || recordButton.isRecording()) {
            return;
        }
        Bundle params = new Bundle();
        // Passes the full question list, and the index returned later points into it.
        params.putSerializable(GeekModelQuestionActivity.KEY_QUESTIONS, questions);
        ActivityUtils.openRouteForResult(this, REQUEST_QUESTION, "/geek_completion_model_question_activity", params);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both results need a loaded segment array, RESULT_OK and non-null data.
        if (resultCode != RESULT_OK || data == null || parts == null) {
            return;
        }
        if (requestCode == REQUEST_DRAFT) {
            PartBean current = partManager.getCurrentPart();
            // Replaces the current segment's teleprompter text and redraws using the same array.
            current.draft.draft = data.getStringExtra(GeekEditDraftActivity.KEY_DRAFT);
            onPartsUpdated(parts, current);
        } else if (requestCode == REQUEST_QUESTION) {
            // The index defaults to -1 when absent; the null check below drops the swap when no
            // question is found.
            VideoTemplateQuestionBean picked = LList.getElement(questions, data.getIntExtra(GeekModelQuestionActivity.KEY_QUESTION_INDEX, -1));
            // The question at the current segment index is the one replaced. For example, on
            // segment 1, picking position 4 puts questions[4] into partQuestions[1].
            int index = partManager.getCurrentIndex();
            VideoTemplateQuestionBean old = LList.getElement(partQuestions, index);
            if (picked == null || old == null) {
                return;
            }
            // 换下的问题回到可选，换上的标为已选；分段保留已录的视频，只换问题
            old.selected = false;
            picked.selected = true;
            partQuestions.set(index, picked);
            partManager.init(1, partQuestions, this);
        }
    }

    /**
     * Record button callbacks: state 1 starts a clip and state 2 stops it. Stopping halts the
     * teleprompter and marks processing until onRecordComplete; if stopRecord fails at once,
     * processing is reset right away.
     */
    private final VideoRecordButton.StateChangeListener stateListener = new VideoRecordButton.StateChangeListener() {
        @Override
        public void onStateChanged(int state) {
            if (state == 1) {
                startRecord();
            } else if (state == 2) {
                processing = true;
                textPlayView.stopPlay();
                if (recorder.stopRecord() != TXUGCRecord.RECORD_OK) {
                    processing = false;
                }
            }
        }

        @Override
        public boolean isProcessing() {
            return processing;
        }

        @Override
        public void onPlayStateChanged(int playState) {
            // 本页不回放分段（不显示播放/暂停）
        }

        @Override
        public boolean canStartRecording() {
            if (parts == null) {
                return false;
            }
            if (partManager.isFinished()) {
                ToastUtils.showText("已录制完成，点击分段可重新录制");
                return false;
            }
            if (partManager.isDurationExceeded()) {
                ToastUtils.showText("视频总时长已超出");
                return false;
            }
            return true;
        }

        @Override
        public boolean hasPermission() {
            return PermissionRequester.hasPermissions(GeekVideoRecordActivity.this, PERMISSIONS);
        }

        @Override
        public void requestPermission() {
            new PermissionRequester(GeekVideoRecordActivity.this).requestPermissions(PERMISSIONS, new PermissionRequester.PermissionResultListener() {
                @Override
                public void onRequestPermissionsResult(boolean granted, boolean somePermanentlyDenied) {
                    // A refusal only shows a toast; nothing retries here.
                    if (!granted) {
                        ToastUtils.showText("录制视频需要相机和麦克风权限");
                    }
                }
            });
        }
    };

    /**
     * Records the current segment to a new mp4 with a jpg cover in the cache folder video_resume,
     * named part<index>_<millis>, so each take gets its own files. The progress counter is zeroed
     * before starting. On failure the button goes back to idle and the teleprompter does not
     * start.
     */
    private void startRecord() {
        File folder = new File(getCacheDir(), "video_resume");
        // Creates the folder when it is missing; the result is not checked.
        folder.mkdirs();
        String name = "part" + partManager.getCurrentIndex() + "_" + System.currentTimeMillis();
        recordingDuration = 0;
        int code = recorder.startRecord(new File(folder, name + ".mp4").getAbsolutePath(), new File(folder, name + ".jpg").getAbsolutePath());
        if (code != TXUGCRecord.RECORD_OK) {
            recordButton.showIdle();
            if (code == TXUGCRecord.RECORD_ERR_LICENCE) {
                // 没有授权信息：再设一次授权，本次不录
                UgcLicenceHelper.initLicence(this);
                ToastUtils.showText("视频录制组件未授权，暂时无法录制");
            } else {
                ToastUtils.showText("无法打开相机，请稍后重试");
            }
            return;
        }
        textPlayView.startPlay();
    }

    private final TXUGCRecord.VideoRecordListener recordListener = new TXUGCRecord.VideoRecordListener() {
        @Override
        public void onRecordProgress(long milliSecond) {
            recordingDuration = milliSecond;
            // The total shown is saved time plus the running clip. For example, with 40000 ms
            // saved and 15000 ms recorded, the button shows 55000.
            long total = partManager.getTotalDuration() + milliSecond;
            recordButton.setProgress(total);
            // 总时长到上限时自动停止
            if (total >= partManager.getTotalMaxDuration() && recordButton.isRecording()) {
                // Stops through the button itself rather than the recorder, as a user tap would.
                recordButton.onRecordButtonClick();
            }
        }

        @Override
        public void onRecordComplete(TXUGCRecord.RecordResult result) {
            processing = false;
            if (result.retCode != TXUGCRecord.RECORD_OK) {
                ToastUtils.showText("录制失败，请重新录制");
                return;
            }
            PartBean current = partManager.getCurrentPart();
            PartBean part = new PartBean();
            part.videoPath = result.videoPath;
            part.coverPath = result.coverPath;
            part.duration = recordingDuration;
            part.isRecord = true;
            part.isCurrent = true;
            part.draft = current == null ? null : current.draft;
            partManager.setPart(part, partManager.getCurrentIndex());
            int state = partManager.advanceState();
            if (state == 6) {
                ToastUtils.showText("录制时间太短，请重新录制");
                partManager.clearPart(partManager.getCurrentIndex());
            } else if (state == 5) {
                GeekEditVideoActivity.start(GeekVideoRecordActivity.this, new ArrayList<>(partManager.getVideoPaths()));
            }
        }
    };

    @Override
    protected void onDestroy() {
        textPlayView.stopPlay();
        // The recorder is released on every destroy, while the shared manager's segments are
        // cleared only when the activity is finishing, not when it is recreated.
        recorder.release();
        if (isFinishing()) {
            // 离开录制：下次进入重新分段
            partManager.clearParts();
            partManager.release();
        }
        super.onDestroy();
    }
}
