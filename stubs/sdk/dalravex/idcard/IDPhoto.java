// Stand-in for the exocr card-recognition SDK (IDPhoto): recognition of an ID card photo; without the engine nothing is recognized.
package dalravex.idcard;

import android.graphics.Bitmap;

import dalravex.exocrengine.EXIDCardResult;

public class IDPhoto {

    /** The fields of the card in the photo, or null when none are recognized. */
    public EXIDCardResult recognize(Bitmap bitmap) {
        return null;
    }
}
