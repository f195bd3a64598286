/*
 * Shows a bottom dialog with one wheel of SalaryTypeBean names, starting on the entry whose code
 * matches a given code, and passes the confirmed entry to a listener. show stores the list,
 * computes the starting row, builds and styles the wheel, routes cancel and confirm to this object
 * and opens the dialog in one pass. onClick reads the stored list and wheel back, so it relies on
 * show having run first. On cancel the dialog just closes and the listener is not called.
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
import com.lordera.ui.wheel.WheelView;
import com.lordera.ui.wheel.adapter.AbstractWheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.bean.SalaryTypeBean;

public class SalaryTypeWheel implements View.OnClickListener {

    public interface OnSalaryTypeSelectListener {
        void onSalaryTypeSelected(SalaryTypeBean salaryTypeBean);
    }

    private Context context;
    private WheelView wheelView;
    private BottomViewDialog dialog;
    private OnSalaryTypeSelectListener listener;
    private List<SalaryTypeBean> salaryTypes;

    public SalaryTypeWheel(Context context) {
        this.context = context;
    }

    public void setOnSalaryTypeSelectListener(OnSalaryTypeSelectListener listener) {
        this.listener = listener;
    }

    /**
     * A null list becomes an empty one, so the adapter and the confirm lookup both work on a list
     * object.
     */
    public void show(int defaultCode, List<SalaryTypeBean> salaryTypes) {

        this.salaryTypes = salaryTypes;
        if (this.salaryTypes == null) {
            this.salaryTypes = new ArrayList<>();
        }

        // Unmatched codes fall back to the first row. For example, with codes 1, 2, 4, a
        // defaultCode of 3 starts at index 0 and a defaultCode of 4 starts at index 2.
        int defaultIndex = indexOfSalaryType(0, defaultCode, this.salaryTypes);

        View contentView = LayoutInflater.from(context).inflate(R.layout.view_single_wheel, null);
        wheelView = contentView.findViewById(R.id.wv_wheelview);
        TextView tvTitle = contentView.findViewById(R.id.tv_title);
        tvTitle.setText("请选择结算方式");

        wheelView.setVisibleItems(5);
        wheelView.setWheelBackground(R.drawable.bg_wheel_holo);
        wheelView.setWheelForeground(R.drawable.bg_wes_wheel_val_holo);
        wheelView.setShadowColor(-1426063361, -1996488705, 16777215);
        wheelView.setDrawShadows(true);
        SalaryTypeAdapter adapter = new SalaryTypeAdapter(context, this.salaryTypes);
        wheelView.setViewAdapter(adapter);
        // This is set after setViewAdapter, so the wheel positions against the loaded items.
        wheelView.setCurrentItem(defaultIndex);

        contentView.findViewById(R.id.tv_cancel).setOnClickListener(this);
        contentView.findViewById(R.id.tv_confirm).setOnClickListener(this);

        dialog = new BottomViewDialog(context, R.style.BottomViewTheme_Defalut, contentView);
        dialog.setAnimation(R.style.BottomToTopAnim);
        dialog.show(true);
    }

    /**
     * Searches in order for the first non-null entry with a matching code. The fallback is clamped
     * to size-1, which is -1 on an empty list.
     */
    private int indexOfSalaryType(int defaultIndex, int salaryType, List<SalaryTypeBean> salaryTypes) {

        if (salaryTypes != null) {
            int size = salaryTypes.size();
            for (int i = 0; i < size; i++) {
                SalaryTypeBean tmp = LList.getElement(salaryTypes, i);
                if (tmp == null) { continue; }
                if (salaryType == tmp.code) {
                    return i;
                }
            }
            return Math.min(defaultIndex, size-1);
        }

        return Math.min(defaultIndex, -1);
    }

    private void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_cancel) {
            dismiss();
        } else if (view.getId() == R.id.tv_confirm) {
            // The dialog closes first; the wheel field survives dismiss, so its selection is still
            // readable for the callback.
            dismiss();
            if (listener != null) {
                int legoIndex = wheelView.getCurrentItem();
                // The entry is taken from the list stored by show, at the position the wheel
                // shows.
                SalaryTypeBean salaryTypeBean = LList.getElement(salaryTypes, legoIndex);
                listener.onSalaryTypeSelected(salaryTypeBean);
            }
        }
    }

    /**
     * Rows are the bean names, and a null entry shows as empty text; the row count comes from
     * LList.getCount on the same list that onClick indexes.
     */
    private static class SalaryTypeAdapter extends AbstractWheelTextAdapter {

        private List<SalaryTypeBean> salaryTypes;

        protected SalaryTypeAdapter(Context context, List<SalaryTypeBean> salaryTypes) {
            super(context, R.layout.item_single_column, 0);
            this.salaryTypes = salaryTypes;
            setItemTextResource(R.id.tv_item_name);
        }

        @Override
        public View getItem(int index, View convertView, ViewGroup parent) {
            return super.getItem(index, convertView, parent);
        }

        @Override
        public int getItemsCount() {
            return LList.getCount(salaryTypes);
        }

        @Override
        protected CharSequence getItemText(int index) {
            SalaryTypeBean bean = LList.getElement(salaryTypes, index);
            return bean == null ? "" : bean.name;
        }
    }

}
