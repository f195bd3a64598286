/*
 * Drives the PPT area of a live broadcast: a lazily inflated stub holding a page pager,
 * thumbnails, a page index, an end button and a live-video placeholder. A separately bound drag
 * layout hosts a small floating window. Tapping that window swaps content between the main area
 * and the small window, moving the live render view and a reused image view back and forth. Two
 * guide popups, for sliding and for clicking, each appear at most once per stored preference flag.
 * Most view fields are null until getPptView has run, so it must come before the methods that use
 * them.
 */
package com.mitera.bradelia.live.bluecollar.anchor.view;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.ChangeBounds;
import androidx.transition.TransitionManager;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.base.BaseView;
import com.mitera.bradelia.live.R;
import com.mitera.bradelia.live.bluecollar.widget.LivePlaceHolderView;
import com.mitera.bradelia.utils.prefs.migration.SpManager;
import com.mitera.bradelia.views.SingleDragLayout;
import com.lordera.ui.popup.ZPUIPopup;
import com.mitera.bradelia.common.launch.ActivityUtils;

import zpui.lib.ui.shadow.roundwidget.ZPUIRoundButton;
import zpui.lib.ui.utils.DensityUtils;

public class AnchorPptView implements BaseView {
    private final View parentView;
    /**
     * Chooses between the standalone page image and the group view in setPptVisible.
     */
    private boolean pptShowing;
    private View pptRoot;
    private ViewPager2 pptPager;
    private RecyclerView thumbList;
    private TextView indexText;
    private ZPUIRoundButton endButton;
    private SimpleDraweeView pptImage;
    private LivePlaceHolderView livePlaceHolder;
    private View groupView;
    private View renderView;
    SingleDragLayout dragLayout;
    SimpleDraweeView imageView;
    private LivePlaceHolderView bossPlaceHolder;
    /**
     * Per-instance guard that stops the slide tip from showing twice even if the stored flag is
     * not consulted again.
     */
    boolean slideTipEnabled = true;
    boolean clickTipEnabled=true;
    public AnchorPptView(View view) {
        parentView = view;
    }

    public void setPptShowing(boolean showing) {
        this.pptShowing = showing;
    }

    public boolean isPptShowing() {
        return pptShowing;
    }

    public View getPptView() {
        // The first call inflates and caches every child view; later calls return the same root
        // without searching again.
        if (pptRoot == null) {
            ViewStub vsPpt = parentView.findViewById(R.id.live_ppt_placeholder);
            vsPpt.setLayoutResource(R.layout.live_bluecollar_anchor_ppt_layout);
            pptRoot = vsPpt.inflate();
            pptPager = pptRoot.findViewById(R.id.ppt_viewpager);
            thumbList = pptRoot.findViewById(R.id.recyclerView);
            indexText = pptRoot.findViewById(R.id.tv_index);
            endButton = pptRoot.findViewById(R.id.zpui_btn);
            pptImage = pptRoot.findViewById(R.id.img_ppt);
            thumbList.setLayoutManager(new LinearLayoutManager(pptRoot.getContext(), LinearLayoutManager.HORIZONTAL, false));
            livePlaceHolder = pptRoot.findViewById(R.id.live_ppt_anchor);
            groupView = pptRoot.findViewById(R.id.group);
        }
        return pptRoot;
    }

    public void setOnEndPptClickListener(View.OnClickListener listener) {
        // This silently does nothing when getPptView has not run yet, so the listener would be
        // lost.
        if (endButton != null) endButton.setOnClickListener(listener);
    }

    public ViewPager2 getPptPager() {
        return pptPager;
    }

    public RecyclerView getThumbList() {
        return thumbList;
    }

    public void hidePpt() {
        if (pptRoot != null) {
            // Restores the group to visible so the layout starts from its default state the next
            // time it is shown.
            livePlaceHolder.setVisibility(View.GONE);
            groupView.setVisibility(View.VISIBLE);
            pptRoot.setVisibility(View.GONE);
            if (dragLayout != null) {
                dragLayout.setVisibility(View.GONE);
            }
        }
    }

