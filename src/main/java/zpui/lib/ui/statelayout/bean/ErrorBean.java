/*
 * Settings for an error-state scene: scene type, title, image resource and an optional custom
 * view, each held in its own field and written through a setter.
 */
package zpui.lib.ui.statelayout.bean;

import android.view.View;

import zpui.lib.ui.statelayout.layout.ErrorSceneLayout;

public class ErrorBean extends BaseStateBean {
    /**
     * Starts as ERROR_NETWORK when setType is never called.
     */
    private ErrorSceneLayout.ERROR_SCENE_TYPE type = ErrorSceneLayout.ERROR_SCENE_TYPE.ERROR_NETWORK;
    private String title;
    private int imageResId;
    private View customView;

    public void setType(ErrorSceneLayout.ERROR_SCENE_TYPE type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setImageResId(int imageResId) {
        this.imageResId = imageResId;
    }

    public void setCustomView(View customView) {
        this.customView = customView;
    }
}
