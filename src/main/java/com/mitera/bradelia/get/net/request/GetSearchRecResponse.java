/*
 * Response for the search landing screen, read through getters; only history also has a setter, so
 * it alone can be replaced after the response is built. Operation<T> pairs a section title with a
 * list of items of type T and is reused for hot topics, hot questions and, through ImgOperation,
 * image links. ImgOperation adds no fields of its own and only fixes T to its nested ImgList.
 */
package com.mitera.bradelia.get.net.request;

import com.mitera.bradelia.get.adapter.model.GetHotQBean;
import com.mitera.bradelia.get.adapter.model.GetHotTbean;

import net.bradelia.base.HttpResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * GetSearchRecRequest 的返回：推荐搜索词、搜索历史、课程图片运营位、热门话题与热门问题
 */
public class GetSearchRecResponse extends HttpResponse {

    private List<RecommendKeywords> recommendKeywords;
    /**
     * Concrete ArrayList, matching the type that both the getter returns and the setter takes.
     */
    private ArrayList<String> history;
    private ImgOperation imgOperation;
    private Operation<GetHotTbean> hotTopicOperation;
    private Operation<GetHotQBean> hotQuestionOperation;

    public List<RecommendKeywords> getRecommendKeywords() {
        return recommendKeywords;
    }

    public ArrayList<String> getHistory() {
        return history;
    }

    public void setHistory(ArrayList<String> history) {
        this.history = history;
    }

    public ImgOperation getImgOperation() {
        return imgOperation;
    }

    public Operation<GetHotTbean> getHotTopicOperation() {
        return hotTopicOperation;
    }

    public Operation<GetHotQBean> getHotQuestionOperation() {
        return hotQuestionOperation;
    }

    public static class RecommendKeywords implements Serializable {
        private static final long serialVersionUID = 1L;

        private String keyword;
        private int tab; // 点击后切到的结果页

        public String getKeyword() {
            return keyword;
        }

        public int getTab() {
            return tab;
        }
    }

    public static class Operation<T> implements Serializable {
        private static final long serialVersionUID = 1L;

        private String title;
        private ArrayList<T> list;

        public String getTitle() {
            return title;
        }

        public ArrayList<T> getList() {
            return list;
        }
    }

    /**
     * Subclassing with T set to ImgList gives the imgOperation field a non-generic type whose
     * items are image and link pairs.
     */
    public static class ImgOperation extends Operation<ImgOperation.ImgList> {
        private static final long serialVersionUID = 1L;

        public static class ImgList implements Serializable {
            private static final long serialVersionUID = 1L;

            private String imgUrl;
            private String url;

            public String getImgUrl() {
                return imgUrl;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
