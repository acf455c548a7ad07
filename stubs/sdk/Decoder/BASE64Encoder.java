// Stand-in for the Decoder BASE64 library (BASE64Encoder): Base64 in lines of 76 characters.
package Decoder;

import java.util.Base64;

public class BASE64Encoder {

    /** Encodes, breaking lines every 76 characters. */
    public String encode(byte[] data) {
        return Base64.getMimeEncoder(76, new byte[]{'\n'}).encodeToString(data);
    }

    /** Encodes like encode() and ends with a line break. */
    public String encodeBuffer(byte[] data) {
        return encode(data) + "\n";
    }
}
