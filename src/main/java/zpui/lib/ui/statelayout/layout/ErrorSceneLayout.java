/*
 * Records error-state settings in a bean and also applies them to the scene view. Nothing in this
 * class assigns that view, so while it stays null the base setters skip their work and only the
 * bean changes. Setting a custom view also marks the stored type as the custom error scene.
 */
package zpui.lib.ui.statelayout.layout;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import zpui.lib.ui.statelayout.bean.ErrorBean;

public class ErrorSceneLayout extends BaseSceneLayout {
    private Context context;
    private ViewGroup container;
    private ErrorBean bean = new ErrorBean();

    public ErrorSceneLayout(Context context, ViewGroup container) {
        this.context = context;
        this.container = container;
    }

    @Override
    public BaseSceneLayout setBackgroundColor(int color) {
        bean.backgroundColor = color;
        return super.setBackgroundColor(color);
    }

    @Override
    public BaseSceneLayout setTitle(String title) {
        bean.setTitle(title);
        return super.setTitle(title);
    }

    @Override
    public BaseSceneLayout setImageResId(int resId) {
        bean.setImageResId(resId);
        return super.setImageResId(resId);
    }

    @Override
    public void setCustomView(View customView) {
        super.setCustomView(customView);
        bean.setType(ERROR_SCENE_TYPE.ERROR_CUSTOM);
        bean.setCustomView(customView);
    }

    /**
     * Of the two kinds, only ERROR_CUSTOM is set in this class.
     */
    public enum ERROR_SCENE_TYPE {ERROR_NETWORK, ERROR_CUSTOM}
}
