/*
 * Describes one subscription tab and classifies it by tabId: 0 is the subscribe tab, -1 the
 * refined tab and -2 the custom tab. Any other id matches none of these three checks.
 */
package net.bradelia.api.bean;

public class ServerSubscribeTabBean extends BaseServerBean {
    private static final long serialVersionUID = 7114955089136188445L;

    public static final int TAB_SUBSCRIBER_ID = 0;//订阅频道id为0
    public static final int TAB_CUSTOM_ID = -2;//自定义频道id为-2
    public static final int TAB_REFINED_ID = -1;//精选频道id为-1

    public long tabId;
    public String name;
    public int selected;
    public int redTip;
    public String encryptId;
    public int isNew;
    public int isRefined; //城市精选频道

    /**
     * 是否为订阅频道
     *
     * @return true:是，false：不是
     */
    public boolean isSubscriber() {
        // The int constant is widened to long before comparing, so a tabId of 0L matches.
        return tabId == TAB_SUBSCRIBER_ID;
    }

    /**
     * 是否为自定义频道
     *
     * @return true:是，false：不是
     */
    public boolean isCustom() {
        return tabId == TAB_CUSTOM_ID;
    }

    /**
     * 是否为精选频道
     *
     * @return true:是，false：不是
     */
    public boolean isRefinedElite() {
        return tabId == TAB_REFINED_ID;
    }


    /**
     * 是否被选中
     *
     * @return true:选中，false:没有被选中
     */
    public boolean isSelected() {
        // selected is an int flag: 1 gives true, and 0 or any other value gives false.
        return selected == 1;
    }

}
