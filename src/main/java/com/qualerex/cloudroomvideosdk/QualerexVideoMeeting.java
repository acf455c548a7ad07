package com.qualerex.cloudroomvideosdk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.view.View;

import com.qualerex.cloudroomvideosdk.model.ASTATUS;
import com.qualerex.cloudroomvideosdk.model.AudioCfg;
import com.qualerex.cloudroomvideosdk.model.CRVIDEOSDK_ERR_DEF;
import com.qualerex.cloudroomvideosdk.model.DiskSummary;
import com.qualerex.cloudroomvideosdk.model.ElementID;
import com.qualerex.cloudroomvideosdk.model.FileInfo;
import com.qualerex.cloudroomvideosdk.model.INVITE_STATUS;
import com.qualerex.cloudroomvideosdk.model.MAIN_PAGE;
import com.qualerex.cloudroomvideosdk.model.MEDIA_STOP_REASON;
import com.qualerex.cloudroomvideosdk.model.MediaFrame;
import com.qualerex.cloudroomvideosdk.model.MediaInfo;
import com.qualerex.cloudroomvideosdk.model.MemberInfo;
import com.qualerex.cloudroomvideosdk.model.RECORD_FILE_STATE;
import com.qualerex.cloudroomvideosdk.model.RawFrame;
import com.qualerex.cloudroomvideosdk.model.RecContentItem;
import com.qualerex.cloudroomvideosdk.model.RecordCfg;
import com.qualerex.cloudroomvideosdk.model.RecordFileShow;
import com.qualerex.cloudroomvideosdk.model.ScreenMarkData;
import com.qualerex.cloudroomvideosdk.model.ScreenShareImg;
import com.qualerex.cloudroomvideosdk.model.Size;
import com.qualerex.cloudroomvideosdk.model.SubPage;
import com.qualerex.cloudroomvideosdk.model.SubPageInfo;
import com.qualerex.cloudroomvideosdk.model.UsrVideoId;
import com.qualerex.cloudroomvideosdk.model.UsrVideoInfo;
import com.qualerex.cloudroomvideosdk.model.VIDEO_WALL_MODE;
import com.qualerex.cloudroomvideosdk.model.VSTATUS;
import com.qualerex.cloudroomvideosdk.model.VideoCfg;

import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * 会议管理器，用于控制多人参与容器内的所有操作，包括会议的开始与结束、会议成员管理、桌面共享、云空间、公共白板、录像录音等。
 */
public class QualerexVideoMeeting {
	/** 唯一实例	 */
	private static QualerexVideoMeeting mInstance = null;
	/** 对外事件通知接口	 */
	public interface QualerexVideoCallback{
		/**
		 * 进入会议成功或失败的事件通知。
		 * @param errcode 错误码
		 */
		void enterMeetingRslt(CRVIDEOSDK_ERR_DEF errcode);
		/**
		 * 锁房间失败的事件通知。
		 * @param canRetry 是否可重试
		 */
		void notifyLockRoomFail(boolean canRetry);
		/**
		 * 停止会议成功或失败的事件通知。   
		 * @param errcode 错误码
		 */
		void stopMeetingRslt(CRVIDEOSDK_ERR_DEF errcode);
		/**
		 * 网络状态发生变化的事件通知。   
		 * @param netState 网络状态
		 */
		void netStateChanged(int netState);
		/**
		 * 会议掉线的事件通知。
		 */
		void meetingDropped();
		/**
		 * 远程服务器将会议终止了。
		 */
		void meetingStopped();
		/**
		 * 用户音频状态变化的事件通知。
		 * @param userId 状态变更用户ID
		 * @param oldStatus 旧状态
		 * @param newStatus 新状态
		 */
		void audioStatusChanged(String userId, ASTATUS oldStatus,
				ASTATUS newStatus);
		/**
		 * 用户视频状态变化的事件通知。
		 * @param userId 状态变更用户ID
		 * @param oldStatus 旧状态量
		 * @param newStatus 新状态量
		 */
		void videoStatusChanged(String userId, VSTATUS oldStatus,
				VSTATUS newStatus);
		/**
		 * 用户进入会议的事件通知。
		 * @param userId 用户ID
		 */
		void userEnterMeeting(String userId);
		/**
		 * 用户离开会议的事件通知。
		 * @param userId 用户ID
		 */
		void userLeftMeeting(String userId);

