/*
 * Shows a bottom sheet with one wheel of job types and reports the confirmed choice to a
 * registered listener. show() stores the list, finds the starting row from a type code, inflates
 * the wheel layout, attaches the adapter and opens the dialog. Both buttons land in onClick, which
 * closes the dialog and, on confirm, reads the wheel's current row back out of the stored list.
 * The field and the adapter hold the same list object, so rows and indexes line up.
 */
package com.mitera.bradelia.module.position.edit.wheelview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.views.BottomViewDialog;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;
import com.lordera.ui.wheel.WheelView;
import com.lordera.ui.wheel.adapter.AbstractWheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.bean.JobTypeInfoBean;

public class JobTypeWheelDialog implements View.OnClickListener {

    public interface OnJobTypeSelectedListener {
        /**
         * Called after the dialog has closed, with whatever LList.getElement returns for the
         * wheel's current row.
         */
        void onJobTypeSelected(JobTypeInfoBean bean);
    }

    private WheelView wv_wheel;
    private BottomViewDialog dialog;
    private Context mContext;
    /**
     * Kept from the last show() so onClick can map the wheel's row back to a bean.
     */
    private List<JobTypeInfoBean> jobTypes;
    private OnJobTypeSelectedListener mListener;

    public JobTypeWheelDialog(Context context) {
        mContext = context;
    }

    public void setOnJobTypeSelectedListener(OnJobTypeSelectedListener listener) {
        mListener = listener;
    }

    public void show(int positionType, List<JobTypeInfoBean> types) {
        // An empty or missing list stops here, before any view or dialog is built, so the listener
        // is never called for it.
        if (LList.isEmpty(types)) {
            T.ss("未获取到可选招聘信息");
            return;
        }
        this.jobTypes = types;
        if (this.jobTypes == null) {
            this.jobTypes = new ArrayList<>();
        }
        // Only the first matching code counts; with codes 1, 3, 3 and positionType 3 the wheel
        // starts on row 1.
        int index = findJobTypeIndex(positionType, this.jobTypes);

        View contentView = LayoutInflater.from(mContext).inflate(R.layout.view_single_wheel, null);
        wv_wheel = (WheelView) contentView.findViewById(R.id.wv_wheelview);
        ((TextView) contentView.findViewById(R.id.tv_title)).setText("请选择招聘类型");

        wv_wheel.setVisibleItems(5);
        wv_wheel.setWheelBackground(R.drawable.bg_wheel_holo);
        wv_wheel.setWheelForeground(R.drawable.bg_wes_wheel_val_holo);
        wv_wheel.setShadowColor(0xAAffffff, 0x88ffffff, 0x00ffffff);
        wv_wheel.setDrawShadows(true);

        JobTypeWheelDialog.JobTypeWheelAdapter adapter = new JobTypeWheelDialog.JobTypeWheelAdapter(mContext, this.jobTypes);
        wv_wheel.setViewAdapter(adapter);
        wv_wheel.setCurrentItem(index);

        contentView.findViewById(R.id.tv_cancel).setOnClickListener(this);
        contentView.findViewById(R.id.tv_confirm).setOnClickListener(this);

        dialog = new BottomViewDialog(mContext, R.style.BottomViewTheme_Defalut, contentView);
        dialog.setAnimation(R.style.BottomToTopAnim);
        dialog.show(true);
    }

    /**
     * Linear scan by code; a code absent from the list, or a null list, falls back to row 0, the
     * first type.
     */
    private int findJobTypeIndex(int positionType, List<JobTypeInfoBean> types) {
        if (types != null) {
            int jobTypeCount = types.size();
            for (int i = 0; i < jobTypeCount; i++) {
                JobTypeInfoBean entity = LList.getElement(types, i);
                if (entity != null && entity.code == positionType) {
                    return i;
                }
            }
            return 0;
        }
        return 0;
    }

    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            // Cleared so a repeated call does nothing.
            dialog = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismissDialog();
                break;
            case R.id.tv_confirm:
                // The dialog closes before the listener runs; wv_wheel still refers to the closed
                // wheel, so its current row can still be read.
                dismissDialog();
                if (mListener != null) {
                    JobTypeInfoBean bean = LList.getElement(jobTypes, wv_wheel.getCurrentItem());
                    mListener.onJobTypeSelected(bean);
                }
                break;
        }
    }

    /**
     * Feeds the wheel each bean's name; a null element shows as an empty row, and the row count
     * follows the shared list.
     */
    private static class JobTypeWheelAdapter extends AbstractWheelTextAdapter {
        private List<JobTypeInfoBean> jobTypes;

        protected JobTypeWheelAdapter(Context context, List<JobTypeInfoBean> types) {
            super(context, R.layout.item_single_column, 0);
            this.jobTypes = types;
            setItemTextResource(R.id.tv_item_name);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            return super.getItem(index, cachedView, parent);
        }

        @Override
        public int getItemsCount() {
            return LList.getCount(jobTypes);
        }

        @Override
        protected CharSequence getItemText(int index) {
            JobTypeInfoBean bean = LList.getElement(jobTypes, index);
            return bean == null ? "" : bean.name;
        }
    }

}
