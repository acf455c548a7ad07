/*
 * Runs one two-party AnyChat video session and reports its progress to a web page bridge as short
 * numeric code strings through callJs. connect stores the login and layout settings, rebuilds the
 * SDK and starts connecting. The SDK callbacks then log in, answer an incoming call and ask the
 * page to open the video page. start then applies config options, builds the video surfaces and
 * overlays and enters the room chosen by the call; it needs init to have stored the context and
 * activity first. The single shared instance holds remoteUserId, roomId, the camera flags and
 * exitCount, which tie the callbacks together. A verification result, the remote side leaving, a
 * lost link or a confirmed hang-up each finish the activity, and doBack and disconnect leave the
 * room and release the SDK.
 */
package com.wellebex.obmanychat.video;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Build;
import android.text.Html;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bairuitech.anychat.AnyChatBaseEvent;
import com.bairuitech.anychat.AnyChatCoreSDK;
import com.bairuitech.anychat.AnyChatDefine;
import com.bairuitech.anychat.AnyChatStateChgEvent;
import com.bairuitech.anychat.AnyChatTextMsgEvent;
import com.bairuitech.anychat.AnyChatTransDataEvent;
import com.bairuitech.anychat.AnyChatVideoCallEvent;
import com.wellebex.obmanychat.JSAPI.AnyChatJSAPI;
import com.wellebex.obmanychat.R;
import com.wellebex.obmanychat.config.ConfigEntity;
import com.wellebex.obmanychat.config.ConfigService;

import java.io.UnsupportedEncodingException;

