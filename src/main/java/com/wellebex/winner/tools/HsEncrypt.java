package com.wellebex.winner.tools;

import android.content.Context;

import java.io.InputStream;

/**
 * 打开 res/raw 下的配置文件. 随包的配置为明文 (UTF-8), 原样返回其输入流.
 */
public class HsEncrypt {

	public static InputStream openRawResource(Context context, int resId) {
		// The caller must close the returned stream.
		return context.getResources().openRawResource(resId);
	}
}
