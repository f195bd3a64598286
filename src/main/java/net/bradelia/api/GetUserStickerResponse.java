/*
 * Reply for the sticker call, listing the packs as ServerEmotionGroupBean groups.
 */
package net.bradelia.api;

import java.util.List;

import net.bradelia.api.bean.ServerEmotionGroupBean;
import net.bradelia.base.HttpResponse;

public class GetUserStickerResponse extends HttpResponse {
    public List<ServerEmotionGroupBean> packs;
}
