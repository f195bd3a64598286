/*
 * Builds a bottom-anchored dialog in code with two text entries, each tied to a post type, and
 * shows it from the constructor. lid and sourceType are read inside the click handler, not at
 * construction. Values given through the chained setters after construction therefore still reach
 * GetRouter.openPost.
 */
package com.mitera.bradelia.get;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitera.bradelia.get.export.GetRouter;
import com.zalsara.lbase.util.Scale;

/**
 * 发布入口：创建即在底部弹出，选“发知识点”或“提问题”进入对应的发布页；lid 与来源在弹出后、点击前设置。
 */
public class PostViewDialog {
    private final Dialog dialog;
    private String lid;
    /**
     * Stays 0 if setSourceType is never called, just as lid stays null without setLid.
     */
    private int sourceType;

    public PostViewDialog(Context context) {
        dialog = new Dialog(context);
        // No title bar, so the dialog holds only the entry list.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = Scale.dip2px(context, 16);
        layout.setPadding(padding, padding, padding, padding);
        // Post type 1 goes with the first entry and 2 with the second; openPost receives this
        // number through setPostType.
        layout.addView(newEntry(context, "发知识点", 1));
        layout.addView(newEntry(context, "提问题", 2));
        dialog.setContentView(layout);
        Window window = dialog.getWindow();
        // getWindow can return null, so gravity is only set when a window exists.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
        }
        dialog.show();
    }

    private TextView newEntry(final Context context, String text, final int postEntry) {
        TextView entry = new TextView(context);
        entry.setText(text);
        entry.setTextSize(16);
        entry.setPadding(0, Scale.dip2px(context, 12), 0, Scale.dip2px(context, 12));
        entry.setOnClickListener(v -> {
            // The dialog is closed before the post page is opened.
            dialog.dismiss();
            GetRouter.openPost(context, GetRouter.Post.obj()
                    .setPostType(postEntry)
                    .setLid(lid)
                    .setPostSourceType(sourceType));
        });
        return entry;
    }

    /**
     * Returns this so calls can be chained after construction.
     */
    public PostViewDialog setLid(String lid) {
        this.lid = lid;
        return this;
    }

    public PostViewDialog setSourceType(int sourceType) {
        this.sourceType = sourceType;
        return this;
    }
}
