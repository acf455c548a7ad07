// Stand-in for the support-v7 AlertDialog: the platform AlertDialog under the support name.
package android.support.v7.app;

import android.content.Context;

/**
 * Here this is an android.app.AlertDialog. In the support library it is not a subclass of it.
 */
public class AlertDialog extends android.app.AlertDialog {

    protected AlertDialog(Context context) {
        super(context);
    }

    public static class Builder extends android.app.AlertDialog.Builder {

        public Builder(Context context) {
            super(context);
        }
    }
}
