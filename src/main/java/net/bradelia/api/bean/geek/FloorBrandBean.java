/*
 * Describes one floor of brands: a title, a description, a type code, a hasMore flag, a level-1
 * industry, sort tags, filter tags and the brand list. Its nested classes supply the parts:
 * keyword tags with selected flags, highlight introductions whose items hold start and end
 * indexes, and a wrapper that pairs a brand with a view type.
 */
package net.bradelia.api.bean.geek;

import java.util.List;
import net.bradelia.api.bean.BaseServerBean;

public class FloorBrandBean extends BaseServerBean {

    private static final long serialVersionUID = 1L;

    public List<BrandListItem> brandList;
    public String desc;
    public FilterTagsBean filterTags;
    public boolean hasMore;
    public String industryLv1;
    public List<FilterKeyword> sortTags;
    public String title;
    public int type;

    public static class HighlightIntroduce extends BaseServerBean {

        private static final long serialVersionUID = 1L;

        public List<HighlightListItem> highlightList;
        public String name;
    }

    public static class FilterKeyword extends BaseServerBean {

        private static final long serialVersionUID = 1L;

        public String code;
        public String name;
        public boolean selected;
    }

    public static class HighlightListItem extends BaseServerBean {

        private static final long serialVersionUID = 1L;

        public int endIndex;
        public int startIndex;
    }

    /**
     * Unlike the other nested classes, this one neither extends BaseServerBean nor declares
     * serialVersionUID; its constructor sets both fields.
     */
    public static class BrandListItemWrapper {

        public BrandListItem brand;
        public int type;

        public BrandListItemWrapper(BrandListItem brand, int type) {
            this.brand = brand;
            this.type = type;
        }
    }

    public static class FilterTagsBean extends BaseServerBean {

        private static final long serialVersionUID = 1L;

        public List<FilterKeyword> filterKeywords;
    }
}