public class VideoManager implements View.OnClickListener ,AnyChatBaseEvent,AnyChatStateChgEvent,AnyChatTextMsgEvent,AnyChatTransDataEvent,
        AnyChatVideoCallEvent{

    /**
     * Created on the first call to getInstance and shared afterwards, so every caller and every
     * SDK callback works on the same session state.
     */
    private static VideoManager instance = null;
    public static VideoManager getInstance() {
        if (instance == null){
            instance = new VideoManager();
        }
        return instance;
    }


    /**
     * Visible window size in pixels as measured by initScreenSize, with the status bar height
     * taken off the height; initViews sizes every view from these values.
     */
    public int screenWidth;
    public int screenHeight;

    public Context context;
    public View rootView;
    public TwoVideoActivity activity;
    private ImageView switchVideoView;

    private SurfaceView localVideoView, remoteVideoView;
    private Button connectingButton;

    private ImageView remoteCoverView;
    private String userName;

    private int roomId;
    private String password;
    /**
     * Null before connect and after releaseSdk; the methods that check for null simply skip their
     * SDK work in that case.
     */
    public AnyChatCoreSDK anyChatSdk= null;
    /**
     * Set only by an incoming call event, together with roomId; enterRoom, the remote camera
     * control and the text relay all target this user.
     */
    private int remoteUserId;
    /**
     * When true, checkVideoStatus returns at once; start and restoreVideo clear it.
     */
    boolean skipVideoCheck = false;
    /**
     * Progress marker written by the callbacks: 1 after login, 3 after entering the room, 4
     * verified, 6 not verified, 5 interrupted, 2 after disconnect.
     */
    public int callState=0;
    /**
     * Whether each stream is treated as open; the camera control methods, checkVideoStatus and
     * onClick keep these in step.
     */
    private boolean localCameraOpen = false;
    private boolean remoteCameraOpen = false;
    private int unusedFlag;
    private ImageView messageArrow;

    private Animation topInAnim,topOutAnim;
    LinearLayout messageLayout;
    /**
     * Set by connect; a non-empty value shows the tip panel with this HTML and stops the small
     * remote surface from being forced on top.
     */
    private String tipHtml="";
    /**
     * Set by connect; "1" swaps the layout so the remote video fills the screen and the local
     * video becomes the small window.
     */
    private String virtualBox="";
    private AnyChatJSAPI jsApi;
    private static int CALL_TYPE_INCOMING = 1;;
    private static int CALL_TYPE_VERIFY = 4;;
    private  int unusedCounter;
    /**
     * Counts exits so that doBack does its work only while this is still zero; disconnect also
     * raises it.
     */
    public  int exitCount=0;
    private String placeholderText;
    /**
     * 1 means a back press still reports exit code "4" to the page; the verification event sets 0
     * because the result has already been reported.
     */
    private int backMode=1;

    /**
     * Must run before start, since initScreenSize reads the activity's videoLayout and start uses
     * the stored context and activity.
     */
    public void init(Context context, TwoVideoActivity activity) {
        this.activity = activity;
        this.context = context;
        initScreenSize();
    }

    @SuppressLint("HandlerLeak")
    public void start() {
        Log.e("tag","-------start--------");
        // Resets the per-session flags so a repeated start begins clean, then applies options
        // before initViews, because initViews and enterRoom branch on options 95 and 83 that
        // applySdkOptions writes. anyChatSdk must already exist, so connect, which calls initSdk,
        // has to come first.
        exitCount=0;
        backMode=1;
        skipVideoCheck=false;
        localCameraOpen = false;
        remoteCameraOpen = false;
        applySdkOptions();
        anyChatSdk.mSensorHelper.InitSensor(context);
        AnyChatCoreSDK.mCameraHelper.SetContext(activity);
        initViews();

        enterRoom();

    }

    /**
     * Registers this object for all five event kinds before InitSDK, so connect, login, room,
     * text, transfer and call callbacks all arrive here. When the page bridge type is "1", option
     * 300 receives the bridge's appId.
     */
    public void initSdk(){
        anyChatSdk = AnyChatCoreSDK.getInstance(null);
        anyChatSdk.SetBaseEvent(this);
        anyChatSdk.SetTextMessageEvent(this);
        anyChatSdk.SetTransDataEvent(this);
        anyChatSdk.SetStateChgEvent(this);
        anyChatSdk.SetVideoCallEvent(this);
        anyChatSdk.InitSDK(android.os.Build.VERSION.SDK_INT, 0);
        if(AnyChatJSAPI.getInstance().type.equals("1")){
            anyChatSdk.SetSDKOptionString(300, AnyChatJSAPI.getInstance().appId);
        }
        Log.e("tag","anychat初始化结束");
    }
    @SuppressLint("NewApi")
    private void initViews() {
        Log.e("tag","初始化页面开始");
        int lTempWidth;
        int lTempHeight;
        int remoteVideoWidth;
        int remoteVideoHeight;
        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        // Sizes depend on aspect ratio: portrait 1080x1920 gives (1920-20)/1080 ≈ 1.76 > 4/3, so
        // the full view is 1080x1920 and the small one starts 360 wide, becomes 432 high, then 324
        // wide to keep 3:4. Landscape 1920x1080 gives about 0.55, so the small view is a quarter
        // of each side, 480x270.
        if ( ((screenHeight*1.0f-20)/(screenWidth*1.0f-0)) > 4.0f / 3 ){
            lTempWidth = (int) (screenWidth*1.0f-0);
            lTempHeight = screenHeight;
            remoteVideoWidth=lTempWidth/3;
            remoteVideoHeight=(int) (remoteVideoWidth*1.2);
            remoteVideoWidth=remoteVideoHeight*3/4;
        }else{
            lTempHeight = screenHeight;
            lTempWidth = screenWidth;
            remoteVideoWidth=lTempWidth/4;
            remoteVideoHeight=lTempHeight/4;
        }
        boolean bMirror = true;
        // Because lTempHeight equals screenHeight in both branches above, limit works out to -50
        // minus the small height, e.g. -482 in the portrait case, so the else branch runs and
        // bMirror is false.
        if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1){
            int limit= screenHeight-50-lTempHeight-remoteVideoHeight;
            if(limit>=0){
                remoteVideoHeight = screenHeight-50-lTempHeight+0;
                remoteVideoWidth = remoteVideoHeight/3*4;
                bMirror = true;
            }else{
                bMirror = false;
            }
        }


        localVideoView = new SurfaceView(context);
        // In virtual box mode the local view is the small window near the bottom right: with the
        // portrait numbers x = 1080-324-20 = 736 and y = 1920-432-50+30 = 1468 on API 15 and up.
        // Otherwise it fills the screen from the origin.
        if(virtualBox.equals("1")){
            ViewGroup.LayoutParams localParams = new ViewGroup.LayoutParams(remoteVideoWidth,remoteVideoHeight);
            localVideoView.setLayoutParams(localParams);
            localVideoView.setX(screenWidth-0-remoteVideoWidth-0-20);
            if(currentapiVersion>=15){
                localVideoView.setY(screenHeight-remoteVideoHeight-0-50+30);
            }else{
                localVideoView.setY(screenHeight-remoteVideoHeight-0);
            }

        }else{
            ViewGroup.LayoutParams localParams = new ViewGroup.LayoutParams(lTempWidth,lTempHeight);
            localVideoView.setLayoutParams(localParams);
            localVideoView.setX(0);
            localVideoView.setY(0);
        }

        remoteVideoView = new SurfaceView(context);
        // The remote view takes the opposite role: full screen in virtual box mode, otherwise the
        // small window, placed below the full area when bMirror holds or at the same bottom-right
        // spot as the local one otherwise.
        if(virtualBox.equals("1")){
            ViewGroup.LayoutParams remoteParams = new ViewGroup.LayoutParams(lTempWidth, lTempHeight);
            remoteVideoView.setLayoutParams(remoteParams);
        }else{
            ViewGroup.LayoutParams remoteParams = new ViewGroup.LayoutParams(remoteVideoWidth,remoteVideoHeight);
            remoteVideoView.setLayoutParams(remoteParams);
            if(bMirror ){
                remoteVideoView.setX(screenWidth-0-remoteVideoWidth-20);
                remoteVideoView.setY(0+lTempHeight+0);
            }else{
                remoteVideoView.setX(screenWidth-0-remoteVideoWidth-0-20);
                if(currentapiVersion>=15){
                    remoteVideoView.setY(screenHeight-remoteVideoHeight-0-50+30);
                }else{
                    remoteVideoView.setY(screenHeight-remoteVideoHeight-0);
                }
            }
            // Without a tip panel the small remote surface is put above the window so it shows
            // over the full-screen local surface; with a panel it keeps the default ordering.
            if(tipHtml.equals("")){
                remoteVideoView.setZOrderOnTop(true);
            }
        }



        switchVideoView = new ImageView(context);
        ViewGroup.LayoutParams switchParams = new ViewGroup.LayoutParams(142,128);
        switchVideoView.setLayoutParams(switchParams);
        switchVideoView.setX(lTempWidth-142-60);
        // Worked example for the switch button's y: portrait 1080x1920 gives (1920-1080)/2 = 420,
        // which is over 200, so 420-128 = 292, half is 146, plus 80 gives y = 226. A value of 200
        // or less, as in landscape where it is negative, gives a fixed y of 100.
        int limitSwitchY = (lTempHeight-lTempWidth)/2;
        int distance=80;
        if(limitSwitchY>200){
            limitSwitchY-=128;
            distance=limitSwitchY/2;
            distance+=80;
        }else{
            distance=100;
        }
        switchVideoView.setY(distance+0);
        switchVideoView.setImageResource(R.mipmap.hsobm_switchvideo);
        switchVideoView.setOnClickListener(this);

        remoteVideoView.getHolder().setKeepScreenOn(true);
        localVideoView.setOnClickListener(this);
        // threadCount is also what applySdkOptions writes into option 92; when it is non-zero the
        // local holder is set to push buffers.
        if(ConfigService.getConfig(context).threadCount != 0){
            localVideoView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        // option 95: capture driver, 3 means the Java camera helper
        if(AnyChatCoreSDK.GetSDKOptionInt(95) == 3){
            // The camera helper is registered on the remote view's holder; when more than one
            // camera exists the switch button is made visible and capture device 1 is selected.
            remoteVideoView.getHolder().addCallback(AnyChatCoreSDK.mCameraHelper);
            if(AnyChatCoreSDK.mCameraHelper.GetCameraNumber() > 1){
                switchVideoView.setVisibility(View.VISIBLE);
                AnyChatCoreSDK.mCameraHelper.SelectVideoCapture(1);
            }
        }
        else{
            // With other drivers the SDK lists capture devices by name; when there are at least
            // two, the first name containing "Front" is selected, and if none does the current
            // device stays. A null or single-entry list leaves the selection unchanged.
            String[] strVideoCaptures = anyChatSdk.EnumVideoCapture();
            if(strVideoCaptures != null && strVideoCaptures.length>1){
                switchVideoView.setVisibility(View.VISIBLE);
                for(int i=0;i<strVideoCaptures.length;i++){
                    String strDevices = strVideoCaptures[i];
                    if(strDevices.indexOf("Front")>=0){
                        anyChatSdk.SelectVideoCapture(strDevices);
                        break;
                    }
                }
            }
        }
        connectingButton = new Button(context);
        connectingButton.setWidth(lTempWidth);
        connectingButton.setHeight(screenHeight / 10);
        connectingButton.setText("正在连接 . . .");
        connectingButton.setX(0);
        connectingButton.setY(screenHeight+0);
        connectingButton.setClickable(false);
        connectingButton.setTextColor(Color.WHITE);
        // Add order sets stacking: in virtual box mode the full remote view goes in first and the
        // small local surface is inserted at index 0 but forced on top with setZOrderOnTop and
        // setZOrderMediaOverlay; otherwise the small remote view is appended first and the full
        // local view after it.
        if(virtualBox.equals("1")){
            activity.videoLayout.addView(remoteVideoView);
            activity.videoLayout.addView(localVideoView, 0);
            localVideoView.setZOrderOnTop(true);
            localVideoView.setZOrderMediaOverlay(true);
        }else{
            activity.videoLayout.addView(remoteVideoView, -1);
            activity.videoLayout.addView(localVideoView);
        }

        activity.videoLayout.addView(switchVideoView);

        // Inflates the overlay holding the hang-up controls, the virtual box frame and the tip
        // panel at full width; both hang-up views open the same confirmation dialog, and both the
        // tip header and the panel itself toggle the panel.
        RelativeLayout relativeLayout = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.hsobm_camera_mess_layout, null);
        LinearLayout virtualBoxLayout= (LinearLayout) relativeLayout.findViewById(R.id.virtual_box);
        RelativeLayout tipRelLayout= (RelativeLayout) relativeLayout.findViewById(R.id.mess_tip_rel);

        ImageView guaduanImage= (ImageView) relativeLayout.findViewById(R.id.guaduan_image);
        TextView guaduanText= (TextView) relativeLayout.findViewById(R.id.guaduan_text);
        guaduanImage.setOnClickListener(new guaduan());
        guaduanText.setOnClickListener(new guaduan());

        messageLayout= (LinearLayout) relativeLayout.findViewById(R.id.video_mess_layout);
        initAnimations(messageLayout);
        LinearLayout messageTipLayout= (LinearLayout) relativeLayout.findViewById(R.id.mess_tip_layout);
        TextView messageTipTextView= (TextView) messageTipLayout.findViewById(R.id.mess_value);
        messageArrow= (ImageView) messageTipLayout.findViewById(R.id.mess_img);
        messageTipTextView.setText("听不清的时候点此查看文字，然后再回答。");
        messageTipLayout.setOnClickListener(new showMess());
        messageLayout.setOnClickListener(new showMess());
        relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(lTempWidth, RelativeLayout.LayoutParams.WRAP_CONTENT));
        // An empty tipHtml hides the whole tip area; otherwise the panel text is rendered from the
        // HTML.
        if(!tipHtml.equals("")){
            tipRelLayout.setVisibility(View.VISIBLE);
            TextView messageTextView= (TextView) messageLayout.findViewById(R.id.video_mess);
            messageTextView.setText(Html.fromHtml(tipHtml));
        }else{
            tipRelLayout.setVisibility(View.GONE);
        }
        if(virtualBox.equals("1")){
            virtualBoxLayout.setVisibility(View.VISIBLE);
        }else{
            virtualBoxLayout.setVisibility(View.GONE);
        }

        activity.videoLayout.addView(relativeLayout);
        // Cover image shown over the small remote window when the remote side reports its video
        // closing; it is 4 px wider and shifted 2 px left, so it overhangs by 2 px on each side.
        // It reads remoteVideoView's X and Y, so it must be created after those are set.
        remoteCoverView = new ImageView(context);
        remoteCoverView.setVisibility(View.INVISIBLE);
        ViewGroup.LayoutParams coverParams = new ViewGroup.LayoutParams(remoteVideoWidth+4,remoteVideoHeight);
        remoteCoverView.setLayoutParams(coverParams);
        remoteCoverView.setX(remoteVideoView.getX()-2);
        remoteCoverView.setY(remoteVideoView.getY());
        remoteCoverView.setScaleType(ImageView.ScaleType.FIT_XY);
        remoteCoverView.setImageResource(R.mipmap.hsobm_otherview_bg);
        activity.videoLayout.addView(remoteCoverView);
        Log.e("tag","初始化页面结束");
    }

    /**
     * Only the slide-out animation acts at its end, setting the panel GONE, which is the state
     * showMess tests to decide which way to toggle next.
     */
    public void initAnimations(final View view){
        topInAnim = AnimationUtils.loadAnimation(activity, R.anim.hsobm_anychat_top_in_anim);
        topInAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}
            @Override
            public void onAnimationEnd(Animation animation) {}
            @Override
            public void onAnimationRepeat(Animation animation) {}
        });
        topOutAnim = AnimationUtils.loadAnimation(activity, R.anim.hsobm_anychat_top_out_anim);
        topOutAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}
            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
            }
            @Override
            public void onAnimationRepeat(Animation animation) {}
        });
    }

    /**
     * Stores the settings later read by the login callback and initViews, discards any previous
     * SDK instance and builds a new one, then starts the asynchronous connect whose result arrives
     * in OnAnyChatConnectMessage. Any exception reports code "5" to the page.
     */
    public void connect(String url,int port,String userName, String password,String tip_html,String virtual_box){
        try {
            Log.d("tag", "---virtual_box---" + virtual_box);
            this.userName=userName;
            this.tipHtml=tip_html;
            this.password=password;
            this.virtualBox=virtual_box;
            releaseSdk();
            initSdk();
            Log.e("tag","开始连接。。。");
            anyChatSdk.Connect(url,port);
        } catch (Exception e) {
            e.printStackTrace();
            callJs("5", "连接服务器失败");
        }
    }

    /**
     * Does its work only on the first exit, guarded by exitCount; permission 1 means the caller
     * has already reported to the page, any other value sends code "4". Cameras are closed and the
     * room left before the SDK is released, and any exception still finishes the activity.
     */
    public void doBack(int permission){
        try {
            Log.e("tag","---doBack:"+permission);
            if(exitCount==0){

                Log.e("tag","---准备关闭视频页面---doBack");
                exitCount++;
                if(permission!=1){
                    callJs("4","退出");
                }
                leaveRoom();
                releaseSdk();
                activity.finish();
            }
        } catch (Exception e) {
            if(activity!=null) {
                activity.finish();
            }
        }
    }
    /**
     * Has no exitCount guard of its own but raises it, so a later doBack does nothing; returns
     * false and leaves everything as is when no SDK exists.
     */
    public boolean disconnect(){
        boolean tag;
        if(anyChatSdk!=null){
            Log.e("tag", "断开连接---开始");
            exitCount++;
            leaveRoom();
            releaseSdk();
            callState=2;
            Log.e("tag","断开连接---完成");
            activity.finish();
            tag=true;
        }else{
            tag=false;
        }
        return tag;
    }
    /**
     * Passing -1 takes the close branch of both camera methods, so video and audio for both users
     * stop before leaving the room stored from the call event.
     */
    public void leaveRoom(){
        if(anyChatSdk != null){
            Log.e("tag","-----leaveRoom");
            setLocalCameraEnabled(-1);
            setRemoteCameraEnabled(-1);
            anyChatSdk.mSensorHelper.DestroySensor();
            anyChatSdk.LeaveRoom(roomId);

        }
    }
    /**
     * Logs out and releases the SDK, then drops the reference so later null checks skip SDK work;
     * an exception during release finishes the activity.
     */
    public void releaseSdk(){
        try {
            if(anyChatSdk != null){
                Log.e("tag","-----资源释放");
                anyChatSdk.Logout();
                anyChatSdk.Release();
                anyChatSdk = null;
                System.gc();
            }
        } catch (Exception e) {
            if(activity!=null) {
                activity.finish();
            }
        }
    }


    /**
     * User id -1 addresses the local user in these calls; 1 opens camera and microphone together
     * and any other value closes both, keeping localCameraOpen in step.
     */
    public void setLocalCameraEnabled(int openFlag) {
        if (anyChatSdk != null) {

            if (openFlag == 1) {
                Log.e("tag","-----打开自己摄像头");
                anyChatSdk.UserCameraControl(-1, 1);
                anyChatSdk.UserSpeakControl(-1, 1);
                localCameraOpen = true;
            } else {
                Log.e("tag","-----关闭自己摄像头");
                anyChatSdk.UserCameraControl(-1, 0);
                anyChatSdk.UserSpeakControl(-1, 0);
                localCameraOpen = false;
            }

        }
    }

    /**
     * Same control for remoteUserId, so it only reaches the caller after the call event has set
     * that id.
     */
    public void setRemoteCameraEnabled(int openFlag) {
        if (anyChatSdk != null) {

            if (openFlag == 1) {
                Log.e("tag","-----打开别人摄像头");
                anyChatSdk.UserCameraControl(remoteUserId, 1);
                anyChatSdk.UserSpeakControl(remoteUserId, 1);
                remoteCameraOpen = true;
            } else {
                Log.e("tag","-----关闭别人摄像头");
                anyChatSdk.UserCameraControl(remoteUserId, 0);
                anyChatSdk.UserSpeakControl(remoteUserId, 0);
                remoteCameraOpen = false;
            }
        }
    }
    /**
     * Login is attempted only when the page bridge type is "", "0" or "1", using the name and
     * password from connect; any other type gets neither a login nor a page callback. A failed
     * connection reports "5".
     */
    @Override
    public void OnAnyChatConnectMessage(boolean bSuccess) {
        Log.e("tag","连接服务器结果  bSuccess："+bSuccess);
        if(bSuccess){
            if(AnyChatJSAPI.getInstance().type.equals("") ||AnyChatJSAPI.getInstance().type.equals("0")){
                anyChatSdk.Login(userName,password);
            }
            if(AnyChatJSAPI.getInstance().type.equals("1")){
                anyChatSdk.Login(userName,password);
            }
        }else{
            callJs("5", "连接服务器失败");
        }
    }

    /**
     * Error code 0 means success and sends code "0" with the user id as text; any other value
     * reports "-1".
     */
    @Override
    public void OnAnyChatLoginMessage(int userId, int errorCode) {
        if(errorCode==0){
            Log.e("tag","系统登录成功");
            callState=1;
            callJs("0", userId+"");
        }else{
            callJs("-1", "登录失败");
            Log.e("tag","登录失败");
        }
    }

    /**
     * Relies on remoteUserId and roomId from the call event. When the Java video helper renders,
     * the local view's holder is bound and assigned to the remote user; the surfaces are checked
     * before entering the room with the password from connect.
     */
    public void enterRoom() {
        Log.e("tag","进入房间。。");
        // option 83: video render driver, 5 means the Java video helper
        if(AnyChatCoreSDK.GetSDKOptionInt(83) ==  5){
            int index = anyChatSdk.mVideoHelper.bindVideo(localVideoView.getHolder());
            anyChatSdk.mVideoHelper.SetVideoUser(index, remoteUserId);
        }
        checkVideoStatus();
        anyChatSdk.EnterRoom(roomId, password);
        AnyChatCoreSDK.mCameraHelper.SelectCamera(1);
    }

    /**
     * Reports code "6" and sets callState 3 whatever dwErrorCode holds.
     */
    @Override
    public void OnAnyChatEnterRoomMessage(int dwRoomId, int dwErrorCode) {
        callJs("6", "视频成功");
        Log.e("tag","进入房间成功，信息 dwRoomId："+dwRoomId+"   dwErrorCode:"+dwErrorCode);
        callState=3;

    }

    @Override
    public void OnAnyChatMicStateChgMessage(int dwUserId,boolean bMicOpen){
        Log.e("tag","OnAnyChatMicStateChgMessage:"+bMicOpen);
    }
    @Override
    public void OnAnyChatCameraStateChgMessage(int dwUserId,int state){
        Log.e("tag","OnAnyChatCameraStateChgMessage:"+state);
    }
    @Override
    public void OnAnyChatChatModeChgMessage(int dwUserId,boolean bChatMode){
        Log.e("tag","OnAnyChatChatModeChgMessage");
    }
    @Override
    public void OnAnyChatActiveStateChgMessage(int dwUserId,int nState){
        Log.e("tag","OnAnyChatActiveStateChgMessage："+nState);
    }

    @Override
    public void OnAnyChatP2PConnectStateMessage(int dwUserId,int state){
        Log.e("tag", "OnAnyChatP2PConnectStateMessage：" + state);
    }


    /**
     * Attaches surfaces to SDK users once their video is ready, meaning camera state 2 and a
     * non-zero video width. Unless the Java video helper renders, the holder is switched to
     * RGB_565 at the stream's size; the whole surface is then passed to SetVideoPos with a zero
     * rectangle.
     */
    public void checkVideoStatus() {
        Log.e("tag","-----CheckVideoStatus-----");
        if (skipVideoCheck || anyChatSdk == null) {
            return;
        }
        if (!remoteCameraOpen) {
            if (anyChatSdk.GetCameraState(remoteUserId) == 2) {
                if (anyChatSdk.GetUserVideoWidth(remoteUserId) != 0) {
                    SurfaceHolder fullHolder = remoteVideoView.getHolder();
                    if(AnyChatCoreSDK.GetSDKOptionInt(83) ==  5){
                        ;
                    }
                    else{
                        fullHolder.setFormat(PixelFormat.RGB_565);
                        fullHolder.setFixedSize(anyChatSdk.GetUserVideoWidth(remoteUserId), anyChatSdk.GetUserVideoHeight(remoteUserId));

                    }
                    Surface surface = fullHolder.getSurface();
                    anyChatSdk.SetVideoPos(remoteUserId, surface, 0, 0, 0, 0);
                    remoteCameraOpen = true;
                }
            }
        }

        // localCameraOpen is set before the checks, so this branch runs at most once until the
        // flag is cleared again, even when the local video is not yet ready.
        if (!localCameraOpen ) {
            localCameraOpen =  true;
            if (anyChatSdk.GetCameraState(-1) == 2) {
                if (anyChatSdk.GetUserVideoWidth(-1) != 0) {
                    SurfaceHolder fullHolder = localVideoView.getHolder();
                    if(AnyChatCoreSDK.GetSDKOptionInt(83) ==  5){
                        ;
                    }
                    else{
                        fullHolder.setFormat(PixelFormat.RGB_565);
                        fullHolder.setFixedSize(anyChatSdk.GetUserVideoWidth(-1), anyChatSdk.GetUserVideoHeight(-1));

                    }
                    Surface surface = fullHolder.getSurface();
                    anyChatSdk.SetVideoPos(-1, surface, 0, 0, 0, 0);
                    localCameraOpen = true;
                }
            }
        }

    }


    /**
     * Opens local then remote; if either call throws, the activity is finished.
     */
    private void openCameras() {
        try {
            setLocalCameraEnabled(1);
            setRemoteCameraEnabled(1);
        } catch (Exception e) {
            if(activity!=null) {
                activity.finish();
            }
        }
    }

    public void onStop() {
    }

    /**
     * Acts only when the Java video helper renders: closes the local camera, binds the remote
     * view's holder to the remote user, reopens both users' camera and microphone and clears
     * skipVideoCheck. Any exception finishes the activity.
     */
    public void restoreVideo() {
        try{
            if(anyChatSdk != null){
                if(AnyChatCoreSDK.GetSDKOptionInt(83) ==  5){
                    Log.e("tag","-------onRestart");
                    anyChatSdk.UserCameraControl(-1, 0);
                    int localVideoIndex =  anyChatSdk.mVideoHelper.bindVideo(remoteVideoView.getHolder());
                    anyChatSdk.mVideoHelper.SetVideoUser(localVideoIndex, remoteUserId);
                    openCameras();
                    skipVideoCheck = false;;
                }
            }
        }catch (Exception e){
            if(activity!=null) {
                activity.finish();
            }
        }

    }

    public void  onPause(){
    }

    /**
     * backMode decides whether the page still needs an exit report: 1 sends code "4" through
     * doBack(0), 0 skips it through doBack(1).
     */
    public void onBackPressed() {
        if(backMode==1){
            doBack(0);
        }else{
            doBack(1);
        }
    }

    /**
     * Finishes the activity without a page callback or an SDK release.
     */
    @Override
    public void OnAnyChatLinkCloseMessage(int dwErrorCode) {
        Log.e("tag", "OnAnyChatLinkCloseMessage");
        if(activity!=null) {
            activity.finish();
        }
    }

    /**
     * Receiving the room's online user list triggers restoreVideo.
     */
    @Override
    public void OnAnyChatOnlineUserMessage(int dwUserCount, int dwRoomId) {
        Log.e("tag", "OnAnyChatOnlineUserMessage");
        restoreVideo();
    }

    /**
     * Only events for the caller matter: leaving reports "3" and finishes the activity; entering
     * opens that user's camera and microphone.
     */
    @Override
    public void OnAnyChatUserAtRoomMessage(int dwUserId, boolean bEnter) {
        Log.e("tag", "OnAnyChatUserAtRoomMessage");
        if (dwUserId == remoteUserId) {
            if (!bEnter) {
                callJs("3", "退出");
                activity.finish();
            } else {
                setRemoteCameraEnabled(1);
            }

        }
    }

    /**
     * Only the switch button acts. With the Java camera helper the helper switches; otherwise the
     * first listed device whose name differs from the current one is chosen, with the local camera
     * closed around the change. For devices [Front, Back] with Front current, Back is selected; a
     * single device changes nothing.
     */
    @Override
    public void onClick(View v) {
        if (v == switchVideoView) {
            if(AnyChatCoreSDK.GetSDKOptionInt(95) ==  3){
                AnyChatCoreSDK.mCameraHelper.SwitchCamera();
            }else{
                String[] videoCaptures = anyChatSdk.EnumVideoCapture();
                String videoCapture = anyChatSdk.GetCurVideoCapture();
                for (int i = 0; i < videoCaptures.length; i++) {
                    if (!videoCapture.equals(videoCaptures[i])) {
                        anyChatSdk.UserCameraControl(-1, 0);
                        localCameraOpen=false;
                        anyChatSdk.SelectVideoCapture(videoCaptures[i]);
                        anyChatSdk.UserCameraControl(-1, 1);
                        localCameraOpen=true;
                        break;
                    }
                }
            }

        }
    }

    /**
     * Plain-text control words from the other side: "verified" and "unverified" both finish the
     * activity, "RemoteVideoOpening" hides the cover over the remote window and
     * "RemoteVideoCloseing" shows it. Any other text is ignored.
     */
    @Override
    public void OnAnyChatTextMessage(int dwFromUserid, int dwToUserid, boolean bSecret,
                                     String message) {
        Log.e("tag", "OnAnyChatTextMessage");
        if("verified".equals(message)){
            activity.finish();
        }else if("unverified".equals(message)){
            activity.finish();

        }
        else if("RemoteVideoOpening".equals(message)){
            remoteCoverView.setVisibility(View.INVISIBLE);
        }else if("RemoteVideoCloseing".equals(message)){
            remoteCoverView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void OnAnyChatTransFile(int dwUserid, String FileName, String TempFilePath, int dwFileLength, int wParam, int lParam, int dwTaskId) {

    }

    /**
     * Decodes the received bytes as UTF-8 and relays them to remoteUserId as a text message with 1
     * as the second argument; UTF-8 is a standard charset, so the catch does not fire in practice.
     */
    @Override
    public void OnAnyChatTransBuffer(int dwUserid, byte[] buf, int len) {
        try {
            String text = new String(buf, "utf-8");
            anyChatSdk.SendTextMessage(remoteUserId, 1, text);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void OnAnyChatTransBufferEx(int dwUserid, byte[] buf, int len, int wParam, int lParam, int dwTaskId) {

    }

    @Override
    public void OnAnyChatSDKFilterData(byte[] buf, int len) {

    }

    // Copies the configured values into the AnyChat SDK options
    private void applySdkOptions() {
        // When maxConnections is 1 a fixed group of options is set first: option 30 takes
        // timeoutMillis and, only if that is 0, option 31 is set to 2; option 32 takes four times
        // pageSize, e.g. 400 for a pageSize of 100. Option 35 then receives maxConnections in
        // every case.
        ConfigEntity configEntity = ConfigService.getConfig(context);
        if(configEntity.maxConnections == 1) {
            AnyChatCoreSDK.SetSDKOptionInt(30, configEntity.timeoutMillis);
            if (configEntity.timeoutMillis == 0) {
                AnyChatCoreSDK.SetSDKOptionInt(31, 2);
            }
            AnyChatCoreSDK.SetSDKOptionInt(33, 15);
            AnyChatCoreSDK.SetSDKOptionInt(32, 4 * configEntity.pageSize);
            AnyChatCoreSDK.SetSDKOptionInt(38, 480);
            AnyChatCoreSDK.SetSDKOptionInt(39, 640);
            AnyChatCoreSDK.SetSDKOptionInt(34, 2);
        }
        AnyChatCoreSDK.SetSDKOptionInt(35, configEntity.maxConnections);

        AnyChatCoreSDK.SetSDKOptionInt(40, configEntity.frameRate);
        // These two options hold the capture and render driver values that initViews, enterRoom,
        // checkVideoStatus, restoreVideo and onClick test against 3 and 5.
        AnyChatCoreSDK.SetSDKOptionInt(95, configEntity.maxRetries);
        AnyChatCoreSDK.SetSDKOptionInt(83, configEntity.frameDelay);

        AnyChatCoreSDK.SetSDKOptionInt(70, configEntity.sampleSize);
        AnyChatCoreSDK.SetSDKOptionInt(74, configEntity.holdCount);
        AnyChatCoreSDK.SetSDKOptionInt(92, configEntity.threadCount);
        AnyChatCoreSDK.SetSDKOptionInt(3, configEntity.scale);
        AnyChatCoreSDK.SetSDKOptionInt(18, configEntity.rotation);

        AnyChatCoreSDK.SetSDKOptionInt(94, configEntity.flags);
        AnyChatCoreSDK.SetSDKOptionInt(61, configEntity.priority);
        AnyChatCoreSDK.SetSDKOptionInt(96, configEntity.offset);
        AnyChatCoreSDK.SetSDKOptionInt(84, configEntity.index);
    }

    /**
     * Measures the visible frame of videoLayout and subtracts its top offset, the status bar, from
     * its height: a frame 1080 wide spanning y 72 to 1920 gives height 1848-72 = 1776 and width
     * 1080. Needs init to have set activity first.
     */
    public void initScreenSize(){
        Rect rect = new Rect();
        activity.videoLayout.getWindowVisibleDisplayFrame(rect);
        int statusBarHeight = rect.top;
        screenHeight = rect.height() - statusBarHeight;
        screenWidth = rect.width();
    }

    public void setJsApi(AnyChatJSAPI jsApi){
        this.jsApi = jsApi;
    }

    /**
     * Does nothing until setJsApi supplies a bridge, so results from earlier callbacks are
     * dropped.
     */
    public void callJs(String callType,String errorMessage){
        if(jsApi!=null) {
            jsApi.sendResult(callType,errorMessage);
        }
    }

    /**
     * Type 1 is an incoming call: it stores the caller and the room carried in dwParam, answers
     * with control code 2 for that room and asks the page bridge to open the video page. Type 4
     * carries the verification result in dwParam: 2 passed ("1"), 1 failed with the reason in
     * userStr ("2"), anything else interrupted ("3"); backMode then becomes 0 and the activity
     * finishes.
     */
    @Override
    public void OnAnyChatVideoCallEvent(int dwEventType, int dwUserId,
                                        int dwErrorCode, int dwFlags, int dwParam, String userStr) {
        Log.e("tag", "OnAnyChatVideoCallEvent回调。。");
        if(dwEventType == CALL_TYPE_INCOMING){
            Log.e("tag", "视频接入");
            remoteUserId=dwUserId;
            roomId=dwParam;
            anyChatSdk.VideoCallControl(2, remoteUserId, 0, 0, roomId, "");
            jsApi.openVideoPage();
        }else if(dwEventType == CALL_TYPE_VERIFY){
            if(dwParam == 2){
                Log.e("tag", "视频见证通过");
                callState=4;
                callJs("1", "见证通过");
            }else if(dwParam == 1){
                callJs("2", userStr);
                callState=6;
                Log.e("tag", "视频见证未通过");
            }else{
                callJs("3", "异常中断，请重新连接");
                callState=5;
                Log.e("tag", "对方异常中断");
            }
            backMode=0;
            if(activity!=null) {
                activity.finish();
            }
        }
    }

    /**
     * Toggles the tip panel by its visibility: from GONE it becomes visible and slides in with an
     * up arrow; otherwise it slides out with a down arrow and the out animation's end listener
     * sets it GONE.
     */
    class showMess implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if(messageLayout.getVisibility() ==  View.GONE) {
                messageLayout.setVisibility(View.VISIBLE);
                messageArrow.setImageResource(R.mipmap.hsobm_arrow_up);
                messageLayout.clearAnimation();
                messageLayout.startAnimation(topInAnim);
            }else{
                messageArrow.setImageResource(R.mipmap.hsobm_arrow_down);
                messageLayout.clearAnimation();
                messageLayout.startAnimation(topOutAnim);
            }
        }
    }

    /**
     * Asks for confirmation before hanging up; confirming sends the finish call event to the
     * remote user, reports "4" itself and then calls doBack(1) so that code is not sent twice.
     * Cancel does nothing.
     */
    class guaduan implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            new AlertDialog.Builder(activity).setTitle("提示")
                    .setMessage("请等待见证端挂断。若您强制挂断，后续开户流程需重新视频见证。")
                    .setPositiveButton("挂断", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            anyChatSdk.VideoCallControl(AnyChatDefine.BRAC_VIDEOCALL_EVENT_FINISH, remoteUserId,0, 0, 0, "");
                            callJs("4","退出");
                            doBack(1);
                        }
                    }).setNegativeButton("取消",new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            }).show();
        }
    }
}
