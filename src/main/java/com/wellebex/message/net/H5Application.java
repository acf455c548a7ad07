/*
 * Holds one process-wide Android Context and uses it to register and unregister connectivity
 * broadcast receivers and to ask whether an active network is available; until setContext is
 * called, the receiver methods do nothing.
 */
package com.wellebex.message.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class H5Application {
	private Context context;
	private static H5Application INSTANCE = null;
	static{
		INSTANCE = new H5Application();
	}
	
	public static  H5Application getInstance() {
		return INSTANCE;
	}
	
	public  void setContext(Context $context) {
		context = $context;
	}
	
	public void registerNetworkReceiver(BroadcastReceiver networkReceiver) {
        if (context != null) {
            final IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(networkReceiver, filter);
        }
    }
	
    public void unregisterNetworkReceiver(BroadcastReceiver networkReceiver) {
        if (context != null) {
            try {
                // Android throws IllegalArgumentException when the receiver is not registered; any
                // exception here is swallowed, so unregistering twice has no effect.
                context.unregisterReceiver(networkReceiver);
            } catch (Exception e) {
            }
        }
    }
    
    public boolean isNetworkAvailable() {
        final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo info = cm.getActiveNetworkInfo();

        // Requires setContext to have been called; reports false when there is no active network
        // or it is not available.
        return !(info == null || !info.isAvailable());
    }
    
    public Context getContext() {
    	return context;
    }
}
