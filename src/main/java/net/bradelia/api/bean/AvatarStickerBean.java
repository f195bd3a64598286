/*
 * Sticker choice for an avatar. It holds id, image URL, description, preview name and a 0/1
 * selected flag.
 */
package net.bradelia.api.bean;

public class AvatarStickerBean extends BaseServerBean {
    private static final long serialVersionUID = -3474674312318981787L;

    public long stickerId;
    public String stickerUrl;
    public String stickerDesc;
    public String stickerPreviewName;
    // 1-选中，0-未选中
    public int selected;
}
