/*
 * Wraps BlowFishAlgorithm to encrypt text or bytes into the string form it returns, to decrypt
 * such a string into a file, or to decode license data to text. Each call builds a new cipher
 * keyed with the password's bytes.
 */
package com.wellebex.armo.sdk.common.config;

import com.wellebex.armo.sdk.common.util.BlowFishAlgorithm;

import java.io.FileOutputStream;
import java.io.IOException;

public class LicenseReader {

    /**
     * 加密明文(使用UTF-8)
     */
    public String encryptText(String plaintext, String password)
            throws Exception {
        BlowFishAlgorithm b = new BlowFishAlgorithm();
        // The password bytes use the platform default charset, while the plaintext is encoded as
        // UTF-8.
        b.init(true, password.getBytes()); // 设置Blowfish对象
        return b.encrypt(plaintext.getBytes("UTF-8")); // 加密明文
    }

    /**
     * 加密字节数组
     */
    public String encryptBytes(byte[] bytes, String password) throws Exception {
        BlowFishAlgorithm b = new BlowFishAlgorithm();
        b.init(true, password.getBytes());
        return b.encrypt(bytes);
    }

    public boolean decryptToFile(String text, String key, String outputFile) {

        boolean ret = false;

        BlowFishAlgorithm bfa = new BlowFishAlgorithm();

        bfa.init(true, key.getBytes());

        byte[] bytes = bfa.decrypt(text);

        // A null result from decrypt skips the write and leaves ret false.
        if (bytes != null) {

            FileOutputStream out = null;

            try {

                // Passing false opens the file for overwriting, which replaces any earlier
                // content.
                out = new FileOutputStream(outputFile, false);

                out.write(bytes);

                out.flush();

                out.close();

                ret = true;

            } catch (Exception e) {

                e.printStackTrace();

            } finally {

                if (out != null) {

                    // On success the stream is already closed, so this second close covers the
                    // failure path, and its IOException is ignored.
                    try {

                        out.close();

                    } catch (IOException e) {

                        // ignore

                    }

                }

            }
        }

        return ret;

    }


    /** 许可数据（Base64 文本的字节）按口令解出的文本；解不出时为 null。 */
    public String decodeLicense(byte[] license, String key) throws Exception {
        BlowFishAlgorithm bfa = new BlowFishAlgorithm();
        bfa.init(true, key.getBytes());
        byte[] bytes = bfa.decrypt(new String(license, "UTF-8"));
        return bytes == null ? null : new String(bytes, "UTF-8").trim();
    }
}
