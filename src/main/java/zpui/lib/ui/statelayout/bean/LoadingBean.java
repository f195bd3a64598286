/*
 * Settings for a loading scene: the scene type, a title, a shimmer layout resource id and a custom
 * view. It extends BaseStateBean and adds only plain getters and setters; shimmerLayoutId stays 0
 * until it is set.
 */
package zpui.lib.ui.statelayout.bean;

import android.view.View;

import zpui.lib.ui.statelayout.layout.LoadingSceneLayout;

public class LoadingBean extends BaseStateBean {

    /**
     * Defaults to the progress-bar type, so type is null only after setType(null).
     */
    private LoadingSceneLayout.LOADING_SCENE_TYPE type = LoadingSceneLayout.LOADING_SCENE_TYPE.LOADING_PROGRESSBAR;

    private String title;

    private int shimmerLayoutId;

    private View customView;

    public LoadingSceneLayout.LOADING_SCENE_TYPE getType() {
        return type;
    }

    public void setType(LoadingSceneLayout.LOADING_SCENE_TYPE type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getShimmerLayoutId() {
        return shimmerLayoutId;
    }

    public void setShimmerLayoutId(int shimmerLayoutId) {
        this.shimmerLayoutId = shimmerLayoutId;
    }

    public View getCustomView() {
        return customView;
    }

    public void setCustomView(View customView) {
        this.customView = customView;
    }
}
