/*
 * Public fields describing photo selection options, with clear resetting every field so one
 * instance can be reused between requests.
 */
package com.mitera.bradelia.module.webview;

import com.mitera.bradelia.common.CommonUiUtils;

public class PhotoParamsBean {
    public float cropscale;
    public CommonUiUtils.ScreenPoint cutInfo;
    public int minheight;
    public int minwidth;
    public boolean onlySelect;
    public int albumType = 0;
    public int pri = 0;
    public String uploadPhotoSource;
    public boolean supportvideo;

    /**
     * Sets numbers to zero, booleans to false and references to null, matching the values of a new
     * instance.
     */
    public void clear() {
        cutInfo = null;
        onlySelect = false;
        albumType = 0;
        pri = 0;
        uploadPhotoSource = null;
        cropscale = 0;
        minheight = 0;
        minwidth = 0;
        supportvideo = false;
    }
}
