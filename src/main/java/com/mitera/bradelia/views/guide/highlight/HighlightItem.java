/*
 * Describes one highlighted area of a guide: the target view, an optional tip view with its
 * position, and the shape of the hole. The hole rectangle is computed once, on the target's first
 * global layout after construction. It comes from the target's screen location less a status bar
 * offset, widened by the shape's padding. Until then getHighlightRect returns null, buildClipPath
 * returns an empty path and isTouchInside returns false. Items are made only through Builder,
 * which sets the target, tip, position and shape.
 */
package com.mitera.bradelia.views.guide.highlight;

import android.app.Activity;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

public class HighlightItem {
  /**
   * Null until the first global layout of the target; holds screen coordinates less the status bar
   * offset.
   */
  private RectF highlightRect;
  private Activity activity;
  private View targetView; // 目标区域,表示要高亮的区域
  private View tipView; // 提示视图
  private int position; // 提示视图的位置,1:左边,2:右边,3:上面,4:下面
  private int index; // 当前高亮区域的index
  private float marginX; // 外部设置跟x坐标有关的margin值
  private float marginY; //外部设置跟y坐标有关的margin值
  private float fractionX; // 跟移动相关的参数，横向
  private float fractionY; // 跟移动相关的参数，纵向
  private GuideShape shape; // 高亮区域是什么形状
  private boolean fullscreen; // 高亮的区域是否全屏

  private HighlightItem(
      Activity activity,
      View targetView,
      View tipView,
      int index,
      int position,
      float marginX,
      float marginY,
      GuideShape shape,
      boolean fullscreen,
      float fractionX,
      float fractionY) {
    this.activity = activity;
    this.targetView = targetView;
    this.tipView = tipView;
    this.index = index;
    this.position = position;
    this.marginX = marginX;
    this.marginY = marginY;
    this.shape = shape;
    this.fullscreen = fullscreen;
    this.fractionX = fractionX;
    this.fractionY = fractionY;
    targetView
        .getViewTreeObserver()
        .addOnGlobalLayoutListener(
            new ViewTreeObserver.OnGlobalLayoutListener() {
              @Override
              public void onGlobalLayout() {
                // The listener removes itself, so the rectangle is not recomputed if the target
                // later moves or resizes.
                targetView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                updateHighlightRect();
              }
            });
  }

  private void updateHighlightRect() { // 计算HighlightRect的大小
    highlightRect = computeHighlightRect();
    if (shape != null) {
      // Half of each padding goes on either side, and the float factor keeps odd values exact, so
      // a horizontalPadding of 5 moves left by 2.5 and right by 2.5.
      highlightRect.left -= 1.0f * shape.horizontalPadding / 2;
      highlightRect.right += 1.0f * shape.horizontalPadding / 2;
      highlightRect.top -= 1.0f * shape.verticalPadding / 2;
      highlightRect.bottom += 1.0f * shape.verticalPadding / 2;
    }
  }

  public Path buildClipPath() {
    Path path = new Path();
    if (shape != null && highlightRect != null) {
      if (shape instanceof RoundRectShape) {
        RoundRectShape roundRectShape = (RoundRectShape) shape;
        path.addRoundRect(highlightRect, roundRectShape.radius, roundRectShape.radius, Path.Direction.CW);
      } else if (shape instanceof CircleShape) {
        float x0 = highlightRect.left;
        float x1 = highlightRect.right;
        float y0 = highlightRect.top;
        float y1 = highlightRect.bottom;
        float width = x1 - x0;
        float height = y1 - y0;
        // The radius is half the longer edge; for an 80 by 80 rectangle r is 40, which gives a
        // circle.
        float maxEdge = Math.abs(width) >= Math.abs(height) ? Math.abs(width) : Math.abs(height);
        float r = 1.0f * maxEdge / 2;
        path.addRoundRect(highlightRect, r, r, Path.Direction.CW);
      } else {
        // Any other shape clips a plain rectangle.
        path.addRect(highlightRect, Path.Direction.CW);
      }
    }
    return path;
  }

