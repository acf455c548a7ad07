// Stand-in for the Android support annotations (android.support.annotation.AnyRes).
package android.support.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface AnyRes {
}
