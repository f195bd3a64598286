/*
 * Holds one final list of tip groups that callers fill and clear in place.
 */
package com.mitera.bradelia.module.resume.model;

import net.bradelia.api.bean.geek.AiAdvantageTips;

import java.util.ArrayList;
import java.util.List;

/**
 * 智能优势的 Tips 分组（首项为页头）
 */
public class AdvantageTipsState {
    public final List<AiAdvantageTips> tipsGroups = new ArrayList<>();
}
