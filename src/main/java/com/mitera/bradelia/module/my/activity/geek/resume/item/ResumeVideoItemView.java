/*
 * Renders one video resume row and wires its actions from a ResumeListResponse.VideoResume. The
 * status value picks the audit icon and which controls appear: status 1 lets the cover play the
 * video, status 0 and 2 explain why it can't, and status 2 swaps the more menu for a re-add
 * button. The more menu offers deletion after confirmation and a visibility change chosen from a
 * wheel dialog. Both actions send server requests that show the activity's progress dialog while
 * they run, and on success they notify the OnResumeChangedListener so the host can reload its
 * list.
 */
package com.mitera.bradelia.module.my.activity.geek.resume.item;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.module.my.activity.geek.resume.dialog.UploadChoiceDialog;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.utils.DateUtil;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.SingleClickListener;
import com.mitera.bradelia.views.wheelview.SingleTextWheelDialog;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;

import net.bradelia.api.DeleteGeekResumeRequest;
import net.bradelia.api.GeekVideoResumeUpdateAuthorityRequest;
import net.bradelia.api.ResumeListResponse;
import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.HttpResponse;

import zpui.lib.ui.popup.PopupList;
import zpui.lib.ui.utils.listener.GestureBinder;

public class ResumeVideoItemView {
    private BaseActivity activity;
    private View rootView;

    private TextView nameText;
    private TextView dateText;
    private TextView authorityText;
    private TextView durationText;

    private ImageView moreIcon;
    private ImageView auditStatusIcon;
    /**
     * Visible only for status 2, where it replaces the more icon as the way to act on the video.
     */
    private MTextView readdText;
    private SimpleDraweeView coverView;


    /**
     * Fired after a successful delete or visibility update so the owner can refresh.
     */
    public interface OnResumeChangedListener {
        void onResumeChanged();
    }

    /**
     * Optional. Every call site checks it for null before using it.
     */
    private OnResumeChangedListener listener;

    public void setListener(OnResumeChangedListener listener) {
        this.listener = listener;
    }

    public ResumeVideoItemView(BaseActivity activity) {
        this.activity = activity;
        // Inflated with no parent, and the caller places getView() in its own layout.
        rootView = LayoutInflater.from(activity).inflate(R.layout.view_video_resume_item, null);

        moreIcon = rootView.findViewById(R.id.iv_more);
        dateText = rootView.findViewById(R.id.tv_date);
        authorityText = rootView.findViewById(R.id.tv_authority);
        durationText = rootView.findViewById(R.id.videoDuration);
        nameText = rootView.findViewById(R.id.tv_name);
        auditStatusIcon = rootView.findViewById(R.id.auditStatus);
        coverView = rootView.findViewById(R.id.iv_icon);
        readdText = rootView.findViewById(R.id.tv_readd);
    }


    public View getView() {
        return this.rootView;
    }

