// Stand-in for the exocr card-recognition SDK (ViewEvent): events of a custom recognition view.
package dalravex.engine;

import dalravex.exocrengine.EXIDCardResult;

public interface ViewEvent {

    void onRecBegin();

    void onRecEnd(boolean front);

    void onRecPause();

    void onRecResume();

    void onRecResult(EXIDCardResult result);

    void onProgress(float progress);

    void onRelease();

    void onCameraDenied();
}
