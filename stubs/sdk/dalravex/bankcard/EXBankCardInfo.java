// Stand-in for the exocr card-recognition SDK (EXBankCardInfo): the fields read from a bank card.
package dalravex.bankcard;

import android.graphics.Bitmap;

public class EXBankCardInfo {
    /** The card number area and the whole card image. */
    public Bitmap bitmap, fullImage;
    /** Bank name, card number, card name, card type, valid date. */
    public String strBankName, strNumbers, strCardName, strCardType, strValid;
}
