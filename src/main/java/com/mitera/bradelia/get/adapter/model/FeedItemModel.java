/*
 * Base type for the feed row models in this package. Each model holds one GetFeed, and subclasses
 * that pass none share the single GetFeed.EMPTY instance. fromFeeds and fromFeed turn server feeds
 * into typed models by their content type code, and the static is...Feed checks test that same
 * code.
 */
package com.mitera.bradelia.get.adapter.model;

import com.mitera.bradelia.common.adapter.ListItemModel;
import com.mitera.bradelia.get.net.bean.GetFeed;

import java.util.ArrayList;
import java.util.List;

public abstract class FeedItemModel implements ListItemModel {
    private final GetFeed feed;

    public FeedItemModel() {
        this(GetFeed.EMPTY);
    }

    public FeedItemModel(GetFeed feed) {
        this.feed = feed;
    }

    public GetFeed getFeed() {
        return feed;
    }

    /**
     * Never returns null: a null input gives an empty list, and any feed that fromFeed cannot map
     * is dropped. Example: content types [2, 10, 1 without question info] give [VideoFeedModel,
     * TextFeedModel].
     */
    public static List<FeedItemModel> fromFeeds(List<GetFeed> feeds) {
        final List<FeedItemModel> list = new ArrayList<>();
        if (null != feeds) {
            for (GetFeed feed : feeds) {
                FeedItemModel model = fromFeed(feed);
                if (null != model) list.add(model);
            }
        }
        return list;
    }

    /**
     * Returns null for a null feed or for any content type outside 1 to 9, so callers must check
     * the result.
     */
    public static FeedItemModel fromFeed(GetFeed feed) {
        if (null != feed) {
            switch (feed.getContentType()) {
                case 1:
                    // Type 1 splits on question info: a feed with question info gives a
                    // QuestionFeedModel, and one without gives a TextFeedModel.
                    return feed.getQuestionInfo() == null ? new TextFeedModel(feed) : new QuestionFeedModel(feed);
                case 2:
                    return new VideoFeedModel(feed);
                case 3:
                    return new ArticleFeedModel(feed);
                case 4:
                    return new ImageFeedModel(feed);
                case 5:
                    return new LinkFeedModel(feed);
                case 6:
                    return new ShareFeedModel(feed);
                case 7:
                    return new PollFeedModel(feed);
                case 8:
                    return new ActivityFeedModel(feed);
                case 9:
                    return new TopicCardFeedModel(feed);
                default:
                    break;
            }
        }
        return null;
    }

    /**
     * The feed must not be null, since getContentType is called on it with no check; returns true
     * for types 2 and 3.
     */
    public static boolean isMediaFeed(GetFeed feed) {
        return feed.getContentType() == 2 || feed.getContentType() == 3;
    }

    public static boolean isArticleFeed(GetFeed feed) {
        return feed.getContentType() == 3;
    }

    public static boolean isVideoFeed(GetFeed feed) {
        return feed.getContentType() == 2;
    }

    public static boolean isCardFeed(GetFeed feed) {
        return feed.getContentType() == 5;
    }
}
