/*
 * Masks the middle four digits of an 11-character phone number, returning an empty string for
 * null.
 */
package com.mitera.bradelia.utils;

import com.mitera.bradelia.base.App;

public class PhoneMasker {
  public static String maskPhone(String phone) {
    if (phone == null) return "";

    // Only the length is checked, so an 11-character string with a non-digit, such as
    // "1381234567a", does not match the regex and comes back unchanged.
    boolean isStandardLength = (phone.length() == 11);
    if (!isStandardLength) {
      // 仅在调试环境下抛出异常，线上环境直接返回原值
      if (App.get().isDebug()) {
        throw new IllegalArgumentException("手机号格式不正确!");
      }
      return phone;
    }

    /*
     * 1. (\\d{3}) -> 捕获前三位
     * 2. \\d{4}   -> 匹配中间四位（不捕获，所以不会出现在结果里）
     * 3. (\\d{4}) -> 捕获后四位
     * 输出使用 $1****$2，意味着前三位和后四位中间填充 4 个星号
     */
    return phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
  }
}
