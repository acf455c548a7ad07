/*
 * Wraps an Android MediaCodec H.264 encoder. startH264Encoder tries candidate color formats in
 * order, and each attempt rebuilds and starts a fresh codec via reconfigEncH264 and
 * configureEncoder until one is accepted. encode then synchronously pushes one raw frame and pulls
 * one output buffer, retrying when the output is only parameter data. The codec, the chosen color
 * format and the last SPS/PPS bytes are state shared across these calls. encode and stopEncoder
 * dereference the codec directly, so a successful start must come first.
 */
package com.qualerex.tool;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Build;
import android.util.Log;

import java.nio.ByteBuffer;

@SuppressLint({ "InlinedApi", "NewApi" })
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class MediaEncoder {
	
	private static final String TAG = "MediaEncoder";
	private static final String MIME_TYPE = "video/avc";
	// Microseconds per output poll; with 40 polls, one attempt waits at most about 200 ms.
	private static final int TIMEOUT_USEC = 5000;
	private static final int FAIL_COLOR_FORMAT = -1;
	// Caps how many times encode resubmits a frame when only SPS/PPS comes back.
	private static final int MAX_TRY_COUNT = 16;
	private static final int OMX_QCOM_COLOR_FormatYUV420PackedSemiPlanar32m  		=	0x7FA30C04; //2141391876
	private static final int OMX_QCOM_COLOR_FormatYVU420SemiPlanar           		=	0x7FA30C00; //2141391872
	private static final int OMX_QCOM_COLOR_FormatYUV420PackedSemiPlanar64x32Tile2m8ka =	0x7FA30C03; //2141391875
	private static final int OMX_SEC_COLOR_FormatNV12Tiled = 					0x7FC00002;  //2143289346
	private static final int OMX_TI_COLOR_FormatYUV420PackedSemiPlanar = 0x7F000100;		//2130706688
	
	// Order matters: formats are tried first to last, and only a match on index 0 or 1 counts as
	// planar YUV420.
	private static final int[] COLOR_FORMATS = {
		 MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar,
	     MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedPlanar,
	     MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar,
		 OMX_TI_COLOR_FormatYUV420PackedSemiPlanar,
		 OMX_QCOM_COLOR_FormatYVU420SemiPlanar,
		 OMX_QCOM_COLOR_FormatYUV420PackedSemiPlanar64x32Tile2m8ka,
		 OMX_SEC_COLOR_FormatNV12Tiled,
		 OMX_QCOM_COLOR_FormatYUV420PackedSemiPlanar32m
		};
	
	
	// Holds the format under trial during startH264Encoder, and afterwards the accepted one or
	// FAIL_COLOR_FORMAT.
	private int colorFormat = FAIL_COLOR_FORMAT; 
	
	private MediaCodec mMediaCodec = null; 
	
	private boolean mBMediaCodecStarted = false;
	private boolean mBSupportYUV420P = true;
	// The last non-key buffer that held SPS/PPS; it is attached to every later result.
	private byte[] mSPSPPS = null;
	
	
	@SuppressLint("NewApi")
	public MediaEncoder(){
		mMediaCodec = null;
		mBMediaCodecStarted = false;
	}
	
	/**
	 * 依次尝试各颜色格式启动H264硬件编码
	 * @return 是否启动成功
	 */
	public boolean startH264Encoder(
				int encWidth,
				int encHeight,
				int deviceType,
				float deviceScale, 
				int outBitRate,
				int outFps,
				int btweenIFrameMs,
				String profile, 
				String level, 
				String codec,
				boolean bRotation
			)
	{
		Log.w(TAG, "startH264Encoder");
		try
		{		
			for (int colorFormatindex = 0; colorFormatindex < COLOR_FORMATS.length; colorFormatindex++) 
			{
				colorFormat = COLOR_FORMATS[colorFormatindex];
				if (reconfigEncH264(encWidth, encHeight, deviceType, deviceScale, 
										outBitRate, outFps, btweenIFrameMs, profile, level, codec)) 
				{
					break;
				}
				// Reset after each rejected format, so FAIL_COLOR_FORMAT remains when every entry
				// fails.
				colorFormat = FAIL_COLOR_FORMAT;
			}
			
			// The planar flag is true only for the first two entries; a total failure (-1) also
			// leaves it false.
			if(COLOR_FORMATS[0] == colorFormat || COLOR_FORMATS[1] == colorFormat)
				mBSupportYUV420P = true;
			else
				mBSupportYUV420P = false;
			
			
			if(colorFormat == FAIL_COLOR_FORMAT)
			{
				Log.w(TAG, "startH264Encoder fail");
				return false;
			}
			
			mBMediaCodecStarted = true;
			
			return true;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			Log.w(TAG, "startH264Encoder fail");
		}
		return false;
	}
	
	public boolean reconfigEncH264(	int encWidth,
									int encHeight,
									int deviceType,
									float deviceScale,
									int outBitRate,
									int outFps,
									int btweenIFrameMs,
									String profile,
									String level,
									String codec )
	{
		MediaFormat formatEncoder = null;
		boolean isSucess = false;
		
		// Scales the requested rate to 70%, for example 1,000,000 becomes 700,000 bit/s.
		outBitRate = (int)(outBitRate * 0.7);
		try
		{
			// Integer division truncates: 2500 ms gives 2 s, and anything under 1000 ms gives 0.
			int iIFrameInterval = btweenIFrameMs / 1000;	//将毫秒转换为秒
			formatEncoder = MediaFormat.createVideoFormat(MIME_TYPE, encWidth, encHeight);
			formatEncoder.setInteger(MediaFormat.KEY_FRAME_RATE, outFps);
			formatEncoder.setInteger(MediaFormat.KEY_BIT_RATE, outBitRate);
			formatEncoder.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, iIFrameInterval);
			formatEncoder.setInteger(MediaFormat.KEY_COLOR_FORMAT, colorFormat);
		
			// Each attempt tears down and recreates the codec, so a failed format leaves no
			// configured state behind.
			if(!configureEncoder(formatEncoder))
			{
				isSucess = false;
			}
			else{
				isSucess = true;
				Log.i(TAG, "configureEncoder format:" + formatEncoder.toString());
			}
		}
		catch (Exception e)
		{
			StringBuffer sBuf = new StringBuffer();
			sBuf.append("configureEncoder fail");
			
			if(formatEncoder!=null){
				sBuf.append(" format:")
					.append(formatEncoder.toString());
			}
			
			Log.i(TAG, sBuf.toString());
			e.printStackTrace();
		}
		
		
		return isSucess;
	}
	
	/**
	 * @param format
	 * 重建并启动编码器
	 * @return
	 */
	private boolean configureEncoder(MediaFormat format)
	{
		boolean bSucess = false;
		try
		{
			// Stop errors, such as for a codec that never started, are swallowed so the release
			// below always runs.
			if (null != mMediaCodec) 
			{
				mMediaCodec.stop();		
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
		releaseMediaCodec();
		createMediaCodec();
		// createMediaCodec leaves the field null when creation threw.
		if (mMediaCodec == null) 
		{
			Log.w(TAG, "configureEncoder is null");
			bSucess= false;
		}
		else
		{
			try
			{
				// A null surface means input must arrive through the byte buffers that encode
				// fills.
				mMediaCodec.configure(format, null, null,
						MediaCodec.CONFIGURE_FLAG_ENCODE);
				mMediaCodec.start();
				bSucess =  true;
			}
			catch (Exception e)
			{
				e.printStackTrace();
				bSucess = false;
			}
		}
		return bSucess;
	}
	
	// Parses the legacy string SDK field and returns 0 if it is not numeric.
	public static int getAndroidSDKVersion() 
	{
		int version = 0;
		try 
		{
			version =  Integer.valueOf(Build.VERSION.SDK);
		} catch (NumberFormatException e) 
		{

		}
		return version;
	}
	
	/**
	 * 	创建MediaCodec
	 */
	private void createMediaCodec()
	{
		try 
		{
			mMediaCodec = MediaCodec.createEncoderByType(MIME_TYPE);
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * 	释放视频编码器
	 */
	private void releaseMediaCodec()
	{
		if (mMediaCodec != null) 
		{
			mMediaCodec.release();
			mMediaCodec = null;
		}
		// Clears the started flag even when there was no codec to release.
		mBMediaCodecStarted = false;
	}
	
	
	public MedaiEncodeRslt encode(byte[] pData, long timeUs)
	{
		MedaiEncodeRslt mediaData = null;
		Log.d(TAG, "encode ");
		
		// The buffer arrays are fetched once per call and indexed by the indices the codec
		// returns.
		ByteBuffer[] inputBuffers = mMediaCodec.getInputBuffers();
		ByteBuffer[] outputBuffers = mMediaCodec.getOutputBuffers();
		int inputBufferIndex = -1;
		int outputBufferIndex = -1;
		ByteBuffer outputBuffer;
		//只拿到SPS/PPS而非关键帧时重试，最多重复16次
		int tryCount = 0;
		
		while (tryCount++ < MAX_TRY_COUNT) 
		{
			try
			{
				// A timeout of -1 blocks until an input buffer frees up; if pData exceeds the
				// buffer, put throws, the outer catch logs it and the next attempt starts.
				inputBufferIndex = mMediaCodec.dequeueInputBuffer(-1);
				if (inputBufferIndex >= 0) 
				{
					outputBuffer = inputBuffers[inputBufferIndex];
					outputBuffer.clear();
					outputBuffer.put(pData);
					mMediaCodec.queueInputBuffer(inputBufferIndex, 0, pData.length, timeUs, 0);
				} 
				
				// Polls up to 40 times; negative results such as try-again are simply polled past
				// until a real buffer index arrives.
				int loopCount = 0;
				final int maxLoopCount = 40;
				outputBufferIndex = -1;
				MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
				while (loopCount++ < maxLoopCount) 
				{
					try 
					{
						outputBufferIndex = mMediaCodec.dequeueOutputBuffer(bufferInfo, TIMEOUT_USEC);
						if(outputBufferIndex >= 0) break;
					} 
					catch (Exception e) 
					{
						e.printStackTrace();
						break;
					}
				}
				
				if (outputBufferIndex >= 0) 
				{				
					try
					{
						outputBuffer = outputBuffers[outputBufferIndex];
						
						mediaData = new MedaiEncodeRslt();
						
						//get data
						mediaData.rsltData = new byte[bufferInfo.size];
						// Copies bufferInfo.size bytes starting from the buffer's current
						// position.
						outputBuffer.get(mediaData.rsltData);
		
						mediaData.rsltDataSize		= mediaData.rsltData.length;
						// True only when flags equals exactly 1, the sync-frame flag; if any other
						// bit is also set, the buffer counts as not key.
						mediaData.isKeyFrame 		= true== (bufferInfo.flags == 1);
						mediaData.presentationTimeUs = bufferInfo.presentationTimeUs;
						// Byte 4 is the NAL header after a 4-byte start code, and its low 5 bits
						// give the type: 0x67 & 0x1F = 7 (SPS), 0x68 gives 8 (PPS). Output shorter
						// than 5 bytes throws, and the catch then yields null.
						mediaData.hasPPSSPS 		= ((mediaData.rsltData[4] & 0x1F) == 7) || ((mediaData.rsltData[4] & 0x1F) == 8);
						// Parameter data is cached only from non-key buffers; key frames with
						// SPS/PPS do not update the cache.
						if(mediaData.hasPPSSPS && !mediaData.isKeyFrame)
						{
							mSPSPPS 			= mediaData.rsltData;
						}
						// Null until the first parameter-only buffer has been seen.
						mediaData.PPSSPS 		= mSPSPPS;
						
						Log.d(TAG, "encode MedaiEncodeRslt:" + mediaData.rsltDataSize);
					} 
					catch (Exception e)
					{
						e.printStackTrace();
						mediaData = null;
					}
					
					try
					{
						// The buffer goes back to the codec even when the copy failed, so the
						// codec does not run out of output slots.
						mMediaCodec.releaseOutputBuffer(outputBufferIndex, false);
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
				
				Log.d(TAG, "encode outputBuffer:" + loopCount);
				
				// Stops on no output, a key frame, or an ordinary frame; only non-key parameter
				// output loops, and that queues the same pData and timestamp again.
				if ((mediaData == null) || mediaData.isKeyFrame || !mediaData.hasPPSSPS) 
				{
					break;
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		Log.d(TAG, "encode tryCount:" + tryCount);
		// May be null when no output arrived within the poll limit or copying failed.
		return mediaData;
		
	}

	
	// Stops and releases the codec but leaves the field set, and throws if no codec was ever
	// created.
	public void stopEncoder()
	{
		Log.d(TAG, "stopEncoder");
		mBMediaCodecStarted = false;
		mMediaCodec.stop();
		mMediaCodec.release();
	}
}
