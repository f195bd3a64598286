/*
 * Renders one list row as a column of tappable option views, one per non-null LevelBean in the
 * entity's list. The option whose code equals the entity's selectedWorkStatus gets the selected
 * text style and background, and every other option gets the unselected pair. Tapping any option
 * hands its code, narrowed to int, to the entity's StatusListener, which is then responsible for
 * rebuilding the list with the new selection.
 */
package com.mitera.bradelia.module_geek.component.completion.adapter.provider;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.module_geek.GeekResourceIds;
import com.mitera.bradelia.module_geek.base.BaseItemAdapter;
import com.mitera.bradelia.module_geek.component.completion.adapter.entity.GeekCompletionSelectWorkStatusEntity;
import com.mitera.bradelia.module_geek.component.completion.adapter.listener.StatusListener;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;

import java.util.List;

public class GeekCompletionSelectWorkStatusProvider extends BaseItemAdapter<GeekCompletionSelectWorkStatusEntity, BaseViewHolder> {
    @Override
    public int getLayoutId() {
        return GeekResourceIds.LayoutRes.geek_item_completion_select_work_status;
    }

    @Override
    public void convert(BaseViewHolder holder, GeekCompletionSelectWorkStatusEntity item, int position) {
        LinearLayout llContent = holder.getView(GeekResourceIds.IdRes.ll_content);

        List<LevelBean> list = item.list;

        // The holder's view is reused when rows are rebound, so old option views must be cleared
        // first; without this each rebind would append a second full set of options.
        llContent.removeAllViews();
        if (!LList.isEmpty(list)) {
            for (LevelBean levelBean : list) {
                // Null entries are skipped rather than rendered, so the option count can be
                // smaller than the list size.
                if (levelBean == null) continue;
                View optionView = createOptionView(item.selectedWorkStatus, levelBean, item.listener);
                llContent.addView(optionView);
            }
        }

    }

    private View createOptionView(long selectedWorkStatus,
                                  LevelBean lb,
                                  StatusListener listener) {
        View optionView = LayoutInflater.from(context).inflate(GeekResourceIds.LayoutRes.geek_item_completion_option_selector, null);
        MTextView tvOption = optionView.findViewById(GeekResourceIds.IdRes.tv_option);

        // The code is a long compared against a long, so a selectedWorkStatus that matches no code
        // (for example a negative "unset" value) leaves every option unselected.
        if (lb.code == selectedWorkStatus) {
            tvOption.setTextAppearance(context, GeekResourceIds.StyleRes.GeekOptionSelected);
            tvOption.setBackgroundResource(GeekResourceIds.DrawableRes.geek_bg_completion_option_select);
        } else {
            tvOption.setTextAppearance(context, GeekResourceIds.StyleRes.GeekOptionUnselected);
            tvOption.setBackgroundResource(GeekResourceIds.DrawableRes.geek_bg_completion_option_unselect);
        }

        tvOption.setText(lb.name);

        // The lambda captures this option's LevelBean, so each view reports its own code, not the
        // last one in the loop.
        tvOption.setOnClickListener(v -> {
            if (listener != null) {
                // The cast drops the upper 32 bits of the long code before it reaches the
                // listener.
                listener.onStatusPicked((int) lb.code);
            }
        });

        return optionView;
    }

    @Override
    public int getViewType() {
        return 5;
    }
}
