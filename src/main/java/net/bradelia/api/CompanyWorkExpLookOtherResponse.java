/*
 * Holds brand work-taste templates as a list of entries. Each entry has author and brand details,
 * a title, a status code, counts, permissions, content sections and tag ids. Only the outer list
 * starts empty, while content and tags in each entry stay null unless filled.
 */
package net.bradelia.api;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.bean.BaseServerBean;
import net.bradelia.base.HttpResponse;

public class CompanyWorkExpLookOtherResponse extends HttpResponse {

    private static final long serialVersionUID = 3994727177356811448L;
    public List<TemplateListBean> templateList = new ArrayList<>();

    public static class TemplateListBean extends BaseServerBean {
        private static final long serialVersionUID = -9075483602332550423L;
        public int brandWorkTasteId;
        public int brandId;
        public String brandName;
        public String userName;
        public String userTitle;
        public String workYears;
        public String hireDate;
        public String headPic;
        public String pics;
        public String title;
        public int status; //1 公开 2 私密 3 草稿
        public boolean deletePermit;
        public boolean editPermit;
        public int likeCount;
        public int seeCount;
        public boolean like;
        public List<ContentBean> content;
        public List<Integer> tags;
        public String forwardUrl;

        /**
         * Holds only a subtitle and a description, without the title id and markdown flag found in
         * the list reply's ContentBean.
         */
        public static class ContentBean {
            public String subTitle;
            public String desc;
        }
    }

}
