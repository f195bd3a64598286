/*
 * Reply of the sticker info request, holding the current sticker and the list of stickers that can
 * be chosen instead.
 */
package net.bradelia.api;

import java.util.List;

import net.bradelia.api.bean.AvatarStickerBean;
import net.bradelia.base.HttpResponse;

public class BossProfileGetAvatarResponse extends HttpResponse {
	public AvatarStickerBean currentStickerInfo;
	public List<AvatarStickerBean> optionalStickerList;
}
