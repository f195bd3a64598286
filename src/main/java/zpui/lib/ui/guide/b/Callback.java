/*
 * Declares a single no-argument callback, run through execute(), returning nothing.
 */
package zpui.lib.ui.guide.b;

/**
 * CallBack
 */
public interface Callback {
    void execute();
}
