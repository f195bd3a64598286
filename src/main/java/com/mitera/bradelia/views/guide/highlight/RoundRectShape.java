/*
 * Rounded-rectangle shape, type code 1; HighlightItem uses radius for both corner axes.
 */
package com.mitera.bradelia.views.guide.highlight;

public class RoundRectShape extends GuideShape {

  public int radius = 0;

  public RoundRectShape() {
    this(0);
  }

  public RoundRectShape(int radius) {
    super(1);
    this.radius = radius;
  }
}