    /**
     * Can be rebound with another video. Visibility states are reset before the status branch, and
     * every handler is replaced with one that captures the new video.
     */
    public void bind(ResumeListResponse.VideoResume video) {
        coverView.setImageURI(video.coverUrl);
        coverView.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The status is read when the cover is tapped, using the video captured at bind
                // time. A status other than 0, 1 or 2 makes the tap do nothing.
                int statusVideo = video.status;
                if (statusVideo == 2) { // 审核未通过
                    new DialogUtils.DialogBuilder(activity).setSingleButton()
                        .setTitle("当前视频审核未通过")
                        .setDesc("审核未通过时不支持播放，建议您删除该视频简历，并创建新的视频简历")
                        .setSingleButtonText("我知道了")
                        .build().show();
                } else if (statusVideo == 0) { // 审核中
                    new DialogUtils.DialogBuilder(activity).setSingleButton()
                        .setTitle("视频审核中")
                        .setDesc("当前视频还在审核中不支持播放，请您耐心等待审核通过")
                        .setSingleButtonText("我知道了")
                        .build().show();
                } else if (statusVideo == 1) {
                    // Only status 1 plays, by passing the video's URL to ProtocolHandler.
                    new ProtocolHandler(activity, video.openVideoUrl).handle();
                }
            }
        });


        // resumeDuration is multiplied by 1000 before formatting. For example, 75 is passed as
        // 75000, and 0 or a negative value hides the label.
        long resumeDuration = video.resumeDuration;

        if (resumeDuration > 0) {
            durationText.setVisibility(View.VISIBLE);
            durationText.setText(DateUtil.formatHourMinuteSecond(resumeDuration * 1000));
        } else {
            durationText.setVisibility(View.GONE);
        }

        nameText.setText(video.resumeName);
        dateText.setText(video.uploadTime + "上传");
        authorityText.setText(video.authorityDesc);

        readdText.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Replacing a video requires deleting the current one first, so the confirm action
                // chains a delete with the upload sheet.
                new DialogUtils.DialogBuilder(activity).setDoubleButton()
                    .setTitle("添加新视频")
                    .setDesc("我们需要先将您当前的视频删除，才能添加新的视频")
                    .setPositiveAction("添加新视频", new SingleClickListener() {
                        @Override
                        public void onSingleClick(View v) {
                            // The upload sheet opens only from deleteResume's success path, so a
                            // failed delete leaves the user on this row with an error toast.
                            deleteResume(video.resumeId, this::showUploadDialog);
                            AnalyticsTracker.create()
                                .setAction("lifecycle-resume-video-unpassdelete")
                                .putInt("p", 2)
                                .send();
                        }

                        private void showUploadDialog() {
                            new UploadChoiceDialog(activity).show();
                        }
                    })
                    .setNegativeAction("我再想想", new SingleClickListener() {
                        @Override
                        public void onSingleClick(View v) {
                            AnalyticsTracker.create()
                                .setAction("lifecycle-resume-video-unpassdelete")
                                .putInt("p", 1)
                                .send();
                        }
                    }).build().show();
                // Logged when the re-add button is tapped, before the user picks either dialog
                // action.
                AnalyticsTracker.create()
                    .setAction("lifecycle-resume-video-unpassclick")
                    .send();
            }
        });

        // Reset to the defaults for statuses 0 and 1 so a row rebound from status 2 shows the more
        // icon again.
        readdText.setVisibility(View.GONE);
        moreIcon.setVisibility(View.VISIBLE);
        int statusVideo = video.status;
        if (statusVideo == 0) {
            auditStatusIcon.setImageResource(R.drawable.ic_auditing);
            auditStatusIcon.setVisibility(View.VISIBLE);
        } else if (statusVideo == 2) {
            auditStatusIcon.setImageResource(R.drawable.ic_audit_failed);
            auditStatusIcon.setVisibility(View.VISIBLE);
            readdText.setVisibility(View.VISIBLE);
            moreIcon.setVisibility(View.GONE);
            // This exposure event is logged on every bind of a status-2 video, not once per video.
            AnalyticsTracker.create().setAction("lifecycle-resume-video-unpassexpo").send();
        } else if (statusVideo == 1) {
            auditStatusIcon.setVisibility(View.GONE);
        } else {
            auditStatusIcon.setVisibility(View.GONE);
        }

        // For status 2 the more icon is hidden, so in practice this menu is reached only for other
        // statuses.
        GestureBinder.attach(activity, moreIcon, new GestureBinder.GestureCallback() {
            @Override
            public void onSingleTap(View v, MotionEvent e) {
                PopupList.Builder builder = new PopupList.Builder(activity);
                // Deletion needs a second confirmation dialog, and nothing is sent until its
                // positive action runs.
                builder.addItem("删除", new SingleClickListener() {
                        @Override
                        public void onSingleClick(View v) {
                            new DialogUtils.DialogBuilder(activity).setDoubleButton()
                                .setTitle("确定删除视频简历吗？")
                                .setDesc("删除后BOSS 将无法看到你的视频简历")
                                .setNegativeAction("取消").setPositiveAction("删除", new SingleClickListener() {
                                    @Override
                                    public void onSingleClick(View v) {
                                        // No follow-up callback is passed, so after success only
                                        // the toast and the listener refresh happen.
                                        deleteResume(video.resumeId, null);
                                    }
                                }).build().show();

                            // Logged when the delete item is chosen, whether or not the deletion
                            // is then confirmed.
                            AnalyticsTracker.create()
                                .setAction("lifecycle-resume-video-setup")
                                .putInt("p", 3)
                                .send();
                        }
                    }).addItem("修改权限", new SingleClickListener() {
                        @Override
                        public void onSingleClick(View v) {
                            int authority = video.authority;
                            // Each entry's code equals its position in the list (0, 1, 2), which
                            // the index-based selection below depends on.
                            ArrayList<LevelBean> list = new ArrayList<>(
                                Arrays.asList(new LevelBean(0, "所有人可见"),
                                    new LevelBean(1, "仅我开聊可见"),
                                    new LevelBean(2, "仅我发送可见")
                                )
                            );
                            // Request code 100 is passed to the dialog and checked in the
                            // selection callback, so only results for this request send an update.
                            SingleTextWheelDialog wheelDialog = new SingleTextWheelDialog(activity, 100);
                            wheelDialog.setOnSingleWheelItemSelectedListener(new SingleTextWheelDialog.OnSingleWheelItemSelectedListener() {
                                @Override
                                public void onSingleWheelItemSelectedDone(LevelBean levelBean, int requestCode) {
                                    // A null selection sends no request.
                                    if (levelBean == null) return;
                                    if (requestCode == 100) {
                                        GeekVideoResumeUpdateAuthorityRequest request = new GeekVideoResumeUpdateAuthorityRequest(new ApiRequestCallback<HttpResponse>() {
                                            @Override
                                            public void onStart() {
                                                super.onStart();
                                                activity.showProgressDialog();
                                            }

                                            @Override
                                            public void onComplete() {
                                                activity.dismissProgressDialog();
                                            }

                                            @Override
                                            public void onSuccess(RequestExtras<HttpResponse> extra) {
                                                ToastUtils.showText("简历权限已修改");
                                                if (listener != null) {
                                                    listener.onResumeChanged();
                                                }
                                            }

                                            @Override
                                            public void onFailed(HttpError error) {
                                                ToastUtils.showText(error.getErrorReason());
                                            }
                                        });
                                        // The request sends the chosen entry's code, not its
                                        // label.
                                        request.authority = String.valueOf(levelBean.code);
                                        request.resumeId = String.valueOf(video.resumeId);
                                        request.execute();
                                    }
                                }
                            });
                            wheelDialog.setItems(list);
                            // Uses the current authority code as the list index. For example,
                            // authority 2 preselects the third entry; this works only because
                            // codes match positions.
                            wheelDialog.setSelectedIndex(authority);

                            wheelDialog.setTitle("修改权限");
                            wheelDialog.show();
                            AnalyticsTracker.create()
                                .setAction("lifecycle-resume-video-setup")
                                .putInt("p", 1)
                                .send();
                        }
                    }).addItem("取消", new SingleClickListener() {
                        @Override
                        public void onSingleClick(View v) {
                        }
                    });
                // Places the popup at the raw screen position of the tap on the more icon.
                builder.setPosition(e.getRawX(), e.getRawY());
                PopupList popupMenu = builder.build();
                popupMenu.show();
            }
        });
    }

    /**
     * Sends the delete request for the given id. On success it shows a toast, notifies the
     * listener, and then runs the callback, which may be null.
     */
    private void deleteResume(String resumeId, Runnable callback) {
        DeleteGeekResumeRequest request = new DeleteGeekResumeRequest(new ApiRequestCallback<HttpResponse>() {
            @Override
            public void onStart() {
                // The progress dialog opens when the request starts, and onComplete closes it.
                super.onStart();
                activity.showProgressDialog();
            }

            @Override
            public void onComplete() {
                activity.dismissProgressDialog();
            }

            @Override
            public void onSuccess(RequestExtras<HttpResponse> response) {
                ToastUtils.showText("简历已删除");
                if (listener != null) {
                    listener.onResumeChanged();
                }
                // The callback runs after the listener, so the host's refresh is triggered before
                // any follow-up such as the upload sheet.
                if (callback != null) {
                    callback.run();
                }
            }

            @Override
            public void onFailed(HttpError error) {
                // On failure the server's reason is shown, and neither the listener nor the
                // callback runs.
                ToastUtils.showText(error.getErrorReason());
            }
        });
        request.resumeId = resumeId;
        request.execute();
    }
}
