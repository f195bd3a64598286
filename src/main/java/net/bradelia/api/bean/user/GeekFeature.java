/*
 * Holds eight integer switches carried inside ServerMyGeekDetailBean; nothing here interprets
 * their values, so callers decide what each number means.
 */
package net.bradelia.api.bean.user;

import net.bradelia.api.bean.BaseServerBean;

public class GeekFeature extends BaseServerBean {
    private static final long serialVersionUID = 5082947862805289424L;
    public int f1ExpectTab;
    public int webResumeLabelModule;
    public int positionSelectorStyle;
    public int completeEduVersion;
    public int completeProcessVersion;
    public int multiPositionMode;
    public int realExpectMode;
    public int f3ExpectCreate;
}
