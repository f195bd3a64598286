/*
 * Contract for an object holding an integer minimum and maximum that are set together.
 */
package com.mitera.bradelia.views.filter.data.callback;

@SuppressWarnings("UnusedDeclaration")
public interface IntRange {
    int getMin();

    int getMax();

    void setRange(int min, int max);
}