		/**
		 * 收到视频数据的事件通知。
		 * @param vid 视频ID
		 * @param watchSize 附带数据
		 */
		void notifyVideoData(UsrVideoId vid,long watchSize);
		/**
		 * 音频设备变化的事件通知。
		 */
		void audioDevChanged();

		/**
		 * 收到屏幕共享数据的事件通知。
		 * @param userId 共享者用户ID
		 * @param rect 区域
		 * @param viewSize 尺寸
		 */
		void notifyScreenShareData(String userId,Rect rect, Size viewSize);

		/**
		 * 远程启动共享桌面的事件通知。
		 */
		void notifyScreenShareStarted();

		/**
		 * 远程共享桌面停止的事件通知。
		 */
		void notifyScreenShareStopped();

		/**
		 * 接收到即时消息的事件通知。
		 * @param from 消息来自哪个用户ID
		 * @param msg  消息内容
		 * @param type 消息类型
		 */
		void notifyIMmsg(String from, String msg, int type);
		void sendIMmsgRlst(String receiver, CRVIDEOSDK_ERR_DEF err, String extra);

		/**
		 * 收到屏幕标注内容的事件通知。
		 * @param data 标注内容
		 */
		void sendMarkData(ScreenMarkData data);

		/**
		 * 远程启动屏幕标注的事件通知。
		 */
		void notifyScreenMarkStarted();

		/**
		 * 远程终止屏幕标注的事件通知。
		 */
		void notifyScreenMarkStopped();

		/**
		 * 清除所有的屏幕标注的事件通知。
		 */
		void clearAllMarks();

		/**
		 * 收到所有屏幕标注数据的事件通知。
		 * @param mdata 标注内容
		 */
		void sendAllMarkData(ArrayList<ScreenMarkData> mdata);

		/**
		 * 邀请状态变化的事件通知。
		 * @param userid 用户ID
		 * @param invStatus 邀请状态
		 */
		void notifyInviteStatus(String userid, INVITE_STATUS invStatus);

		/**
		 * 邀请结果的事件通知。
		 * @param userid 用户ID
		 * @param err 错误码
		 * @param desc 描述信息
		 */
		void clientInviteRslt(String userid, CRVIDEOSDK_ERR_DEF err,
				String desc);

		/**
		 * 取消邀请结果的事件通知。
		 * @param userid 用户ID
		 * @param err 错误码
		 * @param desc 描述信息
		 */
		void clientCancelInviteRslt(String userid, CRVIDEOSDK_ERR_DEF err,
				String desc);

		/**
		 * 主画面视频变化的事件通知。
		 * @param userid 用户ID
		 */
		void notifyMainVideo(String userid);

		/**
		 * 麦克风能量更新的事件通知。
		 * @param userid 用户ID
		 * @param type 类型
		 * @param energy 能量
		 */
		void micEnergyUpdate(String userid, int type, int energy);

		/**
		 * 多媒体文件开始播放的事件通知。
		 * @param fileId 文件ID
		 */
		void notifyMediaStart(String fileId);

		/**
		 * 多媒体文件暂停或继续播放的事件通知。
		 * @param fileId 文件ID
		 * @param bPause 是否暂停
		 */
		void notifyMediaPause(String fileId, boolean bPause);

		/**
		 * 多媒体文件停止播放的事件通知。
		 * @param fileId 文件ID
		 * @param reason 原因
		 */
		void notifyMediaStop(String fileId, MEDIA_STOP_REASON reason);

		/**
		 * 多媒体文件已打开的事件通知。
		 * @param length 播放时长
		 * @param resolution 分辨率
		 */
		void notifyMediaOpened(int length, Size resolution);

		/**
		 * 多媒体设置播放位置的事件通知。
		 * @param position 位置
		 */
		void notifyPlayPosSetted(int position);

		/**
		 * 正在播放多媒体文件的事件通知。
		 * @param fileId 文件ID
		 * @param position 进度
		 */
		void notifyMediaData(String fileId, int position);

		/**
		 * 音频PCM数据的事件通知。
		 */
		void notifyAudioPCMData(int mode,byte[] buf);

		/**
		 * 默认显示的视频改变的回调事件
		 */
		void defVideoChanged(String userid,short anyType);

		void cancelUploadRecordFileErr(int errcode);

		void uploadRecordFileErr(String filepath,int errcode);

		void recordErr(int errcode);

		void recordStateChanged(int state);

		void getNetDiskSummaryRslt(DiskSummary ds);

		void getNetDiskFileListRslt(ArrayList<FileInfo> fileList);

