/*
 * Reduces a k_status bit set to one channel type: the highest set bit from a fixed list.
 */
package com.eltevio.dgc.util;

/**
 * 频道类型（k_status）
 */
public class KindUtil {

    /** 各频道类型的标志位，从高到低 */
    private static final int[] KINDS = {8192, 2048, 1024, 512, 256, 128, 64, 32, 8, 4, 2, 1};

    /**
     * k_status 中的频道类型：取其中最高的类型位，没有时为 0
     */
    public static int kindOf(Integer kStatus) {
        if (kStatus == null) {
            return 0;
        }
        // The list runs from high to low, so the first match is the highest: 6 gives 4. A bit that
        // is not in the list, such as 16 alone, gives 0.
        for (int kind : KINDS) {
            if ((kStatus & kind) != 0) {
                return kind;
            }
        }
        return 0;
    }
}
