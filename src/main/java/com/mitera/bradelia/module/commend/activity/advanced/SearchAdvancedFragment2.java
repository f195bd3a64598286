/*
 * Condition page that shows the chosen position as text; setPositionText may be called before or
 * after the view exists.
 */
package com.mitera.bradelia.module.commend.activity.advanced;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.module.my.entity.LevelBean;

/**
 * 高级搜索的条件页：显示当前选择的职位
 */
public class SearchAdvancedFragment2 extends BaseFragment {
    private TextView positionView;
    /**
     * Cached so that a position set before onCreateView still shows once the view is built.
     */
    private String positionText = "";

    public static SearchAdvancedFragment2 newInstance() {
        return new SearchAdvancedFragment2();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        positionView = new TextView(inflater.getContext());
        // 16 dp converted to pixels, for example 48 at a density of 3.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        positionView.setPadding(pad, pad, pad, pad);
        positionView.setHint("职位不限");
        positionView.setText(positionText);
        return positionView;
    }

    public void setPositionText(LevelBean levelBean) {
        // A null bean or name gives empty text, so the hint shows instead; before onCreateView
        // only the cache is updated.
        positionText = levelBean != null && levelBean.name != null ? levelBean.name : "";
        if (positionView != null) {
            positionView.setText(positionText);
        }
    }
}
