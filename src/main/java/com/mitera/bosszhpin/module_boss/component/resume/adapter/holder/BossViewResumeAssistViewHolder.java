/*
 * Shows a resume-assistant tip row with an ask button and a close icon. bind sets the texts and
 * click handlers. Tapping the close icon sends a close request, swaps the row to show closeTip and
 * hides the check area. After 2000 ms it removes the row from the adapter, provided the holder is
 * still bound to the same entity.
 */
package com.mitera.bosszhpin.module_boss.component.resume.adapter.holder;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bosszhpin.module_boss.ResourceIds.BossIdRes;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.BossViewResumeAdapter;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.entity.BossViewResumeAssistTipEntity;
import com.lordera.http.HttpLauncher;
import com.lordera.ui.ToastUtils;

import net.bradelia.api.BossCloseAssistantRequest;
import net.bradelia.base.HttpResponse;
import net.bradelia.base.ApiRequestCallback;
import com.lordera.http.error.HttpError;
import com.lordera.http.RequestExtras;

public class BossViewResumeAssistViewHolder extends RecyclerView.ViewHolder {

    private ImageView closeIcon;
    private TextView askTaText;
    private TextView tipText;
    private TextView tipNextText;
    private RelativeLayout checkLayout;
    private Activity activity;
    private int position;
    private BossViewResumeAdapter adapter;
    /**
     * Remembered so the delayed removal can tell whether this holder was rebound to a different
     * entity during the delay.
     */
    private BossViewResumeAssistTipEntity boundEntity;

    public BossViewResumeAssistViewHolder(View itemView) {
        super(itemView);
        tipText = itemView.findViewById(BossIdRes.tv_tip);
        tipNextText = itemView.findViewById(BossIdRes.tv_tip_next);
        askTaText = itemView.findViewById(BossIdRes.tv_ask_ta);
        closeIcon = itemView.findViewById(BossIdRes.iv_close);
        checkLayout = itemView.findViewById(BossIdRes.ly_check);

    }

    public void bind(Activity activity, BossViewResumeAdapter adapter, BossViewResumeAssistTipEntity tipEntity, int position) {
        this.activity = activity;
        this.adapter = adapter;
        // The position is captured at bind time; refreshItem looks up the current adapter position
        // when the delay expires.
        this.position = position;
        this.boundEntity = tipEntity;
        askTaText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ask button opens the guide's bizUrl through ProtocolHandler only when both
                // the entity and its guide are present.
                if (tipEntity != null && tipEntity.resumeAssistGuide != null) {
                    new ProtocolHandler(activity, tipEntity.resumeAssistGuide.bizUrl).handle();
                }
            }
        });

        // Texts and the close listener are set only when a guide is present.
        if (tipEntity != null && tipEntity.resumeAssistGuide != null) {
            tipText.setText(tipEntity.resumeAssistGuide.guideTip);
            tipNextText.setText(tipEntity.resumeAssistGuide.closeTip);

            closeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The close request runs in the background and the visible change does not
                    // wait for it; the row is still removed after the delay even if the request
                    // fails.
                    closeAssistant();
                    tipNextText.setVisibility(View.VISIBLE);
                    checkLayout.setVisibility(View.GONE);
                    checkLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Reference comparison: if the recycled holder now shows another
                            // entity, the removal is skipped so the wrong row is not deleted.
                            if (boundEntity == tipEntity) {
                                refreshItem();
                            }
                        }
                    }, 2000);
                }
            });

        }
    }

    private void closeAssistant() {
        HttpLauncher.execute(new BossCloseAssistantRequest(new ApiRequestCallback<HttpResponse>() {
            @Override
            public void onFailed(HttpError httpError) {
                // A failure only shows the error reason as a toast; success and completion do
                // nothing.
                ToastUtils.showText(httpError.getErrorReason());
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccess(RequestExtras<HttpResponse> extras) {

            }
        }));

    }

    private void refreshItem() {
        // The live adapter position is used because earlier removals may have shifted this row;
        // NO_POSITION means the holder is detached, and nothing is removed then.
        int current = getAdapterPosition();
        if (adapter != null && current != RecyclerView.NO_POSITION) {
            adapter.removeItem(current);
        }
    }
}
