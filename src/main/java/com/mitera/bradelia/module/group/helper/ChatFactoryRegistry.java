/*
 * Gives chat list items a view type by asking an ordered list of ChatViewFactory objects whether
 * they accept the item, and the type is the index of the first one that does. createViewHolder
 * maps that index back to the same factory to build the holder, so addFactories must run before
 * any type is asked for, and the list order must not change afterwards.
 */
package com.mitera.bradelia.module.group.helper;

import android.content.Context;
import android.util.Log;

import com.mitera.bradelia.module.group.adapter.base.BaseChatGroupHolder;
import com.mitera.bradelia.module.group.callback.ChatViewFactory;
import com.mitera.bradelia.module.group.factory.EmptyChatFactory;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: ChatFactoryRegistry
 * @Description: 群聊列表工厂注册工具
 */
public final class ChatFactoryRegistry<D> {
  // 所有工厂
  private final List<ChatViewFactory> factories;

  public ChatFactoryRegistry() {
    this.factories = new ArrayList<>();
  }

  /**
   * 添加新的工厂集合，最后追加一个空工厂
   */
  public void addFactories(List<ChatViewFactory> elements) {
    if (!LList.isEmpty(elements)) {
      for (ChatViewFactory viewFactory : elements) {
        if (factories.contains(viewFactory)) {
          continue;
        }
        factories.add(viewFactory);
      }
    }
    // Each call appends a new EmptyChatFactory, even when no factory was added; factories already
    // in the list, by equals, are skipped above.
    factories.add(new EmptyChatFactory());
  }

  /**
   * 创建视图
   */
  public BaseChatGroupHolder createViewHolder(Context context, int viewType) {
    return LList.getElement(factories, viewType).createHolder(context);
  }

  /**
   * 绑定对象
   */
  public void bindViewHolder(BaseChatGroupHolder holder, D pre, D object, int position) {
    try {
      holder.bind(pre, object, position);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * 获取视图类型
   */
  public int getViewType(D object) {
    int size = factories.size();
    for (int idx = 0; idx < size; idx++) {
      ChatViewFactory factory = LList.getElement(factories, idx);
      if (factory == null) {
        continue;
      }
      try {
        // 如果匹配
        if (factory.accepts(object)) {
          Log.d("Customer", "getViewType: " + factory.toString());
          // First match wins. With [A, B, empty], if A rejects and B accepts, the type is 1.
          return idx;
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    // Reached when no factory accepts or every accepts call throws, so such items get the type of
    // the factory at index 0.
    return 0;
  }
}
