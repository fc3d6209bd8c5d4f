/*
 * Checks that Ld firmware records match their petrol or gas type: the type's family selects
 * isPetrol or isGas, a match returns true, and a mismatch or any other type throws PARAM_ERROR.
 */
package com.garlania.uav.lib.ota.validation;

import com.garlania.uav.lib.constant.ErrorCode;
import com.garlania.uav.lib.exception.CustomizedException;
import com.garlania.uav.lib.ota.common.FirmwareType;
import com.garlania.uav.lib.ota.s19.lingdian.Ld;
import com.garlania.uav.lib.ota.s19.lingdian.LdPetrol;

public class LdValidation implements Validation {
    @Override
    public boolean validate(FirmwareType firmwareType, String[] records) {
        return validateType(firmwareType, records);
    }

    private boolean validateType(FirmwareType firmwareType, String[] records) {
        // One LdPetrol instance answers both the petrol and the gas record checks.
        Ld ld = new LdPetrol();

        // A null firmwareType makes this enum switch throw NullPointerException before any record
        // check runs.
        switch (firmwareType) {
            case 菱电汽油机_旧:
            case 菱电汽油机_新:
                if (!ld.isPetrol(records)) {
                    throw new CustomizedException(ErrorCode.PARAM_ERROR, "汽油机文件错误，类型不匹配！");
                }
                return true;
            case 菱电气体机_旧:
            case 菱电气体机_新:
                if (!ld.isGas(records)) {
                    throw new CustomizedException(ErrorCode.PARAM_ERROR, "气体机文件错误，类型不匹配！");
                }
                return true;
            default:
                throw new CustomizedException(ErrorCode.PARAM_ERROR, "升级文件与电控单元不匹配！");
        }
    }
}
