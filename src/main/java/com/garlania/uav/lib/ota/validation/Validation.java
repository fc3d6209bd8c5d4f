/*
 * Contract for per-family firmware validators: validate checks raw records by type, and the shared
 * validateSection checks parsed sections before they become byte arrays.
 */
package com.garlania.uav.lib.ota.validation;

import com.garlania.uav.lib.constant.ErrorCode;
import com.garlania.uav.lib.exception.CustomizedException;
import com.garlania.uav.lib.ota.common.FirmwareType;
import com.garlania.uav.lib.ota.common.Section;
import com.garlania.uav.lib.util.CollectionUtil;

import java.util.List;

/*
升级包校验接口，需要接口实现类实现，包括对不同机型升级包的校验。
 */
public interface Validation {
    /**
     * 把升级包按照S19和BIN定义的格式进行校验。
     *
     * @param records 升级包数据行列表
     * @return 是否有效
     */
    boolean validate(FirmwareType firmwareType, String[] records);

    // 对段列表的被强转为字节数组列表，在通信模块里使用，到字节数组之后，已经没有了段的概念，所以只在字节转换之前做校验。
    default boolean validateSection(FirmwareType firmwareType, List<Section> sections) {
        if (CollectionUtil.isEmpty(sections)) {
            throw new CustomizedException(ErrorCode.PARAM_ERROR, "段数据错误，请检查固件文件！");
        }

        // Only the last section is examined; earlier sections are not checked for data.
        Section section = sections.get(sections.size() - 1);

        // A non-null last section with data is the only path that returns normally, and it returns
        // false; a null or empty one falls through to the throw.
        if (null != section && !CollectionUtil.isEmpty(section.getData())) {
            return false;
        }

        throw new CustomizedException(ErrorCode.PARAM_ERROR, "段数据不足，请检查固件文件！");
    }
}
