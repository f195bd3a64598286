/*
 * Builds a dimmed, centred dialog with a title, a height-capped list of content lines, an optional
 * header image or icon, optional footer text, positive and negative buttons and an optional close
 * icon. The constructor inflates the layout, caches the views and registers a one-time layout pass
 * that limits the content list to half the screen height. The button setters only store texts and
 * listeners. show inflates the button row, choosing a vertical or horizontal layout by text
 * length, and then opens the dialog if the activity is alive. Every click closes the dialog before
 * calling the matching listener, and dismiss clears the dialog, so an instance shows only once.
 */
package com.mitera.bradelia.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.common.adapter.DialogContentsAdapter;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.Scale;
import com.lordera.ui.R;
import com.mitera.bradelia.common.launch.ActivityUtils;
import zpui.lib.ui.utils.DensityUtils;

import java.util.List;

/**
 * 只有两个按钮的dialog。参数比较少，使用时来直接构造
 */
class TwoButtonDialog implements View.OnClickListener {
    private Dialog dialog;
    private MTextView titleView;
    private RecyclerView contentsView;
    private MTextView extraTextView;
    private SimpleDraweeView backgroundView, iconView;
    private MTextView positiveButton, negativeButton;
    private ImageView dismissView;
    private LinearLayout buttonContainer;
    private View.OnClickListener positiveListener, negativeListener, dismissListener;
    private DialogContentsAdapter contentsAdapter;
    private Activity activity;
    private String positiveText, negativeText;

