// Stand-in for the Decoder BASE64 library (BASE64Encoder): Base64 in lines of 76 characters; a() and b() are the callers' names.
package Decoder;

import java.util.Base64;

public class BASE64Encoder {

    /** Encodes, breaking lines every 76 characters. */
    public String a(byte[] data) {
        return Base64.getMimeEncoder(76, new byte[]{'\n'}).encodeToString(data);
    }

    /** Encodes like a() and ends with a line break. */
    public String b(byte[] data) {
        return a(data) + "\n";
    }
}
