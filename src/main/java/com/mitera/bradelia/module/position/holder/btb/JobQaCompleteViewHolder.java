/*
 * Binds a completed job Q&A card: the module name as title, the stored content as body, and a
 * view-more link shown only when the server button carries a URL. Taps on the link are passed to a
 * caller-supplied listener.
 */
package com.mitera.bradelia.module.position.holder.btb;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.position.entity.detail.JobQaCompleteInfo;
import com.mitera.bradelia.views.MTextView;

import net.bradelia.api.bean.ServerButtonBean;
import net.bradelia.api.bean.ServerJobTraitBean;

public class JobQaCompleteViewHolder extends RecyclerView.ViewHolder {
    private MTextView viewMoreText;
    private MTextView titleText;
    private MTextView contentText;

    public JobQaCompleteViewHolder(View view) {
        super(view);
        viewMoreText = (MTextView)view.findViewById(R.id.tv_view_more);
        titleText = (MTextView) view.findViewById(R.id.tv_job_qa_title);
        contentText = (MTextView) view.findViewById(R.id.tv_job_qa_content);
    }

    public void bind(JobQaCompleteInfo info, final View.OnClickListener clickListener) {
        final ServerJobTraitBean b = info.bean;

        // info and its bean must be non-null; only the button may be absent.
        ServerButtonBean sbb = b.button;
        // Either a missing button or an empty URL hides the link; the URL itself is never used
        // here, only its presence.
        if (sbb==null || TextUtils.isEmpty(sbb.url)) {
            viewMoreText.setVisibility(View.GONE);
        } else {
            viewMoreText.setVisibility(View.VISIBLE);
            // The wrapper checks the listener for null at tap time, so a null listener leaves a
            // visible link that does nothing.
            viewMoreText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickListener!=null) {
                        clickListener.onClick(view);
                    }
                }
            });
        }
        titleText.setText(b.moduleName);
        contentText.setText(b.showContent);
    }
}
