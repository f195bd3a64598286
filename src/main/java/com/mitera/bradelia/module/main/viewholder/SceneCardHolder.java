/*
 * Binds a scene card with a highlighted title, main content, highlighted description, icon,
 * optional action button and dismiss button. Highlighting uses CommonUiUtils.highlightServerIndex
 * with the server's indexList and the app_green color resolved once in the constructor. The action
 * button follows the same routing as the job scene card. Prolong-job URLs record the scene and
 * call the JobDelayClickListener. Job-bag-upgrade URLs record the scene before being handled.
 * Other URLs go straight to ProtocolHandler. Dismiss records the scene and sends the job scene
 * intent.
 */
package com.mitera.bradelia.module.main.viewholder;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.common.CommonUiUtils;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.module.main.state.JobSceneHolder;
import com.mitera.bradelia.module.main.listener.JobDelayClickListener;
import com.mitera.bradelia.utils.MapUtils;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LText;

import java.util.Map;

import net.bradelia.api.bean.ServerSceneCardBean;

public class SceneCardHolder {

    private ImageView dismissButton;

    private MTextView titleText;
    private MTextView contentTitle;
    private MTextView actionButton;
    private MTextView contentDesc;
    private SimpleDraweeView iconImage;

    /**
     * Resolved once from the application context so each bind does not look up the color again.
     */
    private int brandColor;

    public SceneCardHolder(View itemView) {
        titleText = itemView.findViewById(R.id.tv_title);
        dismissButton = itemView.findViewById(R.id.iv_dismiss);
        contentTitle = itemView.findViewById(R.id.tv_content_title);
        contentDesc = itemView.findViewById(R.id.tv_content_desc);
        actionButton = itemView.findViewById(R.id.tv_action);
        iconImage = itemView.findViewById(R.id.iv_icon);
        brandColor = ContextCompat.getColor(App.get().getContext(), R.color.app_green);
    }

    public void bind(Context context, final ServerSceneCardBean bean, final int source, final JobDelayClickListener listener) {
        if (bean == null) {
            return;
        }
        // A null titleText leaves the previous title in the view; the same holds for a null
        // subContentText and an empty imgUrl below.
        if (bean.titleText != null) {
            SpannableStringBuilder ssb = CommonUiUtils.highlightServerIndex(bean.titleText.content, bean.titleText
                    .indexList, brandColor);
            titleText.setText(ssb);
        }
        contentTitle.setText(bean.mainContentText);
        if (bean.subContentText != null) {
            SpannableStringBuilder ssb = CommonUiUtils.highlightServerIndex(bean.subContentText.content, bean
                    .subContentText.indexList, brandColor);
            contentDesc.setText(ssb);
        }
        if (!TextUtils.isEmpty(bean.imgUrl)) {
            // The URL string is passed straight to the drawee view here instead of being converted
            // with StringUtils2.toUri.
            iconImage.setImageURI(bean.imgUrl);
        }
        // An empty buttonUrl hides the button entirely, so a reused view does not show a previous
        // card's action.
        if (!TextUtils.isEmpty(bean.buttonUrl)) {
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setText(bean.buttonText);
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = bean.buttonUrl;
                    Map<String, String> params = ProtocolHandler.ProtocolUtils.parseParams(url);
                    ProtocolHandler protocolHandler = new ProtocolHandler(context, url);
                    // On the prolong path jobId is read from the URL and passed with the "params"
                    // value to the listener; no navigation happens here.
                    if (protocolHandler.isProlongJob()) {
                        long jobId = LText.getLong(params.get("jobId"));
                        String prolongJob = MapUtils.getValue(params, "params");
                        JobSceneHolder.setJobScene(jobId, source, bean.prolongType);
                        if (listener != null) {
                            listener.onDelayClick(jobId, prolongJob);
                        }
                    } else {
                        // A job-bag-upgrade URL records the scene with bean.jobId before the
                        // generic handling below.
                        if (protocolHandler.isJobBagUpgrade()) {
                            long jobId = LText.getLong(params.get("jobId"));
                            JobSceneHolder.setJobScene(bean.jobId, source, bean.prolongType);
                        }
                        // A new ProtocolHandler built from the same buttonUrl performs the
                        // navigation.
                        new ProtocolHandler(context, bean.buttonUrl).handle();
                    }
                }
            });

        } else {
            actionButton.setVisibility(View.GONE);
        }
        dismissButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scene is recorded before the intent is sent, as on the click paths.
                JobSceneHolder.setJobScene(bean.jobId, source, bean.prolongType);
                JobSceneHolder.sendJobSceneIntent();
            }
        });
    }
}
