/*
 * Lombok-backed holder for the fields of one Intel HEX record, with the record mark defaulting to
 * a colon.
 */
package com.garlania.uav.lib.ota.intelhex;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class HexData {
    private String recordMark = ":";
    private Integer recordLength;
    private Long loadOffset;
    private HexRecordType recordType;
    private String data;
    private String checksum;
}
