/*
 * Holds the content list for one brand, plus its name, an int interest value and a hasWrite flag.
 * The getters return the fields unchanged, and isHasWrite uses the JavaBean is-prefix for the
 * boolean.
 */
package net.bradelia.api;

import net.bradelia.api.bean.ContentListBean;
import net.bradelia.base.HttpResponse;
import java.util.List;

public class GetBrandWorkExpResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public List<ContentListBean> contentList;
    public String brandName;
    public int interest;
    public boolean hasWrite;

    public List<ContentListBean> getContentList() {
        return contentList;
    }

    public String getBrandName() {
        return brandName;
    }

    public int getInterest() {
        return interest;
    }

    public boolean isHasWrite() {
        return hasWrite;
    }
}