    public void updatePageIndex(int position, int total) {
        // For position 3 and total 12 the text is "3/12", and the span covers characters 0 to 1,
        // coloring just "3"; for position 10 it covers "10". indexText must already be inflated.
        SpannableStringBuilder textPagerIndex = new SpannableStringBuilder(position + "/" + total);
        int colorSpan = ContextCompat.getColor(indexText.getContext(), R.color.app_green);
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(colorSpan);
        textPagerIndex.setSpan(colorSpan1, 0, String.valueOf(position).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        indexText.setText(textPagerIndex);
    }

    public View showImage(String url) {
        // A single image view is created once and reused; each call only changes its URI and
        // returns the same instance.
        if (imageView == null) {
            imageView = new SimpleDraweeView(parentView.getContext());
            GenericDraweeHierarchy hierarchy = imageView.getHierarchy();
            hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        }
        imageView.setImageURI(url);
        return imageView;
    }

    public void showInSmallWindow(View child, int type) {
        if (dragLayout == null || child == null) return;
        // A view can have only one parent, so it is removed from its current parent before it is
        // added to the small window.
        detachFromParent(child);
        FrameLayout frameLayout = dragLayout.findViewById(R.id.smallWindow);
        // Animates the bounds change of the window between the portrait and landscape sizes set
        // below.
        TransitionManager.beginDelayedTransition(frameLayout, new ChangeBounds());
        frameLayout.removeAllViews();
        frameLayout.addView(child);
        int small = DensityUtils.dp2px(dragLayout.getContext(), 80);
        int large = DensityUtils.dp2px(dragLayout.getContext(), 117);
        // Type 1 gives a portrait window of 80 x 117 dp; any other type gives a landscape window
        // of 117 x 80 dp.
        ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                (type == 1) ? small : large,
                (type == 1) ? large : small
        );
        frameLayout.setLayoutParams(layoutParams);
    }

    private View getSmallWindowChild() {
        // dragLayout is not null-checked here; the method is reached only from the click listener
        // set in bindDragLayout.
        FrameLayout frameLayout = dragLayout.findViewById(R.id.smallWindow);
        if (frameLayout != null && frameLayout.getChildCount() > 0) {
            return frameLayout.getChildAt(0);
        }
        return null;
    }

