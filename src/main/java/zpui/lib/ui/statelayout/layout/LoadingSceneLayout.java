/*
 * Builds the loading-state view in one of four layouts and keeps each setting in a bean so apply()
 * can rebuild it. setSceneType inflates a new, unattached view and fills in a default title for
 * LOADING_PROGRESSBAR_TITLE. apply() inflates from the stored type, then replays title, shimmer
 * content, custom view and color. Setting a shimmer id or a custom view also changes the stored
 * type, so the next apply() picks the matching layout.
 */
package zpui.lib.ui.statelayout.layout;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import zpui.lib.AppResources;
import zpui.lib.ui.shimmer.ZPUIShimmerFrameLayout;
import zpui.lib.ui.statelayout.bean.LoadingBean;

public class LoadingSceneLayout extends BaseSceneLayout {
    private Context context;
    private ViewGroup container;
    private LoadingBean bean = new LoadingBean();

    /**
     * LOADING_PROGRESSBAR and LOADING_PROGRESSBAR_TITLE share one layout and differ only in the
     * default title.
     */
    public enum LOADING_SCENE_TYPE {LOADING_PROGRESSBAR, LOADING_PROGRESSBAR_TITLE, LOADING_SHIMMER, LOADING_CUSTOM}

    public LoadingSceneLayout(Context context, ViewGroup container) {
        this.context = context;
        this.container = container;
    }

    // Rebuilds the scene view from the state stored in the bean.
    public void apply() {
        // Replaces the view, dropping anything set on the old one directly.
        setSceneType(bean.getType());
        if (!TextUtils.isEmpty(bean.getTitle())) setTitle(bean.getTitle());
        // The view exists at this point, so the override inflates the stored shimmer layout into
        // fl_shimmer.
        if (bean.getShimmerLayoutId() != 0) setShimmerLayoutId(bean.getShimmerLayoutId());
        if (bean.getCustomView() != null) {
            super.setCustomView(bean.getCustomView());
        }
        // Zero counts as unset, so a color of 0 is not replayed.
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
    public void setCustomView(View customView) {
        super.setCustomView(customView);
        bean.setType(LOADING_SCENE_TYPE.LOADING_CUSTOM);
        bean.setCustomView(customView);
    }

    @Override
    public BaseSceneLayout setShimmerLayoutId(int shimmerLayoutId) {
        // Set before the null check, so even a deferred id makes apply() inflate the shimmer
        // layout.
        bean.setType(LOADING_SCENE_TYPE.LOADING_SHIMMER);
        // With no view inflated yet, the id is only stored, like the other setters' values, and
        // apply() adds it to the shimmer container it inflates.
        if (view == null) {
            bean.setShimmerLayoutId(shimmerLayoutId);
            return this;
        }
        ZPUIShimmerFrameLayout fl_shimmer = view.findViewById(AppResources.IdRes.fl_shimmer);
        if (fl_shimmer != null) {
            // Inflated with the container's layout parameters but not attached to it; each call
            // adds one more child to fl_shimmer.
            View shimmerView = LayoutInflater.from(context).inflate(shimmerLayoutId, container, false);
            fl_shimmer.addView(shimmerView);
            // With a view, the id is stored only once its content has been added, so apply() never
            // replays an id whose container was not found.
            bean.setShimmerLayoutId(shimmerLayoutId);
        }
        return this;
    }

    public BaseSceneLayout setSceneType(LOADING_SCENE_TYPE sceneType) {
        bean.setType(sceneType);

        switch (sceneType) {
            case LOADING_PROGRESSBAR:
                view = LayoutInflater.from(context).inflate(AppResources.LayoutRes.zpui_state_loading_progressbar_layout, container, false);
                break;
            case LOADING_PROGRESSBAR_TITLE:
                view = LayoutInflater.from(context).inflate(AppResources.LayoutRes.zpui_state_loading_progressbar_layout, container, false);
                // Unlike setTitle, there is no null check here, so the progress bar layout must
                // contain tv_title.
                TextView tv_title = view.findViewById(AppResources.IdRes.tv_title);
                tv_title.setText(context.getResources().getString(AppResources.StringRes.zpui_default_loading_title));
                tv_title.setVisibility(View.VISIBLE);
                break;
            case LOADING_SHIMMER:
                view = LayoutInflater.from(context).inflate(AppResources.LayoutRes.zpui_state_loading_shimmer_layout, container, false);
                break;
            // Handles LOADING_CUSTOM; a null type throws NullPointerException at the switch.
            default:
                view = LayoutInflater.from(context).inflate(AppResources.LayoutRes.zpui_state_custom_layout, container, false);
                break;
        }

        return this;
    }
}