  public RectF getHighlightRect() {
    return highlightRect;
  }

  public View getTipView() {
    return tipView;
  }

  public int getIndex() {
    return index;
  }

  public int getPosition() {
    return position;
  }

  public float getMarginX() {
    return marginX;
  }

  public float getMarginY() {
    return marginY;
  }

  public float getFractionX() {
    return fractionX;
  }

  public float getFractionY() {
    return fractionX;
  }

  public RectF computeHighlightRect() { // 计算高亮区域的大小和位置
    if (targetView == null) {
      return new RectF();
    }
    // Example: a target at screen (30, 250), size 100 by 40, with a status bar of 60 and not
    // fullscreen gives (30, 190, 130, 230); fullscreen gives (30, 250, 130, 290).
    RectF r1 = new RectF();
    int[] r2 = new int[2];
    targetView.getLocationOnScreen(r2);
    int offsetTop = getStatusBarOffset();
    int top = r2[1] - offsetTop;
    r1.left = r2[0];
    r1.top = top;
    // Uses the measured size, so the target must already be measured for the rectangle to be
    // non-empty.
    r1.right = r1.left + targetView.getMeasuredWidth();
    r1.bottom = r1.top + targetView.getMeasuredHeight();
    return r1;
  }

  private int getStatusBarOffset() {
    return fullscreen ? 0 : getStatusBarHeight();
  }

  private int getStatusBarHeight() { // 计算statusBarHeight大小
    Rect r = new Rect();
    activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
    // The top of the window's visible display frame is taken as the status bar height.
    return r.top;
  }

  public int getScreenHeight() { // 计算屏幕高度(除去statusBarHeight大小的高度)
    return activity.getResources().getDisplayMetrics().heightPixels - getStatusBarOffset();
  }

  public int getScreenWidth() { // 计算屏幕宽度
    return activity.getResources().getDisplayMetrics().widthPixels;
  }

  public boolean isTouchInside(MotionEvent event) { // 判断事件的位置是否在高亮区域内
    if (highlightRect == null) {
      return false;
    }
    // Raw screen coordinates get the same status bar offset as computeHighlightRect, so both are
    // in one space; touches on the edges count as inside.
    float x = event.getRawX();
    int offset = getStatusBarOffset();
    float y = event.getRawY() - offset;
    return (x >= highlightRect.left && x <= highlightRect.right)
        && (y >= highlightRect.top && y <= highlightRect.bottom);
  }

  public static class Builder {
    private Activity activity;
    private View targetView;
    private View tipView;
    private int position;
    private int index;
    private float marginX;
    private float marginY;
    private float fractionX;
    private float fractionY;
    private GuideShape shape;
    /**
     * Builder has no setter for this, so the items it builds use a zero status bar offset.
     */
    private boolean fullscreen = true;

    public Builder(Activity activity) {
      this.activity = activity;
    }

    public HighlightItem.Builder setTargetView(View targetView) {
      this.targetView = targetView;
      return this;
    }

    public HighlightItem.Builder setTipLayout(int tipLayoutId) {
      // Inflated without a parent, so the root's XML layout attributes are not applied.
      return setTipView(LayoutInflater.from(activity).inflate(tipLayoutId, null));
    }

    public HighlightItem.Builder setTipView(View tipView) {
      this.tipView = tipView;
      return this;
    }

    public HighlightItem.Builder setPosition(int position) { // 提示视图的位置
      this.position = position;
      return this;
    }

    public HighlightItem.Builder setShape(GuideShape shape) { // 高亮区域的形状
      this.shape = shape;
      return this;
    }

    /**
     * index, margins and fractions have no setters here, so they reach the item as zero.
     */
    public HighlightItem build() {
      return new HighlightItem(
          activity,
          targetView,
          tipView,
          index,
          position,
          marginX,
          marginY,
          shape,
          fullscreen,
          fractionX,
          fractionY);
    }
  }
}
