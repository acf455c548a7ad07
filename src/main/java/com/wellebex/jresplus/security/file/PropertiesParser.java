/*
 * Reads and rewrites single entries of the properties file whose path is given to the constructor.
 * Each call loads the file again from disk, so edits made between calls are seen.
 */
package com.wellebex.jresplus.security.file;

import com.wellebex.jresplus.security.common.OrderedProperties;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Properties;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>Description: Properties文件解析器</p>
 */
public class PropertiesParser {
	private static Logger logger = LoggerFactory.getLogger(PropertiesParser.class);

	private String filePath = null;

	/**
	 * 构造函数，传入文件路径
	 */
	public PropertiesParser(String filePath) {
		this.filePath = filePath;
	}

	/**
	 * 加载配置文件内容，获取key对应的值
	 */
	public String readProperty(String key) {
		// A blank key returns an empty string without opening the file.
		if (StringUtils.isBlank(key)) {
			return "";
		}

		String value;
		Properties properties = new Properties();
		try {
			properties.load(new FileInputStream(filePath));
		} catch (Exception e) {
			logger.error("Failed to get value({}) from file:{}", key, filePath);
			return "";
		}

		value = properties.getProperty(key);
		return value;
	}
	
	/**
	 * 加载配置文件内容，更新key对应的值
	 */
	public void updateProperty(String key, String value) throws FileNotFoundException, IOException {
		Properties properties;
		properties = new OrderedProperties();
		properties.load(new FileInputStream(filePath));
		Set<String> keys = properties.stringPropertyNames();
		if (keys != null) {
			// The output stream is opened only after loading, because opening it truncates the
			// file. Only keys already in the file are written, so a new key is never added.
			OutputStream outputStream = new FileOutputStream(filePath);
			for (String keyInner : keys) {
				if(StringUtils.equals(key, keyInner)) {
					properties.setProperty(key, value);
				}
				else {
					properties.setProperty(keyInner, properties.getProperty(keyInner));
				}
			}
			
			properties.store(outputStream, "");
			outputStream.close();
		}
	}
}
