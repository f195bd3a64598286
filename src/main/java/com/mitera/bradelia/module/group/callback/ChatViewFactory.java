package com.mitera.bradelia.module.group.callback;

import android.content.Context;

import com.mitera.bradelia.module.group.adapter.base.BaseChatGroupHolder;
import com.mitera.bradelia.module.group.exception.ObjectNullPointException;

/**
 * @ClassName: ChatViewFactory
 * @Description: 聊天列表视图工厂
 */
public interface ChatViewFactory<D> {
  /**
   * 创建列表项
   */
  BaseChatGroupHolder createHolder(Context context);

  /**
   * 是否匹配如下数据
   */
  boolean accepts(D data)throws ObjectNullPointException;
}
