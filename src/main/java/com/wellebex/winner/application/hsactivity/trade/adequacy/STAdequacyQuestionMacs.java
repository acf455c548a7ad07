/*
 * Runs an investor risk-level questionnaire. Question and level data come as JSON from the app's
 * parameter config and are parsed into static collections. They are rendered as one radio group
 * per question, followed by a confirm button. Confirming adds up the marks of the chosen options,
 * matches the total to a level range, and asks the user to accept that level or pick one by hand;
 * either path sends a level-set request through RequestAPI. The handler then writes the level into
 * the current trading session by reading selectedLevel, so that field must be set before
 * submitLevel is called.
 */
package com.wellebex.winner.application.hsactivity.trade.adequacy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.wellebex.armo.sdk.common.busi.trade.stock.TradeSuitableLevelSetPacket;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.trade.base.abstractclass.TradeAbstractActivity;
import com.wellebex.winner.application.hsactivity.trade.base.hsinterface.TradeMainInterface;
import com.wellebex.winner.application.hsactivity.trade.base.model.AdequacyQuestion;
import com.wellebex.winner.application.hsactivity.trade.base.model.AdquacyQuestionMark;
import com.wellebex.winner.model.Session;
import com.wellebex.winner.network.RequestAPI;
import com.wellebex.winner.tools.HsHandler;
import com.wellebex.winner.tools.Tool;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 投资者风险等级评测界面 
 *
 */

public class STAdequacyQuestionMacs extends TradeAbstractActivity implements TradeMainInterface {
    /**
     * 评测题目
     */
	private static HashMap<String, ArrayList<AdequacyQuestion>> questionsByIndex;
	
	/**
	 * Keys are held in parse order ("0", "1", ...) because HashMap iteration order is not
	 * insertion order; renderQuestions and calculateScore both look questions up by position in
	 * this list.
	 */
	private static ArrayList<String> questionKeys = new ArrayList<String>();
	
	/**
     * 用于存放测试题目的整个布局
     */
	private LinearLayout questionContainer;
	
	/**
	 * 用于存放其中的题目
	 */
	private ArrayList<RadioGroup> radioGroups = new ArrayList<RadioGroup>();
	
	/**
	 * 用于存放其中的题目
	 */
	private ArrayList<CheckBox> checkBoxes = new ArrayList<CheckBox>();
	
	/**
	 * 风险等级
	 */
	protected ArrayList<AdquacyQuestionMark> levelMarks = new ArrayList<AdquacyQuestionMark>();
	/**
	 * Index into levelMarks of the level being submitted, with -1 meaning none. The dialogs set it
	 * and the success handler reads it.
	 */
	int selectedLevel = -1;

	@Override
	public void onWellebexCreate(Bundle savedInstanceState) {
		setContentView(R.layout.adequacy_question_activity);
		questionContainer = (LinearLayout) findViewById(R.id.ade_question_lin);
		
		// Called after questionContainer is looked up, because rendering adds views to it.
		loadQuestions();
		//设置风险等级时不显示资金账户
		findViewById(R.id.account_row).setVisibility(View.GONE);
	}
	
	protected void loadQuestions(){
		String questionJson = WinnerApplication.getInstance().getParamConfig().getValue("risk_test_questions");
		// When the config has no questionnaire, a toast is shown and the screen stays without
		// questions.
		if(Tool.isEmpty(questionJson)){
			showToast("问卷信息不存在");
		}else{
			parseQuestions(questionJson);
		}
	}
	
