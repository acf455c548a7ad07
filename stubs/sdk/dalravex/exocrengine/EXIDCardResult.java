// Stand-in for the exocr card-recognition SDK (EXIDCardResult): the fields read from an ID card.
package dalravex.exocrengine;

import android.graphics.Bitmap;

public class EXIDCardResult {
    /** Side: 1 front, 2 back. */
    public int type;
    /** Card number, name, sex, address, nation, birth date (front side). */
    public String cardnum, name, sex, address, nation, birth;
    /** Issuing office and valid dates (back side). */
    public String office, validdate;
    /** The whole captured image. */
    public Bitmap cardImage;
    /** The card cut out of the image. */
    public Bitmap stdCardIm;
    private Bitmap mHead;

    /** The portrait cut out of the front side. */
    public Bitmap GetFaceBitmap() {
        // Always null here, as nothing sets mHead; the library returns the scanned portrait.
        return mHead;
    }
}
