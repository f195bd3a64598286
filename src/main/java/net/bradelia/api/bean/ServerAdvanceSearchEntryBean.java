/*
 * Entry text for candidate search plus an int flag that isShowGraySearchEntry turns into a
 * boolean.
 */
package net.bradelia.api.bean;

/**
 * 高级搜索入口数据
 */

public class ServerAdvanceSearchEntryBean extends BaseServerBean {
    public String searchDesc;//搜索牛人描述文案
    public int advanceSearchEntryGray; //标记是否显示灰显搜索牛人

    //是否显示灰显的搜索牛人项入口
    public boolean isShowGraySearchEntry(){
        // Only exactly 1 gives true; 0, 2 or any other value gives false.
        return advanceSearchEntryGray == 1;
    }

}
