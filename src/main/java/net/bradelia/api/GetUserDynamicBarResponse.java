/*
 * Carries the bottom bar setup as two separate lists, BarGroup groups and BarItem entries, on top
 * of the HttpResponse base.
 */
package net.bradelia.api;

import com.mitera.bradelia.module.main.entity.BarGroup;
import com.mitera.bradelia.module.main.entity.BarItem;

import java.util.List;

import net.bradelia.base.HttpResponse;

/**
 * 动态底部bar配置结果
 */
public class GetUserDynamicBarResponse extends HttpResponse {
    public List<BarGroup> barGroupList; //底部按钮组
    public List<BarItem> barList; //底部按钮
}
