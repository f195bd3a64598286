/*
 * Sorts integer trend-type codes into three families through static checks. No code appears in
 * more than one family, and a code found in none makes all three return false.
 */
package com.mitera.bradelia.get.homepage.data.codes;

public interface TrendTypes {

    static boolean isTypeOne(int trendsType) {
        return trendsType == 20481
                || trendsType == 0x1
                || trendsType == 0x1001
                || trendsType == 0x2001
                || trendsType == 0x3001
                || trendsType == 0x3005;
    }

    static boolean isTypeTwo(int trendsType) {
        return trendsType == 0x2003
                || trendsType == 0x3003;
    }

    static boolean isTypeThree(int trendsType) {
        return trendsType == 0x2004
                || trendsType == 0x3004;
    }

}
