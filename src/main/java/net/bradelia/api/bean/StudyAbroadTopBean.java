/*
 * Holds the top article list, reusing the ArticleListBean type nested in
 * StudyAbroadArticleListResponse.
 */
package net.bradelia.api.bean;

import java.util.List;
import net.bradelia.api.StudyAbroadArticleListResponse;

public class StudyAbroadTopBean extends BaseServerBean {

    private static final long serialVersionUID = 1L;

    public List<StudyAbroadArticleListResponse.ArticleListBean> articleList;
}