		/**
		 * recording is true while the room is being recorded.
		 */
		void notifyRoomStateChanged(boolean recording);

		void notifyRecordFileStateChanged(String fileid,RECORD_FILE_STATE state);

		/**
		 * percentage is the upload progress of the record file with this id.
		 */
		void notifyRecordFileUploadProgress(String fileid,int percentage);

		void enableOtherMark(boolean enable);

		/**
		 * success reports whether deleting remoteFilename from the net disk worked.
		 */
		void notifyNetDiskFileDeleteRslt(String remoteFilename,Boolean success);

		/**
		 * isUpload tells an upload progress report apart from a download one; percentage is the
		 * share done.
		 */
		void notifyNetDiskTransforProgress(String fileName,int percentage,Boolean isUpload);

		void notifyNetDiskIsFull();

		void notifyInitBoards(ArrayList<SubPageInfo> boards);

		void notifyCreateBoard(SubPageInfo spinfo,String creator);

		void notifyCloseBoard(SubPage subPage,String closer);

		void notifySwitchToPage(MAIN_PAGE page,SubPage subPage);

		void notifyInitBoardPageDat(SubPage subPage,int index,String img,String replot,String fileId);

		void notifyAddBoardElement(SubPage subPage,int index,byte[] elements,String id);

		void notifyDelBoardElement(SubPage subPage,int index,ArrayList<ElementID> elements,String id);

		void notifyAllAudioClose(String closer);

		void notifyMouseHotSpot(SubPage subpage,int x,int y,int index,String userId);
		//视频墙
		void notifyVideoWallMode(VIDEO_WALL_MODE mode);

		/**
		 * success reports whether opening this user's video worked.
		 */
		void openVideoRslt(String userId,boolean success);

		void videoDevChanged(String userID);

	}
	/**
	 * 设置对外事件通知接口
	 * @param callback
	 */
	public void setMeetingCallBack(QualerexVideoCallback callback) {
		// The native layer is always registered with the MeetingCallback singleton, never with the
		// caller's object. The caller's callback is stored on that singleton, so calling this
		// again replaces the app callback while the native registration stays the same.
		setCallBack(MeetingCallback.getInstance());
		MeetingCallback.getInstance().setVideoCallback(callback);
	}
	
	private static String TAG = "QualerexVideo";

	private QualerexVideoMeeting() {
		;
	}

	/**
	 * 获取CloudroomVideo的唯一实例。
	 * @return QualerexVideo的唯一实例
	 */
	public static QualerexVideoMeeting getInstance() {
		// The lock is the static TAG string, so concurrent first calls create at most one
		// instance. The constructor is private, so this is the only way to get one.
		synchronized (TAG) {
			if (mInstance == null) {
				mInstance = new QualerexVideoMeeting();
			}
		}

		return mInstance;
	}

	/**
	 * 通过{@link QualerexVideoCallback}通知SDK服务状态的变化。
	 * @param cb QualerexVideoCallback的实例
	 */
	private native void setCallBack(QualerexVideoCallback cb);

	/**
	 * 进入会议室。 
	 * @param roomId 房间Id
	 * @param userId 用户Id
	 * @param userDat 用户数据
	 * @param merber 用户密码
	 */
	public native void enterMeeting(int roomId, String userId,String userDat, String merber);

	/**
	 * 离开会议。
	 */
	public native void exitMeeting();

	/**
	 * 获取当前自己的用户 ID 号
	 * 
	 * @return String
	 */
	public String getMyUserID() {
		// A StringBuffer is passed because Java strings are immutable; the native side writes the
		// id into it. If nothing is written, the result is an empty string, not null.
		StringBuffer myInfo = new StringBuffer();
		getMyUserID(myInfo);
		return myInfo.toString();
	}
	private native void getMyUserID(StringBuffer myInfo);

	/**
	 * 返回房间内的成员列表。
	 * 
	 * @return ArrayList<MemberInfo>
	 */
	public ArrayList<MemberInfo> getAllMembers() {
		// The native call appends members into this fresh list. It is empty when the room has no
		// members or the call fails.
		ArrayList<MemberInfo> list = new ArrayList<MemberInfo>();
		getAllMembers(list);
		return list;
	}
	private native void getAllMembers(ArrayList<MemberInfo> list);

