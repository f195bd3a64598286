/*
 * Renders a smaller job scene card with a title, an optional highlighted description, an icon, an
 * optional action link and a close icon. Action taps follow the same routing as the larger scene
 * card. A prolong link stores the scene in JobSceneHolder and calls the delay listener with the
 * URL's jobId and params. Other links are handled as protocol URLs, and a job-bag upgrade link
 * stores the scene first. Closing stores the scene and then calls sendJobSceneIntent.
 */
package com.mitera.bradelia.module.main.viewholder;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.common.CommonUiUtils;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.module.main.listener.JobDelayClickListener;
import com.mitera.bradelia.module.main.state.JobSceneHolder;
import com.mitera.bradelia.utils.MapUtils;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LText;

import java.util.Map;

import net.bradelia.api.bean.ServerSceneCardBean;

public class SceneSubCardHolder {
    private ImageView closeView; // 关闭按钮
    private MTextView titleView;
    private MTextView descView;
    private MTextView actionView;
    private SimpleDraweeView iconView;
    /**
     * The highlight color is resolved once, from the application context, in the constructor, so
     * bind does not look it up on every call.
     */
    private int highlightColor;

    public SceneSubCardHolder(@NonNull View view) {
        closeView = view.findViewById(R.id.iv_dismiss);
        titleView = view.findViewById(R.id.tv_content_title);
        descView = view.findViewById(R.id.tv_content_desc);
        actionView = view.findViewById(R.id.tv_action);
        iconView = view.findViewById(R.id.iv_icon);

        highlightColor = ContextCompat.getColor(App.get().getContext(), R.color.app_green);
    }

    public void bind(
            @NonNull
            final Context context,
            @Nullable
            final ServerSceneCardBean bean,
            final int position,
            @Nullable
            final JobDelayClickListener jobDelayListener
    ) {
        // A null bean returns before any view changes, so the last bind's content and listeners
        // remain.
        if (bean == null) return;

        titleView.setText(bean.mainContentText);
        // The description shows only when subContentText exists. Its content is highlighted at the
        // positions in indexList with the app green color, and the view is hidden otherwise.
        if (bean.subContentText != null) {
            descView.setVisibility(View.VISIBLE);
            SpannableStringBuilder descSpan = CommonUiUtils.highlightServerIndex(bean.subContentText.content, bean.subContentText.indexList, highlightColor);
            descView.setText(descSpan);
        } else {
            descView.setVisibility(View.GONE);
        }

        // Without an image URL the icon keeps whatever it showed before.
        if (!TextUtils.isEmpty(bean.imgUrl)) {
            iconView.setImageURI(bean.imgUrl);
        }

        // With no button URL the action view is hidden, which also keeps its old click listener
        // out of reach.
        if (!TextUtils.isEmpty(bean.buttonUrl)) {
            actionView.setVisibility(View.VISIBLE);
            actionView.setText(bean.buttonText);

            actionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = bean.buttonUrl;
                    Map<String, String> params = ProtocolHandler.ProtocolUtils.parseParams(url);
                    ProtocolHandler handler = new ProtocolHandler(context, url);
                    if (handler.isProlongJob()) {
                        // The job id for a prolong link comes from the URL's jobId parameter,
                        // while the business code comes from its params parameter.
                        long jobId = LText.getLong(params.get("jobId"));
                        String businessCode = MapUtils.getValue(params, "params");
                        JobSceneHolder.setJobScene(jobId, position, bean.prolongType);
                        // In the prolong branch the URL is not handled, and a null listener leaves
                        // only the stored scene.
                        if (jobDelayListener != null) {
                            jobDelayListener.onDelayClick(jobId, businessCode);
                        }
                    } else {
                        if (handler.isJobBagUpgrade()) {
                            // An upgrade link stores the scene with bean.jobId before the URL is
                            // handled.
                            JobSceneHolder.setJobScene(bean.jobId, position, bean.prolongType);
                        }
                        new ProtocolHandler(context, bean.buttonUrl).handle();
                    }
                }
            });
        } else {
            actionView.setVisibility(View.GONE);
        }

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scene is stored before sendJobSceneIntent, and position is the value
                // captured when bind ran.
                JobSceneHolder.setJobScene(bean.jobId, position, bean.prolongType);
                JobSceneHolder.sendJobSceneIntent();
            }
        });
    }
}
