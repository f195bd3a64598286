/*
 * DoubleDateWheelView places two SingleDateWheelView pickers side by side with equal width. The
 * left one uses the plain year list, and the right one uses the list from
 * buildYearLevelsWithPresent. setDateRange passes each date to its own picker. getResult joins the
 * two pickers' results in order, start first.
 */
package com.mitera.bradelia.views.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.views.wheelview.date.LevelDataUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 起止日期滚轮：开始年月 + 结束年月（结束可选“至今”），结果为 [起年, 起月, 止年, 止月]
 */
public class DoubleDateWheelView extends LinearLayout {

    private final SingleDateWheelView startView;
    private final SingleDateWheelView endView;

    public DoubleDateWheelView(Context context) {
        this(context, null);
    }

    public DoubleDateWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        startView = new SingleDateWheelView(context, null, LevelDataUtil.buildYearLevels());
        // Only the end picker is given this list, so only it can offer the extra entry.
        endView = new SingleDateWheelView(context, null, LevelDataUtil.buildYearLevelsWithPresent());
        addView(startView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(endView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setDateRange(int start, int end) {
        startView.setDate(start);
        endView.setDate(end);
    }

    public List<LevelBean> getResult() {
        // Each side gives [year, month], [year] or nothing, so the joined list has up to four
        // items. Positions shift if the start side is short.
        List<LevelBean> result = new ArrayList<>(startView.getResult());
        result.addAll(endView.getResult());
        return result;
    }
}
