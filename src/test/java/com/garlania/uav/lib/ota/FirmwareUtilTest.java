/*
 * Builds small synthetic S19 and Intel HEX firmware images in memory, runs them through
 * FirmwareUtil and the per-type validators, and checks the packed output. s19() and hex() produce
 * records with correct byte counts and checksums, and data() produces repeatable payload bytes
 * that are never 0x00 or 0xFF. unpack() parses the package layout (section count, per-section
 * headers, then bodies) and returns the bodies so tests can compare contents. Error paths go
 * through assertError, which requires a CustomizedException carrying an exact message.
 */
package com.garlania.uav.lib.ota;

import com.garlania.uav.lib.constant.ErrorCode;
import com.garlania.uav.lib.exception.CustomizedException;
import com.garlania.uav.lib.ota.common.FirmwareType;
import com.garlania.uav.lib.ota.common.Section;
import com.garlania.uav.lib.ota.intelhex.IntelHexUtil;
import com.garlania.uav.lib.ota.s19.lingdian.Ld;
import com.garlania.uav.lib.ota.validation.KlValidation;
import com.garlania.uav.lib.ota.validation.LdValidation;
import com.garlania.uav.lib.ota.validation.LianDianValidation;
import com.garlania.uav.lib.ota.validation.XfValidation;
import com.garlania.uav.lib.util.encode.EncodeUtil;

import java.io.ByteArrayInputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.zip.CRC32;

import org.junit.jupiter.api.Test;
import org.springframework.test.util.ReflectionTestUtils;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * 固件打包：S19（菱电、新风、凯龙）与 Intel HEX（联电小康、博世）
 */
class FirmwareUtilTest {

    /**
     * The system-type markers are read reflectively from Ld and used as hex data at the start of
     * the record at 0xA5F50, where type detection looks for them.
     */
    private static final String PETROL = (String) ReflectionTestUtils.getField(Ld.class, "TYPE_PETROL");
    private static final String GAS = (String) ReflectionTestUtils.getField(Ld.class, "TYPE_GAS");

    @Test
    void lingdian() {
        // The petrol image is an S0 header, S2 data records at five addresses, the marker record
        // at 0xA5F50, and an S8 terminator.
        String[] petrol = {s19("S0", 0, "4C44"), s19("S2", 0x10000, data(16, 1)),
                s19("S2", 0xA5F50, PETROL + data(10, 2)), s19("S2", 0xE0000, data(16, 3)),
                s19("S2", 0x160000, data(16, 4)), s19("S8", 0, "")};
        // Type byte 0x01 packs two sections: 16 bytes at 0x10000 and 16 bytes at 0xA0000, the
        // second holding the marker record's data.
        byte[][] old = unpack(FirmwareUtil.fileBytes((byte) 0x01, petrol), 0x10000, 16, 0xA0000, 16);
        assertArrayEquals(bytes(data(16, 1)), old[0]);
        assertArrayEquals(bytes(PETROL + data(10, 2)), old[1]);
        // 0xE0000 不属于任何分段，被丢弃
        unpack(FirmwareUtil.convert(FirmwareType.菱电汽油机_新, petrol),
                0x10000, 16, 0xA0000, 16, 0xC0000, 0, 0x140000, 0, 0x160000, 16);

        // The gas image has no S0 or S8 records and no 0xE0000 record, but it adds data at
        // 0x140000.
        String[] gas = {s19("S2", 0x10000, data(16, 1)), s19("S2", 0xA5F50, GAS + data(10, 2)),
                s19("S2", 0x140000, data(16, 5)), s19("S2", 0x160000, data(16, 6))};
        // The old gas layout has three sections; the 0x140000 section is 32 bytes long because it
        // holds the 0x140000 and 0x160000 records back to back, as the next line checks.
        byte[][] gasOld = unpack(FirmwareUtil.convert(FirmwareType.菱电气体机_旧, gas), 0x10000, 16, 0xA0000, 16, 0x140000, 32);
        assertArrayEquals(bytes(data(16, 5) + data(16, 6)), gasOld[2]);
        // The new gas layout has five sections: 0xC0000 is empty, and 0x140000 and 0x160000 hold
        // 16 bytes each, whereas petrol leaves 0x140000 empty because it has no record there.
        unpack(FirmwareUtil.convert(FirmwareType.菱电气体机_新, gas),
                0x10000, 16, 0xA0000, 16, 0xC0000, 0, 0x140000, 16, 0x160000, 16);

        // checkLdType reads the newline-joined lines as a stream and returns the matching type
        // value.
        assertEquals(Ld.TYPE_PETROL_VAL, FirmwareUtil.checkLdType(stream(petrol)));
        assertEquals(Ld.TYPE_GAS_VAL, FirmwareUtil.checkLdType(stream(gas)));
        assertTrue(new LdValidation().validate(FirmwareType.菱电气体机_新, gas));
        assertError("汽油机文件错误，类型不匹配！", () -> FirmwareUtil.convert(FirmwareType.菱电汽油机_旧, gas));
        assertError("升级文件与电控单元不匹配！", () -> new LdValidation().validate(FirmwareType.新风发动机, gas));
        // A lone data record without the marker fails the system-type lookup.
        assertError("非菱电升级文件，缺失系统类型", () -> FirmwareUtil.convert(FirmwareType.菱电汽油机_新, new String[]{petrol[1]}));
        // Only the first three records (header, 0x10000 and marker) are kept, which is too few
        // sections for the new petrol layout.
        assertError("段数据不足，请检查固件文件！", () -> FirmwareUtil.convert(FirmwareType.菱电汽油机_新, Arrays.copyOf(petrol, 3)));
        // Type byte 0x08 and type byte 0x10 fail with different messages, unsupported and invalid
        // respectively.
        assertError("暂不支持的电控类型", () -> FirmwareUtil.fileBytes((byte) 0x08, petrol));
        assertError("固件类型无效", () -> FirmwareUtil.fileBytes((byte) 0x10, petrol));
    }

