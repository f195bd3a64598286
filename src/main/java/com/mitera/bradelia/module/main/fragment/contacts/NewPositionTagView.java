/*
 * Horizontal row of keyword tags rebuilt from a list, where each non-null keyword becomes a padded
 * TextView coloured by its selected flag. Clicking an unselected tag sets the selected flag on
 * every keyword so that only the clicked one is selected. It then rebuilds the row from the same
 * list and notifies the callback.
 */
package com.mitera.bradelia.module.main.fragment.contacts;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mitera.bradelia.R;

import net.bradelia.api.bean.ServerKeyWordBean;

import java.util.List;

/**
 * 新职位页顶部的关键词标签, 选中项高亮, 点击其他标签时回调
 */
public class NewPositionTagView extends LinearLayout {

    public interface CallBack {
        void onKeyWordSelected(ServerKeyWordBean bean);
    }

    private CallBack callBack;

    public NewPositionTagView(Context context) {
        this(context, null);
    }

    public NewPositionTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public void setData(List<ServerKeyWordBean> keyWords) {
        removeAllViews();
        if (keyWords == null) {
            return;
        }
        // 10dp converted to pixels, with half of it on top and bottom; at density 2 that gives
        // 20px on the sides and 10px on top and bottom.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        for (final ServerKeyWordBean keyWord : keyWords) {
            if (keyWord == null) {
                continue;
            }
            TextView tagView = new TextView(getContext());
            tagView.setText(keyWord.name);
            tagView.setPadding(padding, padding / 2, padding, padding / 2);
            tagView.setTextColor(keyWord.selected ? ContextCompat.getColor(getContext(), R.color.app_green) : 0xFF666666);
            tagView.setOnClickListener(v -> {
                // Clicking the already selected tag does nothing, so the callback fires only when
                // the selection really changes.
                if (keyWord.selected) {
                    return;
                }
                for (ServerKeyWordBean item : keyWords) {
                    if (item != null) {
                        item.selected = item == keyWord;
                    }
                }
                // The list is changed in place, so the caller's beans also see the new selection.
                setData(keyWords);
                if (callBack != null) {
                    callBack.onKeyWordSelected(keyWord);
                }
            });
            addView(tagView);
        }
    }
}
