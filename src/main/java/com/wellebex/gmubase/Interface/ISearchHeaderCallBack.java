/*
 * Hook that maps one header string to a formatted string.
 */
package com.wellebex.gmubase.Interface;

public interface ISearchHeaderCallBack {
    String formatHeader(String str);
}
