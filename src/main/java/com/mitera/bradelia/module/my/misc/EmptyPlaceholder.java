/*
 * Declares an empty class with no fields or methods.
 */
package com.mitera.bradelia.module.my.misc;

public class EmptyPlaceholder {
}
