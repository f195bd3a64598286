/*
 * Shows loading, empty and other scene views over a target view without changing the surrounding
 * layout. The constructor wraps the target in a new FrameLayout that takes the target's place,
 * index and layout params in its parent, and the scene layouts are built against that frame.
 * showLoading and showEmpty apply their scene and call showScene. showScene removes any scene
 * already shown and adds the new one above the target as the frame's last child. sceneShown
 * records whether that last child is a scene. TemplateBuilder separately inflates a template view
 * and fills it with an image, texts and a button.
 */
package zpui.lib.ui.statelayout;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import zpui.lib.AppResources;
import zpui.lib.ui.shadow.roundwidget.ZPUIRoundButton;
import zpui.lib.ui.statelayout.layout.BaseSceneLayout;
import zpui.lib.ui.statelayout.layout.CustomSceneLayout;
import zpui.lib.ui.statelayout.layout.EmptySceneLayout;
import zpui.lib.ui.statelayout.layout.ErrorSceneLayout;
import zpui.lib.ui.statelayout.layout.LoadingSceneLayout;

public class StateLayoutManager {

    private Context context;

    /**
     * 将被添加至此的父容器中
     * */
    private ViewGroup container;

    /**
     * 此布局即为替换掉的原始布局
     * */
    private View target;

    /**
     * 加载中布局
     * */
    private LoadingSceneLayout loadingLayout;

    /**
     * 错误布局
     * */
    private ErrorSceneLayout errorLayout;

    /**
     * 空页面布局
     * */
    private EmptySceneLayout emptyLayout;

    /**
     * 自定义布局
     * */
    private CustomSceneLayout plainLayout;

    /** 当前是否正在显示场景布局. */
    private boolean sceneShown;

    /**
     * @param context 初始化上下文
     * @param target 目标view
     * */
    public StateLayoutManager(Context context, View target) {
        this.context = context;
        this.target = target;

        // container is always null here, because only this constructor sets it. The target must
        // already have a ViewGroup parent; otherwise getParent's cast or getChildCount throws.
        if(container == null) {
            ViewGroup parent = (ViewGroup)this.target.getParent();

            // Finds the target's index so the wrapper can be put back at the same position.
            for (int index = 0; index < parent.getChildCount(); index++) {
                View child = parent.getChildAt(index);
                if (child == this.target) {
                    container = new FrameLayout(context);
                    // The target's layout params are read before it is removed and passed to the
                    // wrapper, so the parent lays out the wrapper as it laid out the target. The
                    // target itself is set to fill the wrapper.
                    ViewGroup.LayoutParams lp = this.target.getLayoutParams();
                    parent.removeView(child);
                    // 设置布局填充整个控件
                    container.addView(child, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    container.setLayoutParams(lp);
                    parent.addView(container, index);
                }
            }
        }

        // Scene layouts are created after the wrapper exists, so they receive it as their
        // container. If the target was not found among the parent's children, they receive null.
        initLayouts();
    }

    public LoadingSceneLayout getLoadingLayout() {
        return loadingLayout;
    }

    public EmptySceneLayout getEmptyLayout() {
        return emptyLayout;
    }

    /**
     * 显示加载中布局
     * */
    public void showLoading() {
        // initLayouts has already built this layout, so the branch only runs if it is null. apply
        // is called on every show, before the scene view is added.
        if(loadingLayout == null) {
            loadingLayout = new LoadingSceneLayout(context, container);
        }
        loadingLayout.apply();
        showScene(loadingLayout);
    }

    /**
     * 显示空布局
     * */
    public void showEmpty() {
        if(emptyLayout == null) {
            emptyLayout = new EmptySceneLayout(context, container);
        }
        emptyLayout.apply();
        showScene(emptyLayout);
    }

    /**
     * Acts only while a scene is flagged as shown, removing the frame's last child. The flag is
     * cleared either way.
     */
    public void removeScene() {
        if(container != null && sceneShown) {
            int childCount = container.getChildCount();

            // Inside this branch sceneShown is true, so the index is always the last child. For
            // example, 2 children give index 1.
            int index = sceneShown ? (childCount - 1) : childCount;

            container.removeViewAt(index);
        }
        sceneShown = false;
    }

    private void initLayouts() {
        // Builds the three scene layouts against the wrapper, plus a custom layout with no
        // arguments.
        loadingLayout = new LoadingSceneLayout(context, container);
        errorLayout = new ErrorSceneLayout(context, container);
        emptyLayout = new EmptySceneLayout(context, container);
        plainLayout = new CustomSceneLayout();
    }

    private void showScene(BaseSceneLayout sceneLayout) {
        // Removing the current scene first keeps at most one scene above the target.
        if(sceneShown) {
            removeScene();
        }

        View scene = sceneLayout.getView();
        // When the scene has no view or there is no target, nothing is added, but sceneShown is
        // still set.
        if(scene == null) {
            sceneShown = true;
            return;
        }

        if(target == null) {
            sceneShown = true;
            return;
        }

        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Copying the target's padding lines the scene's content up with the target's content.
        scene.setPadding(target.getPaddingLeft(),
                target.getPaddingTop(),
                target.getPaddingRight(),
                target.getPaddingBottom());

        try {
            container.addView(scene, lp);
        } catch (Exception exception) {
            ViewParent parent = scene.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(scene);
                container.addView(scene, lp);
            }
        }
        sceneShown = true;
    }

