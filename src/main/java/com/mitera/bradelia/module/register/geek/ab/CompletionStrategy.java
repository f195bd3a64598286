/*
 * Defines a mutable completed flag that can be set, read, and cleared back to false.
 */
package com.mitera.bradelia.module.register.geek.ab;

public interface CompletionStrategy {
    void setCompleted(boolean completed);
    boolean isCompleted();
    void reset();
}
