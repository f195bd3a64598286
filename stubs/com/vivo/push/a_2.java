package com.vivo.push;

/**
 * Stand-in for the vivo push SDK action listener: a(state) reports the result of a push action, 0 = success.
 */
public interface a_2 {
    void a(int state);
}
