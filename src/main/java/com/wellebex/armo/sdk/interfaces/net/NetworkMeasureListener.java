/*
 * Receives one speed measurement. NetworkUtils.measureSpeed calls it from its background thread,
 * once per address.
 */
package com.wellebex.armo.sdk.interfaces.net;

import com.wellebex.armo.sdk.common.config.NetworkAddr;

/**
 * 测速结果：地址、耗时（毫秒）、是否失败。
 */
public interface NetworkMeasureListener {

	void onMeasured(NetworkAddr addr, long millis, boolean failed);
}
