/*
 * Display data for a similarity bar: head image, description text, and image width and height.
 */
package net.bradelia.api.bean;

public class ServerAdvancedSearchSimilarBarBean extends BaseServerBean {

    public String headImg;

    public String similarityDesc;

    public int imgWidth;

    public int imgHeight;
}
