/*
 * Hands out a Navigable for an integer type code.
 */
package com.mitera.bradelia.module.register.geek.ab;

public interface NavigatorProvider {
    Navigable createNavigator(int type);
}
