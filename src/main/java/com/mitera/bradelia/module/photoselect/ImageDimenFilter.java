/*
 * Rejects gallery images smaller than a minimum width and height during Matisse photo selection.
 * The overridden a() limits the filter to image MIME types. a(Context, Item) reads the image's
 * pixel size through the content resolver and returns an IncapableCause when a side is too small.
 * Images whose size cannot be read are reported through ApmAnalyzer and let through.
 */
package com.mitera.bradelia.module.photoselect;

import android.content.Context;
import android.graphics.Point;

import com.mitera.apm.event.ApmAnalyzer;
import com.zalsara.lbase.util.L;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.a.a_2;
import com.zhihu.matisse.internal.a.d;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.util.Set;

class ImageDimenFilter extends a_2 {

    private int minWidth;
    private int minHeight;

    ImageDimenFilter(int minWidth, int minHeight) {
        this.minWidth = minWidth;
        this.minHeight = minHeight;
    }

    @Override
    public Set<MimeType> a() {
        return MimeType.ofImage();
    }

    @Override
    public IncapableCause a(Context context, Item item) {
        // Returning null here leaves the item unchecked and accepted.
        if (!b(context, item)) return null;

        Point size = d.a(context.getContentResolver(), item.getContentUri());
        L.d("ImageDimenFilter", "Image Bounds: " + size);

        // A width or height of zero or less is treated as an unreadable size.
        if (size.x <= 0 || size.y <= 0) {
            // Size could not be read: report it instead of rejecting the image
            ApmAnalyzer.create().setActionAndType("action_gallery", "type_image_size")
                    .addIndexedParam(2, "用户选择的图片尺寸：" + size)
                    .addIndexedParam(3, "Uri: " + item.getContentUri())
                    .commit();
        } else {
            // Equal dimensions pass: with a 200 by 200 minimum, a 200 by 150 image fails on
            // height, while a 200 by 200 image is accepted.
            if (size.x < minWidth || size.y < minHeight) {
                return new IncapableCause(1, "请选择宽度大于" + minWidth + "并且高大于" +minHeight + "尺寸的图片");
            }
        }

        return null;
    }
}
