/*
 * Binds the work-label item, which is a float layout of label chips followed by a custom-label
 * chip, plus a count showing how many labels are selected out of 3. Each bind clears the layout
 * and rebuilds every chip from entity.sourceData, styling a chip as selected when its text is in
 * entity.selectItems. Clicks go to the entity's LabelListener: a label chip reports that label as
 * picked, and the custom chip reports a confirm. Selection state is not changed here, so chips
 * restyle only on the next bind.
 */
package com.mitera.bradelia.module_geek.component.completion.adapter.provider;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseViewHolder;
import com.mitera.bradelia.module_geek.GeekResourceIds;
import com.mitera.bradelia.module_geek.base.BaseItemAdapter;
import com.mitera.bradelia.module_geek.component.completion.adapter.entity.GeekCompletionSelectWorkLabelEntity;
import com.mitera.bradelia.module_geek.component.completion.adapter.listener.LabelListener;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;

import java.util.List;

import zpui.lib.ui.floatlayout.ZPUIFloatLayout;

public class WorkLabelProvider extends BaseItemAdapter<GeekCompletionSelectWorkLabelEntity, BaseViewHolder> {

    /**
     * Both colors are resolved at the start of convert and read by the chip and count builders, so
     * those builders must run after they are set.
     */
    private int greenColor;
    private int grayColor;

    @Override
    public int getViewType() {
        return 11;
    }

    @Override
    public int getLayoutId() {
        return GeekResourceIds.layout.geek_item_completion_select_work_label;
    }

    @Override
    public void convert(BaseViewHolder holder, GeekCompletionSelectWorkLabelEntity entity, int position) {
        greenColor = ContextCompat.getColor(context, GeekResourceIds.color.app_green_dark);
        grayColor = ContextCompat.getColor(context, GeekResourceIds.color.text_c6);

        MTextView tVLabelCount = holder.getView(GeekResourceIds.id.tv_label_count);
        ZPUIFloatLayout floatLayout = holder.getView(GeekResourceIds.id.float_layout);

        // Clearing first keeps a rebind from stacking duplicate chips on top of the old ones.
        floatLayout.removeAllViews();

        if (!LList.isEmpty(entity.sourceData)) {
            for (String item : entity.sourceData) {
                // Null or empty labels get no chip.
                if (TextUtils.isEmpty(item)) continue;
                View itemView = createItemView(item, entity.selectItems, entity.listener);
                floatLayout.addView(itemView);
            }
        }

        // The custom chip is added on every bind after all the labels, so it is always the last
        // child.
        floatLayout.addView(createCustomView(entity.listener));

        // entity.selectItems must not be null here, and createItemView relies on the same list.
        SpannableStringBuilder sb = buildCountText(entity.selectItems.size());
        tVLabelCount.setText(sb);
    }

    private SpannableStringBuilder buildCountText(int size) {
        String countStr = String.valueOf(size);
        String text = countStr + "/3";

        SpannableStringBuilder sb = new SpannableStringBuilder(text);
        // For 2 selected items the text is "2/3" and the green span covers only "2", indices 0 to
        // 1; a count of 10 would color "10".
        sb.setSpan(new ForegroundColorSpan(greenColor), 0, countStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return sb;
    }

    private View createItemView(final String item, List<String> selectItems, final LabelListener listener) {
        // The chip is inflated with no parent, and addView in convert attaches it to the float
        // layout.
        View itemView = LayoutInflater.from(context).inflate(GeekResourceIds.layout.geek_item_work_label, null);
        MTextView tvText = itemView.findViewById(GeekResourceIds.id.tv_text);

        tvText.setText(item);

        // List.contains compares with equals, so a chip counts as selected when its label text
        // matches an entry.
        boolean isSelected = selectItems.contains(item);
        setLabelStyle(tvText, isSelected);

        tvText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) listener.onLabelPicked(item);
            }
        });

        return itemView;
    }

    private void setLabelStyle(TextView tvText, boolean isSelected) {
        int background = isSelected ? GeekResourceIds.drawable.geek_bg_label_select : GeekResourceIds.drawable.geek_bg_label_unselect;
        tvText.setBackgroundResource(background);

        int color = isSelected ? greenColor : grayColor;
        tvText.setTextColor(color);
    }

    private View createCustomView(final LabelListener listener) {
        View itemView = LayoutInflater.from(context).inflate(GeekResourceIds.layout.geek_item_work_label, null);
        MTextView tvText = itemView.findViewById(GeekResourceIds.id.tv_text);

        tvText.setText("+ 自定义");
        // The custom chip has its own background and always uses green text, whatever is selected.
        tvText.setBackgroundResource(GeekResourceIds.drawable.geek_bg_label_custom);
        tvText.setTextColor(greenColor);
        tvText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) listener.onLabelConfirmed();
            }
        });

        return itemView;
    }
}
