/*
 * Shows a bottom dialog with a three-column grid of job types and reports a newly picked type to a
 * callback. show rejects an empty list with a toast and opens nothing; otherwise it builds the
 * grid with the current type highlighted. Tapping the type that is already selected only closes
 * the dialog, while tapping another type closes it and passes that type on. The close icon just
 * closes the dialog.
 */
package com.mitera.bradelia.module.position.edit.wheelview;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.views.BottomViewDialog;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.SingleClickListener;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;
import zpui.lib.ui.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.bean.JobTypeInfoBean;

public class JobTypeNewView implements View.OnClickListener {
    private Context context;
    private BottomViewDialog dialog;
    private JobTypeCallback callback;
    private List<JobTypeInfoBean> types;

    public interface JobTypeCallback {
        void onJobTypeSelected(JobTypeInfoBean typeBean);
    }

    public JobTypeNewView(Context context) {
        this.context = context;
    }

    public void setCallback(JobTypeCallback callback) {
        this.callback = callback;
    }

    public void show(int type, List<JobTypeInfoBean> jobTypeList) {
        if (LList.isEmpty(jobTypeList)) {
            T.ss("未获取到可选招聘信息");
            return;
        }
        types = jobTypeList;
        if (types == null) types = new ArrayList<>();
        View contentView = LayoutInflater.from(context).inflate(R.layout.view_job_type_new_chooser, null);
        RecyclerView rv = contentView.findViewById(R.id.rv_list);
        contentView.findViewById(R.id.iv_close).setOnClickListener(this);
        // The adapter captures the callback at this point, so calling setCallback after show does
        // not affect a dialog that is already open.
        JobTypeAdapter adapter = new JobTypeAdapter(type, jobTypeList, callback);
        GridLayoutManager manager = new GridLayoutManager(context, 3, RecyclerView.VERTICAL, false);
        rv.setAdapter(adapter);
        rv.setLayoutManager(manager);
        int margin = DensityUtils.dp2px(context, 6.0F);
        // Uses 6dp spacing with the same span count of 3 as the grid layout manager.
        rv.addItemDecoration(new EvenItemDecoration(margin, 3));
        dialog = new BottomViewDialog(context, R.style.BottomViewTheme_Defalut, contentView);
        dialog.setAnimation(R.style.BottomToTopAnim);
        dialog.show(true);
    }

    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close) {
            dismissDialog();
        }
    }

    private static class TypeHolder extends RecyclerView.ViewHolder {
        public MTextView label;

        public TypeHolder(View item) {
            super(item);
            label = item.findViewById(R.id.tv_text);
        }
    }

    /**
     * Non-static so that item clicks can call the outer dismissDialog. It holds its own reference
     * to the list and the type code to highlight.
     */
    private class JobTypeAdapter extends RecyclerView.Adapter {
        private JobTypeCallback callback;
        private List<JobTypeInfoBean> types;
        private int selectedCode;

        public JobTypeAdapter(int type, List<JobTypeInfoBean> jobTypeList, JobTypeCallback callback) {
            selectedCode = type;
            types = jobTypeList;
            this.callback = callback;
        }

        public TypeHolder createTypeHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_job_type, parent, false);
            return new TypeHolder(v);
        }

        /**
         * A position with no element is left unbound. Each row's click handler compares its
         * captured code with selectedCode, which does not change after construction.
         */
        public void bindTypeHolder(TypeHolder holder, int position) {
            JobTypeInfoBean info = LList.getElement(types, position);
            if (info == null) return;
            final int code = info.code;
            holder.label.setText(info.name);
            holder.label.setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // Reselecting the current type is not reported, so the callback only fires
                    // when the type actually changes.
                    if (selectedCode == code) {
                        dismissDialog();
                    } else {
                        dismissDialog();
                        if (callback != null) {
                            callback.onJobTypeSelected(info);
                        }
                    }
                }
            });
            // Both colors are set in each branch because holders are recycled and may still carry
            // the other state.
            if (selectedCode == code) {
                holder.label.setTextColor(Color.parseColor("#12ADA9"));
                holder.label.setBackgroundColor(Color.parseColor("#1f37c2bc"));
            } else {
                holder.label.setTextColor(Color.parseColor("#333333"));
                holder.label.setBackgroundColor(Color.parseColor("#f5f5f5"));
            }
        }

        /**
         * The adapter is raw, so these overrides delegate to the typed helpers and cast the holder
         * to TypeHolder.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createTypeHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindTypeHolder((TypeHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            return LList.getCount(types);
        }
    }
}