    /**
     * The activity is not checked here, so it must be usable when this is constructed.
     */
    public TwoButtonDialog(Activity activity) {
        this.activity = activity;

        dialog = new Dialog(activity, R.style.twl_ui_common_dialog);
        // Touches outside the dialog don't close it; it ends through a button, the close icon, or
        // back-key cancel if setCancelable allows it.
        dialog.setCanceledOnTouchOutside(false);

        View rootView = LayoutInflater.from(activity).inflate(R.layout.twl_ui_dialog_two_button_layout, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        dialog.addContentView(rootView, layoutParams);

        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams windowLayoutParams = window.getAttributes();
            windowLayoutParams.dimAmount = 0.6f;
            window.setAttributes(windowLayoutParams);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            //状态会透明
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }

        //按钮区域
        buttonContainer = rootView.findViewById(R.id.ll_btn_container);

        //标题
        titleView = rootView.findViewById(R.id.tv_title);

        //内容
        contentsView = rootView.findViewById(R.id.rv_contents);
        contentsView.setNestedScrollingEnabled(false);

        //头部图
        backgroundView = rootView.findViewById(R.id.iv_top_background);

        //头部图标
        iconView = rootView.findViewById(R.id.iv_top_icon);

        //底部文字
        extraTextView = rootView.findViewById(R.id.tv_extra_text);

        // The close icon gets no click listener until setDismissListener is called with a non-null
        // listener.
        dismissView = rootView.findViewById(R.id.iv_dismiss);

        contentsAdapter = new DialogContentsAdapter(activity);
        contentsView.setAdapter(contentsAdapter);
        ViewTreeObserver observer = contentsView.getViewTreeObserver();
        // Runs once after the first layout; the listener removes itself first, so resetting the
        // layout params below cannot trigger it again. It sums the heights of the list's current
        // children and, if the sum exceeds half the screen height, fixes the list at that height;
        // otherwise the list wraps its content. On a 2000 px screen the cap is 1000 px, so rows
        // totalling 1200 px give a 1000 px list and rows totalling 800 px give wrap_content.
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("SuspiciousNameCombination")
            @Override
            public void onGlobalLayout() {
                contentsView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                int childCount = contentsView.getChildCount();
                int totalHeight = 0;
                for (int index = 0; index < childCount; index++) {
                    View childView = contentsView.getChildAt(index);
                    if (childView != null) {
                        totalHeight += childView.getHeight();
                    }
                }

                int popHeight = DensityUtils.getScreenHeight(activity) / 2;
                ConstraintLayout.LayoutParams contentsLayoutParams = (ConstraintLayout.LayoutParams) contentsView.getLayoutParams();
                if (totalHeight > popHeight) {
                    contentsLayoutParams.height = popHeight;
                } else {
                    contentsLayoutParams.height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
                }
                contentsView.setLayoutParams(contentsLayoutParams);
            }
        });
    }

    /**
     * The window width becomes the shorter screen side, the same in either orientation; for
     * example, a 1080 x 2340 display gives 1080, with the height wrapping the content.
     */
    public TwoButtonDialog fullWidth() {
        Display display = activity.getWindowManager().getDefaultDisplay();
        int width = Math.min(display.getWidth(), display.getHeight());

        Window window = dialog.getWindow();
        if (null != window) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = width;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(layoutParams);
        }
        return this;
    }

    public TwoButtonDialog setCancelable(boolean flag) {
        dialog.setCancelable(flag);
        return this;
    }

    /**
     * A null title is turned into an empty string before it reaches MTextView.setText, which also
     * receives View.GONE as its second argument.
     */
    public TwoButtonDialog setTitle(String title) {
        String targetContent = title;
        if (TextUtils.isEmpty(targetContent)) {
            targetContent = "";
        }
        titleView.setText(targetContent, View.GONE);
        return this;
    }

    /**
     * Places the icon at the right end of the title with 5 dp of spacing; unlike the other
     * setters, it does not return this.
     */
    public void setTitleIcon(int resId) {
        titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
        titleView.setCompoundDrawablePadding(Scale.dip2px(activity, 5));
    }

    /**
     * A null or empty list hides the content list; otherwise the adapter receives the lines and
     * redraws.
     */
    public TwoButtonDialog setContents(final List<CharSequence> contents) {
        if (LList.isEmpty(contents)) {
            contentsView.setVisibility(View.GONE);
        } else {
            contentsView.setVisibility(View.VISIBLE);
            if (contentsAdapter != null) {
                contentsAdapter.setData(contents);
                contentsAdapter.notifyDataSetChanged();
            }
        }
        return this;
    }

    /**
     * Invalid params hide both the header image and the icon. Type 1 shows the background with a
     * width:height ratio of "1:" + ratioHtW, so ratioHtW 0.5 gives "1:0.5". Type 2 shows the icon
     * and centres the title. Other positive types change neither view.
     */
    public TwoButtonDialog setImages(final DialogUtils.ImageParams params) {
        if (params == null
                || params.uri == null
                || params.type <= 0
                || params.ratioHtW <= 0) {
            backgroundView.setVisibility(View.GONE);
            iconView.setVisibility(View.GONE);
        } else {
            switch (params.type) {
                case 1:
                    backgroundView.setVisibility(View.VISIBLE);
                    backgroundView.setImageURI(params.uri);
                    String ratioStr = "1:" + params.ratioHtW;
                    ConstraintLayout.LayoutParams backgroundLayoutParams = (ConstraintLayout.LayoutParams) backgroundView.getLayoutParams();
                    if (backgroundLayoutParams != null) {
                        backgroundLayoutParams.dimensionRatio = ratioStr;
                        backgroundView.setLayoutParams(backgroundLayoutParams);
                    }
                    break;
                case 2:
                    iconView.setVisibility(View.VISIBLE);
                    iconView.setImageURI(params.uri);
                    titleView.setGravity(Gravity.CENTER);
                    break;
            }
        }
        return this;
    }

    /**
     * An empty text leaves the footer view as the layout has it; it is not hidden here.
     */
    public TwoButtonDialog setExtraText(final String extraText) {
        if (!TextUtils.isEmpty(extraText)) {
            extraTextView.setVisibility(View.VISIBLE);
            extraTextView.setText(extraText);
        }
        return this;
    }

    /**
     * The text and listener are only stored; buildButtons applies them at show time, and the text
     * length also decides the button layout there.
     */
    public TwoButtonDialog setPositiveButton(String text, View.OnClickListener listener) {
        positiveListener = listener;
        positiveText = text;
        return this;
    }

    public TwoButtonDialog setNegativeButton(String text, View.OnClickListener listener) {
        negativeListener = listener;
        negativeText = text;
        return this;
    }

    /**
     * A null listener hides the close icon and removes its click handling; a non-null one shows
     * the icon and routes its clicks through onClick.
     */
    public TwoButtonDialog setDismissListener(View.OnClickListener listener) {
        dismissListener = listener;
        if (listener != null) {
            dismissView.setVisibility(View.VISIBLE);
            dismissView.setOnClickListener(this);
        } else {
            dismissView.setVisibility(View.GONE);
            dismissView.setOnClickListener(null);
        }
        return this;
    }

    public void show() {
        // The buttons are built before the activity check, so they are inflated even when the
        // dialog is then not shown.
        buildButtons();

        if (!ActivityUtils.isActivityAlive(activity)) return;
        if (dialog != null) {
            dialog.show();
        }
    }

    private void buildButtons() {
        // If either text is longer than 6 characters after trimming, the buttons are stacked; for
        // example, "Cancel" (6) and "OK" stay side by side, while "Continue" (8) switches to the
        // vertical layout. Both included layouts must contain tv_positive and tv_negative, since
        // those views are used right after.
        if (TextUtils.getTrimmedLength(positiveText) > 6 || TextUtils.getTrimmedLength(negativeText) > 6) {
            buttonContainer.setOrientation(LinearLayout.VERTICAL);
            LayoutInflater.from(activity).inflate(R.layout.twl_ui_dialog_button_include_vertical, buttonContainer, true);
        } else {
            buttonContainer.setOrientation(LinearLayout.HORIZONTAL);
            LayoutInflater.from(activity).inflate(R.layout.twl_ui_dialog_button_include_horizontal, buttonContainer, true);
        }
        positiveButton = buttonContainer.findViewById(R.id.tv_positive);
        negativeButton = buttonContainer.findViewById(R.id.tv_negative);
        positiveButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);

        positiveButton.setText(positiveText);
        negativeButton.setText(negativeText);
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void onClick(View view) {
        // The dialog is closed first, and then the view id picks which stored listener, if any,
        // receives the click.
        dismiss();
        int viewId = view.getId();
        if (viewId == R.id.iv_dismiss) {
            if (dismissListener != null) {
                dismissListener.onClick(view);
            }
        } else if (viewId == R.id.tv_positive) {
            if (positiveListener != null) {
                positiveListener.onClick(view);
            }
        } else if (viewId == R.id.tv_negative) {
            if (negativeListener != null) {
                negativeListener.onClick(view);
            }
        }
    }
}
