/*
 * Turns a GeekBean into resume rows for a RecyclerView. setData asks ResumeListBuilder for the
 * entities, each entity's viewType picks a holder in onCreateViewHolder, and onBindViewHolder
 * matches on the holder class to pass in the entity plus the extras given through the setters.
 * Section-title, status, request-failed and placeholder rows go through the package-level static
 * createSharedHolder and bindSharedHolder, which other adapters in the package can call. Callers
 * change single rows with refreshItem, setAsked and removeItem. The failed row's retry calls back
 * into the ResumeView.
 */
package com.mitera.bosszhpin.module_boss.component.resume.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bosszhpin.module_boss.R;
import com.mitera.bosszhpin.module_boss.component.resume.action.ResumeView;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.builder.ResumeListBuilder;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.entity.BossViewResumeAssistTipEntity;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.entity.BossViewResumeAttachmentInfoEntity;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.entity.BossViewResumeBaseEntity;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.entity.BossViewResumeBasicInfoEntity;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.entity.BossViewResumeBlueAdvantageInfoEntity;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.entity.BossViewResumeCertificationInfoEntity;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.entity.BossViewResumeDesignWorkShowInfoEntity;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.entity.BossViewResumeEduInfoEntity;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.entity.BossViewResumeExpectInfoEntity;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.entity.BossViewResumeProjectInfoEntity;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.entity.BossViewResumeQAInfoEntity;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.entity.BossViewResumeRelativeInfoEntity;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.entity.BossViewResumeRelativeTitleInfoEntity;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.entity.BossViewResumeSearchRelativeInfoEntity;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.entity.BossViewResumeSectionInfoEntity;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.entity.BossViewResumeSocialInfoEntity;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.entity.BossViewResumeStatusInfoEntity;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.entity.BossViewResumeTitleInfoEntity;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.entity.BossViewResumeWorkCheckInfoEntity;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.entity.BossViewResumeWorkInfoEntity;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.holder.BossViewResumeAssistViewHolder;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.holder.BossViewResumeAttachmentViewHolder;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.holder.BossViewResumeBasicInfoViewHolder;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.holder.BossViewResumeBlueAdvantageViewHolder;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.holder.BossViewResumeCertificationExpViewHolder;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.holder.BossViewResumeProjectInfoViewHolder;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.holder.BossViewResumeQAInfoViewHolder;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.holder.BossViewResumeRelateInfoTitleViewHolder;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.holder.BossViewResumeRelateInfoViewHolder;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.holder.BossViewResumeRelateSearchViewHolder;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.holder.BossViewResumeRequestFailedViewHolder;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.holder.BossViewResumeSectionTitleViewHolder;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.holder.BossViewResumeSocialViewHolder;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.holder.BossViewResumeStatusInfoViewHolder;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.holder.BossViewResumeTitleInfoViewHolder;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.holder.BossViewResumeWorkDesignShowViewHolder;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.holder.BossViewResumeWorkInfoCheckViewHolder;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.login.entity.GeekBean;
import com.mitera.bradelia.module.my.entity.EduBean;
import com.mitera.bradelia.module.my.entity.JobIntentBean;
import com.mitera.bradelia.module.my.entity.WorkBean;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

/**
 * Boss 查看牛人简历的列表：行由 ResumeListBuilder 按状态（0 内容、1 加载中、其它失败）生成，viewType 取各行实体的值
 */