    @Test
    void xinfeng() {
        // 0x100214 处记代码段结束地址，0x100230 处记数据段结束地址（按 flash 地址计）
        String[] records = {s19("S0", 0, "5846"), s19("S3", 0x100200, data(16, 1)),
                s19("S3", 0x100210, data(4, 2) + "00100240" + data(8, 3)), s19("S3", 0x100220, data(16, 4)),
                s19("S3", 0x100230, "00300010" + data(12, 5)), s19("S3", 0x80000000L, data(16, 6)),
                s19("S3", 0xA0000000L, data(16, 7)), s19("S7", 0x100000, "")};
        // Three sections are produced; the first two lengths include a trailing 4-byte CRC,
        // checked by assertCrc, while the 0xA0000000 body is the raw record data, and the
        // 0x80000000 record does not appear.
        byte[][] bodies = unpack(FirmwareUtil.convert(FirmwareType.新风发动机, records),
                0x100000, 64 + 4, 0x300000, 16 + 4, 0xA0000000L, 16);
        assertCrc(bodies[0]);
        assertCrc(bodies[1]);
        assertArrayEquals(bytes(data(16, 7)), bodies[2]);

        assertTrue(new XfValidation().validate(FirmwareType.新风发动机, records));
        assertError("固件类型不匹配", () -> new XfValidation().validate(FirmwareType.凯龙后处理, records));
        // A null firmware type fails with the PARAM_NULL error code rather than a message.
        assertEquals(ErrorCode.PARAM_NULL, assertThrows(CustomizedException.class,
                () -> new XfValidation().validate(null, records)).getErrorCode());
    }

