/*
 * Tree node of position categories: a code, a name, a server selection flag, a separate client
 * check state, a child list and a count.
 */
package net.bradelia.api.bean;

import android.text.TextUtils;

import java.util.List;

public class ServerPositionItemBean extends BaseServerBean {
    private static final long serialVersionUID = 3028596281874275831L;
    public long code;//职位类型
    public String name;//职位类型的名字,接口有时候会不返回这个字段
    public int flag;//选中时为1
    private boolean isChecked; //选中 true
    public List<ServerPositionItemBean> subList;
    public int count;//该职位类型的岗位数，只有后端分类的时候有用

    public boolean isSelect() {
        // flag is the server's selection, while isChecked is client state set through setChecked;
        // neither one updates the other.
        return flag == 1;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    /**
     * The only constructor takes code and name, so the class has no no-argument constructor, and
     * subList stays null until it is set.
     */
    public ServerPositionItemBean(long code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getName() {
        // Turns both null and "" into "", so callers never get null.
        return !TextUtils.isEmpty(name) ? name : "";
    }
}
