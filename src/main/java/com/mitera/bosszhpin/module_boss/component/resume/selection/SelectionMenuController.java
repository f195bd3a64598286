/*
 * Attaches a text-selection popup to one TextView. setSelectionEnabled(true) inflates the drag
 * menu, builds a TextViewSelector on the view and registers it with SelectionManager. Disabling or
 * release() tears the popup down. getSelectionPopup returns null whenever selection is off, and
 * getMenuView returns null before the first enable.
 */
package com.mitera.bosszhpin.module_boss.component.resume.selection;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.mitera.bradelia.base.App;
import com.mitera.bosszhpin.module_boss.ResourceIds;

import zpui.lib.ui.selection.SelectionManager;
import zpui.lib.ui.selection.TextViewSelector;

/**
 * 描述： 文本选中的控制器
 */
public class SelectionMenuController {
    private TextViewSelector selectionPopup;
    private TextView anchorView;
    private View menuView;
    private boolean enabled = false;

    public SelectionMenuController(TextView textView) {
        anchorView = textView;
    }

    public View getMenuView() {
        return menuView;
    }

    public TextViewSelector getSelectionPopup() {
        return selectionPopup;
    }

    /**
     * 设置是否开启选中
     */
    public void setSelectionEnabled(boolean enable) {
        enabled = enable;
        // Repeated enable calls reuse the existing popup, while a disable followed by an enable
        // builds a fresh one and registers it again.
        if (enable && selectionPopup == null) {
            menuView = LayoutInflater.from(anchorView.getContext()).inflate(ResourceIds.BossLayoutRes.boss_item_menu_selection, null);
            selectionPopup = new TextViewSelector.Builder(anchorView)
                    .setDragView(menuView)
                    .setHighlightColor(App.getAppContext().getResources().getColor(ResourceIds.BossColorRes.boss_selection_text))
                    .setSelectionColor(ResourceIds.BossColorRes.boss_selection_text_cursor_handle)
                    .setHandleSize(25)
                    .build();
            SelectionManager.getInstance().register(selectionPopup);
        }
        if (!enable && selectionPopup != null) {
            selectionPopup.release();
            selectionPopup = null;
        }
    }

    /**
     * This also clears the anchor view, so setSelectionEnabled(true) must not be called on this
     * instance afterwards.
     */
    public void release() {
        if (selectionPopup != null) {
            selectionPopup.release();
            selectionPopup = null;
        }

        anchorView = null;
        menuView = null;
    }
}
