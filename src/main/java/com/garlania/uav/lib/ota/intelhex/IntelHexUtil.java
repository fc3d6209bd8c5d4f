package com.garlania.uav.lib.ota.intelhex;

import com.garlania.uav.lib.ota.intelhex.liandian.LianDian;

public final class IntelHexUtil {

    /**
     * 将ota文本转为字节数组
     *
     * @param lines ota文本
     * @return 字节数组
     */
    public static byte[] convert(String[] lines) {
        // Always uses the LianDian layout.
        return new LianDian().bytePackage(lines);
    }
}
