/*
 * A titled group of filter options, held as FilterOptionListBean entries.
 */
package net.bradelia.api.bean;

import java.util.List;

public class FilterLayoutListBean extends BaseServerBean {

    private static final long serialVersionUID = 1L;

    public List<FilterOptionListBean> filterOptionList;
    public String filterTitle;
}
