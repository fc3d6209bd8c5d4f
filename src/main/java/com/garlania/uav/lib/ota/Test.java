/*
 * Command-line harness that reads firmware files from fixed local paths as lines, converts them
 * with FirmwareUtil.convert and writes the returned bytes to a new file. The output name is the
 * input path with a suffix appended. The routines differ only in input path, FirmwareType
 * constant, optional extension file and output suffix. S19 inputs go to the s19 converters and
 * .hex inputs to the Intel HEX ones.
 */
package com.garlania.uav.lib.ota;

import com.garlania.uav.lib.ota.common.FirmwareType;
import com.garlania.uav.lib.util.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class Test {

  /**
   * Runs a single conversion; IOException from file access and CustomizedException from convert
   * propagate out of main.
   */
  public static void main(String[] args) throws Exception {
    博世();
  }


  private static void validate() throws Exception {

    // The output name appends "old.bin" straight onto the full input name, with no separating dot.
    String input = "/Users/devuser/Desktop/项目管理/09 示例OTA/项目文档/升级协议/升级文件转换/菱电-气体机/G6_FTM16KL_20200222_20200327_20200330.S19";
    File file = new File(input);
    String[] lines = FileUtil.readLines(file);

    byte[] bs = FirmwareUtil.convert(FirmwareType.菱电汽油机_新, lines);

    writeBinFile(input + "old.bin", bs);

  }


  private static void findLine() throws IOException {
    String input = "/Users/devuser/Desktop/项目管理/09 示例OTA/doc/升级协议/菱电/菱电汽油机/新版本/89d844c7-bbc0-413b-a77a-346099e0613a__FT15RQA60D.s19";
    File file = new File(input);

    // Prints to standard error whatever FileUtil.findLine returns for the given marker text,
    // without converting anything.
    String text = FileUtil.findLine(new FileInputStream(file), "0A5F50");
    System.err.println(text);
  }

  private static void findAll() throws IOException {
    String input = "/Users/devuser/Desktop/项目管理/09 示例OTA/doc/升级协议/菱电/菱电汽油机/新版本/89d844c7-bbc0-413b-a77a-346099e0613a__FT15RQA60D.s19";
    File file = new File(input);

    // Prints only the size of the array FileUtil.findAll returns for the marker, useful for
    // counting matching records.
    String[] text = FileUtil.findAll(new FileInputStream(file), "S1130");
    System.err.println(text.length);
  }

  private static void 菱电汽油机_新() throws IOException {
    String input = "/Users/devuser/Desktop/项目管理/09 示例OTA/项目文档/升级协议/升级文件转换/菱电-汽油机/new/89d844c7-bbc0-413b-a77a-346099e0613a__FT15RQA60D__补充.s19";
    input = "/Users/devuser/Desktop/项目管理/09 示例OTA/项目文档/升级协议/升级文件转换/菱电-汽油机/new/89d844c7-bbc0-413b-a77a-346099e0613a__FT15RQA60D.s19";
    File file = new File(input);
    String[] lines = FileUtil.readLines(file);

    // Passing the constant rather than a type code skips FirmwareUtil.fileBytes, so the null-type
    // branch cannot occur here.
    byte[] bs = FirmwareUtil.convert(FirmwareType.菱电汽油机_新, lines);

    writeBinFile(input + ".bin", bs);
  }

  private static void 联电() throws IOException {
    String input = "/Users/devuser/Desktop/项目管理/09 示例OTA/项目文档/升级协议/升级文件转换/联电/FI0_R0Z_M2_SFG15TPB_6MT_Rev17_(AK1607D200_T0).hex";
    File file = new File(input);
    String[] lines = FileUtil.readLines(file);

    // Input is an Intel HEX file, so this goes through the intelhex converter rather than an S19
    // one.
    byte[] bs = FirmwareUtil.convert(FirmwareType.联电小康, lines);

    writeBinFile(input + ".bin", bs);
  }

  private static void 博世() throws IOException {
    String input = "/Users/devuser/Downloads/test/D13C6T5B_412kW_1900_P2089_V6600_M05_V09_20210526_AMT_328ZK_vmax_89_WL_CNT_Complete.hex";
    File file = new File(input);
    String[] lines = FileUtil.readLines(file);

    byte[] bs = FirmwareUtil.convert(FirmwareType.博世, lines);

    writeBinFile(input + ".bin", bs);
  }


  private static void 菱电汽油机_新_补充() throws IOException {
    String input = "/Users/devuser/Desktop/项目管理/09 示例OTA/doc/升级协议/菱电/菱电汽油机/新版本/5e1883f1-e9ca-4cd9-9689-fc27ec1cdd65__FT15RQA61D__补充.s19";
    File file = new File(input);
    String[] lines = FileUtil.readLines(file);

    byte[] bs = FirmwareUtil.convert(FirmwareType.菱电汽油机_新, lines);

    writeBinFile(input + ".bin", bs);
  }

  private static void 菱电汽油机_新_补充2() throws IOException {
    String input = "/Users/devuser/Desktop/项目管理/09 示例OTA/doc/升级协议/菱电/菱电汽油机/新版本/89d844c7-bbc0-413b-a77a-346099e0613a__FT15RQA60D__补充.s19";
    File file = new File(input);
    String[] lines = FileUtil.readLines(file);

    byte[] bs = FirmwareUtil.convert(FirmwareType.菱电汽油机_新, lines);

    writeBinFile(input + ".bin", bs);
  }

  private static void 菱电气体机_旧() throws IOException {
    String input = "/Users/devuser/Desktop/项目管理/09 示例OTA/项目文档/升级协议/升级文件转换/菱电-气体机/G6_FTM16KL_20200222_20200327_20200330.S19";
    File file = new File(input);
    String[] lines = FileUtil.readLines(file);

    // The ".hq.bin" suffix is shared with the older petrol and 新风 routines, so outputs are told
    // apart only by input name.
    byte[] bs = FirmwareUtil.convert(FirmwareType.菱电气体机_旧, lines);

    writeBinFile(input + ".hq.bin", bs);
  }

  private static void 菱电汽油机_旧() throws IOException {
    String input = "/Users/devuser/Desktop/项目管理/09 示例OTA/项目文档/升级协议/升级文件转换/菱电-汽油机/FT16LQA604_A_989CA3F2_3AF73F40.s19";
    File file = new File(input);
    String[] lines = FileUtil.readLines(file);

    byte[] bs = FirmwareUtil.convert(FirmwareType.菱电汽油机_旧, lines);

    writeBinFile(input + ".hq.bin", bs);
  }

  private static void 凯龙() throws IOException {
    String input1 = "/Users/devuser/Downloads/S0C60000000107T04.S19";
    File file1 = new File(input1);
    String[] firmWare = FileUtil.readLines(file1);

    String input2 = "/Users/devuser/Downloads/S1C60401115001000B21T1.s19";
    File file2 = new File(input2);
    String[] firmWareExt = FileUtil.readLines(file2);

    // Needs two files: the main firmware lines and the extension lines passed as extText, which
    // only this type reads; the output is named after the first file.
    byte[] bs = FirmwareUtil.convert(FirmwareType.凯龙后处理, firmWare, firmWareExt);

    writeBinFile(input1 + ".zip.bin", bs);
  }


  private static void 菱电气体_新() throws IOException {
    String input = "/Users/devuser/Desktop/项目管理/09 示例OTA/doc/升级协议/菱电/菱电气体机/新版本/L036900000131-KF-004__FT16LNA604.S19";
    File file = new File(input);
    String[] lines = FileUtil.readLines(file);

    byte[] bs = FirmwareUtil.convert(FirmwareType.菱电气体机_新, lines);
    writeBinFile(input + "_new.bin", bs);
  }

  private static void 新风() throws IOException {
    String input = "/Users/devuser/Desktop/项目管理/09 示例OTA/项目文档/升级协议/升级文件转换/新风/Q23-0125-0820.s19";
    File file = new File(input);
    String[] lines = FileUtil.readLines(file);
    byte[] bs = FirmwareUtil.convert(FirmwareType.新风发动机, lines);
    writeBinFile(input + ".hq.bin", bs);
  }


  /**
   * The output path is built from the input path plus suffix, so it lands in the same directory as
   * the source file.
   */
  private static void writeBinFile(String filePath, byte[] bs) throws IOException {
    File out = new File(filePath);
    FileUtil.writeBytes(out, bs);
  }
}
