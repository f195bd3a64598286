/*
 * Response with a page of the user's posts as feed items and a DataNum holding their statistics;
 * the DataNum counts are private and read only through getters.
 */
package com.mitera.bradelia.get.net.request;

import com.mitera.bradelia.get.net.bean.GetFeed;

import net.bradelia.base.HttpResponse;

import java.io.Serializable;
import java.util.List;

/**
 * GetMyPostRequest 的返回：一页我的发布与发布的统计
 */
public class GetMyPostResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public boolean hasMore;
    public List<GetFeed> list;
    public DataNum postStatisticsCount;

    /** 我的发布的统计 */
    public static class DataNum implements Serializable {
        private static final long serialVersionUID = 1L;

        private int count; // 发布数
        /**
         * Because this field is named getCount, its getter is getGetCount(), while getCount()
         * returns the plain count field; swapping the two reads the wrong number.
         */
        private int getCount; // 获得的 Get 数
        private int likeCount;
        private int highQualityCount; // 优质内容数
        private int newQuestionCount; // 新的待回答问题数

        public int getCount() {
            return count;
        }

        public int getGetCount() {
            return getCount;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public int getHighQualityCount() {
            return highQualityCount;
        }

        public int getNewQuestionCount() {
            return newQuestionCount;
        }
    }
}
