/*
 * Lets an item report whether it is disabled; ItemGroup, ItemViewProvider and ItemActionListener
 * work on this type.
 */
package com.mitera.bradelia.module.commend.interfaces;

public interface Disableable {

    boolean isDisabled();
}
