/*
 * Turns a UserBean into text rows for a RecyclerView of plain TextViews. build fills the rows from
 * the user and loadStatus, and setData rebuilds them and refreshes the list. In the failed state
 * the last row becomes a retry entry that calls the ActionCallback. Rows run as name, then either
 * a status row or degree, advantage, expectations, work and education.
 */
package com.mitera.bradelia.module.resume.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.module.login.entity.GeekInfoBean;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.my.entity.EduBean;
import com.mitera.bradelia.module.my.entity.JobIntentBean;
import com.mitera.bradelia.module.my.entity.WorkBean;
import com.mitera.bradelia.module.resume.callback.ActionCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的在线简历预览
 * loadStatus: 0 已加载，显示简历各部分；1 加载中；2 加载失败，点击重试
 */
public class MyResumeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<String> rows = new ArrayList<>();
    private int loadStatus;
    private ActionCallback actionListener;

    public MyResumeAdapter(Context context, UserBean userBean, int loadStatus) {
        this.context = context;
        // The constructor builds without notifying, since no observer is attached yet.
        build(userBean, loadStatus);
    }

    public void setData(UserBean userBean, int loadStatus) {
        build(userBean, loadStatus);
        notifyDataSetChanged();
    }

    public void setActionListener(ActionCallback actionListener) {
        this.actionListener = actionListener;
    }

    private void build(UserBean userBean, int loadStatus) {
        this.loadStatus = loadStatus;
        // Rows are cleared on each build, so setData replaces the list rather than appending to
        // it.
        rows.clear();
        if (userBean != null) {
            // The name row comes first whenever a user exists, even while loading or failed; a
            // null name shows as an empty row.
            rows.add(userBean.name == null ? "" : userBean.name);
        }
        // Status 1 and 2 return right after their status row, so a user with status 2 gives
        // exactly [name, retry text].
        if (loadStatus == 1) {
            rows.add("加载中…");
            return;
        }
        if (loadStatus == 2) {
            rows.add("加载失败，点击重试");
            return;
        }
        GeekInfoBean geek = userBean != null ? userBean.geekInfo : null;
        if (geek == null) {
            return;
        }
        if (geek.degreeName != null) {
            rows.add(geek.degreeName);
        }
        if (geek.advantageTitle != null) {
            rows.add("个人优势\n" + geek.advantageTitle);
        }
        if (geek.jobIntentList != null) {
            for (JobIntentBean bean : geek.jobIntentList) {
                rows.add("求职期望\n" + bean.positionClassName + " · " + bean.locationName);
            }
        }
        if (geek.workList != null) {
            for (WorkBean bean : geek.workList) {
                rows.add("工作经历\n" + bean.company + " · " + bean.positionName);
            }
        }
        if (geek.eduList != null) {
            for (EduBean bean : geek.eduList) {
                rows.add("教育经历\n" + bean.school + " · " + bean.major + " · " + bean.degreeName);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        // 16dp converted to pixels for the display density, e.g. 32 px at density 2.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
        view.setPadding(pad, pad, pad, pad);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(rows.get(position));
        // Only the last row in status 2 is clickable; status 2 returns right after adding its row,
        // so the retry text is always the last row.
        boolean retryRow = loadStatus == 2 && position == rows.size() - 1;
        // Other rows get a null listener so a recycled view never keeps the retry click.
        holder.itemView.setOnClickListener(retryRow ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener set, the retry row does nothing.
                if (actionListener != null) {
                    actionListener.onAction();
                }
            }
        } : null);
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }
}