	/**
	 * 获取房间内指定用户的详细信息。
	 * 
	 * @param userId 要查询用户的userId，类型为字符串
	 * @return MemberInfo，获取失败时为null
	 */
	public MemberInfo getMemberInfo(String userId) {
		// The native call returns false on failure. The partly filled object is then dropped and
		// null is returned.
		MemberInfo minfo = new MemberInfo();
		if (getMemberInfo(userId,minfo) == false)
			return null;
		return minfo;
	}
	private native boolean getMemberInfo(String userId,MemberInfo minfo);

	/**
	 * 取得特定用户的 视频 状态。
	 * @param userId 指定用户ID
	 * @return 状态值
	 */
	public VSTATUS getVideoStatus(String userId) {
		// Values outside the enum's range fall back to the first constant, and so does 0. For
		// example, with three constants, a native value of 5 or -1 gives vstatus[0].
		int status = getVideoStatusInt(userId);
		VSTATUS[] vstatus = VSTATUS.values();
		if (status <= 0 || status >= vstatus.length) {
			return vstatus[0];
		}

		return vstatus[status];
	}
	private native int getVideoStatusInt(String userId);

	/**
	 * 取得特定用户的音频状态。
	 * @param userId 指定用户ID
	 * @return 状态值
	 */
	public ASTATUS getAudioStatus(String userId) {
		// Same mapping as for video: anything not in 1..length-1 gives the first ASTATUS constant.
		int status = getAudioStatusInt(userId);
		ASTATUS[] astatus = ASTATUS.values();
		if (status <= 0 || status >= astatus.length) {
			return astatus[0];
		}

		return astatus[status];
	}
	private native int getAudioStatusInt(String userId);

	/**
	 * 获取当前服务器时间。
	 * @return int
	 */
	public native int getCurrentSvrTime();

	/**
	 * 获取指定用户的麦克风能量。     
	 * @param userid 要查询用户的userId
	 * @return int 能量值
	 */
	public native int getMicEnergy(String userid);

	/**
	 * 关闭指定用户的麦克风。
	 * @param userId  要关闭音频的用户Id
	 */
	public native void closeMic(String userId);

	/**
	 * 关闭指定用户的视频。 
	 * @param userId  要关闭视频的用户Id
	 */
	public native void closeVideo(String userId);

	/**
	 * 打开指定用户的麦克风。 
	 * @param userId  要打开声音的用户Id
	 */
	public native void openMic(String userId);

	/**
	 * 打开指定用户的视频。 
	 * @param userId  要打开视频用户Id
	 */
	public native void openVideo(String userId);

	/**
	 * 设置用户默认显示视频。    
	 */
	public native void setDefaultVideo(String userId, short videoType);

	/**
	 * 设置音频输出音量。
	 * @param vol  0~100
	 */
	public native boolean setSpeakerVolume(int vol);

	/**
	 * 获取音频输出音量。 
	 * @return int 0~100
	 */
	public native int getSpeakerVolume();

	/**
	 * 设置音频采集音量。 
	 * @param vol  0~100
	 */
	public native boolean setMicVolume(int vol);

	/**
	 * 获取音频采集音量。 
	 * @return int 0~100
	 */
	public native int getMicVolume();

	/**
	 * 设置本地音频静音。  
	 * @param bMute 是否静音
	 */
	public native void setSpeakerMute(boolean bMute);

	/**
	 * 获取本地音频静音状态。 
	 * @return boolean 是否静音
	 */
	public native boolean getSpeakerMute();

	/**
	 * 设置音频播放输出设备切换为扬声器。  
	 * @param bOut 扬声器
	 */
	public native boolean setSpeakerOut(boolean bOut);

	/**
	 * 获取音频播放输出设备。  
	 * @return 当前输出设备: true - 扬声器/FALSE - 听筒
	 */
	public native boolean getSpeakerOut();

	/**
	 * 获取输入、输出音频设备名称。  
	 */
	public native void getAudioDeviceName(ArrayList<String> inList,ArrayList<String> outList);

	/**
	 * 获取用户的默认视频ID。 
	 */
	public native short getDefaultVideo(String userId);

	/**
	 * 取得用户的昵称。
	 * @param userId 指定用户ID
	 * @return String
	 */
	public native String getNickName(String userId);

	/**
	 * 发送即时消息。
	 * @param userIDDest 目的用户ID
	 * @param text 消息内容
	 * @param extra 附加数据
	 * @return String
	 */
	public native String sendIMmsg(String userIDDest, String text,
			String extra);

