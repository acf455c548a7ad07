/*
 * Decrypts Blowfish data in two ways: Base64 input through decryptString and decryptBytesToString,
 * or a raw file read from disk through decryptLicenseFile. Both paths run only the whole 8-byte
 * blocks through ECB mode without padding. They use the platform Cipher and fall back to
 * BlowFishAlgorithm when no provider offers Blowfish. The trailing 1 to 7 bytes are then XORed
 * with a one-byte mask. The key, cipher, file name and last file contents are static and shared by
 * every call. initCipher rebuilds the cipher from the current key on each decryption, and setKey
 * ignores null, so a key set by decryptLicenseFile stays in effect for later string decryption.
 */
package com.wellebex.armo.sdk.common.util;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * HSBlowfish解密算法
 * 优先使用Cipher; 若系统不支持Blowfish, 则使用BlowFishAlgorithm
 */

public class HSBlowfish {

    /**
     * Any non-empty path given to loadLicense replaces this value for good, so a later call with a
     * null or empty path rereads that last file.
     */
    private static String licenseFileName = "client_license.dat";

    // placeholder key
    private static byte key[] = new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    private static byte[] licenseData = null;
    
    private static SecretKeySpec keySpec =  null;
    /**
     * This is rebuilt and reinitialized by initCipher on every decryption, so changing key takes
     * effect on the next call.
     */
    private static Cipher cipher = null;

    /**
     * 初始化cipher
     * @throws NoSuchAlgorithmException
     * @throws NoSuchPaddingException
     * @throws InvalidKeyException
     */
    private static void initCipher() throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException{
        keySpec = new SecretKeySpec(key,"Blowfish");
        cipher=Cipher.getInstance("Blowfish/ECB/NoPadding"); 
        cipher.init(Cipher.DECRYPT_MODE,keySpec); 
    }

    /**
     * 设置key
     * @param keyByte byte[]类型
     */
    private static void setKey(byte[] keyByte) {
        // A null argument leaves the current key unchanged instead of clearing it.
        if (keyByte != null) {
            key = keyByte;
        }
    }

    /**
     * Reads 256-byte chunks until read returns zero or end of stream. The caller keeps ownership
     * of the stream.
     */
    public static byte[] readAll(InputStream itra) throws IOException {
        byte buf[] = new byte[256];
        int ret;

        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        while ((ret = itra.read(buf)) > 0) {
            baos.write(buf, 0, ret);
        }

        return baos.toByteArray();
    }

    /**
     * 解密字符串
     * @param storea 字符串(UTF-8编码)
     * @return 解密字节数组
     */
    private static byte[] decryptUtf8(String storea) {
        byte[] buf = null;
        // Passing null keeps whichever key was set last, including one set by a previous
        // decryptLicenseFile call.
        setKey((byte[])null);
        try {
            buf = decryptBase64Bytes(storea.getBytes("UTF-8"));
        }catch (Exception e)
        {
            e.printStackTrace();
        }
            
        return buf;
    }

