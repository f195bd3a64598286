package com.mitera.bradelia.module.group.callback;

/**
 * @ClassName: IdListener
 * @Description: id 监听器
 */
public interface IdListener {
    /**
     * 返回 id
     */
    void onIdSelected(long id);

    /**
     * Receives a String even though the parameter is named selectedId.
     */
    void onNameSelected(String selectedId);
}
