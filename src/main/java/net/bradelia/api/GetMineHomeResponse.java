/*
 * Holds the personal home data parsed from the reply. It carries four counts stored as long, int
 * flags for the anonymous display and course updates, notice and course text, and nested
 * anonymous-profile and who-liked-me beans.
 */
package net.bradelia.api;

import net.bradelia.api.bean.user.AnonymousUserInfo;
import net.bradelia.api.bean.user.GetUserBean;
import net.bradelia.base.HttpResponse;

public class GetMineHomeResponse extends HttpResponse {

    private static final long serialVersionUID = -5767832648357938094L;
    public int currentAnonymous;//是否展现匿名状态 0：不展示 1：展示
    public long getCount;//被赞数量
    public long readCount;//被看数量
    public long highQualityCount;//被精数量
    public long likeCount;//喜欢数量
    public String publishNotic;//发布公告
    public int courseUpdateFlag;//是否更新课程
    public String courseUpdateText;//课程更新文案
    public AnonymousUserInfo anonymousUserInfo;//匿名化个人信息
    public GetUserBean getUserInfo;//谁赞了我相关信息
}
