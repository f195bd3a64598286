/*
 * Mutable holder for one GIF emotion: its ids, name, labels, the URLs of the full image and the
 * thumbnail, its sizes and its UI flags. GifEmotionManager matches on labels and sorts by
 * sortOrder. toServerItemBean turns it back into the server bean when groups are saved.
 */
package com.mitera.bradelia.module.contacts.emotion;

import net.bradelia.api.bean.ServerEmotionItemBean;

public class GifItem {
    private long itemId = 0;        //资源ID
    private long packageId = 0;    //包的ID, 收藏的packageId为0
    private long creatorId = 0;
    private String name = "";  //名称
    private String type = "";  //类型
    /**
     * Comma-separated tags. GifEmotionManager splits them on commas, trims each one and compares
     * it for exact equality with a search label.
     */
    private String labels = "";
    private String uri = "";  //原图URL
    private String coverUri = "";  //缩略图URL
    /**
     * This class has only getters for the four sizes, so they stay 0 unless something outside it
     * sets them.
     */
    private int tinyWidth = 0;
    private int tinyHeight = 0;
    private int origWidth = 0;
    private int origHeight = 0;
    private int drawableId = 0; //预占位的图片
    private int position = 0;

    /**
     * Search results in categories 1 and 3 put larger values first.
     */
    private int sortOrder;

    private boolean selected = false;
    private boolean enabled = true;

    /**
     * Leaves out position, enabled and sortOrder.
     */
    @Override
    public String toString() {
        return "GifItem{" +
                "id=" + itemId +
                ", packageId=" + packageId +
                ", creatorId=" + creatorId +
                ", name='" + name + '\'' +
                ", type='" + type + '\'' +
                ", labels='" + labels + '\'' +
                ", uri='" + uri + '\'' +
                ", coverUri='" + coverUri + '\'' +
                ", tinyWidth=" + tinyWidth +
                ", tinyHeight=" + tinyHeight +
                ", origWidth=" + origWidth +
                ", origHeight=" + origHeight +
                ", drawableId=" + drawableId +
                ", selected=" + selected +
                '}';
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    public String getCoverUri() {
        return coverUri;
    }

    public void setCoverUri(String coverUri) {
        this.coverUri = coverUri;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getLabels() {
        return labels;
    }

    public void setLabels(String labels) {
        this.labels = labels;
    }

    /**
     * Copies only the id, name and labels, with coverUri becoming tinyUrl and uri becoming
     * origUrl. The package and creator ids, the sizes, sortOrder and the flags are not carried
     * over.
     */
    public ServerEmotionItemBean toServerItemBean() {
        ServerEmotionItemBean itemBean = new ServerEmotionItemBean();
        itemBean.itemId = getItemId();
        itemBean.name = getName();
        itemBean.labels = getLabels();
        itemBean.tinyUrl = getCoverUri();
        itemBean.origUrl = getUri();
        return itemBean;
    }

    public int getTinyWidth() {
        return tinyWidth;
    }

    public int getTinyHeight() {
        return tinyHeight;
    }

    public int getOrigWidth() {
        return origWidth;
    }

    public int getOrigHeight() {
        return origHeight;
    }

    public long getPackageId() {
        return packageId;
    }

    public void setPackageId(long packageId) {
        this.packageId = packageId;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }
}
