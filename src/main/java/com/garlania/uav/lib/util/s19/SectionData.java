/*
 * Lombok-generated holder pairing a list of string data with a length and a CRC-append flag.
 */
package com.garlania.uav.lib.util.s19;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class SectionData {
    private List<String> data;
    private Long length;
    private boolean appendCrc = false;
}
