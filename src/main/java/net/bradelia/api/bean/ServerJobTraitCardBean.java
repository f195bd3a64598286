/*
 * Feed card data with a module name, title texts, a button, an image URL with width and height,
 * and a disappear code.
 */
package net.bradelia.api.bean;

public class ServerJobTraitCardBean extends BaseServerBean {
    private static final long serialVersionUID = -7385277206174253824L;

    public String moduleName; //功能点标识，用于区分信息流卡片
    public String title; //标题
    public String subTitle; //副标题
    public ServerButtonBean button; //按钮
    public String pic; //文件url
    public int width;
    public int height;
    public int disappear; //功能点使用后是否消失 0-不消失 1-消失

    /**
     * 用完需要消失
     */
    public boolean needDisappear() {
        // Only 1 means the card disappears after use; 0 or any other value keeps it.
        return disappear == 1;
    }
}
