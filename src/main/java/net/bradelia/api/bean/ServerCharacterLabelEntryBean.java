/*
 * Title and content for a label entry, followed by a list of ServerButtonBean buttons.
 */
package net.bradelia.api.bean;

import java.util.List;

public class ServerCharacterLabelEntryBean extends BaseServerBean {
  private static final long serialVersionUID = 2304809562423691140L;
  public String title;
  public String content;
  public List<ServerButtonBean> buttonList;
}
