/*
 * Title and description pair with getters; ContentListBean holds a list of these.
 */
package net.bradelia.api.bean;

public class ContentBean extends BaseServerBean {

    private static final long serialVersionUID = 1L;

    public String desc;
    public String title;

    public String getDesc() {
        return desc;
    }

    public String getTitle() {
        return title;
    }
}
