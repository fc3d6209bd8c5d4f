/*
 * Detects an engine type from a firmware file and maps firmware types to sections. The type comes
 * from the record whose address is TYPE_ADDRESS: its payload must begin with one of two fixed hex
 * prefixes, which give TYPE_PETROL_VAL or TYPE_GAS_VAL. A lookup that finds no such record, or a
 * payload with neither prefix, throws CustomizedException with PARAM_ERROR.
 * getSectionsByFirmwareType turns the Range table into Section objects for the subclasses to fill.
 */
package com.garlania.uav.lib.ota.s19.lingdian;

import com.garlania.uav.lib.constant.ErrorCode;
import com.garlania.uav.lib.exception.CustomizedException;
import com.garlania.uav.lib.ota.common.FirmwareType;
import com.garlania.uav.lib.ota.common.Section;
import com.garlania.uav.lib.ota.s19.S19;
import com.garlania.uav.lib.ota.validation.LdValidation;
import com.garlania.uav.lib.util.FileUtil;
import com.garlania.uav.lib.util.StringUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Ld extends S19{
    private static final Logger log = LoggerFactory.getLogger(Ld.class);
    protected LdValidation ldValidation = new LdValidation();

    /**
     * 汽油机 类型 id
     */
    private static final String TYPE_PETROL = "4C4543344146";
    public static final int TYPE_PETROL_VAL = 1;
    /**
     * 气体机 类型 id
     */
    private static final String TYPE_GAS = "4C4543344150";
    public static final int TYPE_GAS_VAL = 2;
    /**
     * 获取机型存储的位置
     * 0xA5F50
     */
    private static final long TYPE_ADDRESS = 679760;

    public List<Section> getSectionsByFirmwareType(FirmwareType firmwareType) {
        // Sections follow Range declaration order; a type with no ranges gives an empty list.
        List<Range> ranges = Range.getRangesByFirmwareType(firmwareType);
        List<Section> sections = new ArrayList<>();
        for (Range range : ranges) {
            sections.add(new Section(range.getFlashAddress(), range.getStart(), range.getEnd()));
        }
        return sections;
    }

    public String findTypeLine(InputStream inputStream) {
        // A null stream returns null, which getType(InputStream) turns into an exception.
        if (null != inputStream) {
            return FileUtil.findLine(inputStream, "0A5F50");
        }
        return null;
    }

    public String findTypeLine(String[] records) {
        if (null != records && records.length > 0) {
            for (int i = 0; i < records.length; i++) {
                String temp = records[i];
                // getAddress returns 0 for non-data lines, so only data records can match; the
                // first match wins.
                if (getAddress(temp) == TYPE_ADDRESS) {
                    return temp;
                }
            }
        }
        // Also reached for a null or empty array, not only when no line matches.
        throw new CustomizedException(ErrorCode.PARAM_ERROR,"非菱电升级文件，缺失系统类型");
    }

    public int getType(InputStream inputStream) {
        String line = findTypeLine(inputStream);
        if (StringUtil.isEmpty(line)) {
            log.error("非菱电升级文件，缺失系统类型");
            throw new CustomizedException(ErrorCode.PARAM_ERROR,"非菱电升级文件，缺失系统类型");
        }
        // The found line is wrapped in a one-element array, so it goes through the same address
        // check and prefix check as a whole file.
        return getType(new String[]{line});
    }


    /**
     * 是否气体升级包
     *
     * @param records
     * @return
     */
    public boolean isGas(String[] records) {
        int type = getType(records);
        // getType either returns one of the two constants or throws, so here and in the three
        // methods below an unknown type surfaces as an exception rather than as false.
        switch (type) {
            case TYPE_GAS_VAL:
                return true;
            case TYPE_PETROL_VAL:
            default:
                return false;
        }
    }

    public boolean isGas(String record) {
        int type = getType(record);
        switch (type) {
            case TYPE_GAS_VAL:
                return true;
            case TYPE_PETROL_VAL:
            default:
                return false;
        }
    }

    /**
     * 是否汽油升级包
     *
     * @param records
     * @return
     */
    public boolean isPetrol(String[] records) {
        int type = getType(records);
        switch (type) {
            case TYPE_PETROL_VAL:
                return true;
            case TYPE_GAS_VAL:
            default:
                return false;
        }
    }

    public boolean isPetrol(String record) {
        int type = getType(record);
        switch (type) {
            case TYPE_PETROL_VAL:
                return true;
            case TYPE_GAS_VAL:
            default:
                return false;
        }
    }

    public int getType(String record) {
        String data = getData(record);
        if (StringUtil.isEmpty(data)) {
            throw  new CustomizedException(ErrorCode.PARAM_ERROR,"S19文件内容错误");
        }
        // Uppercasing lets lowercase hex payloads match the uppercase prefixes; only the start of
        // the payload is compared, so any bytes after the prefix are ignored.
        data = data.toUpperCase();
        if (data.startsWith(TYPE_PETROL)) {
            return TYPE_PETROL_VAL;
        } else if (data.startsWith(TYPE_GAS)) {
            return TYPE_GAS_VAL;
        }
        throw  new CustomizedException(ErrorCode.PARAM_ERROR,"S19文件中未找到正确的ECU类型");
    }

    public boolean isTypeLine(String record) {
        // Uses the same prefix test as getType(String) but returns false instead of throwing when
        // the payload is empty or has neither prefix; the record's address is not checked.
        String data = this.getData(record);
        if (StringUtil.isEmpty(data)) {
            return false;
        }
        data = data.toUpperCase();
        return data.startsWith(TYPE_PETROL) || data.startsWith(TYPE_GAS);
    }

    public int getType(String[] records) {
        return getType(findTypeLine(records));
    }
}
