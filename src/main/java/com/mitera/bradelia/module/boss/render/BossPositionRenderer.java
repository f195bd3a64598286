/*
 * Renders one hiring position row. bind copies the job's name and salary text into MTextViews and
 * folds its label list into a single info line. A tap on the row passes the job to
 * HiringPositionAdapter.JobClickListener.onPositionClick. The click listener is installed once in
 * the Holder constructor and reads getModel() only when the row is tapped, so it always uses the
 * most recently bound model and not one captured at construction.
 */
package com.mitera.bradelia.module.boss.render;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.adapter.AbsHolder;
import com.mitera.bradelia.common.adapter.BaseRenderer;
import com.mitera.bradelia.common.adapter.ListItemModel;
import com.mitera.bradelia.module.boss.adapter.HiringPositionAdapter;
import com.mitera.bradelia.module.boss.model.HiringPositionItemModel;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;

import java.util.List;

import net.bradelia.api.bean.ServerJobItemBean;

public class BossPositionRenderer extends BaseRenderer<HiringPositionItemModel, AbsHolder<HiringPositionItemModel>, HiringPositionAdapter.JobClickListener> {

    public BossPositionRenderer(Context context, HiringPositionAdapter.JobClickListener listener) {
        super(context, listener);
    }

    @Override
    public AbsHolder<HiringPositionItemModel> createViewHolder(ViewGroup parent) {
        return new Holder(inflate(R.layout.item_hiring_position, parent, false));
    }

    @Override
    public boolean canBind(ListItemModel item) {
        return item instanceof HiringPositionItemModel;
    }

    private class Holder extends AbsHolder<HiringPositionItemModel> {
        private final MTextView positionName;
        private final MTextView positionSalary;
        private final MTextView positionInfo;


        public Holder(View itemView) {
            super(itemView);
            // Installed once per holder. Recycling needs no rebinding because the model is fetched
            // at click time rather than captured here.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BossPositionRenderer.this.getListener()
                            .onPositionClick(Holder.this.getModel().job);
                }
            });

            positionName = itemView.findViewById(R.id.positionName);
            positionSalary = itemView.findViewById(R.id.positionSalary);
            positionInfo = itemView.findViewById(R.id.positionInfo);
        }

        @Override
        public void bind(HiringPositionItemModel data) {
            super.bind(data);

            // data.job is dereferenced without a check, so every bound model must carry a non-null
            // job.
            ServerJobItemBean job = data.job;
            positionName.setText(job.jobName);
            positionSalary.setText(job.salaryDesc);

            List<String> jobLabels = job.jobLabels;
            // An empty label list clears the text, so a recycled row does not keep the labels of a
            // previous job.
            if (LList.isEmpty(jobLabels)) {
                positionInfo.setText("");
            } else {
                StringBuilder stringBuilder = new StringBuilder();
                int size = jobLabels.size();
                // Labels that TextUtils.isEmpty reports as null or zero length are skipped
                // entirely. Every other label before the last index is followed by the separator
                // string. For example, with three labels where the second is empty, only the first
                // and third are appended.
                for (int i = 0; i < size; i++) {
                    String temp = jobLabels.get(i);
                    if (!TextUtils.isEmpty(temp)) {
                        if (i == (size - 1)) {
                            stringBuilder.append(temp);
                        } else {
                            stringBuilder.append(temp);
                            stringBuilder.append("");
                        }
                    }
                }
                positionInfo.setText(stringBuilder.toString());
            }
        }
    }
}
