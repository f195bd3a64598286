/*
 * Saves an image requested by the web page to local storage, either by downloading it from a URL
 * or by decoding inline base64 data, after sending a start event built from the message's bgaction
 * map.
 */
package com.mitera.bradelia.module.webview.jsi;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.module.webview.ImageDownloadUtils;
import com.mitera.bradelia.module.webview.WebViewHost;
import com.zalsara.lbase.activity.LActivity;

public class DownloadImageJsAction extends BaseJsi {

    private final LActivity activity;

    public DownloadImageJsAction(LActivity activity, WebViewHost host) {
        super(host);
        this.activity = activity;
    }

    @Override
    public void handle(PostMessage data) {
        PostMessage.Params params = data.params;
        JsShareUtils.trackStart(data.bgaction);
        // Analytics has already been sent above, so a dataType other than 0 or 1 is only tracked
        // and saves nothing.
        switch (params.dataType) {
            case 0: // url
                downloadImage(params.url);
                break;
            case 1: // base64
                saveImage(params.data);
                break;
        }
    }

    private void downloadImage(String url) {
        ImageDownloadUtils.downloadImageToSdcardWithFresco(App.get().getContext(), url);
    }

    private void saveImage(String data) {
        ImageDownloadUtils.saveBitmapToLocalImage(null, JsShareUtils.decodeBitmap(data), activity.getApplicationContext(), true);
    }
}
