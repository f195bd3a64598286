/*
 * Pairs one content string with a highlight flag.
 */
package net.bradelia.api;

import net.bradelia.api.bean.BaseServerBean;

public class ServerWordHighlightBean extends BaseServerBean {
    public String content;
    public boolean highlight; //是否高亮显示
}
