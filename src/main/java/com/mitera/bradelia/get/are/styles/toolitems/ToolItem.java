/*
 * Lets a tool item refresh itself from a span type and a result value.
 */
package com.mitera.bradelia.get.are.styles.toolitems;

public interface ToolItem {
    void update(int spanType, int result);
}
