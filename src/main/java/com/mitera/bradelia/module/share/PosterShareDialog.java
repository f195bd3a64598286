/*
 * Shows a small dialog with two share targets. Tapping one writes the poster bitmap to a PNG in
 * the cache directory, hands that file to WeChatShare, then dismisses this dialog and the parent
 * popup if one was set. setShareImage must be called before a tap, or the share stops with a
 * toast.
 */
package com.mitera.bradelia.module.share;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mitera.bradelia.module.share.linteners.ShareType;
import com.zalsara.lbase.widget.T;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 海报分享面板：把海报图分享到微信好友或朋友圈，分享后关闭海报弹层
 */
public class PosterShareDialog {
    private final Context context;
    private final int posterType;
    private Bitmap shareImage;
    private String responseId;
    private PopupWindow parentWindow;
    private Dialog dialog;

    public PosterShareDialog(Context context, int posterType) {
        this.context = context;
        this.posterType = posterType;
    }

    public void setShareImage(Bitmap bitmap, String responseId) {
        this.shareImage = bitmap;
        this.responseId = responseId;
    }

    public void setParentWindow(PopupWindow popupWindow) {
        this.parentWindow = popupWindow;
    }

    public void show() {
        // Each call creates a new Dialog and keeps it in the field, so share dismisses the most
        // recent one.
        dialog = new Dialog(context);
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.HORIZONTAL);
        panel.setGravity(Gravity.CENTER);
        panel.addView(option("微信好友", ShareType.WECHAT));
        panel.addView(option("朋友圈", ShareType.WEMOMENT));
        dialog.setContentView(panel);
        dialog.show();
    }

    private View option(String text, final ShareType type) {
        TextView view = new TextView(context);
        // 20dp converted to pixels for the current screen density.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, context.getResources().getDisplayMetrics());
        view.setPadding(pad, pad, pad, pad);
        view.setText(text);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(type);
            }
        });
        return view;
    }

    private void share(ShareType type) {
        File file = saveImage();
        // A missing bitmap and a write error both end here with a toast and leave both windows
        // open.
        if (file == null) {
            T.ss("分享图片生成失败");
            return;
        }
        WeChatShare share = new WeChatShare(context);
        share.setShareType(type);
        share.setImageFile(file);
        share.share();
        // Both windows are dismissed as soon as share() returns, whatever the outcome of the
        // share.
        if (dialog != null) {
            dialog.dismiss();
        }
        if (parentWindow != null) {
            parentWindow.dismiss();
        }
    }

    private File saveImage() {
        if (shareImage == null) {
            return null;
        }
        // The name combines posterType and responseId, e.g. type 2 and id "r1" give
        // poster_2_r1.png, so sharing the same poster again overwrites the same file.
        File file = new File(context.getCacheDir(), "poster_" + posterType + "_" + responseId + ".png");
        // try-with-resources closes the stream on success and on failure; the quality value 100
        // has no effect for PNG, which is lossless.
        try (FileOutputStream out = new FileOutputStream(file)) {
            shareImage.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file;
        } catch (IOException e) {
            return null;
        }
    }
}
