// Stand-in for the exocr card-recognition SDK (ViewUtil): looks up a resource of the given package by type and name.
package dalravex.idcard;

import android.content.Context;

public class ViewUtil {
    static Context sContext;

    public static int getResourceId(String packageName, String type, String name) {
        Context context = IDCardManager.getInstance().getActivity() != null ? IDCardManager.getInstance().getActivity() : sContext;
        return context == null ? 0 : context.getResources().getIdentifier(name, type, packageName);
    }
}
