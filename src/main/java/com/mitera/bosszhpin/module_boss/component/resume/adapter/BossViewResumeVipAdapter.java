package com.mitera.bosszhpin.module_boss.component.resume.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bosszhpin.module_boss.R;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.builder.VipResumeEntityBuilder;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.entity.BossViewResumeBaseEntity;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.entity.vip.VipResumeBasicInfo;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.entity.vip.VipResumeBlurInfo;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.entity.vip.VipResumeOpenJobPanelInfo;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.entity.vip.VipResumeProjectInfo;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.entity.vip.VipResumeQAInfo;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.entity.vip.VipResumeTitleInfo;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.entity.vip.VipResumeWorkInfo;
import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;

import net.bradelia.api.GetGeekResumeVipResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 待开放职位查看的 VIP 简历：行由 VipResumeEntityBuilder 按状态（0 内容、1 加载中、其它失败）生成；
 * 失败行的重试回调 onRetry，“开放职位”回调 onRefresh
 */
public class BossViewResumeVipAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnResumeActionListener {
        void onRetry();

        void onRefresh();
    }

    private final Activity activity;
    private final List<BossViewResumeBaseEntity> data = new ArrayList<>();
    private String errorMessage;
    private OnResumeActionListener listener;
    private final View.OnClickListener retryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onRetry();
            }
        }
    };

    public BossViewResumeVipAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setData(GetGeekResumeVipResponse response, JobBean job, int state) {
        data.clear();
        List<BossViewResumeBaseEntity> list = VipResumeEntityBuilder.buildEntities(activity, response, job, state);
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setOnResumeListener(OnResumeActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return data.get(position).viewType;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 35:
            case 36:
            case 38:
            case 39:
            case 40:
            case 41:
            case 42:
            case 43:
                return new TextHolder(inflater.inflate(R.layout.boss_item_resume_text, parent, false));
            default:
                // 分节、状态、失败行与占位（分隔线、加载中、期望）同 BossViewResumeAdapter
                return BossViewResumeAdapter.createSharedHolder(inflater, parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BossViewResumeBaseEntity item = data.get(position);
        if (BossViewResumeAdapter.bindSharedHolder(holder, item, activity, errorMessage, retryListener)) {
            return;
        }
        if (holder instanceof TextHolder) {
            ((TextHolder) holder).bind(item);
        }
    }

    /** 标题、说明、内容三行；“开放职位”行点击回调 onRefresh */
    private class TextHolder extends RecyclerView.ViewHolder {

        private final MTextView titleView;
        private final MTextView descView;
        private final MTextView contentView;

        TextHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            descView = itemView.findViewById(R.id.tv_desc);
            contentView = itemView.findViewById(R.id.tv_content);
        }

        void bind(BossViewResumeBaseEntity item) {
            String title = null;
            String desc = null;
            View.OnClickListener click = null;
            if (item instanceof VipResumeTitleInfo) {
                title = ((VipResumeTitleInfo) item).bean.name;
            } else if (item instanceof VipResumeBasicInfo) {
                int gender = ((VipResumeBasicInfo) item).bean.gender;
                desc = gender == 1 ? "男" : gender == 0 ? "女" : null;
            } else if (item instanceof VipResumeWorkInfo) {
                int unread = ((VipResumeWorkInfo) item).unreadWorkExpCount;
                desc = unread > 0 ? "未读经历 " + unread : null;
            } else if (item instanceof VipResumeProjectInfo) {
                desc = period(((VipResumeProjectInfo) item).bean.startDate, ((VipResumeProjectInfo) item).bean.endDate);
            } else if (item instanceof VipResumeBlurInfo) {
                desc = period(((VipResumeBlurInfo) item).startDate, ((VipResumeBlurInfo) item).endDate);
            } else if (item instanceof VipResumeQAInfo) {
                int unread = ((VipResumeQAInfo) item).unreadCount;
                desc = unread > 0 ? "未读问答 " + unread : null;
            } else if (item instanceof VipResumeOpenJobPanelInfo) {
                JobBean job = ((VipResumeOpenJobPanelInfo) item).job;
                title = job.positionName;
                desc = StringUtils2.join(" · ", job.salaryDesc, activity.getString(R.string.string_job_status_wait_open));
            } else {
                title = activity.getString(R.string.string_open_job);
                click = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onRefresh();
                        }
                    }
                };
            }
            titleView.setText(title, View.GONE);
            descView.setText(desc, View.GONE);
            contentView.setVisibility(View.GONE);
            itemView.setOnClickListener(click);
        }

        private String period(String start, String end) {
            return StringUtils2.join("-", start, end);
        }
    }
}
