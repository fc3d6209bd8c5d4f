/*
 * Validation stub for this family: validate returns false whatever type and records it gets.
 */
package com.garlania.uav.lib.ota.validation;

import com.garlania.uav.lib.ota.common.FirmwareType;

public class LianDianValidation implements Validation {
    @Override
    public boolean validate(FirmwareType firmwareType, String[] records) {
        return false;
    }
}
