package com.mitera.bradelia.module.group.callback;

/**
 * @ClassName: ToggleListener
 * @Description: 勾选事件
 */
public interface ToggleListener {
  /**
   * 勾选状态
   */
  void onToggled(boolean open);
}
