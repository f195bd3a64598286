/*
 * Holds a scene card reply: a newStyle flag, the card data bean and an index.
 */
package net.bradelia.api;

import net.bradelia.api.bean.ServerSceneCardBean;
import net.bradelia.base.HttpResponse;

/**
 * File Description:获取场景卡对应的页面实体类
 */
public class GetSceneCardResponse extends HttpResponse {
    public int newStyle;//是否展示前后的详情页样式
    public ServerSceneCardBean data;
    public int index;

}