    @Test
    void kailong() {
        // The two record sets are separate input files; each becomes its own section in argument
        // order, with consecutive records joined, so 0x30000 and 0x30010 give 32 bytes.
        String[] s1 = {s19("S0", 0, "4B4C"), s19("S2", 0x30000, data(16, 1)), s19("S2", 0x30010, data(16, 2)), s19("S8", 0, "")};
        String[] s2 = {s19("S2", 0x20000, data(16, 3)), s19("S2", 0x20010, data(16, 4))};
        byte[][] bodies = unpack(FirmwareUtil.convert(FirmwareType.凯龙后处理, s1, s2), 0x30000, 32, 0x20000, 32);
        assertArrayEquals(bytes(data(16, 1) + data(16, 2)), bodies[0]);
        assertArrayEquals(bytes(data(16, 3) + data(16, 4)), bodies[1]);

        assertFalse(new KlValidation().validate(FirmwareType.凯龙后处理, s1));
        // An empty section list is rejected by validateSection.
        assertError("段数据错误，请检查固件文件！", () -> new KlValidation().validateSection(FirmwareType.凯龙后处理, Collections.emptyList()));
    }

    @Test
    void intelHex() {
        // Type 04 records set the upper 16 address bits, type 00 carries data at a 16-bit offset,
        // type 02 is an extended segment address and type 01 ends the file, as in standard Intel
        // HEX; the first data therefore lands at 0x09000000 and 0x09000010.
        String[] liandian = {hex(0, "04", "0900"), hex(0, "00", data(16, 1)), hex(0x10, "00", data(16, 2)),
                hex(0, "02", "0000"), hex(0, "04", "091C"), hex(0x0100, "00", data(16, 3)),
                hex(0, "04", "0920"), hex(0, "00", data(16, 4)), hex(0, "04", "0930"), hex(0, "00", data(16, 5)),
                hex(0, "01", "")};
        byte[] first = FirmwareUtil.convert(FirmwareType.联电小康, liandian);
        // The three sections have fixed lengths whatever data they hold, and the data under base
        // 0x0930 falls outside all of them.
        byte[][] bodies = unpack(first, 0x09000000, 0x1C0000, 0x091C0000, 0x40000, 0x09200000, 0x40000);
        // Bytes not covered by any record are filled with 0xFF: byte 33 follows the 32 data bytes,
        // and the section's last byte is checked on the next line.
        assertArrayEquals(bytes(data(16, 1) + data(16, 2) + "FF"), Arrays.copyOf(bodies[0], 33));
        assertEquals((byte) 0xFF, bodies[0][0x1C0000 - 1]);
        assertArrayEquals(bytes(data(16, 3)), Arrays.copyOf(bodies[1], 16));
        // 同一进程再次打包，结果相同
        assertArrayEquals(first, IntelHexUtil.convert(liandian));

        String[] boshi = {hex(0, "04", "093C"), hex(0, "00", data(16, 6)), hex(0, "04", "0944"), hex(0, "00", data(16, 7)), hex(0, "01", "")};
        // The fixed lengths here are 0x80000 and 0x100000, and the second body again pads with
        // 0xFF after its 16 data bytes.
        bodies = unpack(FirmwareUtil.convert(FirmwareType.博世, boshi), 0x093C0000, 0x80000, 0x09440000, 0x100000);
        assertArrayEquals(bytes(data(16, 7) + "FF"), Arrays.copyOf(bodies[1], 17));

        assertFalse(new LianDianValidation().validate(FirmwareType.联电小康, liandian));
        // A single section is too few for this firmware type.
        assertError("段数据不足，请检查固件文件！", () -> new LianDianValidation().validateSection(FirmwareType.联电小康,
                Collections.singletonList(new Section(0x09000000, 0x09000000, 0x091BFFFF, 0x1C0000))));
        // A type 05 record makes conversion fail with PARAM_ERROR.
        assertEquals(ErrorCode.PARAM_ERROR, assertThrows(CustomizedException.class,
                () -> FirmwareUtil.convert(FirmwareType.博世, new String[]{hex(0, "05", "00000000")})).getErrorCode());
    }

