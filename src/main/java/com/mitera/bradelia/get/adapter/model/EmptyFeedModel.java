/*
 * Feed row model with no data of its own beyond the shared GetFeed.EMPTY.
 */
package com.mitera.bradelia.get.adapter.model;

public class EmptyFeedModel extends FeedItemModel {
}
