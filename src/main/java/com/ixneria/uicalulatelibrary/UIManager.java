/*
 * Declares an empty public class with no fields or methods.
 */
package com.ixneria.uicalulatelibrary;

public class UIManager {
}
