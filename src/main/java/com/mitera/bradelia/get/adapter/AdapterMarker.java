package com.mitera.bradelia.get.adapter;

/**
 * 适配器标识
 */
public interface AdapterMarker {
}
