/*
 * Text span that applies its StyleSpan style and also forces fake-bold on the paint, for both
 * drawing and measuring.
 */
package com.mitera.bradelia.module.block.utils;

import android.text.TextPaint;
import android.text.style.StyleSpan;

public class FakeBoldStyle extends StyleSpan {

    public FakeBoldStyle(int style) {
        super(style);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setFakeBoldText(true);
        super.updateDrawState(ds);
    }

    @Override
    public void updateMeasureState(TextPaint ds) {
        ds.setFakeBoldText(true);
        super.updateMeasureState(ds);
    }
}