	/**
	 * 发送不带附加数据的即时消息。
	 * @param userIDDest 目的用户ID
	 * @param text 消息内容
	 * @return String
	 */
	public String sendIMmsg(String userIDDest, String text) {
		// Sends with an empty extra string, so the native side always receives a non-null extra.
		return sendIMmsg(userIDDest, text, "");
	}

	/**
	 * 获取特定用户的一路视频图像。
	 * @param vId 视频ID
	 * @return RawFrame，获取失败时为null
	 */
	public RawFrame getVideoImg(UsrVideoId vId) {
		// The frame is returned only when the native call reports success; otherwise the result is
		// null.
		RawFrame f = new RawFrame();
		if (getVideoImg(vId, f) == false)
			return null;
		return f;
	}
	private native boolean getVideoImg(UsrVideoId vId,RawFrame f);

	/**
	 * 获取指定用户的所有视频信息。 
	 * @param userId 用户Id
	 */
	public ArrayList<UsrVideoInfo> getAllVideoInfo(String userId) {
		// The list is owned by the caller and filled by the native call. No failure is reported,
		// so an empty list may also mean the lookup failed.
		ArrayList<UsrVideoInfo> videoIds = new ArrayList<UsrVideoInfo>();
		getAllVideoInfo(userId, videoIds);
		return videoIds;
	}
	private native void getAllVideoInfo(String userId,
			ArrayList<UsrVideoInfo> videoIds);

	/**
	 * 通知SDK观看某个用户的某路视频。 
	 * @param watchVideos 视频列表UsrVideoID
	 */
	public native void watchVideos(ArrayList<UsrVideoId> watchVideos);

	/**
	 * 获取可观看的视频列表。
	 * @return ArrayList<UsrVideoID>
	 */
	public ArrayList<UsrVideoId> getWatchableVideos() {
		// The native call fills this fresh list with the ids that can currently be watched.
		ArrayList<UsrVideoId> uids = new ArrayList<UsrVideoId>();
		getWatchableVideos(uids);
		return uids;
	}
	private native void getWatchableVideos(ArrayList<UsrVideoId> uids);

	/**
	 * 发送屏幕标注数据。 
	 */
	public native void sendMarkData(ScreenMarkData sMData);

	/**
	 * 获取解码后的共享桌面的图像。 
	 * @return ScreenShareImg，获取失败时为null
	 */
	public ScreenShareImg getShareScreenDecodeImg() {
		// The image is returned only when the native call reports success; otherwise the result is
		// null.
		ScreenShareImg sImg = new ScreenShareImg();
		if (getShareScreenDecodeImg(sImg) == false)
			return null;
		return sImg;
	}
	private native boolean getShareScreenDecodeImg(ScreenShareImg sImg);

	/**
	 * 获取当前视频参数。
	 * @return 视频参数，获取失败时为null
	 */
	public VideoCfg getVideoCfg() {
		VideoCfg vcfg = new VideoCfg();
		// Null means the native side could not supply the current video configuration.
		if (!getVideoCfg(vcfg))
			return null;
		return vcfg;
	}
	private native boolean getVideoCfg(VideoCfg vcfg);

	/**
	 * 设置当前视频参数。
	 * @param vcfg 需要设置的视频参数
	 */
	public native void setVideoCfg(VideoCfg vcfg);

	/**
	 * 获取当前音频参数。 
	 * @return 音频参数
	 */
	public AudioCfg getAudioCfg() {
		// Unlike getVideoCfg, this has no failure result: the object is always returned, filled or
		// not.
		AudioCfg acfg = new AudioCfg();
		getAudioCfg(acfg);
		return acfg;
	}
	private native void getAudioCfg(AudioCfg acfg);

	/**
	 * 设置音频参数。 
	 * @param acfg  设置音频参数
	 */
	public native void setAudioCfg(AudioCfg acfg);

	/**
	 * 获取媒体状态信息。 
	 * @return 媒体状态信息，获取失败时为null
	 */
	public MediaInfo getMediaInfo() {
		MediaInfo mInfo = new MediaInfo();
		if (getMediaInfo(mInfo) == false)
			return null;
		return mInfo;
	}
	private native boolean getMediaInfo(MediaInfo mInfo);

	/**
	 * 获取媒体播放参数。
	 * @return 媒体播放参数
	 */
	public VideoCfg getMediaCfg() {
		// There is no success flag, so a default VideoCfg is returned if the native call writes
		// nothing.
		VideoCfg cfg = new VideoCfg();
		getMediaCfg(cfg);
		return cfg;
	}
	private native void getMediaCfg(VideoCfg cfg);

