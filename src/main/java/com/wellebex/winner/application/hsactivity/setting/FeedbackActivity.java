/*
 * Collects a feedback message, checks it and posts it to the server, then shows the outcome in the
 * shared FutureTradeDialog. The commit button's listener checks the text and then calls
 * submitFeedback. That method sends the trimmed text of inputEdit, plus the client id and access
 * token from the runtime config, through OkHttpUtils.post. On a successful response the dialog is
 * shown on the UI thread, and its button clears the box and closes the screen. A Handler and an
 * HsHandler give the same kind of feedback for a network error message and for an INetworkEvent
 * result.
 */
package com.wellebex.winner.application.hsactivity.setting;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;
import com.wellebex.winner.application.hsactivity.trade.items.FutureTradeDialog;
import com.wellebex.winner.network.http.OkHttpUtils;
import com.wellebex.winner.tools.HsHandler;
import com.wellebex.winner.tools.Tool;
import com.wellebex.winner.userinfo.FailureCallback;
import com.wellebex.winner.userinfo.ServerAddr;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class FeedbackActivity extends AbstractActivity {

	private ViewGroup rootView;
	private LinearLayout titleLayout;
	private TextView titleText;
	private TextView hintText;
	private TextView counterText;
	private EditText contentEdit;
	private ImageView imageView;
	private Button rightButton;
	private String versionText;
	EditText inputEdit;
	private Button commitButton;
	private Context context;
	private HashMap<String, Bitmap> imageCache = new HashMap<String, Bitmap>();
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Asks PackageManager for this app's own package info with flags 0 and returns its
	 * versionName; a NameNotFoundException is only printed.
	 */
	private String getVersionName() {
		PackageManager packageManager = getPackageManager();
		// getPackageName()是当前类的包名
		PackageInfo packInfo = null;
		try {
			packInfo = packageManager.getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return packInfo.versionName;
	}


	@Override
	protected void createTitleView() {
		// The base title bar is built first, and then its search button is hidden.
		super.createTitleView();
		getSearchBtn().setVisibility(View.GONE);
	}

	@Override
	public void onWellebexCreate(Bundle savedInstanceState) {
		// The commit button is wired here, and theme style "1" then changes only its background to
		// the blue shape.
		setContentView(R.layout.feedback_activity_layout);
		inputEdit = (EditText) findViewById(R.id.feedback_edit);
		commitButton = (Button) findViewById(R.id.commit_btn);
		// 发送反馈事件
		commitButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Emptiness is tested on the untrimmed text, so input made only of spaces passes
				// this check even though the opinion sent later is trimmed.
				if("".equals(inputEdit.getText().toString())) {
					FutureTradeDialog.getInstance().showDialog(FeedbackActivity.this, FutureTradeDialog.TYPE_TIP_WHITE, "请输入反馈信息！");
					FutureTradeDialog.getInstance().getPrimaryButton().setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							FutureTradeDialog.getInstance().hide();			
						}
					});
				}
				else if(inputEdit.getText().toString().length()>500)
				{
					// Reached at 501 characters or more; a message of exactly 500 still goes on to
					// submitFeedback.
					FutureTradeDialog.getInstance().showDialog(FeedbackActivity.this, FutureTradeDialog.TYPE_TIP_WHITE, "字数不能超过500");
				}
				else {
					// The token comes from the runtime config key "access_tokrn", as it stands;
					// submitFeedback reads the same key again for its header.
					submitFeedback(getWinnerApplication().getRuntimeConfig().getConfigValue("access_tokrn"), inputEdit.getText().toString());
				}

			}
		});
		
		if("1".equals(WinnerApplication.getInstance().getParamConfig().getValue("app_theme_style"))){
			commitButton.setBackgroundResource(R.drawable.submit_shape_blue);
		}
}
	
	/**
	 * Neither parameter is read in the body: the opinion is taken again from inputEdit and the
	 * token again from the config, at the moment of sending.
	 */
	public void submitFeedback(final String token, final String reportContent ){
		// The capacity of 5 only sizes the map; it holds two form fields, the client id and the
		// trimmed opinion.
		HashMap<String, String> params = new HashMap<String, String>(5){
			{
				put("client_id", WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("client_id2"));
				put("opinion", inputEdit.getText().toString().trim());
			}
		};
		// These headers carry the same client id as the body, plus the access token.
		HashMap<String, String> header = new HashMap<String, String>() {
			{
				put("access_token", WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("access_tokrn"));
				put("client_id", WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("client_id2"));
			}  
		};
		OkHttpUtils.post(ServerAddr.postdoSaveOpinionServier, params,
				header,new FailureCallback() {
					
					@Override
					public void onFailure(Call call, IOException e) {
						super.onFailure(call, e);
						// Any transport failure ends in this generic retry toast.
						Tool.showToast("请求失败，请稍后重试");
					}
			@Override
			public void onResponse(Call call, Response response)
					throws IOException {
				// Only 2xx codes show the success dialog; any other code reaches super.onResponse
				// with nothing shown here.
				if (response.isSuccessful()) {
					// The callback may run off the main thread, so the dialog is built inside
					// runOnUiThread.
					runOnUiThread(new Runnable() {
						public void run() {
							FutureTradeDialog.getInstance().showDialog(FeedbackActivity.this, FutureTradeDialog.TYPE_TIP_WHITE, "发送成功，谢谢您的反馈！");
							FutureTradeDialog.getInstance().getPrimaryButton().setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									// Confirming hides the shared dialog, empties the box and
									// closes the activity.
									FutureTradeDialog.getInstance().hide();
									inputEdit.setText("");
									finish();
									
								}
							});
						}
						});
				}
				super.onResponse(call, response);
			}
		});
	}
	
	public static final int MSG_NETWORK_ERROR = 0;

	/**
	 * Message what 0 hides loadingView and shows a short network-error toast; other codes are
	 * ignored.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_NETWORK_ERROR:
				loadingView.setVisibility(View.GONE);
				Toast.makeText(FeedbackActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();				break;
			}
		}
	};
	View loadingView;
	
	/**
	 * Expects msg.obj to be an INetworkEvent and turns its return code into a success or error
	 * dialog.
	 */
	private HsHandler hsHandler = new HsHandler() {
		@Override
		public void hsHandleMessage(Message msg) {
			INetworkEvent event = (INetworkEvent) msg.obj;
			// Only return code "0" counts as success; any other code, null included, shows the
			// server's error text under an error heading.
			if ("0".equals(event.getReturnCode())) {
				// 返回成功
				
				FutureTradeDialog.getInstance().showDialog(FeedbackActivity.this, FutureTradeDialog.TYPE_TIP_WHITE, "发送成功，谢谢您的反馈！");
				FutureTradeDialog.getInstance().getPrimaryButton().setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						FutureTradeDialog.getInstance().hide();
						inputEdit.setText("");
						finish();
						
					}
				});
				
			} else {
				String msgText = event.getErrorInfo();
				FutureTradeDialog.getInstance().showDialog(FeedbackActivity.this, FutureTradeDialog.TYPE_TIP_WHITE, "错误信息\n" + msgText);
				FutureTradeDialog.getInstance().getPrimaryButton().setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						FutureTradeDialog.getInstance().hide();
						
					}
				});
			}
		}
		// Error callbacks are consumed here with no message to the user.
		@Override
		public void errorResult() {
		}
	
    };

	private int mState;
	

}
