/*
 * Accepts any non-null record array as long as the firmware type is 新风发动机, without looking at the
 * record contents.
 */
package com.garlania.uav.lib.ota.validation;

import com.garlania.uav.lib.constant.ErrorCode;
import com.garlania.uav.lib.exception.CustomizedException;
import com.garlania.uav.lib.ota.common.FirmwareType;

/*
新风机的升级包校验，这里的校验逻辑十分简单，可以继续完善。
 */
public class XfValidation implements Validation {
    @Override
    public boolean validate(FirmwareType firmwareType, String[] records) {
        // Null arguments fail with PARAM_NULL before the type check.
        if (null == firmwareType || null == records) {
            throw new CustomizedException(ErrorCode.PARAM_NULL);
        }

        // Any other type throws PARAM_ERROR rather than returning false.
        if (firmwareType != FirmwareType.新风发动机) {
            throw new CustomizedException(ErrorCode.PARAM_ERROR, "固件类型不匹配");
        }

        return true;
    }
}
