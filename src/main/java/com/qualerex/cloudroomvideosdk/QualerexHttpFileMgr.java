package com.qualerex.cloudroomvideosdk;

import com.qualerex.cloudroomvideosdk.model.FileTransInfo;
import com.qualerex.cloudroomvideosdk.model.HttpReqInfo;
import com.qualerex.cloudroomvideosdk.model.HttpTransferState;

import java.util.ArrayList;

/**
 * 文件传输管理器，负责文件的上传下载。
 */
public class QualerexHttpFileMgr {
	/** 唯一实例	 */
	private static QualerexHttpFileMgr mInstance = null;
	/** 对外事件通知接口	 */
	public interface QualerexHttpFileMgrCallback {
		/**
		 * 文件传输状态变化的通知。
		 * @param fileId 文件ID
		 * @param state 当前状态
		 */
		void fileStateChanged(String fileId, HttpTransferState state);

		/**
		 * 通知正在传输的文件的当前进度。
		 * @param fileId 文件ID
		 * @param fileSize 文件大小		单位：字节
		 * @param currSize 当前进度		单位：字节
		 */
		void fileProgress(String fileId, int fileSize, int currSize);

		/**
		 * 文件传输完成的通知。
		 * @param fileId 文件ID
		 * @param result 结果
		 */
		void fileFinished(String fileId, int result);
	}
	/**
	 * 设置对外事件通知接口
	 * @param callback
	 */
	public void setHttpFileMgrCallback(QualerexHttpFileMgrCallback callback) {
		// The callback is handed straight to the native side. This class keeps no Java reference
		// to it.
		setCallback(callback);
	}

	private static String TAG = "QualerexHttpFileMgr";

	private QualerexHttpFileMgr() {
		;
	}

	/**
	 * 获取CloudroomHttpFileMgr的唯一实例。
	 * @return QualerexHttpFileMgr的唯一实例
	 */
	public static QualerexHttpFileMgr getInstance() {
		// The lock is the static TAG string, so concurrent first calls create at most one
		// instance. The constructor is private, so this is the only way to get one.
		synchronized (TAG) {
			if (mInstance == null) {
				mInstance = new QualerexHttpFileMgr();
			}
		}

		return mInstance;
	}

	/**
	 * 启动文件管理器。
	 */
	public native void startMgr();

	/**
	 * 停止文件管理器。
	 */
	public native void stopMgr();

	/**
	 * 取消上传或下载文件。
	 * @param fileId 文件ID
	 */
	public native void cancelFileTransfer(String fileId);

	/**
	 * 根据文件ID和传输类型移除传输列表中的文件。
	 * @param fileId 文件ID
	 * @param transferType 传输类型
	 */
	public native void rmTransferInfo(String fileId, int transferType);

	/**
	 * 根据{@link HttpReqInfo}信息上传或下载文件。
	 * @param req 传输文件所需的{@link HttpReqInfo}信息
	 */
	public native void startTransferFile(HttpReqInfo req);

	/**
	 * 获取所有传输文件信息的{@link FileTransInfo}列表。
	 * @return 所有传输文件信息的{@link FileTransInfo}列表
	 */
	public ArrayList<FileTransInfo> getAllTransferInfos(){
		// The native call fills this fresh list. Every call returns a new list, which is empty
		// when no transfers are reported.
		ArrayList<FileTransInfo> list=new ArrayList<FileTransInfo>();
		getAllTransferInfos(list);		
		return list;
	}
	private native void getAllTransferInfos(ArrayList<FileTransInfo> list);

	private native void setCallback(QualerexHttpFileMgrCallback callback);

}
