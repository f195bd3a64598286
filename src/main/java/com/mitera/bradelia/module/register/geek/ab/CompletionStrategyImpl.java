/*
 * Keeps the completion flag in a single boolean field, so reset is the same as
 * setCompleted(false).
 */
package com.mitera.bradelia.module.register.geek.ab;

public class CompletionStrategyImpl implements CompletionStrategy {
    /**
     * Starts as false under the Java default, so a new instance reports not completed until it is
     * set.
     */
    private boolean completed;

    @Override
    public void setCompleted(boolean completed) { this.completed = completed; }

    @Override
    public boolean isCompleted() { return completed; }

    @Override
    public void reset() { this.completed = false; }
}
