/*
 * Shows a bottom sheet with one wheel of LevelBean names and passes the confirmed bean back with
 * the caller's requestCode, which lets one listener tell several dialogs apart. Callers set the
 * title, items and selection through setters and then call show. show does nothing when no items
 * are set; otherwise it resolves the starting row, copies names into the items array and builds
 * the dialog. TextArrayWheelAdapter is an inner class that reads items from the enclosing dialog,
 * so that array is filled before the adapter is attached.
 */
package com.mitera.bradelia.views.wheelview;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.views.BottomViewDialog;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.lordera.ui.wheel.WheelView;
import com.lordera.ui.wheel.adapter.AbstractWheelTextAdapter;

import java.util.List;

public class SingleTextWheelDialog implements View.OnClickListener {

    private OnSingleWheelItemSelectedListener listener;
    private DialogInterface.OnCancelListener cl;
    private Context context;
    private WheelView wheelView;
    private LayoutInflater inflater;
    private BottomViewDialog dialog;
    private int requestCode;
    private String title;
    private int selectedIndex;
    /**
     * Both of these can set the starting row: selectedLevel wins when its code matches an item,
     * and selectedIndex is used otherwise.
     */
    private LevelBean selectedLevel;
    private List<LevelBean> levels;
    private String[] items;

    public interface OnSingleWheelItemSelectedListener {
        void onSingleWheelItemSelectedDone(LevelBean selectedLevel, int requestCode);
    }

    public SingleTextWheelDialog(Context context, int requestCode) {
        this.context = context;
        this.requestCode = requestCode;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setOnSingleWheelItemSelectedListener(OnSingleWheelItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setOnCancelListener(DialogInterface.OnCancelListener cl) {
        this.cl = cl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setItems(List<LevelBean> items) {
        this.levels = items;
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    public void setSelectedLevel(LevelBean level) {
        this.selectedLevel = level;
    }

    public void show() {
        // With no items the dialog never opens, so confirm can rely on levels having at least one
        // element.
        if (LList.getCount(levels) <= 0) return;
        selectedIndex = findSelectedIndex(levels, selectedIndex, selectedLevel);
        View rootView = inflater.inflate(R.layout.view_single_wheel, null);
        MTextView tvTitle = (MTextView) rootView.findViewById(R.id.tv_title);
        tvTitle.setText(title);
        items = new String[levels.size()];
        for (int i = 0; i < items.length; i++) {
            LevelBean level = levels.get(i);
            // Entries with an empty name or code are skipped and leave null in that slot, so
            // indices still line up with levels; such a row shows no text but can still be
            // confirmed.
            if (LText.empty(level.name) || LText.empty(level.code)) continue;
            items[i] = level.name;
        }
        TextArrayWheelAdapter adapter = new TextArrayWheelAdapter(context);
        wheelView = (WheelView) rootView.findViewById(R.id.wv_wheelview);
        wheelView.setVisibleItems(5);
        wheelView.setWheelBackground(R.drawable.bg_wheel_holo);
        wheelView.setWheelForeground(R.drawable.bg_wheel_val_holo);
        wheelView.setShadowColor(0x70ffffff, 0x77ffffff, 0x70ffffff);
        wheelView.setDrawShadows(true);
        wheelView.setViewAdapter(adapter);
        wheelView.setCurrentItem(selectedIndex);

        rootView.findViewById(R.id.tv_cancel).setOnClickListener(this);
        rootView.findViewById(R.id.tv_confirm).setOnClickListener(this);
        dialog = new BottomViewDialog(context, R.style.BottomViewTheme_Defalut, rootView);
        dialog.setAnimation(R.style.BottomToTopAnim);
        // Registered only if the caller supplied one.
        if (cl != null) dialog.setOnCancelListener(cl);
        dialog.setCancelableOutside(true);
        dialog.show();
    }

    private void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Every click closes the sheet. Only the confirm view, and only while a listener is set,
     * reports the bean at the wheel's current row; that row index matches the items array and
     * levels one for one.
     */
    @Override
    public void onClick(View v) {
        if (listener != null) {
            int vId = v.getId();
            if (vId == R.id.tv_confirm) {
                listener.onSingleWheelItemSelectedDone(levels.get(wheelView.getCurrentItem()), requestCode);
            }
        }
        dismiss();
    }

    /**
     * Matches by code with LText.equal first. Without a match, the stored index is capped at the
     * last position, so with 3 items an index of 7 becomes 2.
     */
    private int findSelectedIndex(List<LevelBean> levelBeanList, int selectedIndex, LevelBean selectedLevel) {
        if (selectedLevel != null) {
            for (int i = 0; i < levelBeanList.size(); i++) {
                if (LText.equal(selectedLevel.code, levelBeanList.get(i).code)) {
                    return i;
                }
            }
        }
        if (selectedIndex > levelBeanList.size() - 1) {
            selectedIndex = levelBeanList.size() - 1;
        }
        return selectedIndex;
    }

    /**
     * Non-static so that it reads the dialog's items array; the item count and each label come
     * straight from it, null slots included.
     */
    private class TextArrayWheelAdapter extends AbstractWheelTextAdapter {
        protected TextArrayWheelAdapter(Context context) {
            super(context, R.layout.item_single_column, 0);
            setItemTextResource(R.id.tv_item_name);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            return super.getItem(index, cachedView, parent);
        }

        @Override
        public int getItemsCount() {
            return items.length;
        }

        @Override
        protected CharSequence getItemText(int index) {
            return items[index];
        }
    }
}
