/*
 * Four process-wide mutable static int flags, each starting at zero.
 */
package com.mitera.bradelia.get.homepage.data.manager;

public class BossInfoTypeFlags {
    public static int firstFlag;
    public static int secondFlag;
    public static int thirdFlag;
    public static int fourthFlag;
}