	/**
	 * 设置媒体播放参数。
	 * @param cfg 媒体播放参数
	 */
	public native boolean setMediaCfg(VideoCfg cfg);

	/**
	 * 获取媒体路径下的所有文件。
	 * @return 文件列表
	 */
	public ArrayList<String> getAllFilesInMediaPath() {
		ArrayList<String> list = new ArrayList<String>();
		getAllFilesInMediaPath(list);
		return list;
	}
	private native void getAllFilesInMediaPath(ArrayList<String> list);

	/**
	 * 获取媒体图像。
	 * @param userId 用户ID
	 * @return MediaFrame，获取失败时为null
	 */
	public MediaFrame getMediaImg(String userId) {
		// The frame is returned only when the native call succeeds; otherwise the result is null.
		MediaFrame frame = new MediaFrame();
		if (!getMediaImg(userId, frame))
			return null;
		return frame;
	}
	private native boolean getMediaImg(String userId, MediaFrame frame);

	/**
	 * Fills img with an RGB image of the user's media, returning false when none is available.
	 */
	protected native boolean getMediaRGBImg(String userId, ScreenShareImg img);

	/**
	 * Fills img with an RGB image of the given video, returning false when none is available.
	 */
	protected native boolean getVideoRGBImg(UsrVideoId vId, ScreenShareImg img);

	/**
	 * 发送清除所有标注指令。 
	 */
	public native void clearAllMarks();

	/**
	 * 请求所有标注数据。 
	 */
	public native void getAllMarkData();

	/**
	 * 播放多媒体文件。
	 * @param fileId 文件ID
	 * @param loopPlay 是否重复播放
	 */
	public native void startPlayMedia(String fileId, boolean loopPlay);

	/**
	 * Stops the media started with startPlayMedia.
	 */
	public native void stopPlayMedia();

	/**
	 * 关闭所有人的音频。 
	 */
	public native void setAllAudioClose();

	public native boolean isEnableOtherMark();

	/**
	 * 判断当前是否处于屏幕标注状态。
	 * @return 是否处于标注状态
	 */
	public native boolean isMarkedState();

	/**
	 * 根据用户 ID 判断其是否在会议室中。
	 * @param userId  用户ID
	 * @return boolean true:在 false:不在
	 */
	public native boolean isUserInMeeting(String userId);

	/**
	 * 判断屏幕共享是否已经启动。
	 * @return boolean true:已启动 false:未启动
	 */
	public native boolean isScreenShareStarted();

	/**
	 * 设置媒体播放音量。 
	 * @param nVolume  音量参数
	 */
	public native void setMediaVolume(int nVolume);

	/**
	 * 取得媒体播放音量。 
	 * @return int 音量
	 */
	public native int getMediaVolume();

	/**
	 * 设置媒体播放进度。 
	 * @param nPos  播放位置
	 */
	public native void setMediaPlayPos(int nPos);

	/**
	 * 媒体播放暂停操作。 
	 * @param bPause true：暂停,false：开始
	 */
	public native void pausePlayMedia(boolean bPause);

	/**
	 * 获取当前会议画面呈现主组件。
	 * @return MAIN_PAGE 主组件类型
	 */
	public MAIN_PAGE getCurrentMainPage(){
		int type=getCurrentMainPageInt();
		MAIN_PAGE[] pages=MAIN_PAGE.values();
		// An out-of-range type falls back to index 0, the first MAIN_PAGE constant. Index 0 itself
		// maps to the same value.
		if(type<=0 || type>=pages.length){
			type=0;
		}
		return pages[type];
	}
	private native int getCurrentMainPageInt();

	/**
	 * 获取当前会议画面呈现具体组件。
	 * @return SubPage 具体页，获取失败时为null
	 */
	public SubPage getCurrentSubPage(){
		// Null means the native side reported no current sub page.
		SubPage subPage=new SubPage();
		if(!getCurrentSubPage(subPage))
			return null;
		return subPage;
	}
	private native boolean getCurrentSubPage(SubPage subPage);

	/**
	 * 切换会议画面呈现的组件，通知所有成员。
	 * @param page 所切换的主组件
	 * @param subPage 所切换主组件下的具体页。
	 */
	public native void switchToPage(MAIN_PAGE page,SubPage subPage);


