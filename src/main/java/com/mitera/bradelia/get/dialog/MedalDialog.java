/*
 * Shows a medal's image in a dialog built in code: a square 120 dp image view loads the medal's
 * tinyImg and closes the dialog when tapped, as does a tap outside.
 */
package com.mitera.bradelia.get.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.get.net.bean.MedalInfoBean;
import com.zalsara.lbase.util.Scale;

/**
 * 点击用户勋章后展示勋章大图，点击图片关闭
 */
public class MedalDialog extends Dialog {

    public MedalDialog(Activity activity, MedalInfoBean medalInfo) {
        super(activity);
        SimpleDraweeView medalView = new SimpleDraweeView(activity);
        int size = Scale.dip2px(activity, 120);
        medalView.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        // With null medal info the view stays blank, but tapping still dismisses.
        if (medalInfo != null) {
            medalView.setImageURI(medalInfo.tinyImg);
        }
        medalView.setOnClickListener(v -> dismiss());
        setContentView(medalView);
        setCanceledOnTouchOutside(true);
    }
}
