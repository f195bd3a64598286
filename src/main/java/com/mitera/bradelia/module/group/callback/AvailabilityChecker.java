package com.mitera.bradelia.module.group.callback;

/**
 * @ClassName: AvailabilityChecker
 * @Description: 可用性检查
 */
public interface AvailabilityChecker {
  /**
   * 判定可用性
   */
  boolean isAvailable();
}
