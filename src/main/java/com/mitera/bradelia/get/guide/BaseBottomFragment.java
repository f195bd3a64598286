/*
 * Base class for dialog fragments that open at the bottom of the screen. Subclasses give a layout
 * id and bind its views in initView, which onCreateView calls right after inflating. onCreate sets
 * the no-title style. onCreateView applies the outside-touch cancel rule. Once the dialog window
 * exists, onStart makes it full width, pins it to the bottom, and applies the dim amount and
 * height from the getters that subclasses can override.
 */
package com.mitera.bradelia.get.guide;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.mitera.bradelia.get.GetResources;

/**
 * 自定义底部弹出的DialogFragment
 */
public abstract class BaseBottomFragment extends DialogFragment {

    private DismissListener dismissListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, GetResources.StyleRes.get_BottomDialog); //设置样式为无标题
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().setCanceledOnTouchOutside(isCanceledOnTouchOutside());
        }

        // Inflated with attachToRoot false because the dialog fragment attaches the returned view
        // itself. initView receives the view before it is returned, so subclasses can look up
        // child views there.
        View v = inflater.inflate(getLayoutId(), container, false);
        initView(v);
        return v;
    }

    public abstract void initView(View v);

    public abstract int getLayoutId();


    @Override
    public void onStart() {
        super.onStart();
        // Returns early when the fragment has no dialog, for example when it is shown as an
        // embedded view instead of a dialog.
        if (getDialog() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        if (window != null && window.getAttributes() != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = getDimAmount(); //设置背景色的浓度
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            // With the default getDialogHeight, MATCH_PARENT is -1, so this test fails and the
            // height becomes WRAP_CONTENT. A subclass gets a fixed height only by returning a
            // positive pixel count.
            if (getDialogHeight() > 0) {
                params.height = getDialogHeight();
            } else {
                params.height = WindowManager.LayoutParams.WRAP_CONTENT; //设置弹框的高度
            }
            params.gravity = Gravity.BOTTOM; //设置弹框的位置居底部
            window.setAttributes(params);
        }
    }

    /**
     * Shows the fragment under getDialogTag, so subclasses that keep the default all share the tag
     * base_bottom_dialog.
     */
    public void showDialog(FragmentManager fragmentManager) {
        show(fragmentManager, getDialogTag());
    }

    public int getDialogHeight() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }


    public float getDimAmount() {
        return 0.8f;
    }

    public boolean isCanceledOnTouchOutside() {
        return true;
    }

    public String getDialogTag() {
        return "base_bottom_dialog";
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The listener runs after the base class has handled the dismissal, and only when one has
        // been set.
        if (dismissListener != null) {
            dismissListener.onDismissed();
        }
    }

    public interface DismissListener {
        void onDismissed();
    }
}
