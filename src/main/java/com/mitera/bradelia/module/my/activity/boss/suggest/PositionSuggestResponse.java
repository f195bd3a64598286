/*
 * Carries a list of position suggestions. The list starts empty rather than null until it is
 * filled or replaced.
 */
package com.mitera.bradelia.module.my.activity.boss.suggest;

import com.mitera.bradelia.base.BaseModel;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.bean.ServerBossPositionSuggestBean;

public class PositionSuggestResponse extends BaseModel {

    public List<ServerBossPositionSuggestBean> suggestions = new ArrayList<>();
}
