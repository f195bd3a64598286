/*
 * Shows the attachment-resume guide row: it fills two guide texts from the geek's
 * attachmentResumeChatInfo, and a tap on the whole row passes attachmentResumeChatText to the
 * listener.
 */
package com.mitera.bosszhpin.module_boss.component.resume.adapter.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.module.login.entity.GeekBean;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bosszhpin.module_boss.ResourceIds.BossIdRes;

public class BossViewResumeAttachmentViewHolder extends RecyclerView.ViewHolder {

    private MTextView guideText;
    private MTextView rightGuideText;

    public BossViewResumeAttachmentViewHolder(View itemView) {
        super(itemView);
        guideText = itemView.findViewById(BossIdRes.tv_resume_guide);
        rightGuideText = itemView.findViewById(BossIdRes.tv_resume_right_guide);
    }

    public void bind(GeekBean geekBean, final OnTextClickListener listener) {
        // With no geek or no attachment info, neither text nor click handler is set.
        if (geekBean != null && geekBean.attachmentResumeChatInfo != null) {
            guideText.setText(geekBean.attachmentResumeChatInfo.attachmentResumeChatGuide);
            rightGuideText.setText(geekBean.attachmentResumeChatInfo.attachmentResumeChatRightGuide);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onTextClick(geekBean.attachmentResumeChatInfo.attachmentResumeChatText);
                    }
                }
            });
        }
    }

    /**
     * Callback that receives the attachment chat text when the row is tapped.
     */
    public interface OnTextClickListener {
        void onTextClick(String text);
    }

}