    /**
     * 模板布局构造器
     */
    public static class TemplateBuilder {
        private View root;

        private int imageRes;

        private String title;

        private String subTitle;

        private String buttonText;

        private View.OnClickListener buttonListener;

        private String bottomTitle;

        private int backgroundColor;

        private View customView;

        public TemplateBuilder(Context context) {
            // Inflates the template once, without a parent, so each build fills and returns this
            // same root.
            root = LayoutInflater.from(context).inflate(AppResources.LayoutRes.zpui_state_template_layout, null, false);
        }

        public TemplateBuilder setImageRes(int imageRes) {
            this.imageRes = imageRes;
            return this;
        }

        public TemplateBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public TemplateBuilder setSubTitle(String subTitle) {
            this.subTitle = subTitle;
            return this;
        }

        public TemplateBuilder setButton(String buttonText, View.OnClickListener onClickListener) {
            this.buttonText = buttonText;
            this.buttonListener = onClickListener;
            return this;
        }

        public TemplateBuilder setCustomView(View view) {
            this.customView = view;
            return this;
        }

        public View build() {
            // A custom view, if set, is returned as is and the template is left untouched.
            if(this.customView != null) {
                return this.customView;
            }

            if(this.root != null) {
                ImageView imageView = root.findViewById(AppResources.IdRes.iv_top);
                if(imageView != null) {
                    // 0 means no image was set, so the template's own image stays.
                    if(this.imageRes != 0) {
                        imageView.setImageResource(this.imageRes);
                    }
                }

                TextView title = root.findViewById(AppResources.IdRes.tv_title);
                if(title != null) {
                    // Each text view and the button are shown only when their text is non-empty;
                    // otherwise they are set to GONE.
                    if(!TextUtils.isEmpty(this.title)) {
                        title.setText(this.title);
                        title.setVisibility(View.VISIBLE);
                    } else {
                        title.setVisibility(View.GONE);
                    }
                }

                TextView subTitle = root.findViewById(AppResources.IdRes.tv_sub_title);
                if(subTitle != null) {
                    if(!TextUtils.isEmpty(this.subTitle)) {
                        subTitle.setText(this.subTitle);
                        subTitle.setVisibility(View.VISIBLE);
                    } else {
                        subTitle.setVisibility(View.GONE);
                    }
                }

                ZPUIRoundButton button = root.findViewById(AppResources.IdRes.btn_bottom);
                if(button != null) {
                    if(!TextUtils.isEmpty(this.buttonText)) {
                        button.setText(this.buttonText);
                        // The listener is attached only together with visible button text, and a
                        // null listener is passed on as given.
                        button.setOnClickListener(this.buttonListener);
                        button.setVisibility(View.VISIBLE);
                    } else {
                        button.setVisibility(View.GONE);
                    }
                }

                TextView bottomTitle = root.findViewById(AppResources.IdRes.tv_bottom_title);
                if(bottomTitle != null) {
                    if(!TextUtils.isEmpty(this.bottomTitle)) {
                        bottomTitle.setText(this.bottomTitle);
                        bottomTitle.setVisibility(View.VISIBLE);
                    } else {
                        bottomTitle.setVisibility(View.GONE);
                    }
                }

                // A zero color counts as unset. Otherwise the root gets MATCH_PARENT LinearLayout
                // params in both directions along with the color.
                if(this.backgroundColor != 0) {
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    root.setLayoutParams(lp);
                    root.setBackgroundColor(this.backgroundColor);
                }
            }
            return root;
        }
    }
}
