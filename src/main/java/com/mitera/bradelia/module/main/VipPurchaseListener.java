/*
 * Single hook for a VIP purchase, passed a string argument named from.
 */
package com.mitera.bradelia.module.main;

public interface VipPurchaseListener {
    void onVipPurchase(String from);
}
