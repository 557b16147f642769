/*
 * Builds, writes and reads the dss.dat key file. createDesDatString formats a record from the
 * VersionEx stored under an ID, DES-encrypts it with EncryptInfo.dssKey and Base64-encodes it.
 * createContDatFile writes that text, and getDatFileCont undoes Base64 and DES to return the plain
 * record.
 */
package com.pridaren.common.steady;

import com.pridaren.common.tools.DESEncrypt;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

/**
 * 密钥文件dss.dat的生成与读取
 */
public class SteadyTool
{
  // 按客户授权配置生成密钥文件内容(DES加密后以Base64文本保存)
  public static String createDesDatString(String ID, String currTime) throws Exception
  {
    VersionEx ver = (VersionEx) DataConfigEx.htVersion.get(ID);
    // Puts verFlag, startTime, currTime and endTime, comma-separated, between the datFlag markers.
    String cont = EncryptInfo.head + EncryptInfo.datFlag1 + ver.verFlag + "," + ver.startTime + ","
        + currTime + "," + ver.endTime + EncryptInfo.datFlag2 + EncryptInfo.end;
    byte[] encryptedData = DESEncrypt.encryptByte(EncryptInfo.dssKey.getBytes("UTF-8"), cont.getBytes("UTF-8"));
    return Base64.getEncoder().encodeToString(encryptedData);
  }

  // 将密钥内容写入path目录下的dss.dat
  public static void createContDatFile(String path, String desCont) throws Exception
  {
    // path is joined by plain concatenation, so it must end with a separator; an existing file is
    // overwritten.
    Files.write(new File(path + "dss.dat").toPath(), desCont.getBytes("UTF-8"));
  }

  // 读取并解密密钥文件内容
  public static String getDatFileCont(String fName) throws Exception
  {
    // Trimmed because the Base64 decoder rejects whitespace such as a trailing newline.
    String desCont = new String(Files.readAllBytes(new File(fName).toPath()), "UTF-8").trim();
    byte[] data = DESEncrypt.decryptByte(EncryptInfo.dssKey.getBytes("UTF-8"), Base64.getDecoder().decode(desCont));
    return new String(data, "UTF-8");
  }
}
