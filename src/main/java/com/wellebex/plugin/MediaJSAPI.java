/*
 * Records microphone audio to a fixed AAC file in the app's files directory and hands the whole
 * recording back to the hybrid layer as a Base64 string in a JSON "result" field. startRecording
 * checks the permission, configures and starts a shared static recorder, and keeps its caller's
 * callback in a static field. The recording ends either through stopRecording or when the recorder
 * hits its maximum duration, and both routes go through stopAndSendRecording. That method reads
 * the file back and reports to the callback saved at start. Failures are reported with code
 * "10000".
 */
package com.wellebex.plugin;

import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.Base64;

import com.wellebex.JSAPI.IPluginCallback;
import com.wellebex.hybrid.manager.HybridApplication;
import com.wellebex.permission.PermissionsChecker;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

public class MediaJSAPI {

    private int maxDuration = 60 * 60;

    /**
     * Static, so every instance controls the same recording. A stop on any instance ends whatever
     * recording is running.
     */
    private static MediaRecorder recorder;

    private static IPluginCallback startCallback = null;
    /**
     * Per-instance callback for permission, start and stop errors. It must be set before
     * startRecording or stopRecording is called.
     */
    private IPluginCallback callback = null;

    /**
     * Fixed file name, so each recording overwrites the last one, and the reader finds the file
     * without any state from startRecording.
     */
    private String getOutputFilePath() {
        return HybridApplication.getInstance().getContext().getFilesDir().getAbsolutePath() + "/data/mediaAudioRecordFile.aac";
    }

    public void setPluginCallback(IPluginCallback callback) {
        this.callback = callback;
    }

    private String[] requiredPermissions = new String[]{
            android.Manifest.permission.RECORD_AUDIO
    };

    public void startRecording(JSONObject params) {
        try {
            PermissionsChecker checker = new PermissionsChecker(HybridApplication.getInstance().getContext());
            if (checker.lacksAnyPermission(requiredPermissions)) {
                JSONObject ret = new JSONObject();
                ret.put("result", "lack audio record permission");

                callback.onObjectResultWithCodes(ret, "10000", "lack audio record permission");
            } else {
                // Seconds. For example, "30" becomes a 30000 ms limit, and a missing key keeps 60
                // s. Non-numeric text throws and is reported by the catch below.
                int duration = 60;
                if (params != null && params.has("duration")) {
                    duration = Integer.parseInt(params.getString("duration"));
                }
                // A recorder left over from an earlier start is reset and dropped, so only one
                // recorder is ever held.
                if (recorder != null) {
                    recorder.reset();
                    recorder = null;
                }

                recorder = new MediaRecorder();

                // MediaRecorder needs source, then output format, then encoder and settings, all
                // before prepare. Reordering these calls throws IllegalStateException.
                recorder.setAudioSource(MediaRecorder.AudioSource.MIC);


                recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);


                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);

                recorder.setAudioChannels(1);
                recorder.setAudioSamplingRate(8000);
                recorder.setAudioEncodingBitRate(9600);


                recorder.setMaxDuration(duration * 1000);

                recorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
                    @Override
                    public void onInfo(MediaRecorder mr, int what, int extra) {
                        // Info code 800 ends the recording through the same stop-and-send path as
                        // an explicit stop.
                        switch (what) {
                            case 800:
                                stopAndSendRecording();
                                break;
                        }
                    }
                });

                outputPath = getOutputFilePath();
                File file = new File(outputPath);
                // Removes the previous recording so the new output starts from an empty file.
                if (file.exists()) {
                    file.delete();
                }

                recorder.setOutputFile(outputPath);

                // These readings bracket prepare and start for the timing check below.
                long startElapsed = SystemClock.elapsedRealtime();
                long startDateTime = (new Date()).getTime();
                long startMillis = System.currentTimeMillis();
                long startCalendarTime = Calendar.getInstance().getTimeInMillis();

                recorder.prepare();
                recorder.start();

                long endElapsed = SystemClock.elapsedRealtime();
                long endDateTime = (new Date()).getTime();
                long endMillis = System.currentTimeMillis();
                long endCalendarTime = Calendar.getInstance().getTimeInMillis();


                // Either clock going past 800 ms counts as slow. For example, 950 ms elapsed stops
                // and releases the recorder, and startCallback is not updated for this start.
                if (endDateTime - startDateTime > 800 || endElapsed - startElapsed > 800) {
                    // a slow start is treated as a possibly missing permission
                    recorder.stop();
                    recorder.release();
                    recorder = null;
                    JSONObject ret = new JSONObject();
                    ret.put("result", "need check permission");
                    callback.onObjectResultWithCodes(ret, "10000", "need check permission");
                } else {
                    // Saved only after a fast start. stopAndSendRecording reports here, not to the
                    // instance that asked to stop.
                    startCallback = this.callback;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            callback.onObjectResultWithCodes(null, "10000", e.getMessage());
        }
    }

    private String outputPath;

    public void stopRecording(JSONObject params) {
        try {
            // The null recorder means nothing is recording, so the caller gets an error instead of
            // a file.
            if (null != recorder) {
                stopAndSendRecording();
            } else {
                callback.onObjectResultWithCodes(null, "10000", "已经停止或者没启动录制");
            }
        } catch (Exception e) {
            e.printStackTrace();
            callback.onObjectResultWithCodes(null, "10000", e.getMessage());
        }
    }

    /**
     * Expects a non-null recorder. stopRecording checks for it, and the info listener only fires
     * while recording. The recorder is cleared before reading so a second stop reports not
     * started.
     */
    final void stopAndSendRecording() {
        recorder.stop();
        recorder.release();
        recorder = null;

        try {
            FileInputStream in = new FileInputStream(getOutputFilePath());
            ByteArrayOutputStream outBytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[100];
            int readRet;
            while ((readRet = in.read(buffer)) != -1) {
                // Writes only the bytes actually read, so the last short chunk adds no stale
                // buffer contents.
                outBytes.write(buffer, 0, readRet);
            }
            byte[] buf = outBytes.toByteArray();

            // Flag 0 is Base64.DEFAULT, which wraps the output with line breaks.
            String recordingBase64 = new String(Base64.encode(buf, 0));

            JSONObject ret = new JSONObject();
            ret.put("result", recordingBase64);

            //发送
            startCallback.onObjectResult(ret);
        } catch (Exception e) {
            e.printStackTrace();
            startCallback.onObjectResultWithCodes(null, "10000", e.getMessage());
        }
    }
}
