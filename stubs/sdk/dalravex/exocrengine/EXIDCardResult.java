// Stand-in for the exocr card-recognition SDK (EXIDCardResult): the fields read from an ID card; the one-letter names are the callers'.
package dalravex.exocrengine;

import android.graphics.Bitmap;

public class EXIDCardResult {
    /** Side: 1 front, 2 back. */
    public int d;
    /** Card number, name, sex, address, nation, birth date (front side). */
    public String e, f, g, h, i, j;
    /** Issuing office and valid dates (back side). */
    public String k, l;
    /** The whole captured image. */
    public Bitmap cardImage;
    /** The card cut out of the image. */
    public Bitmap n;
    private Bitmap mHead;

    /** The portrait cut out of the front side. */
    public Bitmap h() {
        return mHead;
    }
}
