/*
 * Shows a bottom-sheet dialog holding a single wheel of interview date-time options and reports
 * the confirmed entry to a listener. Callers configure the title, option list, fallback index and
 * preselected bean through setters, then call show(). show() resolves the starting index, builds
 * one label per option, wires the inner adapter to those labels and opens the dialog. Cancel and
 * confirm both close the dialog, and confirm also hands the bean under the wheel back along with
 * the position given at construction.
 */
package com.mitera.bradelia.views.wheelview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.interview.entity.InterviewDateTimeSelectBean;
import com.mitera.bradelia.views.BottomViewDialog;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.lordera.ui.wheel.WheelView;
import com.lordera.ui.wheel.adapter.AbstractWheelTextAdapter;

import java.util.List;

public class InterviewDateTimePicker implements View.OnClickListener {
    private LayoutInflater inflater;
    private Context context;
    private WheelView wheelView;
    private List<InterviewDateTimeSelectBean> dateTimeList;
    private int selectedIndex;
    private String[] timeLabels;
    private BottomViewDialog dialog;
    private String title;
    private InterviewDateTimeSelectBean selectedBean;
    /**
     * Opaque value from the constructor, returned unchanged with every confirmed selection so the
     * caller can tell which picker fired.
     */
    private int position;
    private OnInterviewDateTimeSelectedListener listener;

    public InterviewDateTimePicker(Context context, int position) {
        this.context = context;
        this.position = position;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setOnInterviewDateTimeSelectedListener(OnInterviewDateTimeSelectedListener listener) {
        this.listener = listener;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDateTimeList(List<InterviewDateTimeSelectBean> dateTimeList) {
        this.dateTimeList = dateTimeList;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setSelectedBean(InterviewDateTimeSelectBean bean) {
        this.selectedBean = bean;
    }

    public void show() {
        // With no options there is nothing to show, so no dialog is built and onClick can never
        // index an empty list.
        if (LList.getCount(dateTimeList) <= 0) return;
        // 根据传入的选项进行匹配一下时间
        selectedIndex = findSelectedIndex(dateTimeList, selectedIndex, selectedBean);

        View view = inflater.inflate(R.layout.view_single_wheel, null);
        ((MTextView) view.findViewById(R.id.tv_title)).setText(title);

        // The label array must be filled before setViewAdapter below, because the adapter reads
        // this field for its item count and text.
        timeLabels = new String[dateTimeList.size()];

        for (int i = 0; i < timeLabels.length; i++) {
            InterviewDateTimeSelectBean bean = dateTimeList.get(i);
            // An option missing content or timestamp keeps a null slot instead of being removed,
            // so wheel index i still maps to dateTimeList index i.
            if (LText.empty(bean.content) || LText.empty(bean.timestamp)) continue;
            timeLabels[i] = bean.content;
        }

        DateTimeWheelAdapter adapter = new DateTimeWheelAdapter(context);
        wheelView = (WheelView) view.findViewById(R.id.wv_wheelview);
        wheelView.setVisibleItems(5);
        wheelView.setWheelBackground(R.drawable.bg_wheel_holo);
        wheelView.setWheelForeground(R.drawable.bg_wheel_val_holo);
        wheelView.setShadowColor(0x70ffffff, 0x77ffffff, 0x70ffffff);
        wheelView.setDrawShadows(true);
        wheelView.setViewAdapter(adapter);
        // The resolved index is always within the list, because findSelectedIndex clamps any value
        // past the end.
        wheelView.setCurrentItem(selectedIndex);

        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_confirm).setOnClickListener(this);

        dialog = new BottomViewDialog(context, R.style.BottomViewTheme_Defalut, view);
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
        if (listener != null) {
            switch (v.getId()) {
                case R.id.tv_cancel:

                    break;
                case R.id.tv_confirm:
                    // Looks up the bean by the wheel's current index, relying on labels and list
                    // sharing indices.
                    listener.onInterviewDateTimeSelectedDone(dateTimeList.get(wheelView.getCurrentItem()),
                            position);
                    break;
            }
        }
        dismissDialog();
    }

    /**
     * Feeds the wheel from the enclosing picker's timeLabels, so it reflects whatever show() last
     * built.
     */
    private class DateTimeWheelAdapter extends AbstractWheelTextAdapter {

        protected DateTimeWheelAdapter(Context context) {
            super(context, R.layout.item_single_column, 0);
            setItemTextResource(R.id.tv_item_name);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            return super.getItem(index, cachedView, parent);
        }

        @Override
        public int getItemsCount() {
            return timeLabels.length;
        }

        @Override
        protected CharSequence getItemText(int index) {
            return timeLabels[index];
        }
    }

    public interface OnInterviewDateTimeSelectedListener {
        void onInterviewDateTimeSelectedDone(InterviewDateTimeSelectBean selectedBean, int position);
    }

    /**
     * Prefers an entry whose timestamp equals the preselected bean's and falls back to the given
     * index. For example, with 3 options and idx 7 it returns 2, and with idx 1 it returns 1.
     */
    private int findSelectedIndex(List<InterviewDateTimeSelectBean> beanList, int idx, InterviewDateTimeSelectBean selectedBean) {
        if (selectedBean != null) {
            for (int i = 0; i < beanList.size(); i++) {
                if (LText.equal(selectedBean.timestamp, beanList.get(i).timestamp)) {
                    return i;
                }
            }
        }
        return idx > beanList.size() - 1 ? beanList.size() - 1 : idx;
    }
}
