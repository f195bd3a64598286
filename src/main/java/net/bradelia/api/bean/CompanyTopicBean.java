/*
 * Topic item with text, id, name and brand logo list. TYPE_EMPTY (1) is a value for type.
 */
package net.bradelia.api.bean;

import java.util.ArrayList;
import java.util.List;

public class CompanyTopicBean extends BaseServerBean {

  private static final long serialVersionUID = -1750161027849046393L;

  public static final int TYPE_EMPTY = 1;

  public String text;
  public int topicId;
  public String topicName;
  /**
   * Starts as an empty list rather than null.
   */
  public List<String> brandLogoList = new ArrayList<>();


  public int type;
  public int locaType;
}
