/*
 * Adapts an Android Handler into a NetworkListener, so that the reply to one request is handed to
 * that Handler.
 */
package com.wellebex.armo.sdk.common.net;

import android.os.Handler;
import android.os.Message;

import com.wellebex.armo.sdk.common.config.DtkConfig;
import com.wellebex.armo.sdk.common.util.NetworkDataWorker;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.armo.sdk.interfaces.net.NetworkListener;

/**
 * 
 *<b>类描述： 临时监听器 所有的对NetworkListener的适配转发</b>
 */
public class NetworkListenerImpl extends NetworkListener{
	public Handler handler=null;

	
	@Override
	public void onEvent(INetworkEvent event) {
		// With auto-reconnect on, the event is posted as the message object, and it is dropped if
		// no handler is set. Otherwise NetworkDataWorker dispatches it and receives the handler
		// even when it is null.
		if(DtkConfig.getInstance().isAutoReconnect()){
			if(handler!=null){
				Message msg=new Message();
				msg.obj=event;
				handler.sendMessage(msg);
			}
		}else {
			NetworkDataWorker.getInstance().dispatch(handler, event);
		}
		
	}

	/**
	 * 设置Handler
	 * @param handler
	 */
	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	

}