	/**
	 * 根据图片路径名加载图片到视频中。
	 * @param id 资源Id
	 * @param filePicPath 图片路径（包括文件名）
	 */
	public void setPicResource(String id,String filePicPath){
		// BitmapFactory.decodeFile returns null when the file cannot be decoded. The overload
		// below then does nothing, so a bad path is ignored silently.
		Bitmap bitmap = BitmapFactory.decodeFile(filePicPath);
		setPicResource(id,bitmap);
	}

	/**
	 * 根据传入的位图加载图片到视频中。
	 * @param id 资源Id
	 * @param bitmap 位图
	 */
	public void setPicResource(String id,Bitmap bitmap){
		try {
			if(bitmap != null){
				Bitmap newBitmap = bitmap;
				// The buffer is labelled with the ARGB_8888 format below, so other configs are
				// first copied into that layout.
				if (bitmap.getConfig() != Bitmap.Config.ARGB_8888)
					newBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
				// getByteCount is the exact pixel size. For a 100x50 ARGB_8888 bitmap that is
				// 100*50*4 = 20000 bytes, and copyPixelsToBuffer throws if the buffer is smaller.
				ByteBuffer byteBuffer = ByteBuffer.allocate(newBitmap.getByteCount());
				newBitmap.copyPixelsToBuffer(byteBuffer);
				byte[] result = byteBuffer.array();
				MediaFrame frame = new MediaFrame();
				frame.buf = result;
				// ARGB_8888 像素格式
				frame.fmt = 28;
				// Width and height come from the source bitmap. A config copy keeps the same
				// dimensions, so they match the buffer.
				frame.w = bitmap.getWidth();
				frame.h = bitmap.getHeight();
				// The frame is stamped with wall-clock milliseconds at the time of the call.
				frame.frameTime = System.currentTimeMillis();
				setPicResource(id,frame);
			}
		} catch (Exception e) {
			// Any failure is only printed. Nothing is passed to the native side, and the caller is
			// not told.
			e.printStackTrace();
		}
	}

	private native void setPicResource(String id, MediaFrame frame);

	private native void setPicFileResource(String id, String filePicPath);

