/*
 * Empty subclass of BaseActivity with no members of its own.
 */
package com.mitera.bradelia.base;

public class BaseLiveActivity extends BaseActivity {
}
