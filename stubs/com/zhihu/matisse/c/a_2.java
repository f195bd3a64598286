package com.zhihu.matisse.c;

import com.common.ActivityResultHelper;
import com.zhihu.matisse.SelectionCreator;

/**
 * Stand-in for the matisse photo picker (a customised fork not served by a registry): the crop
 * step. The stand-in keeps the requested aspect and output size but hands back the picked image
 * uncropped.
 */
public class a_2 {
    private final SelectionCreator creator;
    public float aspectX;
    public float aspectY;
    public int outputWidth;
    public int outputHeight;

    public a_2(SelectionCreator creator) {
        this.creator = creator;
    }

    public a_2 a(float aspectX, float aspectY) {
        this.aspectX = aspectX;
        this.aspectY = aspectY;
        return this;
    }

    public a_2 a(int outputWidth, int outputHeight) {
        this.outputWidth = outputWidth;
        this.outputHeight = outputHeight;
        return this;
    }

    public void a(ActivityResultHelper.ResultCallback callback) {
        creator.a(callback);
    }

    public void a(int requestCode, ActivityResultHelper.ResultCallback callback) {
        creator.a(requestCode, callback);
    }
}
