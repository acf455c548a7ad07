package com.qualerex.cloudroomvideosdk;

import com.qualerex.cloudroomvideosdk.model.CRVIDEOSDK_ERR_DEF;
import com.qualerex.cloudroomvideosdk.model.QueueInfo;
import com.qualerex.cloudroomvideosdk.model.QueueStatus;
import com.qualerex.cloudroomvideosdk.model.QueuingInfo;
import com.qualerex.cloudroomvideosdk.model.UserInfo;
import com.qualerex.cloudroomvideosdk.model.VideoSessionInfo;

import java.util.ArrayList;

/**
 * 客服管理器，用于与服务端进行排队、分配客服、服务等业务的交互。
 */
public class QualerexQueue {
	/** 唯一实例	 */
	private static QualerexQueue mInstance = null;
	/** 对外事件通知接口	 */
	public interface QualerexQueueCallback {
		/**
		 * 通知队列的状态。
		 * @param queueStatus 队列当前状态
		 */
		void queueStatusChanged(QueueStatus queueStatus);

		/**
		 * 队列初始化数据成功或失败的事件通知。
		 * @param err  失败或成功的错误码
		 * @param desc 失败或成功的描述
		 */
		void initQueueDatRslt(CRVIDEOSDK_ERR_DEF err, String desc);

		/**
		 * 客户排队相关信息变更的事件通知。
		 * @param queuingInfo 排队相关信息
		 */
		void queuingInfoChanged(QueuingInfo queuingInfo);

		/**
		 * 请求分配客服成功或失败的事件通知。
		 * @param err 失败或成功的错误码
		 * @param desc 失败或成功的描述
		 * @param agtInfo 分配到的客服信息
		 */
		void reqAssignUserRslt(CRVIDEOSDK_ERR_DEF err, UserInfo agtInfo,
				String desc);

		/**
		 * 客服响应客户分配成功或失败的事件通知。
		 * @param err 失败或成功的错误码
		 * @param desc 失败或成功的描述
		 */
		void responseAssignUserRslt(CRVIDEOSDK_ERR_DEF err, String desc);

		/**
		 * 系统自动分配请求的通知。
		 * @param agtInfo 即将服务的客户信息
		 */
		void autoAssignUser(UserInfo agtInfo);

		/**
		 * 取消客服分配
		 * @param assignId
		 * @param desc
		 */
		void cancelAssignUser(int assignId, String desc);

		/**
		 * 启动服务成功或失败的事件通知。
		 * @param assignId 服务访问id
		 * @param err 失败或成功的错误码
		 * @param desc 失败或成功的描述 
		 */
		void startServiceRslt(int assignId, CRVIDEOSDK_ERR_DEF err, String desc);

		/**
		 * 停止服务成功或失败的事件通知。
		 * @param assignId 服务访问id
		 * @param err 失败或成功的错误码
		 * @param desc 失败或成功的描述
		 */
		void stopServiceRslt(int assignId, CRVIDEOSDK_ERR_DEF err, String desc);

		/**
		 * 客服开始接入队列成功或失败的事件通知。
		 * @param err 失败或成功的错误码
		 * @param desc 失败或成功的描述
		 */
		void startQueuingRslt(CRVIDEOSDK_ERR_DEF err, String desc);

		/**
		 * 客服停止接入队列成功或失败的事件通知。
		 * @param err 失败或成功的错误码
		 * @param desc 失败或成功的描述
		 */
		void stopQueuingRslt(CRVIDEOSDK_ERR_DEF err, String desc);
	}

	/**
	 * 设置对外事件通知接口
	 * @param callback
	 */
	public void setQueueCallback(QualerexQueueCallback callback) {
		// The callback is handed straight to the native side. This class keeps no Java reference
		// to it.
		setCallback(callback);
	}

	private static String TAG = "QualerexQueue";

	private QualerexQueue() {
		;
	}

	/**
	 * 获取CloudroomQueue的唯一实例。
	 * @return QualerexQueue的唯一实例
	 */
	public static QualerexQueue getInstance() {
		// The lock is the static TAG string, so concurrent first calls create at most one
		// instance. The constructor is private, so this is the only way to get one.
		synchronized (TAG) {
			if (mInstance == null) {
				mInstance = new QualerexQueue();
			}
		}

		return mInstance;
	}