	/**
	 * 根据视图加载图片到视频中。
	 * @param v 视图信息
	 * @return 是否成功
	 */
	public boolean setPicResource(String id,View v){
		boolean ok = false;
		try {
			// A view that has not been laid out (zero width or height) returns false without
			// touching its drawing cache.
			if(v.getWidth()>0 && v.getHeight()>0){
				v.setDrawingCacheEnabled(true);
				// The cache bitmap is copied before the cache is turned off. If getDrawingCache
				// yields null, the exception is caught and false is returned.
				Bitmap bitmap = Bitmap.createBitmap(v.getDrawingCache());
				v.setDrawingCacheEnabled(false);
				setPicResource(id,bitmap);
				// The pixels were already copied into the frame's byte array, so the bitmap can be
				// recycled here. ok only means a bitmap was captured and passed on; failures
				// inside the bitmap overload are swallowed there.
				bitmap.recycle();
				ok = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ok;
	}

	/**
	 * 获取在线屏幕共享的用户ID。
	 * @return 屏幕共享的用户ID
	 */
	public native String getScreenSharer();

	/**
	 * 获取当前视频墙的模式。
	 * @return VIDEO_WALL_MODE 视频墙模式
	 */
	public VIDEO_WALL_MODE getVideoWallMode(){
		int mode=getVideoWallModeInt();
		VIDEO_WALL_MODE[] vModes=VIDEO_WALL_MODE.values();
		// Unlike the other enum lookups, an out-of-range mode maps to VLO_1v1_M, not to index 0.
		// Mode 0 is a valid index here.
		if(mode>=vModes.length || mode<0){
			return VIDEO_WALL_MODE.VLO_1v1_M;
		}
		return vModes[mode];
	}
	private native int getVideoWallModeInt();

	/**
	 * 设置视频墙的模式。
	 * @param vMode 视频墙的模式
	 */
	public native void setVideoWallMode(VIDEO_WALL_MODE vMode);

	/**
	 * 获取当前主视频。
	 * @return String   主视频的用户id
	 */
	public native String getMainVideo();
	/**
	 * 设置主视频。
	 * @param videoID 视频ID
	 */
	public native void setMainVideo(String videoID);

	/**
	 * 开始媒体录制。
	 * @param config 录制参数
	 * @return 是否成功
	 */
	public native boolean startRecording(RecordCfg config);

	/**
	 * 停止媒体录制。
	 */
	public native void stopRecording();

	/**
	 * 获取录制参数。
	 * @return 录制参数
	 */
	public RecordCfg getRecCfg(){
		// The config is always returned; the native call reports no failure.
		RecordCfg cfg=new RecordCfg();
		getRecCfg(cfg);
		return cfg;
	}
	private native void getRecCfg(RecordCfg cfg);

	/**
	 * 取得媒体录制时长。
	 * @return int 时长
	 */
	public native int recordDuration();

	/**
	 * 取得媒体录制文件大小。
	 * @return int 文件大小
	 */
	public native int recordFileSize();

	/**
	 * 获取录像录音信息列表。
	 * @return RecordFileShow列表
	 */
	public ArrayList<RecordFileShow> getAllRecordFiles(){
		// The native call fills this fresh list. It is empty when no recordings are listed.
		ArrayList<RecordFileShow> list=new ArrayList<RecordFileShow>();
		getAllRecordFiles(list);
		return list;
	}
	private native void getAllRecordFiles(ArrayList<RecordFileShow> list);

	/**
	 * 播放录像录音。
	 * @param fileId 文件ID
	 */
	public native void playbackRecordFile(String fileId);

	/**
	 * 上传录像。
	 * @param fileId 文件ID
	 */
	public native void uploadRecordFile(String fileId);

	/**
	 * 取消上传录像。
	 * @param fileId 文件ID
	 */
	public native void cancelUploadRecordFile(String fileId);

	/**
	 * 从录像录音信息列表中删除选定的录像录音文件信息。
	 * @param fileId 文件ID
	 */
	public native int removeFromFileMgr(String fileId);

	/**
	 * 网盘上传文件。
	 * @param localFileName 本地文件名
	 * @param remoteFileName 远程文件名
	 */
	public native void uploadNetDiskFile(String localFileName,String remoteFileName);

	public native void setFileUploadRate(int speed);

	/**
	 * 网盘下载文件。
	 * @param filName 文件ID
	 * @param fileName 文件名
	 */
	public native void downloadNetDiskFile(String filName,String fileName);

	/**
	 * 取消网盘文件下载。
	 * @param filName 要取消下载的文件名（包含路径）
	 */
	public native void cancleNetDiskFile(String filName);

	public native void setFileDownloadRate(int speed);

	/**
	 * 设置录像是否加密。
	 * @param toEncrpt 是否加密
	 */
	public native void setRecordFileEncrypt(boolean toEncrpt);

	/**
	 * 将一个文件从网盘中删除。
	 * @param remotefileName 需要删除的文件名
	 */
	public native void deleteNetDiskFile(String remotefileName);

	/**
	 * 设置录制的视频内容。
	 * @param videoSlots 录制内容列表
	 */
	public native void setRecordVideos(ArrayList<RecContentItem> videoSlots);

	/**
	 * 创建一个会议画面呈现组件。
	 * @param strData 内容
	 * @param width 宽
	 * @param height 高
	 * @param subType 子类型
	 */
	public native SubPage createBoard(String strData,int width,int height,String subType);

	// 以空子类型创建白板
	public SubPage createBoard(String strData,int width,int height){
		// Creates the board with an empty subtype.
		return createBoard(strData,width,height,"");
	}

	/**
	 * 关闭会议画面呈现组件。
	 * @param subPage 要移除的主容器类型组件信息
	 */
	public native void closeBoard(SubPage subPage);

	/**
	 * 添加白板元素。
	 * @param subPage 需要添加元素的主容器组件信息
	 * @param mode 添加元素的行为
	 * @param elementDat 所添加的元素数据
	 */
	public native void addBoardElement(SubPage subPage,int mode,byte[] elementDat);

	/**
	 * 删除白板元素。
	 * @param subPage 需要移除元素的主容器组件信息
	 * @param mode 移除元素行为
	 * @param rmlist 所移除的元素id
	 */
	public native void delBoardElement(SubPage subPage,int mode,ArrayList<ElementID> rmlist);

	/**
	 * 修改白板元素。
	 * @param subPage 需要修改元素的主容器组件信息
	 * @param mode 修改元素行为
	 * @param elementDat 所修改的元素数据
	 */
	public native void modifyBoardElement(SubPage subPage,int mode,byte[] elementDat);

	/**
	 * 设置鼠标热点位置。
	 * @param subPage 在哪个主容器组件内添加
	 * @param x X坐标
	 * @param y Y坐标
	 * @param mouseId 鼠标id
	 */
	public native void setMouseHotSpot(SubPage subPage,int x,int y,int mouseId);

}
