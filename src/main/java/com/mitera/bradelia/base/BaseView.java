package com.mitera.bradelia.base;

/**
 * Marker interface used as the view bound in BaseViewHolder2.
 */
public interface BaseView {
}
