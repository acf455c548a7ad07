// Stand-in for the Cordova 3.x API (Config): the URL whitelist of the app's config.xml.
package org.apache.cordova;

public class Config {

    /** This app ships no config.xml and so no <access origin> entries: only local pages are whitelisted. */
    public static boolean isUrlWhiteListed(String url) {
        return url != null && (url.startsWith("file://") || url.startsWith("data:") || url.startsWith("about:"));
    }
}
