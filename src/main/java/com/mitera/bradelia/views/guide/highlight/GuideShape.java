/*
 * Base highlight shape: a type code plus the padding that HighlightItem adds around the target.
 */
package com.mitera.bradelia.views.guide.highlight;

public abstract class GuideShape {

  public int type; // 1: ROUND_RECTANGLE , 2: CIRCLE
  public int horizontalPadding;
  public int verticalPadding;

  public GuideShape(int type) {
    this.type = type;
  }
}
