/*
 * Static helpers that bind an OperationInfo to views. The two click binders pass info.linkUrl to
 * ProtocolHandler with the view's context. The image loader points a SimpleDraweeView at the image
 * URL and sizes it inside a ConstraintLayout from the image's reported dimensions.
 */
package com.mitera.bradelia.get.helper;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.get.net.bean.OperationInfo;
import com.mitera.bradelia.manager.ProtocolHandler;

public class OperationViewBinder {

    public static void bindOperationClick(View target, OperationInfo info) {
        target.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener keeps the info object and reads linkUrl only when clicked, so a
                // later change to that field takes effect.
                new ProtocolHandler(target.getContext(), info.linkUrl).handle();
            }
        });
    }

    public static void bindOperationClickWithCallback(View target, OperationInfo info, final Runnable callback) {
        target.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ProtocolHandler(target.getContext(), info.linkUrl).handle();
                // The callback runs after the link has been handled; a null callback only skips
                // this step.
                if (callback != null) {
                    callback.run();
                }
            }
        });
    }

    public static void loadOperationImage(OperationInfo info, SimpleDraweeView target) {
        OperationInfo.OperationImage image = info.operationImg;
        // The cast requires the view's parent to be a ConstraintLayout; any other layout params
        // throw ClassCastException.
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) target.getLayoutParams();
        // Width 0 is match-constraints in ConstraintLayout, so the dimension ratio set below
        // decides the drawn size.
        lp.width = 0;
        if (image != null) {
            target.setController(Fresco.newDraweeControllerBuilder().setUri(image.url).setAutoPlayAnimations(true).build());
            int realW = image.width;
            int realH = image.height;
            // For example, a 750 by 386 image gives the ratio "750:386" and constrains the end to
            // the parent (id 0). If either size is 0 or less, the ratio and end constraint already
            // on the params are kept.
            if (realW > 0 && realH > 0) {
                lp.endToEnd = 0;
                lp.dimensionRatio = realW + ":" + realH;
            }
        } else {
            // With no image, a fixed fallback ratio is used and the controller is left as it was.
            lp.dimensionRatio = "335:172";
        }
        target.setLayoutParams(lp);
    }
}
