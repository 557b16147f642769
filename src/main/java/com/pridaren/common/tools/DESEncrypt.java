/*
 * Wraps DES encryption in two ways. An instance makes its own random key in the constructor and
 * uses it in encrypt and decrypt. No method returns that key, so bytes from encrypt can only be
 * decrypted by that same instance. The static methods instead build a key from caller-supplied raw
 * bytes on each call, so anyone holding the same bytes can reverse them. encryptStr Base64-encodes
 * the ciphertext, and decryptStr turns the plaintext back into a String with the platform charset.
 */
package com.pridaren.common.tools;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.util.Base64;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DESEncrypt {
  protected KeyGenerator keyGen;
  /**
   * Key shared by encrypt and decrypt. It stays null if key generation fails in the constructor;
   * both methods then print the failure and return null.
   */
  protected SecretKey deskey;

  public DESEncrypt() {
    try {
      keyGen = KeyGenerator.getInstance("DES");
      // 生成密钥
      deskey = keyGen.generateKey();
      
    }
    catch (Exception e) {
      e.printStackTrace();
    }

  }

  public byte[] encrypt(String str) {

    if (str != null) {
      try {
        // 根据密钥，对Cipher对象进行初始化，ENCRYPT_MODE表示加密模式
        Cipher c = Cipher.getInstance("DES");
        c.init(Cipher.ENCRYPT_MODE, deskey);
        // getBytes() uses the platform default charset, so whoever rebuilds text from decrypt's
        // output must use the same charset.
        byte[] resultBytes = c.doFinal( (str).getBytes());
        return resultBytes;
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }

    return null;

  }

  /**
   * Returns the raw plaintext bytes. It returns null for null input or on failure, such as input
   * that is not a whole number of blocks or has bad padding.
   */
  public byte[] decrypt(byte[] encBytes) {

    if (encBytes != null) {
      try {

        // 根据密钥，对Cipher对象进行初始化，DECRYPT_MODE表示解密模式
        Cipher c = Cipher.getInstance("DES");
        c.init(Cipher.DECRYPT_MODE, deskey);
        byte[] decBytes = c.doFinal(encBytes);
        return decBytes;
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }

    return null;

  }

  /**
   *
   * @param rawKeyData byte[]
   * @param data byte[]
   * @throws InvalidKeyException
   * @throws NoSuchAlgorithmException
   * @throws IllegalBlockSizeException
   * @throws BadPaddingException
   * @throws NoSuchPaddingException
   * @throws InvalidKeySpecException
   * @return byte[]
   */
  public static byte[] encryptByte(byte[] rawKeyData, byte[] data) throws
      InvalidKeyException, NoSuchAlgorithmException, IllegalBlockSizeException,
      BadPaddingException, NoSuchPaddingException, InvalidKeySpecException {

    // The SecureRandom is only passed to cipher.init; the key comes solely from rawKeyData.
    // DESKeySpec uses the first eight bytes and throws InvalidKeyException when fewer are given.
    SecureRandom sr = new SecureRandom();

    // 从原始密匙数据创建一个DESKeySpec对象
    DESKeySpec dks = new DESKeySpec(rawKeyData);

    // 创建一个密匙工厂，然后用它把DESKeySpec转换成一个SecretKey对象
    SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");

    SecretKey key = keyFactory.generateSecret(dks);

    // Cipher对象实际完成加密操作
    Cipher cipher = Cipher.getInstance("DES");

    // 用密匙初始化Cipher对象
    cipher.init(Cipher.ENCRYPT_MODE, key, sr);

    // 正式执行加密操作
    byte[] encryptedData = cipher.doFinal(data);

    // Under the usual provider default of ECB mode with PKCS5 padding, output length is the input
    // rounded up to the next multiple of eight, so 12 bytes become 16.
    return encryptedData;
  }

  /**
   * Returns Base64 text of encryptByte's output. Decode it back to bytes before handing it to
   * decryptByte or decryptStr.
   */
  public static String encryptStr(byte[] rawKeyData, byte[] data) throws
      InvalidKeyException, NoSuchAlgorithmException, IllegalBlockSizeException,
      BadPaddingException, NoSuchPaddingException, InvalidKeySpecException {

    // 密文为二进制数据,以Base64文本返回
    return Base64.getEncoder().encodeToString(encryptByte(rawKeyData, data));

  }

  /**
   *
   * @param rawKeyData byte[]
   * @param encryptedData byte[]
   * @throws IllegalBlockSizeException
   * @throws BadPaddingException
   * @throws InvalidKeyException
   * @throws NoSuchAlgorithmException
   * @throws NoSuchPaddingException
   * @throws InvalidKeySpecException
   * @return byte[]
   */
  public static byte[] decryptByte(byte[] rawKeyData, byte[] encryptedData) throws
      IllegalBlockSizeException, BadPaddingException, InvalidKeyException,
      NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeySpecException {
    SecureRandom sr = new SecureRandom();

    DESKeySpec dks = new DESKeySpec(rawKeyData);

    SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");

    SecretKey key = keyFactory.generateSecret(dks);

    Cipher cipher = Cipher.getInstance("DES");

    // rawKeyData must be the same bytes used to encrypt. With a different key, doFinal typically
    // fails with BadPaddingException instead of returning wrong text.
    cipher.init(Cipher.DECRYPT_MODE, key, sr);

    byte[] decryptedData = cipher.doFinal(encryptedData);

    return decryptedData;

  }

  /**
   *
   * @param rawKeyData byte[]
   * @param encryptedData byte[]
   * @throws IllegalBlockSizeException
   * @throws BadPaddingException
   * @throws InvalidKeyException
   * @throws NoSuchAlgorithmException
   * @throws NoSuchPaddingException
   * @throws InvalidKeySpecException
   * @return String
   */
  public static String decryptStr(byte[] rawKeyData, byte[] encryptedData) throws
      IllegalBlockSizeException, BadPaddingException, InvalidKeyException,
      NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeySpecException {

    // new String uses the platform default charset, which must match the one used to get the
    // plaintext bytes before encrypting.
    return new String(decryptByte(rawKeyData, encryptedData));

  }

  /**
   * Round-trips a sample string through encryptByte and decryptStr. The decrypted text is
   * discarded, so a run only shows the call order or surfaces an exception.
   */
  public static void main(String[] args) throws NoSuchAlgorithmException,
      InvalidKeyException, NoSuchPaddingException, InvalidKeySpecException,
      IllegalBlockSizeException, BadPaddingException {
      byte[] rawKeyData = ("DES_KEY_PLACEHOLDER").getBytes();
      String str = "示例测试公司";
      byte[] encryptedData = encryptByte(rawKeyData,str.getBytes());
      decryptStr(rawKeyData, encryptedData);
  }
}