    /**
     * 校验包结构：4 字节分区数，每区 12 字节头（执行地址、偏移、长度），其后依次为各区数据；返回各区数据
     */
    private static byte[][] unpack(byte[] out, long... flashAndLength) {
        // The arguments come in pairs of flash address and expected body length, so the pair count
        // is the section count.
        int count = flashAndLength.length / 2;
        ByteBuffer buffer = ByteBuffer.wrap(out);
        assertEquals(count, buffer.getInt());
        // The first body starts after the 4-byte count and the 12-byte headers, for example 4 + 12
        // × 2 = 28 for two sections.
        long offset = 4 + 12L * count;
        byte[][] bodies = new byte[count][];
        for (int i = 0; i < count; i++) {
            // The address is widened to an unsigned value so addresses such as 0xA0000000 compare
            // equal to the long literal.
            assertEquals(flashAndLength[2 * i], buffer.getInt() & 0xFFFFFFFFL);
            // Each header's offset must equal the running offset, so bodies are packed back to
            // back in header order.
            assertEquals(offset, buffer.getInt());
            int length = buffer.getInt();
            assertEquals(flashAndLength[2 * i + 1], length);
            bodies[i] = Arrays.copyOfRange(out, (int) offset, (int) offset + length);
            offset += length;
        }
        // The last body must end exactly at the end of the package, with no trailing bytes.
        assertEquals(offset, out.length);
        return bodies;
    }

    /**
     * 末 4 字节为其前数据的 CRC32（每 4 字节一组，组内逆序送入）
     */
    private static void assertCrc(byte[] body) {
        CRC32 crc = new CRC32();
        // Only whole 4-byte groups before the final 4 CRC bytes are fed, each group from its last
        // byte to its first; for a 68-byte body, j runs 0, 4 … 60, covering 64 bytes.
        for (int j = 0; j + 4 <= body.length - 4; j += 4) {
            for (int k = 3; k >= 0; k--) {
                crc.update(body[j + k]);
            }
        }
        // The stored CRC is read big-endian, the ByteBuffer default, and widened to unsigned to
        // match CRC32.getValue.
        assertEquals(crc.getValue(), ByteBuffer.wrap(body, body.length - 4, 4).getInt() & 0xFFFFFFFFL);
    }

    private static void assertError(String message, Runnable job) {
        assertEquals(message, assertThrows(CustomizedException.class, job::run).getMessage());
    }

    private static String s19(String type, long address, String data) {
        // S3 and S7 use 4-byte addresses, S2 and S8 use 3-byte addresses, and every other type
        // uses 2-byte addresses.
        int addressLength = "S3S7".contains(type) ? 4 : "S2S8".contains(type) ? 3 : 2;
        // The count byte covers the address, the data and one checksum byte, for example S2 with
        // 16 data bytes gives 3 + 16 + 1 = 20 = 0x14; the address is zero-padded to twice its byte
        // length in hex digits.
        String body = String.format("%02X%0" + addressLength * 2 + "X", addressLength + data.length() / 2 + 1, address) + data;
        // The S-record checksum is the one's complement of the low byte of the sum of count,
        // address and data bytes.
        return type + body + String.format("%02X", ~sum(body) & 0xFF);
    }

    private static String hex(int offset, String type, String data) {
        // Byte count, 16-bit offset, record type and data, in Intel HEX order.
        String body = String.format("%02X%04X", data.length() / 2, offset) + type + data;
        // The checksum is the two's complement of the low byte, so all bytes of the record
        // including the checksum sum to zero modulo 256.
        return ":" + body + String.format("%02X", -sum(body) & 0xFF);
    }

    private static int sum(String hex) {
        int sum = 0;
        for (byte b : bytes(hex)) {
            sum += b & 0xFF;
        }
        return sum;
    }

    private static String data(int length, int seed) {
        StringBuilder data = new StringBuilder();
        for (int i = 0; i < length; i++) {
            // Values run from 1 to 254, so no byte is 0x00 or 0xFF and 0xFF padding stays
            // distinguishable; for example seed 1 and i = 0 give 32 % 254 + 1 = 33 = 0x21.
            data.append(String.format("%02X", (seed * 31 + i) % 254 + 1));
        }
        return data.toString();
    }

    private static byte[] bytes(String hex) {
        return EncodeUtil.decodeHex(hex);
    }

    private static ByteArrayInputStream stream(String[] lines) {
        // Joins the records with newlines into a UTF-8 stream, the form checkLdType reads.
        return new ByteArrayInputStream(String.join("\n", lines).getBytes(StandardCharsets.UTF_8));
    }
}
