/*
 * Presents a salary range picker as two wheels inside a frame, one for the lowest and one for the
 * highest salary. The low wheel's values come from a list of multiples of ten that is built on
 * first use, and the high wheel's from a separate list. When the confirm button is clicked, the
 * current positions of both wheels are mapped to values and sent to the registered selection
 * listener.
 */
package com.mitera.bradelia.views.wheelview.jobpost;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.mitera.bradelia.R;
import com.zalsara.lbase.util.LList;
import com.lordera.ui.wheel.WheelView;

import java.util.ArrayList;
import java.util.List;

public class InternSalaryWheelView extends FrameLayout {

    /**
     * 滚轮数据范围变化时监听
     */
    public interface RangeChangedListener {

    }

    /**
     * 滚轮数据最终选择时候监听类
     */
    public interface SalarySelectedListener {

        /**
         * 滚轮数据最终选择回调方法
         *
         * @param lowSalary  选中的最低薪资
         * @param highSalary 选中的最高薪资
         */
        public void onSalarySelected(int lowSalary, int highSalary);
    }

    private WheelView lowSalaryWheel;
    private WheelView highSalaryWheel;
    private List<Integer> highSalaries = new ArrayList<>();
    private List<Integer> lowSalaries = new ArrayList<>();
    private RangeChangedListener rangeChangedListener;
    private SalarySelectedListener salarySelectedListener;

    public InternSalaryWheelView(Context context) {
        super(context);
    }

    public void setOnSalaryRangeChangedListener(RangeChangedListener rangeChangedListener) {
        this.rangeChangedListener = rangeChangedListener;
    }

    public void setOnSalarySelectedListener(SalarySelectedListener salarySelectedListener) {
        this.salarySelectedListener = salarySelectedListener;
    }

    /**
     * Builds the low-salary list only while it is empty, so repeated calls reuse the same list
     * instead of appending duplicates.
     */
    private List<Integer> getLowSalary() {
        if (LList.isEmpty(lowSalaries)) {
            int size = 1000;
            // Steps by ten from 10 up to and including 1000, giving 100 entries: index 0 is 10 and
            // index 99 is 1000.
            for (int i = 10; i <= size; i = i + 10) {
                lowSalaries.add(i);
            }
        }
        return lowSalaries;
    }

    private List<Integer> getHighSalary() {
        return highSalaries;
    }

    private OnClickListener okClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clicks from any view other than the confirm button are ignored, and nothing is
            // computed when no one is listening.
            if (v.getId() != R.id.iv_ok) return;
            if (salarySelectedListener == null) return;
            // The wheel's current position is used as an index into the list, so a low wheel at
            // position 4 yields 50.
            int lowSalary = getLowSalary().get(lowSalaryWheel.getCurrentItem());
            int highSalary = getHighSalary().get(highSalaryWheel.getCurrentItem());
            if (salarySelectedListener != null) {
                salarySelectedListener.onSalarySelected(lowSalary, highSalary);
            }
        }
    };
}
