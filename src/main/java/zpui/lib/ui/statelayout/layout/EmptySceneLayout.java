/*
 * Builds the empty-state view and keeps each setting in a bean so the view can be rebuilt. Setters
 * write the bean first, then the live view. setSceneType inflates a new, unattached view using the
 * container's layout parameters. apply() inflates again from the stored type and replays title,
 * image, custom view and color onto it.
 */
package zpui.lib.ui.statelayout.layout;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import zpui.lib.AppResources;
import zpui.lib.ui.statelayout.bean.EmptyBean;

public class EmptySceneLayout extends BaseSceneLayout {
    private Context context;
    private ViewGroup container;
    private EmptyBean bean = new EmptyBean();

    public enum EMPTY_SCENE_TYPE {EMPTY_DEFAULT, EMPTY_CUSTOM}

    public EmptySceneLayout(Context context, ViewGroup container) {
        this.context = context;
        this.container = container;
    }

    // Rebuilds the scene view from the state stored in the bean.
    public void apply() {
        // Inflating drops the previous view and anything set on it directly; only bean values
        // carry over.
        setSceneType(bean.getType());
        if (!TextUtils.isEmpty(bean.getTitle())) setTitle(bean.getTitle());
        if (bean.getImageResId() != 0) setImageResId(bean.getImageResId());
        if (bean.getCustomView() != null) {
            // Calls the base add so the bean, which already holds this view and type, is not
            // written again.
            super.setCustomView(bean.getCustomView());
        }
        // Zero counts as unset, so a color of 0 is never replayed.
        if (bean.backgroundColor != 0 && view != null) view.setBackgroundColor(bean.backgroundColor);
    }

    @Override
    public BaseSceneLayout setBackgroundColor(int backgroundColor) {
        bean.backgroundColor = backgroundColor;
        return super.setBackgroundColor(backgroundColor);
    }

    @Override
    public BaseSceneLayout setTitle(String title) {
        bean.setTitle(title);
        return super.setTitle(title);
    }

    @Override
    public BaseSceneLayout setImageResId(int imgResId) {
        bean.setImageResId(imgResId);
        return super.setImageResId(imgResId);
    }

    @Override
    public void setCustomView(View customView) {
        super.setCustomView(customView);
        // Makes the next apply() inflate the custom layout instead of the default one.
        bean.setType(EMPTY_SCENE_TYPE.EMPTY_CUSTOM);
        bean.setCustomView(customView);
    }

    public BaseSceneLayout setSceneType(EMPTY_SCENE_TYPE sceneType) {
        bean.setType(sceneType);

        switch (sceneType) {
            case EMPTY_DEFAULT:
                view = LayoutInflater.from(context).inflate(AppResources.LayoutRes.zpui_state_empty_default_layout, container, false);
                break;
            case EMPTY_CUSTOM:
                view = LayoutInflater.from(context).inflate(AppResources.LayoutRes.zpui_state_custom_layout, container, false);
                break;
        }

        return this;
    }
}
