/*
 * Shows the mark buttons on a blue-collar live resume and posts the boss's mark to the server.
 * bindLiveInfo picks which buttons appear from blueLiveStatus, and each button click sends a POST
 * with its own status code. A successful request stores that status and notifies the listener
 * while the activity is alive. It also leaves a broadcast to be sent when the view detaches from
 * its window. initData must supply the listener, and bindLiveInfo the live info, before clicks
 * have any effect.
 */
package com.mitera.bosszhpin.module_boss.component.resume.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.config.ApiUrls;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bosszhpin.module_boss.ResourceIds;
import com.mitera.bradelia.utils.BroadcastUtils;
import com.mitera.bradelia.views.MButton;
import com.zalsara.lbase.util.LText;
import com.lordera.http.RequestExtras;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.error.HttpError;

import net.bradelia.api.EmptyResponse;
import net.bradelia.api.bean.geek.ServerBlueLiveExtraInfoBean;
import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.SimpleHttpCallback;

/**
 * 蓝领简历详情标记布局
 */
public class BossViewBlueCollarResumeMarkFitLayout extends FrameLayout implements View.OnClickListener {

    /**
     * Receives the status code that the server just accepted: 1, 2 or 0.
     */
    public interface OnMarkedSuccessListener {
        void onMarked(int status);
    }

    private ConstraintLayout fitContainer;
    private MButton unfitButton;

    /**
     * Set only on a successful submit. onDetachedFromWindow reads it to decide whether to
     * broadcast and which status to send.
     */
    private boolean marked;
    private int markedStatus;

    private MButton fitButton;
    private MButton rejectButton;

    private Context context;
    private OnMarkedSuccessListener markListener;
    /**
     * Set by bindLiveInfo. submitMark does nothing while it is null, and its record id goes into
     * both the request and the detach broadcast.
     */
    public ServerBlueLiveExtraInfoBean blueLiveInfo;

    public BossViewBlueCollarResumeMarkFitLayout(@NonNull Context context) {
        this(context, null);
    }

    public BossViewBlueCollarResumeMarkFitLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BossViewBlueCollarResumeMarkFitLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        View rootView = View.inflate(context, ResourceIds.BossLayoutRes.boss_veiw_blue_collar_resume_mark_fit, this);
        fitContainer = rootView.findViewById(ResourceIds.BossIdRes.cl_blue_resume_unfit_fit);
        unfitButton = rootView.findViewById(ResourceIds.BossIdRes.btn_blue_resume_unfit);
        fitButton = rootView.findViewById(ResourceIds.BossIdRes.btn_blue_resume_fit);
        rejectButton = rootView.findViewById(ResourceIds.BossIdRes.btn_reject);
        unfitButton.setOnClickListener(this);
        fitButton.setOnClickListener(this);
        rejectButton.setOnClickListener(this);
    }

    public void initData(OnMarkedSuccessListener listener) {
        this.markListener = listener;
    }

    /**
     * Status 0 shows the fit and unfit pair, and 2 shows only the reject button. Status 1, any
     * other value, or null hides the whole layout. This method never sets the layout back to
     * VISIBLE, so a later rebind with status 0 after GONE leaves it hidden.
     */
    public void bindLiveInfo(ServerBlueLiveExtraInfoBean blueLiveExtraInfoBean) {
        this.blueLiveInfo = blueLiveExtraInfoBean;
        if (blueLiveExtraInfoBean != null) {
            if (blueLiveExtraInfoBean.blueLiveStatus == 0) {
                //展示合不合适
                showFitState();
            } else if (blueLiveExtraInfoBean.blueLiveStatus == 1) {
                setVisibility(GONE);
            } else if (blueLiveExtraInfoBean.blueLiveStatus == 2) {
                //显示一个拒绝的
                showRejectState();
            } else {
                setVisibility(GONE);
            }
        } else {
            setVisibility(GONE);
        }
    }


    private void showFitState() {
        fitContainer.setVisibility(VISIBLE);
        rejectButton.setVisibility(GONE);
    }

    private void showRejectState() {
        fitContainer.setVisibility(GONE);
        rejectButton.setVisibility(VISIBLE);
    }


    @Override
    public void onClick(View v) {
        // Unfit sends 2, fit sends 1 and reject sends 0.
        if (v.getId() == ResourceIds.BossIdRes.btn_blue_resume_unfit) {
            submitMark(2);
        } else if (v.getId() == ResourceIds.BossIdRes.btn_blue_resume_fit) {
            submitMark(1);
        } else if (v.getId() == ResourceIds.BossIdRes.btn_reject) {
            submitMark(0);
        }
    }

    private void notifyMarked(int status) {
        if (getOnMarkedSuccessListener() != null) {
            getOnMarkedSuccessListener().onMarked(status);
        }
    }

    /**
     * @param status 1 合适， 2不合适
     */
    private void submitMark(int status) {
        // Without live info there is no record id to mark, so the click is ignored.
        if (this.blueLiveInfo == null) {
            return;
        }
        BossBlueCollarLiveResumeMarkRequest request = new BossBlueCollarLiveResumeMarkRequest(new SimpleHttpCallback<EmptyResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                // The dialog is shown only when the context is a live BaseActivity.
                if (isActivityAlive()) {
                    if (context instanceof BaseActivity) {
                        ((BaseActivity) context).showProgressDialog();
                    }
                }
            }

            @Override
            public void onSuccess(RequestExtras<EmptyResponse> requestExtras) {
                // The status is recorded even if the activity is gone, so the detach broadcast
                // still reports the mark. Only the listener call depends on the activity being
                // alive.
                markedStatus = status;
                marked = true;
                if (isActivityAlive()) {
                    notifyMarked(status);
                }

            }

            @Override
            public void onComplete() {
                // Runs without the liveness check used in onStart.
                if (context instanceof BaseActivity) {
                    ((BaseActivity) context).dismissProgressDialog();
                }
            }

            @Override
            public void onFailed(HttpError error) {
                super.onFailed(error);
            }
        });
        request.status = status;
        // LText.getLong converts the record id from blueLiveInfo to a long before it is sent.
        request.resumeRecordId = LText.getLong(this.blueLiveInfo.blueLiveRecordId);
        request.pageFrom = "2";
        request.execute();
    }

    /**
     * Any context that is not an Activity counts as not alive, which also blocks the progress
     * dialog and the listener. Before API 17 isDestroyed is unavailable, so only isFinishing is
     * checked there.
     */
    private boolean isActivityAlive() {
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return false;
            }
            return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !((Activity) context).isDestroyed();
        }
        return false;
    }

    /**
     * Describes the mark POST to ApiUrls.blueLiveResumeMarkApi. Its Gson-exposed fields carry the
     * status, page source and resume record id.
     */
    private class BossBlueCollarLiveResumeMarkRequest extends BaseApiRequest<EmptyResponse> {
        public BossBlueCollarLiveResumeMarkRequest(HttpCallback<EmptyResponse> callback) {
            super(callback);
        }

        /**
         * 合适状态 1代表合适，2代表不合适
         */
        @com.google.gson.annotations.Expose
        public int status;

        @com.google.gson.annotations.Expose
        public String pageFrom;

        @com.google.gson.annotations.Expose
        public long resumeRecordId;

        @Override
        public String getUrl() {
            return ApiUrls.blueLiveResumeMarkApi;
        }

        @Override
        public RequestMethod getMethod() {
            return RequestMethod.POST;
        }
    }

    public OnMarkedSuccessListener getOnMarkedSuccessListener() {
        return markListener;
    }

    /**
     * Sends the status under DATA_INT and the record id under DATA_STRING, with action
     * BOSS_BLUE_LIVE_RESUME_DETAIL_MARK_FIT, through the application context.
     */
    public static void sendMarkBroadcast(final int status, String blueLiveRecordId) {
        Intent intent = new Intent();
        intent.setAction(AppConstants.BOSS_BLUE_LIVE_RESUME_DETAIL_MARK_FIT);
        intent.putExtra(AppConstants.DATA_INT, status);
        intent.putExtra(AppConstants.DATA_STRING, blueLiveRecordId);
        BroadcastUtils.sendBroadcast(App.getAppContext(), intent);
    }


    @Override
    protected void onDetachedFromWindow() {
        // Every detach after a successful mark sends the latest marked status. blueLiveInfo must
        // still be non-null here because its record id is read.
        if (marked) {
            sendMarkBroadcast(markedStatus, blueLiveInfo.blueLiveRecordId);
        }
        super.onDetachedFromWindow();
    }
}
