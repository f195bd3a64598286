/*
 * Drives the slide panel of the audience screen. It lazily inflates the slide layout from a
 * ViewStub, shows slide images, and swaps the anchor's video and the slide between the main area
 * and a draggable small window. getPptView must run before setPptImage, setPptVisible or
 * setAnchorView can work, and bindSmallWindow must run before the small window is used. There are
 * two SimpleDraweeViews: one inside the inflated layout, and a standalone one created in code that
 * is moved into the small window. setPlaceholder and refreshPlaceholder remember a slot's render
 * view and later hand it back.
 */
package com.mitera.bradelia.live.bluecollar.audience.mvp.b;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.transition.ChangeBounds;
import androidx.transition.TransitionManager;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.base.BaseView;
import com.mitera.bradelia.live.R;
import com.mitera.bradelia.live.bluecollar.widget.LivePlaceHolderView;
import com.mitera.bradelia.views.SingleDragLayout;

import zpui.lib.ui.utils.DensityUtils;

/**
 * PPT模块
 */
public class PptViewHolder implements BaseView {
    private final View rootView;
    /**
     * Standalone image created by ensureImageView and not part of any layout. It is the view moved
     * into the small window when the anchor returns to the main area.
     */
    SimpleDraweeView pptImage;
    private LivePlaceHolderView placeholder;
    /**
     * Render view captured by setPlaceholder, so refreshPlaceholder can give it back to the same
     * slot.
     */
    private View renderedView;

    private View pptView;
    private LivePlaceHolderView anchorPlaceholder;
    private SimpleDraweeView pptImageView;
    private View pptGroup;

    /**
     * Set only by bindSmallWindow. Until then it is null, which makes hidePpt skip it and
     * showInSmallWindow do nothing.
     */
    SingleDragLayout smallWindow;

    public PptViewHolder(View rootView) {
        this.rootView = rootView;
    }

    public View getPptView() {
        // The layout resource is set just before inflating. The child lookups and FIT_CENTER
        // scaling run only on this first call, because the stub can inflate once.
        if (pptView == null) {
            ViewStub pptStub = rootView.findViewById(R.id.live_ppt_placeholder);
            pptStub.setLayoutResource(R.layout.live_bluecollar_audience_ppt_layout);
            pptView = pptStub.inflate();
            anchorPlaceholder = pptView.findViewById(R.id.live_ppt_anchor);
            pptImageView = pptView.findViewById(R.id.img_ppt);
            pptImageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
            pptGroup = pptView.findViewById(R.id.group);
        }
        return pptView;
    }

    public void hidePpt() {
        if (pptView != null) {
            pptView.setVisibility(View.GONE);
            // The small window is hidden only once the slide view has been inflated; before that,
            // the whole call does nothing.
            if (smallWindow != null) {
                smallWindow.setVisibility(View.GONE);
            }
        }
    }

    public void setPptImage(String imgUrl) {
        // Requires getPptView to have run, so that pptImageView exists. The same URL goes to both
        // image views, so whichever one is showing the slide stays current.
        pptImageView.setImageURI(imgUrl);
        ensureImageView(imgUrl);
    }

    /**
     * 初始化ppt imageview
     *
     * @param imgUrl 图片url
     * @return imageview
     */
    public View ensureImageView(String imgUrl) {
        // Created once with the root's context and then reused; later calls only change the image
        // URL.
        if (pptImage == null) {
            pptImage = new SimpleDraweeView(rootView.getContext());
            pptImage.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        }
        pptImage.setImageURI(imgUrl);
        return pptImage;
    }

    /**
     * 在小窗中显示view
     *
     * @param view     显示的view
     * @param pptState 1为竖向小窗，其他为横向小窗
     */
    public void showInSmallWindow(View view, int pptState) {
        if (smallWindow != null && view != null) {
            // A view can have only one parent, so it is taken off its current parent first.
            // Otherwise addView would throw.
            detachFromParent(view);
            FrameLayout windowContainer = smallWindow.findViewById(R.id.smallWindow);
            // The transition starts before the child and size changes, so that ChangeBounds can
            // animate them.
            TransitionManager.beginDelayedTransition(windowContainer, new ChangeBounds());
            windowContainer.removeAllViews();
            windowContainer.addView(view);
            int width = DensityUtils.dp2px(smallWindow.getContext(), 80.0F);
            int height = DensityUtils.dp2px(smallWindow.getContext(), 120.0F);
            // State 1 gives an 80x120 dp (portrait) window. Any other value swaps the sides to
            // 120x80 dp (landscape).
            windowContainer.setLayoutParams(new FrameLayout.LayoutParams(pptState == 1 ? width : height, pptState == 1 ? height : width));
        }
    }

    //获取小窗中显示view
    private View getSmallWindowChild() {
        // Only the first child is returned, because showInSmallWindow empties the container before
        // adding its single view.
        FrameLayout windowContainer = smallWindow.findViewById(R.id.smallWindow);
        if (windowContainer != null && windowContainer.getChildCount() > 0) {
            return windowContainer.getChildAt(0);
        } else {
            return null;
        }
    }

    public void setPptVisible(boolean visible) {
        pptGroup.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setAnchorView(View anchorView) {
        // Before getPptView has inflated the layout there is no anchor slot, so the call is
        // ignored.
        if (anchorPlaceholder == null) {
            return;
        }
        anchorPlaceholder.setRenderView(anchorView);
        // A null view hides the anchor slot. The click handler later uses that visibility to tell
        // where the anchor video is.
        anchorPlaceholder.setVisibility(anchorView == null ? View.GONE : View.VISIBLE);
    }

    public void bindSmallWindow(final SingleDragLayout windowContainer) {
        this.smallWindow = windowContainer;
        this.smallWindow.findViewById(R.id.smallWindow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                View selView = getSmallWindowChild();
                // A visible anchor slot means the anchor video is in the main area and the slide
                // is in the small window.
                if (anchorPlaceholder.getVisibility() == View.VISIBLE) {
                    //主播画面移入小窗，显示ppt
                    setPptVisible(true);
                    // The anchor's render view moves into the portrait small window. Clearing the
                    // anchor slot afterwards hides it, which marks the swap for the next click.
                    showInSmallWindow(anchorPlaceholder.getRenderView(), 1);
                    setAnchorView(null);
                } else {
                    //小窗画面移回主播位，ppt移入小窗
                    setAnchorView(selView);
                    setPptVisible(false);
                    // The in-layout slide image is hidden by setPptVisible(false), while the
                    // standalone copy from ensureImageView is shown in the landscape small window.
                    showInSmallWindow(pptImage, 2);
                }
            }
        });
    }

    private void detachFromParent(View child) {
        if (child != null && child.getParent() instanceof ViewGroup) {
            ((ViewGroup) child.getParent()).removeView(child);
        }
    }

    public View setPlaceholder(LivePlaceHolderView placeholder) {
        this.placeholder = placeholder;
        // The placeholder is kept even when it has no render view. In that case refreshPlaceholder
        // later sets null on it.
        if (placeholder != null && placeholder.getRenderView() != null) {
            renderedView = placeholder.getRenderView();
            return renderedView;
        }
        renderedView = null;
        return null;
    }

    public void refreshPlaceholder() {
        if (placeholder != null) {
            // Hands the view captured at setPlaceholder time back to the same slot.
            placeholder.setRenderView(renderedView);
        }
    }
}
