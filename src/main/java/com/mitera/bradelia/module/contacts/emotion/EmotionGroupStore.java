/*
 * Persistence contract for emotion groups: saveGroups stores a list of groups and loadGroups reads
 * it back.
 */
package com.mitera.bradelia.module.contacts.emotion;

import java.util.List;

import net.bradelia.api.bean.ServerEmotionGroupBean;

public interface EmotionGroupStore {
    void saveGroups(List<ServerEmotionGroupBean> groups);
    List<ServerEmotionGroupBean> loadGroups();
}
