/*
 * Adds a two-row panel to a container, offering to post under the real name or an anonymous
 * nickname. The panel is removed when a row is tapped or dismiss is called. Tapping writes the
 * choice into the model's isReal flag, reports it through onModelSelected and then dismisses,
 * which reports the final flag through onDismiss. Whether the panel is showing is worked out from
 * whether it still has a parent.
 */
package com.mitera.bradelia.views;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.bradelia.api.bean.user.GetRealNameAnonymityModel;

/**
 * 发布身份选择：实名或匿名昵称，在给定容器的底部（附着栏之上）显示；选中后回调并收起。
 */
public class RealNameDialog {

    public interface RealNameDialogListener {
        void onShow(boolean isSelect);

        void onDismiss(boolean isSelect);

        void onModelSelected(GetRealNameAnonymityModel model);
    }

    private final Context context;
    private RealNameDialogListener listener;
    private ViewGroup container;
    private View panel;
    private GetRealNameAnonymityModel model;

    public RealNameDialog(Context context) {
        this.context = context;
    }

    public void setListener(RealNameDialogListener listener) {
        this.listener = listener;
    }

    public boolean isShowing() {
        // If something else removes the panel from its parent, this returns false and a new panel
        // can be shown.
        return panel != null && panel.getParent() != null;
    }

    /** affixBar 是面板要贴着的底栏，面板放在 container 里、底栏的上方 */
    public void show(View affixBar, ViewGroup container, GetRealNameAnonymityModel model) {
        // A second show while visible is ignored, so the first model and container stay in use.
        if (isShowing() || container == null) {
            return;
        }
        this.container = container;
        // A null model is replaced with a new one, so option and dismiss can always read isReal.
        this.model = model == null ? new GetRealNameAnonymityModel() : model;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        layout.addView(option(this.model.getCurRealName(), true));
        layout.addView(option(this.model.getCurNickName(), false));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        // The bottom margin equals the bar's current height, so the panel sits just above the bar.
        // A bar that has not been laid out yet gives 0.
        if (affixBar != null) {
            params.bottomMargin = affixBar.getHeight();
        }
        panel = layout;
        container.addView(panel, params);
        if (listener != null) {
            listener.onShow(this.model.isReal);
        }
    }

    private View option(String name, final boolean real) {
        TextView option = new TextView(context);
        option.setText(real ? "实名发布：" + name : "匿名发布：" + (name == null ? "" : name));
        // The row matching the current isReal value gets the accent color, and the other row gets
        // the normal text color.
        option.setTextColor(real == model.isReal ? Color.parseColor("#12ADA9") : Color.parseColor("#333333"));
        int padding = (int) (15 * context.getResources().getDisplayMetrics().density);
        option.setPadding(padding, padding, padding, padding);
        option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The model object is changed in place, so the caller's instance sees the new
                // choice as well.
                model.isReal = real;
                if (listener != null) {
                    listener.onModelSelected(model);
                }
                dismiss();
            }
        });
        return option;
    }

    public void dismiss() {
        if (!isShowing()) {
            return;
        }
        // The panel is cleared before onDismiss, so isShowing already returns false inside that
        // callback.
        container.removeView(panel);
        panel = null;
        if (listener != null) {
            listener.onDismiss(model.isReal);
        }
    }
}
