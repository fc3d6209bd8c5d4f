/*
 * Turns the text lines of a firmware file into a byte image for a chosen FirmwareType by handing
 * them to the converter class for that type. fileBytes first maps a type code to the enum, and
 * checkLdType passes type detection to LdPetrol.
 */
package com.garlania.uav.lib.ota;

import com.garlania.uav.lib.exception.CustomizedException;
import com.garlania.uav.lib.ota.common.FirmwareType;
import com.garlania.uav.lib.ota.intelhex.liandian.Boshi;
import com.garlania.uav.lib.ota.intelhex.liandian.LianDian;
import com.garlania.uav.lib.ota.s19.kailong.Kl;
import com.garlania.uav.lib.ota.s19.lingdian.LdGas;
import com.garlania.uav.lib.ota.s19.lingdian.LdPetrol;
import com.garlania.uav.lib.ota.s19.xinfeng.XinFeng;

import java.io.InputStream;

public final class FirmwareUtil {

  public static int checkLdType(InputStream inputStream) {
    return new LdPetrol().getType(inputStream);
  }

  public static byte[] fileBytes(byte type, String[] text) {
    FirmwareType firmwareType = FirmwareType.getFirmwareType(type);
    return convert(firmwareType, text);
  }

  public static byte[] convert(FirmwareType firmwareType, String[] text) {
    return convert(firmwareType, text, null);
  }

  public static byte[] convert(FirmwareType firmwareType, String[] text, String[] extText) {
    // Needed because a switch on a null enum throws NullPointerException; a null type, including a
    // code getFirmwareType cannot map, returns null instead.
    if (null == firmwareType) {
      return null;
    }

    // Only the Kl case reads extText. The two "new" constants are passed on to their converter,
    // while their older counterparts use the one-argument bytePackage. Any type without a case
    // reaches the CustomizedException below.
    switch (firmwareType) {
      case 菱电汽油机_旧:
        return new LdPetrol().bytePackage(text);
      case 菱电汽油机_新:
        return new LdPetrol().bytePackage(text, FirmwareType.菱电汽油机_新);
      case 新风发动机:
        return new XinFeng().bytePackage(text);
      case 凯龙后处理:
        return new Kl().bytePackage(text, extText);
      case 菱电气体机_旧:
        return new LdGas().bytePackage(text);
      case 菱电气体机_新:
        return new LdGas().bytePackage(text, FirmwareType.菱电气体机_新);
      case 联电小康:
        return new LianDian().bytePackage(text);

      case 博世:
        return new Boshi().bytePackage(text);
    }
    throw new CustomizedException("暂不支持的电控类型");
  }
}
