/*
 * Holds the refined-geek entrance reply: a show flag, the entrance text, a count of new geeks and
 * the newSubscribe flag.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * File Description:精选牛人入口
 */
public class GetRefinedGeekEntranceResponse extends HttpResponse {
    private static final long serialVersionUID = 8506913861781551729L;
    public int showEntrance;
    public String entranceText;
    public int newGeekCount;
    //是否是新用户
    public int newSubscribe;
}