    public void setPptVisible(boolean visible) {
        // When pptShowing is false, only the standalone page image toggles; when it is true, only
        // the group toggles. The thumbnail list is hidden in both cases.
        if (!pptShowing) {
            pptImage.setVisibility(visible ? View.VISIBLE : View.GONE);
            groupView.setVisibility(View.GONE);
        } else {
            pptImage.setVisibility(View.GONE);
            groupView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        thumbList.setVisibility(View.GONE);
    }

    public void setLiveRenderView(View view) {
        if (livePlaceHolder == null) return;
        livePlaceHolder.setRenderView(view);
        // A null view hides the placeholder, which signals to the small-window click handler that
        // the live video is not in the main area.
        livePlaceHolder.setVisibility(view == null ? View.GONE : View.VISIBLE);
    }

    public void bindDragLayout(SingleDragLayout singleDragLayout) {
        dragLayout = singleDragLayout;
        dragLayout.findViewById(R.id.smallWindow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current small-window child is captured before any views move, because the
                // branch below replaces that window's contents.
                View smallWindowChild = getSmallWindowChild();
                if (livePlaceHolder.getVisibility() == View.VISIBLE) {
                    setPptVisible(true);
                    // The render view is read before setLiveRenderView(null) clears the
                    // placeholder; reversing the order would put null into the small window.
                    showInSmallWindow(livePlaceHolder.getRenderView(), 1);
                    setLiveRenderView(null);
                } else {
                    // The reverse swap returns the small-window view (the live render) to the main
                    // placeholder and puts the PPT image into a landscape small window.
                    setLiveRenderView(smallWindowChild);
                    setPptVisible(false);
                    showInSmallWindow(imageView, 2);
                }
            }
        });
    }

    private void detachFromParent(View child) {
        if (child != null && child.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) child.getParent();
            parent.removeView(child);
        }
    }

    public void showSlideTip(View anchor) {
        if (anchor == null || !anchor.isShown()) return;
        int anInt = SpManager.getInstance().getUserPreferences().getInt("blue_collar_ppt_slide", 0);
        if (anInt == 1) return;
        Context context = anchor.getContext();
        // The popup needs an Activity window to attach to and to dim, so other context types skip
        // the tip.
        if (!(context instanceof Activity)) return;
        if(!slideTipEnabled)return;
        Activity activity = (Activity) context;
        if (!ActivityUtils.isActivityAlive(activity)) return;
        ZPUIPopup blueCollarTipPopup = ZPUIPopup.create(context)
                .setContentView(
                        R.layout.live_bluecollar_ppt_change_tips_layout,
                        DensityUtils.getScreenWidth(activity),
                        DensityUtils.getScreenWidth(activity) * 9 / 16
                )
                .setOnViewListener(new ZPUIPopup.OnViewListener() {
                    @Override
                    public void initViews(View popupContentView, ZPUIPopup popupView) {
                        LottieAnimationView lottieView = popupContentView.findViewById(R.id.lottie_view);
                        lottieView.setAnimation("lottie/live_ppt_slide_guide.json");
                        lottieView.playAnimation();
                        TextView commentTips = popupContentView.findViewById(R.id.commentTips);
                        commentTips.setText("左右滑动，轻松翻页PPT");
                        popupContentView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                popupView.dismiss();
                            }
                        });
                        // Closes the tip after 5 s unless it was already tapped away; the activity
                        // and isShowing checks prevent a dismiss on a dead or closed popup.
                        anchor.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!ActivityUtils.isActivityAlive(activity)) return;
                                if (popupView == null) return;
                                if (popupView.isShowing()) {
                                    popupView.dismiss();
                                }
                            }
                        }, 5000);//5s没有收起，直接消除
                    }
                })
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(false)
                .setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED)
                .apply();
        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        // Dims the whole activity window while the tip is up; the dismiss listener below restores
        // full opacity on both the tap and the timed dismissal.
        layoutParams.alpha = 0.7f;
        activity.getWindow().setAttributes(layoutParams);
        blueCollarTipPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
                attributes.alpha = 1.0f;
                activity.getWindow().setAttributes(attributes);
            }
        });
        blueCollarTipPopup.showAtAnchorView(anchor, 0, 0);
        // Recording the flag right after showing means the tip never appears again for these
        // preferences, even if it was closed at once.
        SpManager.getInstance().getUserPreferences().edit()
                .putInt("blue_collar_ppt_slide", 1).apply();
        slideTipEnabled = false;
    }

    public void showClickTip(View anchor) {
        // Follows the same guard order, sizing, dimming and one-time flags as showSlideTip, but
        // uses its own preference key and animation.
        if (anchor == null || !anchor.isShown()) return;
        int anInt = SpManager.getInstance().getUserPreferences().getInt("blue_collar_ppt_click", 0);
        if (anInt == 1) return;
        Context context = anchor.getContext();
        if (!(context instanceof Activity)) return;
        if(!clickTipEnabled)return;
        Activity activity = (Activity) context;
        if (!ActivityUtils.isActivityAlive(activity)) return;
        ZPUIPopup blueCollarTipPopup = ZPUIPopup.create(context)
                .setContentView(
                        R.layout.live_bluecollar_ppt_change_tips_layout,
                        DensityUtils.getScreenWidth(activity),
                        DensityUtils.getScreenWidth(activity) * 9 / 16
                )
                .setOnViewListener(new ZPUIPopup.OnViewListener() {
                    @Override
                    public void initViews(View popupContentView, ZPUIPopup popupView) {
                        LottieAnimationView lottieView = popupContentView.findViewById(R.id.lottie_view);
                        lottieView.setAnimation("lottie/live_ppt_click_guide.json");
                        lottieView.playAnimation();
                        TextView commentTips = popupContentView.findViewById(R.id.commentTips);
                        commentTips.setText("点击PPT，快速切换页数");
                        popupContentView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                popupView.dismiss();
                            }
                        });
                        anchor.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The same 5-second auto-dismiss as the slide tip, with the same
                                // checks on activity and popup state.
                                if (!ActivityUtils.isActivityAlive(activity)) return;
                                if (popupView == null) return;
                                if (popupView.isShowing()) {
                                    popupView.dismiss();
                                }
                            }
                        }, 5000);//5s没有收起，直接消除
                    }
                })
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(false)
                .setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED)
                .apply();
        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        layoutParams.alpha = 0.7f;
        activity.getWindow().setAttributes(layoutParams);
        blueCollarTipPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
                attributes.alpha = 1.0f;
                activity.getWindow().setAttributes(attributes);
            }
        });
        blueCollarTipPopup.showAtAnchorView(anchor, 0, 0);
        SpManager.getInstance().getUserPreferences().edit()
                .putInt("blue_collar_ppt_click", 1).apply();
        // Stops a second click tip within this instance, whatever the stored flag says.
        clickTipEnabled=false;
    }

    public View bindPlaceHolder(LivePlaceHolderView livePlaceHolderView) {
        // The placeholder is stored even when null is returned, so releaseRenderView still acts on
        // it; renderView then keeps whatever value it held before.
        bossPlaceHolder = livePlaceHolderView;
        if (bossPlaceHolder==null||bossPlaceHolder.getRenderView() == null) return null;
        renderView = bossPlaceHolder.getRenderView();
        return renderView;
    }
    /**
     * Puts the render view remembered by bindPlaceHolder back into the stored placeholder, and
     * does nothing if bindPlaceHolder was never given one.
     */
    public void releaseRenderView(){
        if (bossPlaceHolder==null) return;
        bossPlaceHolder.setRenderView(renderView);
    }
    /**
     * Only the URL is used; position does not affect which image is shown.
     */
    public void setPptImage(int position,String url) {
        pptImage.setImageURI(url);
    }
}
