/*
 * Shows a recommendation tip above the advanced-search result list. The constructor looks up the
 * tip text view once, and bind copies the bean's rcdTip into it. A tip that LText.empty reports as
 * empty leaves the view's current text untouched.
 */
package com.mitera.bradelia.module.main.viewholder;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import com.mitera.bradelia.R;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LText;

import net.bradelia.api.bean.ServerAdvancedSearchResultBean;

/**
 * 搜索结果列表的tips
 */
public class AdvancedSearchTipHolder {
    private MTextView tipView;

    public AdvancedSearchTipHolder(@NonNull View view) {
        tipView = view.findViewById(R.id.tv_tip);
    }

    public void bind(
            @NonNull
            Activity activity,
            ServerAdvancedSearchResultBean.RcdSearchBean bean) {
        if (!LText.empty(bean.rcdTip)) {
            tipView.setText(bean.rcdTip);
        }
    }
}
