package com.wellebex.armo.sdk.interfaces.business;

import java.util.Map;

/**
 * 文件：IBizPacket.java
 * <p> 描述：业务数据包 </P>
 */
public interface IBizPacket {
	
	/** 包类型：无意义 */
	int PACKET_TYPE_NONE = 100;
	/** 包类型：可传输数据 */
	int PACKET_TYPE_DATA = 101;
	/** 包类型：订阅数据 */
	int PACKET_TYPE_SUBSCRIBE = 102;
	/** 包类型：退订数据 */
	int PACKET_TYPE_UNSUBSCRIBE = 103;
	/** 包类型：上传数据 */
	int CODE_104 = 104;
	/** 包类型：错误数据包 */
	int PACKET_TYPE_ERROR = 105;
	/** 包类型：心跳包 */
	int PACKET_TYPE_HEARTBEAT = 106;
	/** 包类型：命令返回结果 */
	int PACKET_TYPE_COMMAND_RESULT = 107;
	/** 包类型：握手包 */
	int PACKET_TYPE_HANDSHAKE = 108;
	/** 包类型：版本包 */
	int PACKET_TYPE_VERSION = 109;
	/** 包类型：客户端 URL 请求 */
	int PACKET_TYPE_URL_REQUEST = 111;
	/** 包类型：约定值 客户端请求路由 */
	int PACKET_TYPE_ROUTE_REQUEST = 112;
	/** 包类型：握手后 server->client，认证 */
	int PACKET_TYPE_AUTH = 115;
	/** 包类型：业务报文 */
	int PACKET_TYPE_BUSINESS = 117;
	/** 包类型：约定值 服务端返回路由结果 */
	int PACKET_TYPE_ROUTE_RESULT = 118;
	/** 包类型：系统推送消息 */
	int PACKET_TYPE_SYSTEM_PUSH = 120;
	/** 序列号长度 */
	int SERIAL_NO_LENGTH = 14;
	
	/** 客户端认证包序列号长度 */
	int AUTH_SERIAL_NO_LENGTH = 18;
	
	/** 包标记：正在推送数据 */
	int FLAG_PUSHING = 1001;
	/** 包标记：订阅成功 */
	int FLAG_SUBSCRIBED = 1000;
	
	/** 包标记：正在查询登录信息 */
	int FLAG_QUERYING_LOGIN = 1;
	
	/** 包标记正在上传文件 */
	int FLAG_UPLOADING = 5001;
	
	/** 包标记行情推送 */
	int FLAG_QUOTE_PUSH = 5003;
	

/**
 * *************************** 只读属性 *********************************
 */
	
	/**
	 * 获取功能号
	 * @return int 功能号
	 */
	int getFunctionId();
	
	/**
	 * 获取包裹数据
	 * @return byte[] 包裹数据
	 */
	byte[] getPackageData();
	
	/**
	 * 获取结果数据
	 * @return byte[] 结果数据
	 */
	byte[] getResultData();
	
	/**
	 * 获取客户自定义属性
	 * @return String
	 */
	String getCustomAttrString();
	
	/**
	 * 获取客户自定义属性 key - value
	 * @return Map<String, String>
	 */
	Map<String, String> getCustomAttrMap();
	

/*******************************  内部方法      ***************************
 *******************************************************************/
	
	/**
	 * 一般给外层包使用，用于header包解码器调用
	 * @param streamBuf 包数据
	 * @return boolean
	 */
	boolean decode(byte[] streamBuf);
	
	/**
	 * 仅供外层设置序列号
	 * @param serialNo
	 */
	void setSerialNo(int serialNo);
	
	/**
	 * 仅供外层设置包裹类型
	 * @param type
	 */
	void setType(String type);
	
	/**
	 * 仅供外层设置包裹功能号
	 * @param functionId
	 */
	void setFunctionId(int functionId);
}
