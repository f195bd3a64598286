package com.xiaomi.b.a;

/**
 * Stand-in for the Xiaomi push SDK's base type of a client report item.
 */
public abstract class d {
}
