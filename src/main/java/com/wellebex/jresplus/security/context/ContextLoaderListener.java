/*
 * Servlet context listener that starts the encryption component through EncryptStarter when the
 * web application starts; shutdown does nothing.
 */
package com.wellebex.jresplus.security.context;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

/**
 * <p>Description: 监听类，在服务启动时执行，初始化框架的启动工作</p>
 */
public class ContextLoaderListener implements ServletContextListener {

	public void contextDestroyed(ServletContextEvent event) {
	}

	public void contextInitialized(ServletContextEvent event) {
		// 加密组件开始启动
		EncryptStarter.start();
	}

}
