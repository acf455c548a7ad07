/*
 * Runs a risk-assessment questionnaire: it fetches the paper from the server, shows each question
 * as a row of radio buttons, and submits the chosen answers for a risk result. getTestPaper loads
 * the static question list on a network thread and posts message 1 to mHandler, which seeds
 * isCheckMap and attaches the adapter. The adapter and OnRadioOnclick read and write isCheckMap,
 * keyed by question and option index. SubmitTestPaper encodes the selections with getAnwserStr and
 * either posts message 4 when a question is unanswered or sends them. The server's result arrives
 * as message 2, which leads to a dialog for level 0 (message 0) or to the confirmation letter
 * (message 3).
 */
package com.wellebex.winner.application.hsactivity.appropriateness;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;
import com.wellebex.winner.network.http.OkHttpUtils;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.HsLog;
import com.wellebex.winner.tools.Tool;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class RiskAssessmentActivity extends AbstractActivity  {
	private TextView commit;
	ListView maths_listview;
	/**
	 * Selection state per option: the key is "questionIndex#optionIndex" and the value is "1" when
	 * checked, "0" otherwise. Every key must exist before getView runs, because getView calls
	 * equals on the looked-up value.
	 */
	Map<String,String> isCheckMap = new HashMap<String, String>();
	/**
	 * Questions parsed from the server. The field is static, so every instance of this activity
	 * shares it, and each getTestPaper response replaces it wholesale.
	 */
	static List<JsonRootBean> list = new ArrayList<JsonRootBean>();
	/**
	 * Last encoded answer string from SubmitTestPaper; message 4 reads it to find the first
	 * unanswered question.
	 */
	String anwser = "";
	/**
	 * List position to scroll to after the unfinished dialog. It is static and keeps its previous
	 * value when no empty question is found.
	 */
	static int postion=0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Hides the title bar's search button on this screen.
		ImageButton search_button=(ImageButton) findViewById(R.id.search_button);
		search_button.setVisibility(View.GONE);
	}
	@Override
	public void onWellebexCreate(Bundle savededInstanceState) {
		setContentView(R.layout.cfq_maths_layout);
		commit = (TextView) findViewById(R.id.committext);
		maths_listview = (ListView) findViewById(R.id.maths_listview);
		// Starts the asynchronous fetch; the list stays empty until message 1 sets the adapter.
		getTestPaper();
		commit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SubmitTestPaper();

			}
		});
		
	}
	final void SubmitTestPaper() {
		anwser = getAnwserStr();
		// getAnwserStr writes a "|" after every question, whether answered or not. A leading "|"
		// therefore means the first question is empty, and "||" means some later question is.
		if(anwser.startsWith("|") || anwser.contains("||")){
			mHandler.sendEmptyMessage(4);
		}else{
			// The raw answer string is stored in runtime config as test_answer before the request
			// is sent.
			WinnerApplication.getInstance().getRuntimeConfig().setConfigValue("test_answer", anwser);
			Map<String, String> params = new HashMap<String, String>();
			params.put("client_id", WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().getClientId());
			params.put("paper_type", "1");
			params.put("organ_flag", "0");
			// Re-encodes the selections and adds a trailing comma to the posted answer.
			params.put("paper_answer", getAnwserStr()+",");
			OkHttpUtils.post(RiskRequset.test_post_confirm_server, params, new Callback() {
				
				@Override
				public void onFailure(Call call, IOException e) {
					
				}
				
				@Override
				public void onResponse(Call call, Response response)throws IOException {
					// Only a successful HTTP response whose "flag" is "0" posts message 2 carrying
					// the "data" value; a JSON parse error is only printed.
					if(response.isSuccessful()){
						String body = response.body().string();
						HsLog.error(body);
						JSONObject json;
						try {
							json = new JSONObject(body);
							Message msg = new Message();
							if(json.get("flag").equals("0")){
								msg.obj = json.get("data");
								msg.what = 2;
								mHandler.sendMessage(msg);
							}
						} catch (JSONException e) {

							e.printStackTrace();
						}
					}
				}
			});
		}
		   
}
	/**
	 * Encodes selections question by question. The first checked option gives
	 * "questionNo#answerNo", further checked options of the same question append "^answerNo", and
	 * "|" closes each question. For example, with A and B checked on question 1, nothing on
	 * question 2 and C on question 3, the result is "1#A^B||3#C|".
	 */
	private String getAnwserStr() {
		StringBuffer buffer = new StringBuffer();
		int current = -1;
		for(int i = 0 ; i<list.size() ; i++){
			for(int j = 0 ; j < list.get(i).getAnswerVo().size() ; j++){
				if("1".equals(isCheckMap.get(i+"#"+j))){
					// current remembers the last question that produced output, so a second
					// checked option of the same question is joined with "^" instead of starting a
					// new pair.
					if(i != current){
						buffer.append(  list.get(i).getQuestion_no()+"#"+ list.get(i).getAnswerVo().get(j).getAnswer_no() );
					}else{
						buffer.append("^"+list.get(i).getAnswerVo().get(j).getAnswer_no());
					}
					current = i;
				}
			}
			buffer.append("|");
		}
		return buffer.toString();
	}
	  /**
	   * Runs on the thread that created the activity, so network callbacks send their results here
	   * to touch views; msg.what picks the step.
	   */
	  Handler mHandler = new Handler() {
		 public void handleMessage(final android.os.Message msg) {
		     switch (msg.what) {
			// Level-0 result. Confirming opens the "trademore" screen and finishes this one; the
			// other button only dismisses, so the user can answer again.
			case 0://风险等级为0时的提示
				RiskAlterDialog.Builder dialog = new RiskAlterDialog.Builder(
						RiskAssessmentActivity.this);
                dialog.setHasTitle(true);
                dialog.setTitle("问卷测评结果");
                dialog.setHasSingle(true);
                dialog.setSingleText(getResources().getString(R.string.risk_warning_not));
                dialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						ForwardUtils.toActivityById(WinnerApplication.getAppContext(), "trademore");
						finish();
					}
				});
                dialog.setNegativeButton("重新测评", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
                dialog.create().show();

			case 1://获取问卷
				// Seeds every option as unchecked before the adapter is set, because getView
				// dereferences each map entry.
				for (int i = 0; i < list.size(); i++) {
					for (int j = 0; j < list.get(i).getAnswerVo().size(); j++) {
						isCheckMap.put(i+"#"+j, "0");
					}
				}
				maths_listview.setAdapter(mahtsListviewAdapter);
				mahtsListviewAdapter.notifyDataSetChanged();
				break;
				
			case 2://提交问卷后返回的测评结果
				try {
					String value = (String) msg.obj;
					// Drops the first and last characters of the data string and parses the rest
					// as a JSON object holding client_name, id_no, corp_risk_level and
					// invest_advice.
					String v = value.substring(1, value.length() - 1);
				
					
					JSONObject json = new JSONObject(v);
					RiskAlterDialog.Builder resultDialog = new RiskAlterDialog.Builder(
							RiskAssessmentActivity.this );
 
					resultDialog.setHasTitle(true);
					resultDialog.setTitle("问卷测评结果");
                    resultDialog.setClientName(json.getString("client_name"));
                    resultDialog.setIdno(json.getString("id_no"));

					// Copies the result into the current session params and clears
					// risk_type_string.
					WinnerApplication.getInstance().getTradeInfoConfig()
							.getCurrentSession().getParams()
							.put("corp_risk_level", json.getString("corp_risk_level"));

					WinnerApplication.getInstance().getTradeInfoConfig()
							.getCurrentSession().getParams()
							.put("id_no", json.getString("id_no"));
	                WinnerApplication.getInstance().getTradeInfoConfig()
	                      .getCurrentSession().getParams().put("risk_type_string", "");

					WinnerApplication.getInstance().getTradeInfoConfig()
							.getCurrentSession().getParams()
							.put("invest_advice", json.getString("invest_advice"));
						
					// A level of "0" routes to the message 0 dialog. Any other level shows the
					// advice dialog, whose confirm button posts message 3.
					if (json.getString("corp_risk_level")
							.equals("0")) {

						mHandler.sendEmptyMessage(0);

					} else {

						resultDialog.setIdKind("身份证");
						resultDialog.setRisktext("      " + json.getString("invest_advice"));
						resultDialog.setHasSingle(false);
						resultDialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								mHandler.sendEmptyMessage(3);
							}
						});
						resultDialog.setNegativeButton("重新测评",
								new DialogInterface.OnClickListener() {

									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
									}
								});
						resultDialog.create().show();
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 3: //投资者确认书
				final RiskAlterDialog.Builder confirmDialog = new RiskAlterDialog.Builder(
						RiskAssessmentActivity.this);
				confirmDialog.setHasTitle(true);
				confirmDialog.setTitle("投资者确认书");
				confirmDialog.setHasSingle(true);
				confirmDialog.setSingleText(getResources().getString(R.string.risk_matchingtext3));
                confirmDialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						HsLog.error("i____" + maths_listview.getHeight());
						
						ScreenShootViewUtils.getWholeListViewItemsHeight(maths_listview);
						// Opens RiskConfirmActivity with isSign set to "F". finish is not called,
						// so this activity stays on the back stack.
						Intent intent=new Intent(RiskAssessmentActivity.this,RiskConfirmActivity.class);
						intent.putExtra("isSign", "F");
						startActivity(intent);
						
					}
				});  
                confirmDialog.setNegativeButton("重新测评", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
                confirmDialog.create().show();
				break;
			case 4: //问卷没有做完的弹出框
				// Puts "q" before every "|" so that an empty question becomes exactly "q" after
				// splitting. For "1#A||3#C|" the parts are "1#Aq", "q" and "3#Cq", which gives
				// postion 1, the list row of the second question.
				anwser = anwser.replace("|", "q|");
				String [] nullasnwerlist=anwser.split("\\|");
				for(int i=0;i<nullasnwerlist.length;i++){
					if(!Tool.isEmpty(nullasnwerlist[i])){
						if(nullasnwerlist[i].equals("q")){
							postion=i;
							break;
						}
					}
				}
				RiskAlterDialog.Builder unfinishedDialog = new RiskAlterDialog.Builder(
						RiskAssessmentActivity.this );				
				unfinishedDialog.setHasTitle(false);
				unfinishedDialog.setHasSingle(true);
				unfinishedDialog.setSingleText("\n问卷尚未完成，请完成适当性问卷再提交!\n");
				unfinishedDialog.setPositiveButton("继续完成", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						
						// Posts the scroll to the list view's message queue, so it runs on a later
						// pass of the UI thread.
						maths_listview.post(new Runnable() {
							
							@Override
							public void run() {
								maths_listview.smoothScrollToPosition(postion);
								
							}
						});
					}
				});  
				unfinishedDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				unfinishedDialog.create().show();
				break;
			default:
				break;
	         }
	     }};
		 //适当性问卷ListViewAdapter
	   BaseAdapter mahtsListviewAdapter=new BaseAdapter() {
			
			// Builds a new row on each call without reusing convertView. It adds one
			// RisokRadioButton per option and tags each "position#i", so OnRadioOnclick can map a
			// click back to isCheckMap. Each button's checked state is then set from the map.
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {

				ViewHoder viewHoder=new ViewHoder();
				View view=LayoutInflater.from(RiskAssessmentActivity.this).inflate(R.layout.cfq_maths_addviewlayout, null);
				viewHoder.textView=(TextView)view.findViewById(R.id.titquestion);
                viewHoder.radioGroup=(RadioGroup)view.findViewById(R.id.maths_radio);				
				for (int i = 0; i <list.get(position).getAnswerVo().size(); i++) {
					RisokRadioButton radioButton=new RisokRadioButton(RiskAssessmentActivity.this);
					radioButton.setOnClickListener(OnRadioOnclick);
					viewHoder.radioGroup.addView(radioButton);
					
				}
				String question_kind = list.get(position).getQuestion_kind();
				    // Question kind "1" gets the multi-select label, placed after the 1-based
				    // question number.
				    question_kind = question_kind.equals("1")?"(多选)":"";
				String string=(position+1)+"、"+question_kind+list.get(position).getQuestion_content();
				viewHoder.textView.setText(string);
				
				for(int i=0;i<list.get(position).getAnswerVo().size();i++){
					 RisokRadioButton button=(RisokRadioButton) viewHoder.radioGroup.getChildAt(i);
					 if(button!=null) {
						 button.setTag(position+"#"+i);
						 button.setText(list.get(position).getAnswerVo().get(i).getAnswer_content());
						 if(isCheckMap.get(position+"#"+i).equals("1")){
							 button.setChecked(true);
						 }else {
							 button.setChecked(false);
						}
					 }
				}
				return view;
			}
			
			@Override
			public long getItemId(int position) {
				
				return 0;
			}
			
			@Override
			public Object getItem(int position) {
				
				return null;
			}
			
			@Override
			public int getCount() {
				
				// One row per question.
				return list.size();
			}
		};
		View.OnClickListener OnRadioOnclick=new View.OnClickListener() {  //选项点击事件
			@Override
			public void onClick(View view) {
				String tag=(String)((RisokRadioButton)view).getTag();
				String isableString=isCheckMap.get(tag);
	            int position_c=Integer.parseInt(tag.split("#")[0]);
				// Turning an option on: for single-choice questions (kind "0"), all options of
				// that question are cleared first. So for question index 2 with option 0 on,
				// clicking option 3 leaves only "2#3" at "1". Multi-choice questions keep their
				// other options.
				if(isableString.equals("0")){

					if(list.get(position_c).getQuestion_kind().equals("0")){
						for (int i = 0; i < list.get(position_c).getAnswerVo().size(); i++) {
						     
							isCheckMap.remove(position_c+"#"+i);
							isCheckMap.put(position_c+"#"+i, "0");
							
						}
					}
					isCheckMap.remove(tag);
				    isCheckMap.put(tag, "1");

				}else {
					// Clicking a checked option unchecks it, for either question kind.
					isCheckMap.remove(tag);
					isCheckMap.put(tag, "0");
				}
				// Redraws all rows so that every button's checked state is reapplied from
				// isCheckMap.
				mahtsListviewAdapter.notifyDataSetChanged();
			}
		}; 
	/**
	 * Holds the views of one row; getView fills a fresh one on each call and never stores it on
	 * the row.
	 */
	static class ViewHoder{
		TextView textView;
		RadioGroup radioGroup;
	}

	
	/**
	 * Posts paper_type 1 and organ_flag 0. On success it stores the raw "data" string in runtime
	 * config as test_paper, parses it into list and posts message 1. The handler does the view
	 * work because the OkHttp callback does not run on the UI thread.
	 */
	private void getTestPaper() {

		Map<String, String> params = new HashMap<String, String>();
		params.put("paper_type", "1");
		params.put("organ_flag", "0");
		OkHttpUtils.post(RiskRequset.test_all_search_server, params, new Callback() {
			
			@Override
			public void onFailure(Call call, IOException e) {
				
			}
			
			@Override
			public void onResponse(Call call, Response response)throws IOException {
				if(response.isSuccessful()){
					String body = response.body().string();
					HsLog.error(body);
					JSONObject json;
					try {
						json = new JSONObject(body);
						String v = json.getString("data");
						
						WinnerApplication.getInstance().getRuntimeConfig().setConfigValue("test_paper", v);
						
						list = JSON.parseArray(v, JsonRootBean.class);
						
						mHandler.sendEmptyMessage(1);
					} catch (JSONException e) {

						e.printStackTrace();
					}
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Sets the screen title on every resume.
		TextView textView = (TextView) findViewById(R.id.title_text);
		textView.setText("风险测评");
	}
}
