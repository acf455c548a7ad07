// Stand-in for the exocr card-recognition SDK (EXBankCardInfo): the fields read from a bank card; the one-letter names are the callers'.
package dalravex.bankcard;

import android.graphics.Bitmap;

public class EXBankCardInfo {
    /** The card number area and the whole card image. */
    public Bitmap e, f;
    /** Bank name, card number, card name, card type, valid date. */
    public String g, h, i, j, k;
}
