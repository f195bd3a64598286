/*
 * Full-screen overlay that dims everything except a hole for each HighlightItem and places each
 * item's tip view beside its hole. create sizes it to MATCH_PARENT, copies the items and records
 * the status bar height. onDraw clips out every item's path and fills the rest with translucent
 * black. After attach, a posted task measures each tip view, positions it by margins and adds it
 * as a child. Touches inside any hole reach the highlight listener when one is set; otherwise a
 * tap listener, if set, takes every event through a gesture detector.
 */
package com.mitera.bradelia.views.guide.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mitera.bradelia.views.guide.highlight.HighlightItem;
import com.mitera.bradelia.views.guide.listener.OnHighlightClickListener;
import com.mitera.bradelia.views.guide.listener.OnTapListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 新手引导页面控件【MiddleView】
 */
public class ZPUIGuideMiddleView extends FrameLayout {

  private Context context;
  private List<HighlightItem> highlightItems = new ArrayList<HighlightItem>();// 高亮视图集合
  int statusBarHeight;
  private OnTapListener onTapListener;
  private OnHighlightClickListener highlightClickListener;
  private GestureDetector gestureDetector;

  public ZPUIGuideMiddleView(Context context) {
    this(context, null);
  }

  public ZPUIGuideMiddleView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ZPUIGuideMiddleView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    this.context = context;
    // onSingleTapConfirmed fires only once a second tap is ruled out, so a double tap does not
    // call onTap.
    gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {

      @Override
      public boolean onSingleTapConfirmed(MotionEvent e) {
        if (onTapListener != null) {
          onTapListener.onTap();
        }
        return false;
      }
    });
    initView();
  }

  public ZPUIGuideMiddleView setOnTapListener(OnTapListener onTapListener)
  {
    this.onTapListener = onTapListener;
    return this;
  }

  public static ZPUIGuideMiddleView create(Activity activity, List<HighlightItem> highlightItems) {
    ZPUIGuideMiddleView guideView = new ZPUIGuideMiddleView(activity);
    guideView.setLayoutParams(
        new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

    // A null or empty list leaves the overlay with no holes and no tip views.
    if (highlightItems != null && !highlightItems.isEmpty()) {
      guideView.setHighlightItems(highlightItems);
    }

    Rect statusBarRect = new Rect();
    activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(statusBarRect);
    guideView.setStatusBarHeight(statusBarRect.top);
    return guideView;
  }

  public void setStatusBarHeight(int statusBarHeight) {
    this.statusBarHeight = statusBarHeight;
  }

  private void initView() {
    // ViewGroups skip onDraw by default; without this line the shade and holes are never drawn.
    setWillNotDraw(false);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    for (HighlightItem highlightItem : highlightItems) {
      if (highlightItem == null) {
        continue;
      }
      Path clipPath = highlightItem.buildClipPath();
      // Each DIFFERENCE clip removes another hole from the drawable area, so the fill below covers
      // only what lies outside every hole; an item with no rectangle yet yields an empty path and
      // cuts nothing.
      canvas.clipPath(clipPath, Region.Op.DIFFERENCE);
    }

    // Alpha 0x99 is 153 of 255, so the black shade is about 60 percent opaque.
    int shadeColor = Color.parseColor("#99000000");
    canvas.drawColor(shadeColor);
  }

  public void setHighlightItems(List<HighlightItem> highlightItems) {
    // A null or empty list is ignored and keeps the current items instead of clearing them.
    if (highlightItems != null && !highlightItems.isEmpty()) {
      this.highlightItems.clear();
      this.highlightItems.addAll(highlightItems);
    }
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    layoutTargets();
  }

  protected void layoutTargets() {
    // Posted so that tip placement runs on a later turn of the message loop, not during attach.
    post(
        new Runnable() {
          @Override
          public void run() {
            for (HighlightItem highlightItem : highlightItems) {
              if (highlightItem == null) {
                continue;
              }
              View tipView = highlightItem.getTipView();
              if (tipView == null) {
                continue;
              }
              int[] viewSize = measureView(tipView);
              tipView.setLayoutParams(
                  buildLayoutParams(highlightItem, viewSize[0], viewSize[1]));
              addView(tipView);
            }
          }
        });
  }

  private int[] measureView(View view) {
    int[] position = new int[] {0, 0};
    if (view == null) {
      return position;
    }
    // UNSPECIFIED specs let the tip report its natural size; the result is {width, height}, or {0,
    // 0} for null.
    view.measure(
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    int viewWidth = view.getMeasuredWidth();
    int viewHeight = view.getMeasuredHeight();
    position[0] = viewWidth;
    position[1] = viewHeight;
    return position;
  }

  private FrameLayout.LayoutParams buildLayoutParams(
      HighlightItem highlightItem, int width, int height) {
    int leftMargin = 0; // 提示视图的左边距
    int topMargin = 0; // 提示视图的上边距
    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    RectF holeRect = highlightItem.getHighlightRect();
    // With no hole rectangle yet, the params stay WRAP_CONTENT with zero margins.
    if (holeRect != null) {
      int screenHeight = highlightItem.getScreenHeight();
      int screenWidth = highlightItem.getScreenWidth();
      float holeWidth = holeRect.width(); // 高亮区域的宽度
      float holeHeight = holeRect.height(); // 高亮区域的高度
      int position = highlightItem.getPosition();
      // Cases 1 and 2 centre the tip vertically on the hole and add marginY; cases 3 and 4 centre
      // it horizontally and add marginX. Fractions shift the tip by that share of its own size.
      // Example for case 4: a hole at (30, 190, 130, 230), a tip of 160 by 50, and zero margins
      // and fractions give leftMargin 30 - 60 / 2 = 0 and topMargin 230.
      switch (position) {
        case 1:
          leftMargin = (int) holeRect.left - width + (int) (highlightItem.getFractionX() * width);
          topMargin = (int) (holeRect.top) - (int) (height - holeHeight) / 2 + (int) highlightItem.getMarginY() + (int) (highlightItem.getFractionY() * height);
          break;
        case 2:
          leftMargin = (int) holeRect.right + (int) (highlightItem.getFractionX() * width);
          topMargin = (int) (holeRect.top) - (int) (height - holeHeight) / 2 + (int) highlightItem.getMarginY() + (int) (highlightItem.getFractionY() * height);
          break;
        case 3:
          leftMargin = (int) (holeRect.left) - (int) (width - holeWidth) / 2 + (int) highlightItem.getMarginX() + (int) (highlightItem.getFractionX() * width);
          topMargin = (int) holeRect.top - height + (int) (highlightItem.getFractionY() * height);
          break;
        case 4:
          leftMargin = (int) (holeRect.left) - (int) (width - holeWidth) / 2 + (int) highlightItem.getMarginX() + (int) (highlightItem.getFractionX() * width);
          topMargin = (int) holeRect.bottom + (int) (highlightItem.getFractionY() * height);
          break;
        case 0:
        default:
          break;
      }
      layoutParams.gravity = 8388659;
      layoutParams.leftMargin = leftMargin;
      layoutParams.topMargin = topMargin;
    }
    return layoutParams;
  }


  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) { // 判断是否点击到了高亮区域
    boolean flag = false;
    for (HighlightItem highlightItem : highlightItems) {
      if (highlightItem == null) {
        continue;
      }
      if (highlightItem.isTouchInside(ev)) {
        flag = true;
        break;
      }
    }
    // A touch inside a hole calls the highlight listener on every event of the gesture and still
    // goes through normal dispatch.
    if(highlightClickListener != null && flag){
      highlightClickListener.onHighlightClick();
      return super.dispatchTouchEvent(ev);
    }
    if (onTapListener != null) {
      gestureDetector.onTouchEvent(ev);
      // Consumed whatever the detector returns, so outside the case above, child views such as
      // tips get no touches while a tap listener is set.
      return true;
    }
    return super.dispatchTouchEvent(ev);
  }
}