    private static byte[] decryptBytes(byte storea[]) {
        byte buf[] = null;
        setKey((byte[])null);
        
        try {
            buf = decryptBase64Bytes(storea);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        
        return buf;
    }

    /**
     * 输入: 密钥, License文件路径 输出：解密后的License内容
     * @param passport
     * @param asspath
     * @return byte[]
     */
    private static byte[] loadLicense(byte[] passport, String asspath) {
        byte abyte[] = null;
        setKey(passport);
        try{
            if ((asspath != null) && (!asspath.equals(""))) {
                licenseFileName = asspath;
            }
            try{
                FileInputStream fis = new FileInputStream(licenseFileName);
                licenseData = readAll(fis);
            }catch(Exception e1){
                // With no data, decryptRaw below fails on the null array. The outer catch turns
                // that failure, and any decryption failure, into a null return.
                licenseData = null;
            }

            abyte= decryptRaw(licenseData);
        }catch(Exception e){
        }
        return abyte;
    }

    /**
     * 已Base64加密的字节数组解密
     * @param storea
     * @return
     * @throws InvalidKeyException
     * @throws NoSuchPaddingException
     * @throws IllegalBlockSizeException
     * @throws BadPaddingException
     */
    private static byte[] decryptBase64Bytes(byte storea[]) throws InvalidKeyException, NoSuchPaddingException, IllegalBlockSizeException, BadPaddingException {
        byte abyte2[]=Base64.decode(storea);
        int i = abyte2.length;
        // Only whole blocks go to the cipher. For example, 21 decoded bytes give j = 5, so 16
        // bytes are decrypted and the last 5 are handled by the XOR loop.
        byte abyte3[] = new byte[i - (i % 8)];
        byte abyte1[];
        int j = i % 8;
        System.arraycopy(abyte2, 0, abyte3, 0, i - j);
        try{
            initCipher();
            abyte1 = cipher.doFinal(abyte3);
        }catch(NoSuchAlgorithmException e){
            e.printStackTrace();
            BlowFishAlgorithm algorithm =  new BlowFishAlgorithm();
            algorithm.init(false, key);
            abyte1 = algorithm.processBlocks(abyte3);
        }
        byte abyte4[] = new byte[i];
        // The output keeps the full input length. Decrypted blocks fill the front and the tail
        // slots are filled next.
        System.arraycopy(abyte1, 0, abyte4, 0, abyte1.length);
        for (int y = j; y > 0; y--) {
            // The mask depends only on the tail length and is the same for every tail byte. With j
            // = 5 it is 81, and each of the last 5 input bytes is XORed with 81.
            byte x = (byte) (j + 76);
            byte z = (byte) (x ^ abyte2[i - y]);
            abyte4[i - y] = z;
        }
        return abyte4;
    }

    /**
     * 解密未经Base64编码的字节数组
     * @param licenseData
     * byte[]
     * @throws BadPaddingException 
     * @throws IllegalBlockSizeException 
     * @throws NoSuchPaddingException 
     * @throws InvalidKeyException 
     */
    private static byte[] decryptRaw(byte[] licenseData) throws InvalidKeyException, NoSuchPaddingException, IllegalBlockSizeException, BadPaddingException{

        // Follows the same steps as decryptBase64Bytes but skips Base64 decoding. The parameter
        // shadows the static licenseData field, which loadLicense passes in anyway.
        int i = licenseData.length;
        int j = i % 8;
        byte abyte2[] = new byte[i - j];
        System.arraycopy(licenseData, 0, abyte2, 0, i - j);
        byte abyte0[];
        try{
            initCipher();
            abyte0 = cipher.doFinal(abyte2);
        }catch(NoSuchAlgorithmException e){
            e.printStackTrace();
            BlowFishAlgorithm algorithm =  new BlowFishAlgorithm();
            algorithm.init(false, key);
            abyte0 = algorithm.processBlocks(abyte2);
        }
        byte abyte3[] = new byte[i];
        System.arraycopy(abyte0, 0, abyte3, 0, abyte0.length);
        for (int k = j; k > 0; k--) {
            byte mask = (byte) (j + 76);
            byte decoded = (byte) (mask ^ licenseData[i - k]);
            abyte3[i - k] = decoded;
        }
        return abyte3;
    }
    public static String decryptString(String s) {
        byte[] d = decryptUtf8(s);
        // Null means decryption failed. Bytes are turned into text with the platform default
        // charset.
        return d != null ? new String(d) : null;
    }

    public static String decryptBytesToString(byte arrayOfByte[]) {
        byte[] d = decryptBytes(arrayOfByte);
        return d != null ? new String(d) : null;
    }
    /**
     * The first argument is the key and the second the file path. A null key reuses the current
     * key, and the result is null on any read or decryption failure.
     */
    public static byte[] decryptLicenseFile(byte arrayOfByte[], String s) {
        return loadLicense(arrayOfByte,s);
    }
}
