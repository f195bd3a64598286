/*
 * Sets a view's alpha from its pressed and enabled states: 1 normally, a theme value while
 * pressed, another while disabled. The view is held weakly, so each method does nothing once the
 * view is collected. Each effect can be switched off separately.
 */
package zpui.lib.ui.shadow.alpha;

import android.view.View;

import java.lang.ref.WeakReference;

import zpui.lib.AppResources;
import zpui.lib.ui.utils.ResourceUtils;

/**
 * Touch Feedback绘制
 * <p>
 * 控制当前view的按下效果
 */
public class PressAlphaController {
  private float normalAlpha, pressedAlpha, disabledAlpha;
  private boolean pressAlphaEnabled = true, disabledAlphaEnabled = true;

  private WeakReference<View> viewRef;

  public PressAlphaController(View view) {
    normalAlpha = 1.f;
    viewRef = new WeakReference<>(view);
    // 按下状态/禁用状态的透明度
    pressedAlpha = ResourceUtils.getAttrFloat(view.getContext(), AppResources.ColorIds.zpui_alpha_pressed);
    disabledAlpha = ResourceUtils.getAttrFloat(view.getContext(), AppResources.ColorIds.zpui_alpha_disabled);
  }

  /**
   * 应用透明度设置
   */
  public void applyAlpha(View source, boolean isPressed) {
    View view = viewRef.get();
    if (view == null) {
      return;
    }

    // Pressed alpha applies only to an enabled, clickable source with the press effect on, and a
    // disabled source gets disabled alpha only when that effect is on, otherwise its alpha is left
    // unchanged.
    if (source.isEnabled()) {
      //noinspection ConstantConditions
      float alpha = pressAlphaEnabled && isPressed && source.isClickable()
          ? pressedAlpha : normalAlpha;
      view.setAlpha(alpha);
    } else if (disabledAlphaEnabled) {
      view.setAlpha(disabledAlpha);
    }
  }

  /**
   * 对自身或者disabled状态的source，进行透明度刷新
   */
  public void applyEnabledState(View source, boolean isEnabled) {
    View view = viewRef.get();
    if (view == null) {
      return;
    }

    float alpha = normalAlpha;
    if (disabledAlphaEnabled) {
      alpha = isEnabled ? normalAlpha : disabledAlpha;
    }

    // When the state comes from another view, it is copied onto this view so the two stay in step.
    if (source != view && view.isEnabled() != isEnabled) {
      view.setEnabled(isEnabled);
    }

    view.setAlpha(alpha);
  }


  /**
   * 是否启用按下的透明效果
   */
  public void setPressAlphaEnabled(boolean pressAlphaEnabled) {
    // Takes effect on the next applyAlpha call.
    this.pressAlphaEnabled = pressAlphaEnabled;
  }

  /**
   * 是否启用禁用的透明属性
   */
  public void setDisabledAlphaEnabled(boolean disabledAlphaEnabled) {
    this.disabledAlphaEnabled = disabledAlphaEnabled;
    View target = viewRef.get();
    if (target != null) {
      // Reapplies at once, so turning the effect off restores normal alpha on a disabled view.
      applyEnabledState(target, target.isEnabled());
    }
  }

}
