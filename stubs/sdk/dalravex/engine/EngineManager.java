// Stand-in for the exocr card-recognition SDK (EngineManager): loads and frees the recognition engine; the native engine is not here, so loading fails.
package dalravex.engine;

import android.content.Context;

public class EngineManager {
    private static final EngineManager INSTANCE = new EngineManager();
    private boolean mLoaded;

    public static EngineManager getInstance() {
        return INSTANCE;
    }

    /** Loads the engine; false when it cannot be loaded. */
    public boolean initEngine(Context context) {
        // Always false here; the library returns true once its native engine loads.
        mLoaded = false;
        return mLoaded;
    }

    /** Frees the engine. */
    public void finishEngine() {
        mLoaded = false;
    }
}