	protected void parseQuestions(String questionJson){
		
		AdequacyQuestion question = null;
		// Both collections are replaced rather than appended to, so parsing again does not
		// duplicate questions.
		questionKeys = new ArrayList<String>();
		questionsByIndex = new HashMap<String, ArrayList<AdequacyQuestion>>(20);
		try {
			JSONObject j = new JSONObject(questionJson);
			JSONArray qs = j.getJSONArray("Question");
			int length = qs.length();
			// Each entry of "Question" gets the key String.valueOf(i). Each of its
			// "SelectionContent" options becomes one AdequacyQuestion that repeats the question
			// text, keeps the option text as its remark and keeps "mark" as a string score.
			for(int i=0;i<length;i++){
				ArrayList<AdequacyQuestion> qusSelection = new ArrayList<AdequacyQuestion>();
				JSONObject jq = qs.getJSONObject(i);
				JSONArray subQs = jq.getJSONArray("SelectionContent");
				int subLength = subQs.length();
				for(int subi=0;subi<subLength;subi++){
					question = new AdequacyQuestion();
					question.setQuestionCode(String.valueOf(i));
					question.setQuestionText(jq.getString("QuestionContent"));
					JSONObject jsQ = subQs.getJSONObject(subi);
					question.setRemark(jsQ.getString("SelectionContent"));
					question.setScore(jsQ.getString("mark"));
					qusSelection.add(question);
				}
				questionsByIndex.put(String.valueOf(i), qusSelection);
				if(!questionKeys.contains(String.valueOf(i))){
					questionKeys.add(String.valueOf(i));
				}
			}
			
			// Cleared first so that a repeated parse does not stack duplicate levels.
			levelMarks.clear();
			qs = j.getJSONArray("Level_Num");
			length = qs.length();
			for(int i=0;i<length;i++){
				JSONObject jrec = qs.getJSONObject(i);
				AdquacyQuestionMark amark = new AdquacyQuestionMark();
				amark.setMarkCode(jrec.getString("Level"));
				amark.setMarkName(jrec.getString("LevelName"));
				// minmark is stored as score and maxmark as weight; showResultLevel reads them as
				// the inclusive lower and upper bounds of the level.
				amark.setScore(jrec.getInt("minmark"));
				amark.setWeight(jrec.getInt("maxmark"));
				levelMarks.add(amark);
			}
			
			// Rendering happens only after both arrays have parsed. A missing key or a wrong type
			// jumps to the catch block, so nothing is rendered.
			renderQuestions();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 根据解析出来的评测问题渲染界面
	 */
	@SuppressWarnings("unchecked")
	protected void renderQuestions(){
		if(null == questionsByIndex || questionsByIndex.size() <= 0)
		{
			return ;
		}
			
		radioGroups.clear();
		checkBoxes.clear();
		questionContainer.removeAllViews();
		int represent_title_count = questionsByIndex.size();
		for(int kv=0;kv<represent_title_count;kv++){
			ArrayList<AdequacyQuestion> subquestions = questionsByIndex.get(questionKeys.get(kv));
			
			// A question with no options gets neither a title nor a group, so radioGroups can hold
			// fewer entries than questionKeys.
			if(null == subquestions || subquestions.size() <= 0)
			{
				continue;
			}
			
			//添加标题
			AdequacyQuestion title = subquestions.get(0);
			//该标题
			TextView questionView = new TextView(this);
			questionView.setTextColor(Color.BLACK);
			questionView.setText(title.getQuestionText());
			questionContainer.addView(questionView);
			
			//父选项以及子项目
			RadioGroup g = new RadioGroup(this);
			for(int noOfSubQuestion=0;noOfSubQuestion<subquestions.size();noOfSubQuestion++){
				AdequacyQuestion subSelection = subquestions.get(noOfSubQuestion);
				RadioButton optionButton = new RadioButton(this);
				optionButton.setTextColor(Color.BLACK);
				optionButton.setText(subSelection.getRemark());
				// The option's position is used as its view id, so getCheckedRadioButtonId in
				// calculateScore returns the index into this option list directly.
				optionButton.setId(noOfSubQuestion);
				g.addView(optionButton);
			}
			radioGroups.add(g);
			questionContainer.addView(g);
		}
		//加一个确定按钮
		Button btn_q = new Button(this);
		btn_q.setText("确定");
		btn_q.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				calculateScore();
			}});
		questionContainer.addView(btn_q);
	}
	
	/**
	 * 进行评测需要，并给出适当的提示
	 * @return
	 */
	@SuppressWarnings("unchecked")
	protected boolean calculateScore(){
		int level = 0;
		int index = 0;
		int score = 0;
		
		// index walks questionKeys while level walks radioGroups. level advances only for
		// questions that have options, which keeps it in step with the groups renderQuestions
		// built. For example, if question "1" has no options, question "2" reads
		// radioGroups.get(1).
		while(index < questionsByIndex.size()){
			ArrayList<AdequacyQuestion> qus = questionsByIndex.get(questionKeys.get(index));
			
			if(null == qus || qus.size() <= 0)
			{
				index ++;
				continue;
			}
			AdequacyQuestion sq = qus.get(0);
			int i_checkedElement = radioGroups.get(level++).getCheckedRadioButtonId();
			// -1 means nothing is checked. Scoring stops at the first unanswered question, which
			// is numbered from 1, so key "0" is reported as question 1.
			if(i_checkedElement<0){
				Toast.makeText(this, "第"+(index+1)+"题没有选择",Toast.LENGTH_SHORT).show();
				return false;
			}
			AdequacyQuestion sub_sq = qus.get(i_checkedElement);
			// An empty mark adds nothing. A non-numeric mark throws, is caught, and also adds
			// nothing.
			if(!Tool.isEmpty(sub_sq.getScore())){
				try{
					score += Integer.parseInt(sub_sq.getScore());}
				catch(Exception e){
					e.printStackTrace();
				}
			}
			index ++;
		}
		showResultLevel(score);
		return true;
	}
	
	/**
	 * 提示投资者当前的风险等级
	 * @param score
	 */
	protected void showResultLevel(int score)
	{
		selectedLevel = -1;
		int count = levelMarks.size();
		for(int i=0;i<count;i++)
		{
			AdquacyQuestionMark mark = levelMarks.get(i);
			// Both bounds are inclusive. With levels 0–20 and 21–40, a score of 35 matches only
			// the second and a score of 20 matches the first. If no range contains the score, no
			// dialog appears.
			if(mark.getScore()<=score && mark.getWeight()>=score)
			{
				final int levelIndex = i;
				final String levelName = mark.getMarkCode();
				String message = "您的得分为: "+score+"分，风险等级为: "+mark.getMarkName()+"。您是否认可？（点否直接跳转到设置界面）";
							new AlertDialog.Builder(this)
							.setTitle("风险测评结果")
							.setMessage(message)
							.setPositiveButton("是", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
											// Set before submitting so the success handler can
											// read the matching level.
											selectedLevel = levelIndex;
											submitLevel(levelName);
										}
							})
							.setNegativeButton("否", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									showLevelDialog();
								}
							})
							.create().show();
					// When ranges overlap, the first matching level in levelMarks wins.
					break;//多个风险等级存在的情况，防止反复弹出对话框
			}
		}
	}
	
	protected void submitLevel(String levelName)
	{
		// The handler dismisses this progress dialog on both success and error.
		showProgressDialog();
		TradeSuitableLevelSetPacket pk = new TradeSuitableLevelSetPacket();
		pk.setCorpRiskLevel(levelName);
		RequestAPI.sendRequest(pk, handler, false);	
	}
	
	/**
	 * 不同意当前等级评测结果，由投资者自己选择风险等级
	 */
	protected void showLevelDialog()
	{
		selectedLevel = -1;
		int levelCount = levelMarks.size();
		// Both arrays follow levelMarks order, so a chosen position maps to the submitted code and
		// also to the levelMarks entry the handler reads.
		final String [] levelNames = new String[levelCount];
		String [] levelShows = new String[levelCount];
		for(int i=0;i<levelCount;i++)
		{
			levelNames[i] = levelMarks.get(i).getMarkCode();
			levelShows[i] = levelMarks.get(i).getMarkName();
		}
		new AlertDialog.Builder(this)
		.setTitle("风险等级设置")
		.setSingleChoiceItems(levelShows, -1, new DialogInterface.OnClickListener() {
			
			public void onClick(DialogInterface dialog, int which) {
				// which is the position of the tapped item in levelShows.
				selectedLevel = which;
			}
		})
		.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			
			public void onClick(DialogInterface dialog, int which) {
				// The list starts with no item checked, so confirming without a tap only shows a
				// toast and sends no request.
				if(selectedLevel>=0){
					submitLevel(levelNames[selectedLevel]);
				}else{
					Toast.makeText(STAdequacyQuestionMacs.this, "未选择等级", Toast.LENGTH_SHORT).show();
				}
			}
		})
		.create().show();
	}

	/**
	 * 风险等级设置请求的回调
	 */
	protected HsHandler handler = new HsHandler() {

		public void hsHandleMessage(Message msg) {
			dismissProgressDialog();
			INetworkEvent event = (INetworkEvent) msg.obj;
			// Only function id 240 is acted on; any other response just closes the progress
			// dialog.
			switch (event.getFunctionId()) {
			// 风险等级设置
			case 240:
				showToast("风险等级设置成功！");
				Session session_ade = WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession();
				// The level code and name come from levelMarks at selectedLevel, as set by
				// whichever dialog led to the request.
				session_ade.setCorpRiskLevel(levelMarks.get(selectedLevel).getMarkCode());
				session_ade.setCorpRiskLevelName(levelMarks.get(selectedLevel).getMarkName());
				session_ade.getParams().put("corp_valid_flag", "0");
				//跳转到合约
				Intent inte = getIntent();
				// When started with etc_contract set to 1, the activity returns RESULT_OK with its
				// own intent and closes; otherwise it stays open.
				int isetc = inte.getIntExtra("etc_contract", -1);
				if(isetc == 1){
					setResult(Activity.RESULT_OK,inte);
					finish();
				}
				break;
			}
		}

		// On error only the progress dialog closes; selectedLevel and the session are left
		// unchanged.
		public void errorResult()
		{
			dismissProgressDialog();
		}
	};

	@Override
	public CharSequence getCustomeTitle() {
		return getResources().getString(R.string.adequacy_question);
	}
}
