/*
 * Circle highlight shape, registered with type code 2.
 */
package com.mitera.bradelia.views.guide.highlight;

public class CircleShape extends GuideShape {

  public CircleShape() {
    super(2);
  }
}
