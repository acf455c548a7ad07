// Stand-in for the support-v7 AppCompatActivity: the app calls no AppCompat-only member, so it is a plain Activity.
package android.support.v7.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