	/**
	 * 初始化队列管理器的数据。
	 * @param authUrl 客户验证地址
	 */
	public native void initQueue(String authUrl);

	/**
	 * 请求将指定的客服分配给该用户。
	 * @param userId 需要分配的客服Id
	 */
	public native void reqAssignUser(String userId);

	/**
	 * 客服同意分配。
	 * @param assignId 服务访问id
	 * @param desc 描述信息
	 * @param cookie 附加数据
	 */
	public native void acceptAssignUser(int assignId, String desc, String cookie);

	/**
	 * 客服拒绝分配。
	 * @param assignId 服务访问id
	 * @param desc 描述信息
	 * @param cookie 附加数据
	 */
	public native void rejectAssignUser(int assignId, String desc, String cookie);

	/**
	 * 停止服务。
	 * @param assignId 服务访问id
	 * @param desc 描述信息
	 */
	public native void stopService(int assignId, String desc);

	/**
	 * 开始服务。
	 * @param assignId 服务访问id
	 * @param desc 描述信息
	 */
	public native void startService(int assignId, String desc);

	/**
	 * 客服关闭队列的入口，不接受客户的联系。
	 * @param desc 描述信息
	 */
	public native void stopQueuing(String desc);

	/**
	 * 客服开启队列的入口，开始接受客户的联系。
	 * @param flags 标志
	 * @param desc 描述信息
	 */
	public native void startQueuing(int flags, String desc);

	/**
	 * 刷新所有队列的状态。
	 */
	public native void refreshAllQueueStatus();

	/**
	 * Out-parameter form: the native code writes into qStatus instead of returning a new object.
	 */
	private native void getQueueStatus(int qid, QueueStatus qStatus);

	/**
	 * 获取指定队列的信息。
	 * @param qid 队列id
	 * @return 指定队列的信息
	 */
	public QueueStatus getQueueStatus(int qid) {
		// This wrapper has no failure result. It always returns the new object, holding whatever
		// the native call wrote into it.
		QueueStatus qStatus = new QueueStatus();
		getQueueStatus(qid,qStatus);
		return qStatus;
	}

	private native void getQueuingInfo(QueuingInfo qInfo);

	/**
	 * 获取排队信息。
	 * @return 排队信息
	 */
	public QueuingInfo getQueuingInfo() {
		// There is no success flag here either, so the object is returned even if the native call
		// left its fields at their defaults.
		QueuingInfo qInfo = new QueuingInfo();
		getQueuingInfo(qInfo);
		return qInfo;
	}

	private native void getAllQueueInfo(ArrayList<QueueInfo> list);

	/**
	 * 获取所有队列信息列表。
	 * @return 所有队列信息列表
	 */
	public ArrayList<QueueInfo> getAllQueueInfo() {
		// The native call appends into this fresh list. The caller owns the result, and it is
		// empty when nothing is reported.
		ArrayList<QueueInfo> list = new ArrayList<QueueInfo>();
		getAllQueueInfo(list);
		return list;
	}

	private native void getServiceQueues(ArrayList<Integer> list);

	/**
	 * 得到该坐席（或客服）可以服务的队列列表。
	 * @return 该坐席（或客服）可以服务的队列列表
	 */
	public ArrayList<Integer> getServiceQueues() {
		// Queue ids come back boxed as Integer in a list the native call fills. An empty list
		// means no queues were reported for this agent.
		ArrayList<Integer> list = new ArrayList<Integer>();
		getServiceQueues(list);
		return list;
	}

	private native void getSessionInfo(VideoSessionInfo sessionInfo);

	/**
	 * 获取服务会话信息。
	 * @return 服务会话信息
	 */
	public VideoSessionInfo getSessionInfo() {
		// The session object is always returned, filled or not, because the native call reports no
		// success or failure.
		VideoSessionInfo session = new VideoSessionInfo();
		getSessionInfo(session);
		return session;
	}

	private native void setCallback(QualerexQueueCallback callback);

}
