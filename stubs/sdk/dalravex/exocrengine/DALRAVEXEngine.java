// Stand-in for the exocr card-recognition SDK (DALRAVEXEngine): the native engine is not here; the extract mode is only kept.
package dalravex.exocrengine;

public class DALRAVEXEngine {
    private static int sRecognizeMode;
    private static int sExtractMode;

    public static int nativeSetExtractImageMode2(int recognizeMode, int extractMode) {
        sRecognizeMode = recognizeMode;
        sExtractMode = extractMode;
        return 0;
    }
}
