/*
 * Binds a job scene card with the name, brief line, activity record and main text. A click on the
 * whole item depends on buttonUrl, and there is a dismiss button. A prolong-job URL records the
 * scene in JobSceneHolder and passes the URL's jobId and "params" value to the
 * JobDelayClickListener. Any other URL is handled by ProtocolHandler, and a job-bag-upgrade URL
 * first records the scene. Dismiss records the scene and then sends the job scene intent.
 */
package com.mitera.bradelia.module.main.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.module.main.state.JobSceneHolder;
import com.mitera.bradelia.module.main.listener.JobDelayClickListener;
import com.mitera.bradelia.utils.MapUtils;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LText;

import java.util.Map;

import net.bradelia.api.bean.ServerSceneCardBean;

public class JobSceneCardHolder {
    private View itemView;
    private ImageView dismissButton;

    private MTextView jobNameText;
    private MTextView jobBriefText;
    private MTextView jobExpireText;
    private MTextView jobRecordText;

    public JobSceneCardHolder(View itemView) {
        this.itemView = itemView;
        dismissButton = itemView.findViewById(R.id.iv_dismiss);

        jobNameText = itemView.findViewById(R.id.tv_job_name);
        jobBriefText = itemView.findViewById(R.id.tv_job_brief_info);
        jobRecordText = itemView.findViewById(R.id.tv_job_record);
        jobExpireText = itemView.findViewById(R.id.tv_job_expire_desc);
    }

    public void bind(Context context, final ServerSceneCardBean bean, final int source, final JobDelayClickListener listener) {
        if (bean == null) {
            return;
        }
        jobNameText.setText(bean.jobName);
        jobBriefText.setText(bean.subTitle);
        jobRecordText.setText(bean.activeInfoText);

        jobExpireText.setText(bean.mainContentText);
        // Without buttonUrl the item's click listener is cleared, so a reused view does not keep a
        // previous card's action.
        if (!TextUtils.isEmpty(bean.buttonUrl)) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = bean.buttonUrl;
                    // Query parameters are parsed up front; on the prolong path the jobId comes
                    // from the URL rather than from bean.jobId and is converted with
                    // LText.getLong.
                    Map<String, String> params = ProtocolHandler.ProtocolUtils.parseParams(url);
                    ProtocolHandler protocolHandler = new ProtocolHandler(context, url);
                    // The prolong path never calls handle(); only the listener acts on it, so with
                    // a null listener the click just records the scene.
                    if (protocolHandler.isProlongJob()) {
                        long jobId = LText.getLong(params.get("jobId"));
                        String prolongJob = MapUtils.getValue(params, "params");
                        JobSceneHolder.setJobScene(jobId, source, bean.prolongType);
                        if (listener != null) {
                            listener.onDelayClick(jobId, prolongJob);
                        }
                    } else {
                        if (protocolHandler.isJobBagUpgrade()) {
                            long jobId = LText.getLong(params.get("jobId"));
                            // On the upgrade path the scene is recorded with bean.jobId before the
                            // URL is handled like any other link.
                            JobSceneHolder.setJobScene(bean.jobId, source, bean.prolongType);
                        }
                        new ProtocolHandler(context, bean.buttonUrl).handle();
                    }
                }
            });
        } else {
            itemView.setOnClickListener(null);
        }
        // The dismiss listener is set on every bind, whether or not buttonUrl is present.
        dismissButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setJobScene runs before sendJobSceneIntent, the same order used by the click
                // paths.
                JobSceneHolder.setJobScene(bean.jobId, source, bean.prolongType);
                JobSceneHolder.sendJobSceneIntent();
            }
        });
    }
}
