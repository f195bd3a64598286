package com.mitera.bradelia.module.group.callback;

/**
 * @ClassName: RefreshListener
 */
public interface RefreshListener {
  /**
   * 刷新数据
   */
  void onRefresh();
}
