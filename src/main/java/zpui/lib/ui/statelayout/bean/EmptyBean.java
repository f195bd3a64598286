/*
 * Settings for an empty-state scene: scene type, title text, image resource and an optional custom
 * view, each held in its own field with a getter and setter.
 */
package zpui.lib.ui.statelayout.bean;

import android.view.View;

import zpui.lib.ui.statelayout.layout.EmptySceneLayout;

public class EmptyBean extends BaseStateBean {
    /**
     * Starts as EMPTY_DEFAULT, so an unset bean returns that rather than null.
     */
    private EmptySceneLayout.EMPTY_SCENE_TYPE type = EmptySceneLayout.EMPTY_SCENE_TYPE.EMPTY_DEFAULT;
    private String title;
    /**
     * Stays 0 until a resource id is set.
     */
    private int imageResId;
    private View customView;

    public EmptySceneLayout.EMPTY_SCENE_TYPE getType() {
        return type;
    }

    public void setType(EmptySceneLayout.EMPTY_SCENE_TYPE type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getImageResId() {
        return imageResId;
    }

    public void setImageResId(int imageResId) {
        this.imageResId = imageResId;
    }

    public View getCustomView() {
        return customView;
    }

    public void setCustomView(View customView) {
        this.customView = customView;
    }
}
