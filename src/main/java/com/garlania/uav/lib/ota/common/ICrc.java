/*
 * Computes the 256-entry CRC-32 lookup table once, at interface initialization, and shares it as a
 * constant.
 */
package com.garlania.uav.lib.ota.common;

/**
 * CRC32查表（反射多项式 0xEDB88320）
 */
public interface ICrc {

    long[] CRC32_Table = crc32Table();

    private static long[] crc32Table() {
        long[] table = new long[256];
        for (int n = 0; n < 256; n++) {
            long c = n;
            for (int k = 0; k < 8; k++) {
                // Shifts one bit per step and XORs in the polynomial whenever the dropped bit was
                // 1.
                c = (c & 1) != 0 ? 0xEDB88320L ^ (c >>> 1) : c >>> 1;
            }
            table[n] = c;
        }
        return table;
    }
}
