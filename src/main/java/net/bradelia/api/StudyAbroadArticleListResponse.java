/*
 * Response holding a list of article beans and a has-more flag; each nested ArticleListBean
 * carries a cover, title, detail link, tags and a top flag.
 */
package net.bradelia.api;

import net.bradelia.api.bean.BaseServerBean;
import net.bradelia.base.HttpResponse;
import java.util.List;

public class StudyAbroadArticleListResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public List<ArticleListBean> articleList;
    public boolean hasMore;

    public static class ArticleListBean extends BaseServerBean {
        private static final long serialVersionUID = 1L;

        public boolean top;
        public String coverUrl;
        public String commentNumStr;
        public String title;
        public String detailUrl;
        public List<String> tagNames;

        /**
         * The comment count is stored as a String and returned unchanged here.
         */
        public String getCommentNumStr() {
            return commentNumStr;
        }
    }
}
