/*
 * Spring placeholder configurer that decrypts property values written as "HSP:" plus cipher text
 * before they are substituted; other values pass through unchanged.
 */
package com.wellebex.jresplus.security.common;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.config.PropertyPlaceholderConfigurer;

/**
 * <p>Description: 用户实现Spring加载外部配置文件的解析，针对私密配置字段的加密内容进行解密</p>
 */
public class EncryptPropertyPlaceholderConfigurer extends PropertyPlaceholderConfigurer {

	/**
	 * 用于解析properties字段加密内容，加密字段的格式是HSP:xxxxxxxxxxxxxxx
	 */
	@Override
	protected String convertProperty(String propertyName, String propertyValue) {
		// 判断value是否加密过，如果加密，就解密
		if (this.isEncrypted(propertyValue)) {
			// split leaves an empty first element, so index 1 takes the text after the prefix; for
			// "HSP:abc" it passes "abc" to Decryption.
			propertyValue = Decryption.decrypt(propertyValue.split("HSP:")[1]);
		}

		return propertyValue;
	}

	/**
	 * 判断内容是否加密，依据加密字段的格式是HSP:xxxxxxxxxxxxxxx判断
	 */
	private boolean isEncrypted(String content) {
		if (!StringUtils.isBlank(content) && content.startsWith("HSP:")) {
			return true;
		} else {
			return false;
		}
	}

}
