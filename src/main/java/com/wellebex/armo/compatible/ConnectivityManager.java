package com.wellebex.armo.compatible;

/**
 * android.net.ConnectivityManager的简化替代实现, 由Context.getSystemService取得.
 */
public class ConnectivityManager {
}