public class BossViewResumeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used as the context for the builder and passed to most holders' bind calls.
     */
    private final Activity activity;
    private GeekBean geekBean;
    /**
     * Stored with geekBean on each setData, when the row list is rebuilt from both.
     */
    private int state;
    /**
     * Edited by setData, setAsked and removeItem, each followed by a notify call. Its indexes are
     * the adapter positions.
     */
    private final List<BossViewResumeBaseEntity> data = new ArrayList<>();

    /**
     * paramBean, geekDesc, blockTitle and the listeners are read at bind time. Setting them does
     * not redraw rows already on screen, so call refreshItem or setData afterwards if they change.
     */
    private ParamBean paramBean;
    private String geekDesc;
    /**
     * Shown as the message of the request-failed row.
     */
    private String blockTitle;
    private ResumeView resumeView;
    private BossViewResumeWorkInfoCheckViewHolder.WorkCheckActionListener workCheckActionListener;
    private BossViewResumeAttachmentViewHolder.OnTextClickListener textClickListener;
    /**
     * One listener object is reused for every failed row.
     */
    private final View.OnClickListener retryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // resumeView stays null until setResumeView is called, so a tap before then does
            // nothing.
            if (resumeView != null) {
                resumeView.refreshData();
            }
        }
    };

    public BossViewResumeAdapter(Activity activity, GeekBean geekBean, int state) {
        this.activity = activity;
        // Builds the rows at once, so the adapter has content before it is attached.
        setData(geekBean, state);
    }

    public void setData(GeekBean geekBean, int state) {
        this.geekBean = geekBean;
        this.state = state;
        // Cleared first, so a builder that returns null leaves an empty list instead of the
        // previous rows.
        data.clear();
        // The three boolean arguments are always true from this adapter.
        List<BossViewResumeBaseEntity> list = ResumeListBuilder.buildResumeList(activity, geekBean, state, true, true, true);
        if (list != null) {
            data.addAll(list);
        }
        // A full refresh is used because the row count and the row types can change completely.
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy. A caller that edits it must notify the adapter itself.
     */
    public List<BossViewResumeBaseEntity> getData() {
        return data;
    }

    public void setParamBean(ParamBean paramBean) {
        this.paramBean = paramBean;
    }

    public void setGeekDesc(String geekDesc) {
        this.geekDesc = geekDesc;
    }

    public void setBlockTitle(String blockTitle) {
        this.blockTitle = blockTitle;
    }

    public void setResumeView(ResumeView resumeView) {
        this.resumeView = resumeView;
    }

    public void setOnResumeWorkCheckActionListener(BossViewResumeWorkInfoCheckViewHolder.WorkCheckActionListener listener) {
        this.workCheckActionListener = listener;
    }

    public void setOnTextClickListener(BossViewResumeAttachmentViewHolder.OnTextClickListener listener) {
        this.textClickListener = listener;
    }

    /**
     * Out-of-range positions, such as -1, are ignored.
     */
    public void refreshItem(int position) {
        if (position >= 0 && position < data.size()) {
            notifyItemChanged(position);
        }
    }

    /** 经历提示“询问Ta”之后改为已询问 */
    public void setAsked(int position, boolean asked) {
        // The instanceof check below also rejects a null element.
        BossViewResumeBaseEntity item = LList.getElement(data, position);
        // Any other kind of row is ignored, so a stale position cannot mark the wrong row type.
        if (item instanceof BossViewResumeWorkCheckInfoEntity
                && ((BossViewResumeWorkCheckInfoEntity) item).serverGeekResumeWorkExpCheckBean != null) {
            ((BossViewResumeWorkCheckInfoEntity) item).serverGeekResumeWorkExpCheckBean.alreadyAsk = asked;
            // Only this one row is rebound, so its holder shows the asked state.
            notifyItemChanged(position);
        }
    }

    public void removeItem(int position) {
        if (position >= 0 && position < data.size()) {
            // Rows after position move up by one. notifyItemRemoved lets RecyclerView animate that
            // shift instead of redrawing the whole list.
            data.remove(position);
            // Use removeItem rather than editing getData(), so the removal animates and the item
            // count stays in step.
            notifyItemRemoved(position);
        }
    }

    @Override
    public int getItemCount() {
        // Counts entities only; there are no extra header or footer rows.
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each value must be one that onCreateViewHolder or createSharedHolder handles. An unknown
        // value falls through to a 1px placeholder.
        return data.get(position).viewType;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView adds the item view itself.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Types listed here get module-specific holders. Any other value is handed to
        // createSharedHolder.
        switch (viewType) {
            case 28:
                return new BossViewResumeTitleInfoViewHolder(inflater.inflate(R.layout.boss_item_resume_title, parent, false));
            case 31:
                return new BossViewResumeAttachmentViewHolder(inflater.inflate(R.layout.boss_item_resume_attachment, parent, false));
            case 10:
                return new BossViewResumeCertificationExpViewHolder(activity, inflater.inflate(R.layout.boss_item_resume_certification, parent, false));
            case 33:
                return new BossViewResumeWorkInfoCheckViewHolder(inflater.inflate(R.layout.boss_item_resume_work_check, parent, false));
            // These three types share TextHolder, which tells the rows apart by entity class, not
            // by view type.
            case 14:
            case 17:
            case 34:
                return new TextHolder(inflater.inflate(R.layout.boss_item_resume_text, parent, false));
            case 8:
                return new BossViewResumeBasicInfoViewHolder(inflater.inflate(R.layout.boss_item_resume_basic_info, parent, false));
            case 9:
                return new BossViewResumeBlueAdvantageViewHolder(inflater.inflate(R.layout.boss_item_resume_blue_advantage, parent, false));
            case 26:
                return new BossViewResumeProjectInfoViewHolder(inflater.inflate(R.layout.boss_item_resume_project, parent, false));
            case 5:
                return new BossViewResumeQAInfoViewHolder(inflater.inflate(R.layout.boss_item_resume_qa, parent, false));
            case 6:
                return new BossViewResumeSocialViewHolder(inflater.inflate(R.layout.boss_item_resume_social, parent, false));
            case 13:
                return new BossViewResumeWorkDesignShowViewHolder(inflater.inflate(R.layout.boss_item_resume_design_works, parent, false));
            case 30:
                return new BossViewResumeAssistViewHolder(inflater.inflate(R.layout.boss_item_resume_assist, parent, false));
            case 4:
                return new BossViewResumeRelateInfoTitleViewHolder(inflater.inflate(R.layout.boss_item_resume_relate_title, parent, false));
            case 27:
                return new BossViewResumeRelateInfoViewHolder(inflater.inflate(R.layout.boss_item_resume_relate, parent, false));
            case 7:
                return new BossViewResumeRelateSearchViewHolder(inflater.inflate(R.layout.boss_item_resume_relate_search, parent, false));
            default:
                return createSharedHolder(inflater, parent, viewType);
        }
    }

    /**
     * 与 VIP 简历共用的行：分节标题（2）、状态（3）、请求失败（23），其它类型为占位（加载中 24 占半屏，分隔线等 1px）
     */
    static RecyclerView.ViewHolder createSharedHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // Static, so another adapter can build the same rows without an instance of this one.
        switch (viewType) {
            case 2:
                return new BossViewResumeSectionTitleViewHolder(inflater.inflate(R.layout.boss_item_resume_section, parent, false));
            case 3:
                return new BossViewResumeStatusInfoViewHolder(inflater.inflate(R.layout.boss_item_resume_status, parent, false));
            case 23:
                return new BossViewResumeRequestFailedViewHolder(inflater.inflate(R.layout.boss_item_resume_failed, parent, false));
            // Every type without its own holder, including the loading row, ends up here as a bare
            // View.
            default:
                View view = new View(parent.getContext());
                // Example: on a screen 1920 pixels tall, a type 24 row is 960 pixels high, and
                // every other unknown type is 1 pixel.
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        viewType == 24 ? parent.getResources().getDisplayMetrics().heightPixels / 2 : 1));
                // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the
                // bare view.
                return new RecyclerView.ViewHolder(view) {
                };
        }
    }

    /**
     * 绑定共用的行；失败行显示 message，点击 retry。不是共用的行时返回 false
     */
    static boolean bindSharedHolder(RecyclerView.ViewHolder holder, BossViewResumeBaseEntity item, Activity activity,
                                    String message, View.OnClickListener retry) {
        // The casts hold because each holder was created from its entity's viewType, so the holder
        // class and the entity class come from the same row.
        if (holder instanceof BossViewResumeSectionTitleViewHolder) {
            ((BossViewResumeSectionTitleViewHolder) holder).bind((BossViewResumeSectionInfoEntity) item);
        } else if (holder instanceof BossViewResumeStatusInfoViewHolder) {
            ((BossViewResumeStatusInfoViewHolder) holder).bind((BossViewResumeStatusInfoEntity) item);
        } else if (holder instanceof BossViewResumeRequestFailedViewHolder) {
            ((BossViewResumeRequestFailedViewHolder) holder).bind(activity, message, retry);
        } else {
            // Returning false tells the caller to try its own holder types.
            return false;
        }
        return true;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BossViewResumeBaseEntity item = data.get(position);
        // Shared rows are handled first. The failed row gets blockTitle as its message and
        // retryListener as its retry action.
        if (bindSharedHolder(holder, item, activity, blockTitle, retryListener)) {
            return;
        }
        // The holder class, not the entity, decides the branch, and placeholder holders match none
        // and stay as created. The work-check and assist holders also receive the row position,
        // the same index that setAsked, refreshItem and removeItem expect.
        if (holder instanceof BossViewResumeTitleInfoViewHolder) {
            ((BossViewResumeTitleInfoViewHolder) holder).bind(activity, paramBean, (BossViewResumeTitleInfoEntity) item, geekDesc, resumeView);
        } else if (holder instanceof BossViewResumeAttachmentViewHolder) {
            ((BossViewResumeAttachmentViewHolder) holder).bind(((BossViewResumeAttachmentInfoEntity) item).geekBean, textClickListener);
        } else if (holder instanceof BossViewResumeWorkInfoCheckViewHolder) {
            ((BossViewResumeWorkInfoCheckViewHolder) holder).bind(activity, (BossViewResumeWorkCheckInfoEntity) item, position, workCheckActionListener);
        } else if (holder instanceof BossViewResumeCertificationExpViewHolder) {
            ((BossViewResumeCertificationExpViewHolder) holder).bindCertifications(((BossViewResumeCertificationInfoEntity) item).certificationList);
        } else if (holder instanceof TextHolder) {
            ((TextHolder) holder).bind(item);
        } else if (holder instanceof BossViewResumeBasicInfoViewHolder) {
            ((BossViewResumeBasicInfoViewHolder) holder).bind(activity, (BossViewResumeBasicInfoEntity) item, paramBean);
        } else if (holder instanceof BossViewResumeBlueAdvantageViewHolder) {
            ((BossViewResumeBlueAdvantageViewHolder) holder).bindAdvantages(activity, ((BossViewResumeBlueAdvantageInfoEntity) item).advantages);
        } else if (holder instanceof BossViewResumeProjectInfoViewHolder) {
            ((BossViewResumeProjectInfoViewHolder) holder).bind(activity, (BossViewResumeProjectInfoEntity) item, paramBean);
        } else if (holder instanceof BossViewResumeQAInfoViewHolder) {
            ((BossViewResumeQAInfoViewHolder) holder).bind((BossViewResumeQAInfoEntity) item);
        } else if (holder instanceof BossViewResumeSocialViewHolder) {
            ((BossViewResumeSocialViewHolder) holder).bind(activity, (BossViewResumeSocialInfoEntity) item, paramBean);
        } else if (holder instanceof BossViewResumeWorkDesignShowViewHolder) {
            ((BossViewResumeWorkDesignShowViewHolder) holder).bind(activity, (BossViewResumeDesignWorkShowInfoEntity) item, paramBean);
        } else if (holder instanceof BossViewResumeAssistViewHolder) {
            ((BossViewResumeAssistViewHolder) holder).bind(activity, this, (BossViewResumeAssistTipEntity) item, position);
        } else if (holder instanceof BossViewResumeRelateInfoTitleViewHolder) {
            ((BossViewResumeRelateInfoTitleViewHolder) holder).bind(activity, (BossViewResumeRelativeTitleInfoEntity) item);
        } else if (holder instanceof BossViewResumeRelateInfoViewHolder) {
            ((BossViewResumeRelateInfoViewHolder) holder).bind(activity, (BossViewResumeRelativeInfoEntity) item, paramBean.jobId);
        } else if (holder instanceof BossViewResumeRelateSearchViewHolder) {
            ((BossViewResumeRelateSearchViewHolder) holder).bind(activity, (BossViewResumeSearchRelativeInfoEntity) item, paramBean);
        }
    }

    /** 工作经历、教育经历、求职期望：标题、说明、内容三行 */
    private static class TextHolder extends RecyclerView.ViewHolder {

        /**
         * Filled from the row's entity in bind. The layout must provide tv_title, tv_desc and
         * tv_content.
         */
        private final MTextView titleView;
        private final MTextView descView;
        private final MTextView contentView;

        TextHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            descView = itemView.findViewById(R.id.tv_desc);
            contentView = itemView.findViewById(R.id.tv_content);
        }

        /**
         * Each branch also needs a non-null bean. An entity that fails every branch leaves all
         * three texts null.
         */
        void bind(BossViewResumeBaseEntity item) {
            String title = null;
            String desc = null;
            String content = null;
            // Work rows use the company as title, the position and period as description, and the
            // responsibility text as content.
            if (item instanceof BossViewResumeWorkInfoEntity && ((BossViewResumeWorkInfoEntity) item).bean != null) {
                WorkBean work = ((BossViewResumeWorkInfoEntity) item).bean;
                title = work.company;
                desc = StringUtils2.join(" · ", work.positionName, period(work.startDate, work.endDate));
                content = work.responsibility;
            } else if (item instanceof BossViewResumeEduInfoEntity && ((BossViewResumeEduInfoEntity) item).bean != null) {
                // Education rows use the school as title, then major, degree and period joined,
                // and the school experience as content.
                EduBean edu = ((BossViewResumeEduInfoEntity) item).bean;
                title = edu.school;
                desc = StringUtils2.join(" · ", edu.major, edu.degreeName, period(edu.startDate, edu.endDate));
                content = edu.schoolExperience;
            } else if (item instanceof BossViewResumeExpectInfoEntity && ((BossViewResumeExpectInfoEntity) item).bean != null) {
                JobIntentBean expect = ((BossViewResumeExpectInfoEntity) item).bean;
                title = expect.positionClassName;
                // Expectation rows have no content text, so content stays null for them.
                desc = StringUtils2.join(" · ", expect.locationName, expect.salaryDesc);
            }
            // All three lines are set on every bind, so a recycled holder never keeps text from
            // its previous row.
            titleView.setText(title, View.GONE);
            descView.setText(desc, View.GONE);
            contentView.setText(content, View.GONE);
        }

        /** yyyyMM 或年份；结束为 -1 或 0 时是“至今” */
        private static String period(int start, int end) {
            // A start of 0 or less gives an empty period, whatever the end is.
            if (start <= 0) {
                return "";
            }
            // Example: start 201803 with end 0 gives 201803-至今, and with end 202105 it gives
            // 201803-202105.
            return start + "-" + (end <= 0 ? "至今" : String.valueOf(end));
        }
    }
}
