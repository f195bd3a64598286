/*
 * Picks per-corner rounding for an item in a 2- or 3-column grid backed by a list. A corner keeps
 * the radius only when no item sits beside it on either edge that meets at that corner. The helper
 * holds the list reference and the column mode. Each neighbour test derives row and index from the
 * position and the current list size, so results follow later changes to the list.
 */
package com.mitera.bradelia.common.helper;

import com.facebook.drawee.generic.RoundingParams;
import com.mitera.bradelia.base.App;
import com.zalsara.lbase.util.Scale;

import java.util.List;

public class GridRoundingHelper {
    /**
     * False means three columns. Set it before building params, since every neighbour test reads
     * the span on each call.
     */
    private boolean twoColumn = false;
    private final List<?> data;

    private GridRoundingHelper(List<?> data) {
        this.data = data;
    }

    public void setTwoColumn(boolean twoColumn) {
        this.twoColumn = twoColumn;
    }

    public static GridRoundingHelper create(List<?> data) {
        return new GridRoundingHelper(data);
    }

    /**
     * onlyOne skips the neighbour tests and rounds all four corners. Example with three columns
     * and five items: position 3 has an item above (0) and to its right (4), but none to its left
     * (2 is in row 0) or below (6). So only its bottom-left corner keeps the radius, which is 6
     * passed through Scale.dip2px.
     */
    public RoundingParams buildRoundingParams(int position, boolean onlyOne) {
        int cornerRadius = Scale.dip2px(App.getAppContext(), 6.0F);

        if (onlyOne) {
            return RoundingParams.fromCornersRadii(cornerRadius, cornerRadius, cornerRadius, cornerRadius);
        }

        // A corner stays square where it touches a neighbouring item
        return RoundingParams.fromCornersRadii(
                joinsTopOrLeft(position)     ? 0 : cornerRadius,
                joinsTopOrRight(position)    ? 0 : cornerRadius,
                joinsBottomOrRight(position) ? 0 : cornerRadius,
                joinsBottomOrLeft(position)  ? 0 : cornerRadius);
    }

    private boolean joinsTopOrLeft(int position) {
        return hasLeftNeighbor(position) || hasTopNeighbor(position);
    }

    private boolean joinsTopOrRight(int position) {
        return hasTopNeighbor(position) || hasRightNeighbor(position);
    }

    private boolean joinsBottomOrRight(int position) {
        return hasBottomNeighbor(position) || hasRightNeighbor(position);
    }

    private boolean joinsBottomOrLeft(int position) {
        return hasLeftNeighbor(position) || hasBottomNeighbor(position);
    }

    private boolean hasLeftNeighbor(int position) {
        int row = position / getSpanCount();
        int leftIndex = position - 1;
        int rowNeighbor = leftIndex / getSpanCount();
        return row == rowNeighbor && isValidIndex(leftIndex);
    }

    private boolean hasTopNeighbor(int position) {
        int topIndex = position - getSpanCount();
        return isValidIndex(topIndex);
    }

    private boolean hasRightNeighbor(int position) {
        int row = position / getSpanCount();
        int rightIndex = position + 1;
        int rowNeighbor = rightIndex / getSpanCount();
        return row == rowNeighbor && isValidIndex(rightIndex);
    }

    private boolean hasBottomNeighbor(int position) {
        return isValidIndex(position + getSpanCount());
    }

    private int getSpanCount() {
        return twoColumn ? 2 : 3;
    }

    private boolean isValidIndex(int i) {
        return i >= 0 && i < data.size();
    }

}
