/*
 * Subclasses the support-library FileProvider unchanged, giving the app its own provider class.
 */
package com.wellebex.winner.application.base;

import android.support.v4.content.FileProvider;

public class HsFileprovider extends FileProvider {
}
