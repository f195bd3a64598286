/*
 * Holds one page of brand work-taste entries: the total count, a more flag for paging, and the
 * entries themselves. Each entry carries author and brand details, view and like counts, edit and
 * delete permissions, sized pictures, content sections and tag ids. Each entry also implements the
 * adapter library's IExpandable so an expandable list adapter can show it.
 */
package net.bradelia.api;

import com.chad.library.adapter.base.entity.IExpandable;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.bean.BaseServerBean;
import net.bradelia.base.HttpResponse;

public class CompanyWorkExpListReponse extends HttpResponse {
    private static final long serialVersionUID = -3533907840444754727L;
    public int totalCount;
    public boolean more;
    /**
     * Every list here is created empty, so a freshly built instance can be iterated at once.
     */
    public List<ContentListBean> contentList = new ArrayList<>();

    public static class ContentListBean extends BaseServerBean implements IExpandable {
        private static final long serialVersionUID = 9033085011674422118L;
        public int brandWorkTasteId;
        public int brandId;
        public int userId;
        public String brandName;
        public String brandLogo;
        public String userName;
        public String userTitle;
        public String workYears;
        public String hireDate;
        public String headPic;
        /**
         * pics is a single string, kept alongside the pictureVOS list that holds each picture's
         * size and URLs.
         */
        public String pics;
        public int status;//状态，1=公开
        public String title;
        public int seeCount;
        public int likeCount;
        public boolean like;
        public boolean editPermit;
        public boolean deletePermit;
        public String lid;
        public String forwardUrl;
        public String securityId;
        public List<PictureVOSBean> pictureVOS = new ArrayList<>();
        public List<ContentBean> content = new ArrayList<>();
        public List<Integer> tags = new ArrayList<>();

        public static class PictureVOSBean extends BaseServerBean {
            private static final long serialVersionUID = 5740567822713173145L;
            public int height;
            public int width;
            public String thumbnailUrl;
            public String url;
        }

        public static class ContentBean extends BaseServerBean {
            private static final long serialVersionUID = -8155859451880774445L;
            public int titleId;
            public String desc;
            public String subTitle;
            public int isMarkDown;
        }

        /**
         * Returns null for sub-items, so the entry has no children and callers must handle null
         * rather than an empty list.
         */
        @Override
        public List getSubItems() {
            return null;
        }

        /**
         * Reports the entry as collapsed, and setExpanded below ignores its argument, so the entry
         * stays folded.
         */
        @Override
        public boolean isExpanded() {
            return false;
        }

        @Override
        public void setExpanded(boolean expanded) {

        }

        /**
         * Level 0 places every entry at the top of the hierarchy.
         */
        @Override
        public int getLevel() {
            return 0;
        }
    }
}
