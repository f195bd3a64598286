/*
 * Chooses which name and avatar to show for the current user. With isReal true, the default, both
 * come from UserManager.getLoginUser(); otherwise they come from the nick values set through the
 * setters. Callers must set those nick values before switching isReal to false, or the getters
 * return empty strings.
 */
package net.bradelia.api.bean.user;

import android.text.TextUtils;

import com.mitera.bradelia.base.BaseModel;
import com.mitera.bradelia.data.user.UserManager;

public class GetRealNameAnonymityModel extends BaseModel {
    public boolean isReal = true;

    private String curRealName;
    private String curRealAvatar;

    private String curNickName;
    private String curNickAvatar;

    public GetUserBean getUserInfo = new GetUserBean();

    public String getCurName() {
        // Calls getLoginUser twice; a null login user gives an empty string, but a non-null user
        // whose name is null still returns null.
        if (isReal) {
            return UserManager.getLoginUser() != null ? UserManager.getLoginUser().name : "";
        } else {
            return TextUtils.isEmpty(curNickName) ? "" : curNickName;
        }
    }

    public String getCurAvatar() {
        if (isReal) {
            return UserManager.getLoginUser() != null ? UserManager.getLoginUser().avatar : "";
        } else {
            return TextUtils.isEmpty(curNickAvatar) ? "" : curNickAvatar;
        }
    }

    public void setCurNickName(String curNickName) {
        this.curNickName = curNickName;
    }

    public void setCurNickAvatar(String curNickAvatar) {
        this.curNickAvatar = curNickAvatar;
    }

    public String getCurNickName() {
        return curNickName;
    }

    public String getCurNickAvatar() {
        return curNickAvatar;
    }

    public String getCurRealName() {
        return UserManager.getLoginUser() != null ? UserManager.getLoginUser().name : "";
    }

    public String getCurRealAvatar() {
        return UserManager.getLoginUser() != null ? UserManager.getLoginUser().avatar : "";
    }
}
