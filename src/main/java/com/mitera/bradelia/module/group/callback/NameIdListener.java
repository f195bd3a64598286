package com.mitera.bradelia.module.group.callback;

/**
 * @ClassName: NameIdListener
 */
public interface NameIdListener {
  /**
   * 返回名字和Id
   */
  void onNameIdSelected(String name, long id);
}
