/*
 * Renders a job scene card and sends taps to one of three paths. A prolong link stores the scene
 * in JobSceneHolder and hands the job id and business code to a JobDelayClickListener. Any other
 * link is handled as a protocol URL, and a job-bag upgrade link also stores the scene first. The
 * dismiss icon stores the scene and then calls sendJobSceneIntent. The position captured at bind
 * time goes with every stored scene.
 */
package com.mitera.bradelia.module.main.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.module.main.listener.JobDelayClickListener;
import com.mitera.bradelia.module.main.state.JobSceneHolder;
import com.mitera.bradelia.utils.MapUtils;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LText;

import java.util.Map;

import net.bradelia.api.bean.ServerSceneCardBean;

public class SceneCardHolder2 {
    private View rootView;
    private ImageView dismissView;
    private MTextView jobNameView;
    private MTextView jobBriefView;
    private MTextView recordView;
    private MTextView expireView;
    private SimpleDraweeView iconView;

    public SceneCardHolder2(@NonNull View view) {
        rootView = view;
        dismissView = view.findViewById(R.id.iv_dismiss);
        jobNameView = view.findViewById(R.id.tv_job_name);
        jobBriefView = view.findViewById(R.id.tv_job_brief_info);
        recordView = view.findViewById(R.id.tv_job_record);
        expireView = view.findViewById(R.id.tv_job_expire_desc);
        iconView = view.findViewById(R.id.iv_icon);
    }

    public void bind(@NonNull final Context context, @Nullable final ServerSceneCardBean bean, final int position,
            @Nullable final JobDelayClickListener jobDelayListener) {
        // A null bean returns at once, so views and listeners from the previous bind stay in
        // place.
        if (bean == null) return;

        jobNameView.setText(bean.jobName);
        jobBriefView.setText(bean.subTitle);
        recordView.setText(bean.activeInfoText);
        expireView.setText(bean.mainContentText);
        // Without a head image URL the icon is not changed, so a reused view keeps its earlier
        // image.
        if (!TextUtils.isEmpty(bean.headImageUrl)) {
            iconView.setImageURI(bean.headImageUrl);
        }

        if (!TextUtils.isEmpty(bean.buttonUrl)) {
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = bean.buttonUrl;
                    // The URL's parameters are parsed once, up front; only the prolong branch
                    // reads them.
                    Map<String, String> params = ProtocolHandler.ProtocolUtils.parseParams(url);
                    ProtocolHandler handler = new ProtocolHandler(context, url);
                    if (handler.isProlongJob()) {
                        // In the prolong branch, the job id comes from the URL's jobId parameter
                        // and not from bean.jobId. The params parameter is passed on as the
                        // business code.
                        long jobId = LText.getLong(params.get("jobId"));
                        String businessCode = MapUtils.getValue(params, "params");
                        JobSceneHolder.setJobScene(jobId, position, bean.prolongType);
                        // In this branch the URL itself is never handled; the listener gets the
                        // delay action, and a null listener means nothing further happens after
                        // the scene is stored.
                        if (jobDelayListener != null) {
                            jobDelayListener.onDelayClick(jobId, businessCode);
                        }
                    } else {
                        if (handler.isJobBagUpgrade()) {
                            // For a job-bag upgrade, the scene is stored before the URL is handled
                            // so it is in place when handling begins.
                            JobSceneHolder.setJobScene(bean.jobId, position, bean.prolongType);
                        }
                        new ProtocolHandler(context, bean.buttonUrl).handle();
                    }
                }
            });
        } else {
            // The click listener is cleared when there is no URL, so a reused view does not keep
            // the previous card's action.
            rootView.setOnClickListener(null);
        }

        dismissView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setJobScene runs first, so the scene's values are stored before
                // sendJobSceneIntent is called.
                JobSceneHolder.setJobScene(bean.jobId, position, bean.prolongType);
                JobSceneHolder.sendJobSceneIntent();
            }
        });
    }
}
