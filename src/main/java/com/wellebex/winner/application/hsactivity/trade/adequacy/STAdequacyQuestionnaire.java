/*
 * Shows a risk-suitability questionnaire loaded from the server, sends the single-choice answers,
 * then lets the user accept the returned risk level or pick another. onWellebexCreate either asks
 * for the questions or rebuilds the views from the static cache. Every reply reaches
 * requestHandler, which picks a branch by function id: build the questionnaire, show the score
 * dialog, confirm a manually set level, or read the end date and possibly finish. questionMap and
 * questionKeys must stay in step for buildQuestionViews. radioGroups is filled there and read by
 * the confirm button. selectedLevel is set in the level dialog and read when the level-set reply
 * arrives.
 */
package com.wellebex.winner.application.hsactivity.trade.adequacy;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.armo.sdk.common.busi.trade.stock.TradeSuitableLevelSetPacket;
import com.wellebex.armo.sdk.common.busi.trade.stock.TradeSuitableQuesQuery;
import com.wellebex.armo.sdk.common.busi.trade.stock.TradeSuitableSubmitPacket;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.trade.base.abstractclass.TradeAbstractActivity;
import com.wellebex.winner.application.hsactivity.trade.base.hsinterface.TradeMainInterface;
import com.wellebex.winner.application.hsactivity.trade.base.model.AdequacyQuestion;
import com.wellebex.winner.model.Session;
import com.wellebex.winner.network.RequestAPI;
import com.wellebex.winner.tools.HsHandler;
import com.wellebex.winner.tools.Tool;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The question screen. Its title comes from getCustomeTitle, and its content is built at run time
 * inside the ade_question_lin container.
 */
public class STAdequacyQuestionnaire extends TradeAbstractActivity implements TradeMainInterface{

    private LinearLayout questionContainer;
    
    /**
     * Static, so the parsed questionnaire outlives this activity, and onWellebexCreate rebuilds
     * from it without asking the server again. questionKeys must stay in step with it, since the
     * views and the submit loop index questionKeys by position up to questionMap.size().
     */
    static HashMap<String, ArrayList<AdequacyQuestion>> questionMap;
    
    /**
     * Question codes in the order they first appear in the server rows. This order gives both the
     * on-screen numbering and the order in which radioGroups is filled.
     */
    static ArrayList<String> questionKeys = new ArrayList<String>();
    
    /**
     * One group for each question whose first choice has answer code "0", in questionKeys order.
     * The confirm handler walks this list with its own counter, so it needs exactly one entry for
     * each such question.
     */
    ArrayList<RadioGroup> radioGroups = new ArrayList<RadioGroup>();
    
    /**
     * Every checkbox built for answer-code "1" questions. Each is tagged with its question's
     * position i.
     */
    private ArrayList<CheckBox> checkBoxes = new ArrayList<CheckBox>();
    
    /**
     * One handler serves all four requests this screen sends. It dismisses the progress dialog
     * before parsing, so the spinner closes even when a branch returns early.
     */
    HsHandler requestHandler = new HsHandler() {
        @Override
        public void hsHandleMessage(android.os.Message msg) {
            dismissProgressDialog();
            INetworkEvent event = (INetworkEvent) msg.obj;
            // Body and function id are read into final locals before posting, because the runnable
            // runs later on the UI thread and an anonymous class can only capture finals.
            final byte[] data = event.getMessageBody();
            final int functionId = event.getFunctionId();
            runOnUiThread(new Runnable() {
                
                @Override
                public void run() {
                    
                    
                    // Replies with function id 28339 carry the questionnaire rows, one row per
                    // answer choice.
                    if(functionId == 28339){
                        TradeSuitableQuesQuery packet = new TradeSuitableQuesQuery(data);
                        if(packet == null || packet.getDataset() == null){
                            return;
                        }
                        loadQuestions(packet);
                    }else if(functionId == 28340){
                        TradeSuitableSubmitPacket packet = new TradeSuitableSubmitPacket(data);
                        
                        if(packet == null || packet.getDataset() == null){
                            return;
                        }
                        // The session's valid_flag is cleared as soon as a submit reply with data
                        // arrives, before the user answers the result dialog.
                        WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().putParam("valid_flag", null);
                        String result = packet.getTotalScore();
                        String advice = packet.getInvestAdvice();
                        String newlevel = packet.getCorpRiskLevel();
                        // Builds the message from the advice, the score and the level name. For
                        // example, score "35" and level code "3" give advice followed by a line
                        // stating 35 points and the name Tool.getRiskLevelName returns for "3".
                        String msg = advice + "\n您的得分为" + result + "分，风险等级为" + Tool.getRiskLevelName(newlevel) + "。您是否认可？（点否直接跳转到设置界面）" ;
                        Session tempSession=WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession();
                        // The session takes the server's level right away, so the level stays set
                        // even if the user later picks another with 否.
                        tempSession.setCorpRiskLevel(newlevel);
                        tempSession.setCorpRiskLevelName(Tool.getRiskLevelName(newlevel));
                        new AlertDialog.Builder(STAdequacyQuestionnaire.this).setTitle("风险测评结果").setMessage(msg).setPositiveButton("是", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //发送查询请求
                                RequestAPI.sendDirect(new TablePacket(103, 7424), requestHandler);
                                
                            }
                        }).setNegativeButton("否", new DialogInterface.OnClickListener() {
                            
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Choosing 否 opens the manual level list, whose confirm sends the
                                // request answered under function id 240.
                                showRiskLevelDialog();
                            }
                        }).create().show();
                        
                        // corp_valid_flag is set to "0" right after the dialog is shown, not after
                        // the user's choice.
                        WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().getParams().put("corp_valid_flag", "0");
                    }else if(functionId == 240){
                        TradeSuitableLevelSetPacket packet = new TradeSuitableLevelSetPacket(data);
                        if(packet == null || packet.getDataset() == null){
                            return;
                        }
                        Session tempSession=WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession();
                        // selectedLevel still holds the index chosen in showRiskLevelDialog. It
                        // maps through levelCodes to the code that was sent.
                        tempSession.setCorpRiskLevel(levelCodes[selectedLevel]);
                        tempSession.setCorpRiskLevelName(Tool.getRiskLevelName(levelCodes[selectedLevel]));
                        
                        Toast.makeText(STAdequacyQuestionnaire.this, "风险等级设置成功！", Toast.LENGTH_SHORT).show();
                        //发送查询请求
                        RequestAPI.sendDirect(new TablePacket(103, 7424), requestHandler);
                        
                    }else if(functionId == 7424){
                        // Replies to the TablePacket(103, 7424) request, which is sent after
                        // either accepting the score or setting a level.
                        TablePacket packet = new TablePacket(data);
                        String enddate = packet.getFieldValue("valid_date");
                        // The end date is stored only when valid_date is present and not blank, so
                        // an empty field keeps the earlier value.
                        if(enddate != null && enddate.trim().length() > 0){
                            WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().setCorpEndDate(enddate);
                            
                        }
                        
                        Intent intent = getIntent();
                        // Only when the launching intent carries etc_contract = 1 does the screen
                        // return RESULT_OK and close. When the extra is missing it reads as -1,
                        // and the screen stays open.
                        int type=intent.getIntExtra("etc_contract", -1);
                        if(type==1){
                            setResult(RESULT_OK,intent);
                            finish();
                        }
                        
                    }
                }
            });
        }
        
        @Override
        public void errorResult() {
            dismissProgressDialog();
        };
    };
    
    
    @Override
    public void onWellebexCreate(Bundle savedInstanceState) {
        
        setContentView(R.layout.adequacy_question_activity);
        
        questionContainer = (LinearLayout) findViewById(R.id.ade_question_lin);
        
        // A null map means nothing is cached yet, so the questions are fetched. Otherwise the
        // views are rebuilt from the static data without a request.
        if(questionMap == null){
            requestQuestions();
        }else{
            buildQuestionViews();
        }
        
    }

    @Override
    public CharSequence getCustomeTitle() {
        return getResources().getString(R.string.adequacy_question);
    }
    
    private void requestQuestions(){
        showProgressDialog();
        // questionKeys stays null until the 28339 reply, when loadQuestions gives it a new list.
        questionKeys = null;
        TradeSuitableQuesQuery packet = new TradeSuitableQuesQuery();
        packet.setOrganFlag("0");
        RequestAPI.sendDirect(packet, requestHandler);
    }
    /**
     * Parallel to the five labels in showRiskLevelDialog: index 0 to 4 maps to "1", "2", "3", "5",
     * "6". Picking the fourth label (index 3) sends "5".
     */
    static String[] levelCodes={"1","2","3","5","6"};
    /**
     * -1 means no choice yet. It is kept across dialog openings within the same activity instance,
     * so a second dialog confirmed without a tap reuses the earlier pick.
     */
    int selectedLevel=-1;
    final void showRiskLevelDialog()
    {
        // Initial checked item -1 means no label is preselected. A choice is stored only when the
        // user taps an item.
        new AlertDialog.Builder(STAdequacyQuestionnaire.this).setTitle("风险等级设置").setSingleChoiceItems(new String[]{"保守型","稳健型","积极型","进取型","激进型"}, -1, new DialogInterface.OnClickListener() 
        {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                selectedLevel=which;
            }
        })
        .setPositiveButton("确定", new DialogInterface.OnClickListener() 
        {    
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Confirming without a choice shows a toast and sends nothing.
                if(selectedLevel>=0)
                {
                    showProgressDialog();
                    TradeSuitableLevelSetPacket packet = new TradeSuitableLevelSetPacket();
                    packet.setCorpRiskLevel(levelCodes[selectedLevel]);
                    RequestAPI.sendDirect(packet, requestHandler);
                }
                else
                    Toast.makeText(STAdequacyQuestionnaire.this, "未选择等级", Toast.LENGTH_SHORT).show();
            }
        }).create().show();
    }
    
    /**
     * Turns the flat reply rows into per-question choice lists, then builds the views.
     */
    private void loadQuestions(TradeSuitableQuesQuery packet) {
        
        // A missing or empty dataset shows a toast and returns, leaving any earlier questionMap
        // and questionKeys unchanged.
        if(packet == null || packet.getDataset() == null || packet.getRowCount() <= 0){
            Toast.makeText(STAdequacyQuestionnaire.this, "问卷信息不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        int count = packet.getRowCount();
        questionKeys = new ArrayList<String>();
        // A fresh map replaces any cached questionnaire. The 20 is only an initial capacity.
        questionMap = new HashMap<String, ArrayList<AdequacyQuestion>>(20);
        for(int i = 0 ; i < count ; i++){
            
            packet.setIndex(i);
            
            String questionCode =packet.getQuestionNo();
            String questionText = packet.getQuestionText();
            
            String answerCode = packet.getQuestionChoice();
            String answerText = packet.getChoiceText();
            
            String score = packet.getChoiceScore();
            String remark = packet.getRemark();
            AdequacyQuestion question = new AdequacyQuestion();
            question.setAnswerText(answerText);
            question.setQuestionCode(questionCode);
            question.setQuestionText(questionText);
            question.setAnswerCode(answerCode);
            question.setRemark(remark);
            question.setScore(score);
            
            // Keeps first-seen order and drops repeats. For example, rows Q1, Q1, Q2, Q1 give keys
            // [Q1, Q2], with Q1 holding three choices in row order.
            if(!questionKeys.contains(questionCode)){
                questionKeys.add(questionCode);
            }
            
            
            
            if(questionMap.containsKey(questionCode)){
                ArrayList<AdequacyQuestion> list = questionMap.get(questionCode);
                list.add(question);
                questionMap.put(questionCode, list);
            }else{ 
                ArrayList<AdequacyQuestion> list = new ArrayList<AdequacyQuestion>();
                list.add(question);
                questionMap.put(questionCode, list);
            }
        }
        
        //问题加载完成，构建问题视图
        
        buildQuestionViews();
        
    }
    
    private void buildQuestionViews(){
        // With no questions, no views and no confirm button are created.
        if(questionMap == null || questionMap.size() <= 0){
            return;
        }
        // Both lists and the container are reset so that a rebuild does not leave old groups for
        // the confirm loop to index.
        radioGroups.clear();
        checkBoxes.clear();
        questionContainer.removeAllViews();
        for(int i = 0 ; i < questionMap.size() ; i++){
            
            
            ArrayList<AdequacyQuestion> list = questionMap.get(questionKeys.get(i));
            if(list == null || list.size() <= 0){
                continue;
            }
            // The first choice's answer code decides the question's type: "0" gives radio buttons,
            // "1" gives checkboxes, and any other value gives only the text.
            AdequacyQuestion question = list.get(0);
            
            String answerCode = question.getAnswerCode();
            
            TextView textView = new TextView(this);
            textView.setTextColor(Color.BLACK);
            // Numbering uses i+1 from the key position, so a skipped empty question leaves a gap
            // in the numbers.
            textView.setText(String.valueOf(i+1) + "." + question.getQuestionText());
            questionContainer.addView(textView);
            if("0".equals(answerCode)){
                RadioGroup group = new RadioGroup(this);
                for(int j = 0 ; j < list.size() ; j++){
                    question = list.get(j);
                    RadioButton radioButton = new RadioButton(this);
                    radioButton.setTextColor(Color.BLACK);
                    radioButton.setText(question.getRemark());
                    // Each button's id is its index j, so getCheckedRadioButtonId later returns
                    // the choice's position in list, or -1 when nothing is checked.
                    radioButton.setId(j);
                    group.addView(radioButton);
                }
                radioGroups.add(group);
                questionContainer.addView(group);
            }else if("1".equals(answerCode)){
                for(int j = 0 ; j < list.size() ; j++){
                    question = list.get(j);
                    CheckBox checkBox = new CheckBox(this);
                    checkBox.setText(question.getRemark());
                    checkBox.setTextColor(Color.BLACK);
                    checkBox.setTag(i);
                    checkBoxes.add(checkBox);
                    questionContainer.addView(checkBox);
                }
            }
        }
        
        Button confirmButton = new Button(this);
        confirmButton.setText("确定");
        confirmButton.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                
                String batch_info = null;
                // A separate counter is needed because radioGroups holds groups only for
                // answer-code "0" questions, while i counts all questions.
                int radioIndex = 0;
                for(int i = 0 ; i < questionMap.size() ; i++){
                    ArrayList<AdequacyQuestion> list = questionMap.get(questionKeys.get(i));
                    if(list == null || list.size() <= 0){
                        continue;
                    }
                    AdequacyQuestion question = list.get(0);
                    
                    String answerCode = question.getAnswerCode();
                    if("0".equals(answerCode)){
                        int index = radioGroups.get(radioIndex++).getCheckedRadioButtonId();
                        // Stops at the first unanswered radio question and names it by its 1-based
                        // position. Nothing is sent.
                        if(index < 0){
                            Toast.makeText(STAdequacyQuestionnaire.this, "第" + (i+1) + "题没有选择", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        question = list.get(index);
                        // Adds "code,answerText,score" for the chosen item, with entries joined by
                        // ";". For example, two answers give "Q1,A,5;Q2,B,3".
                        batch_info = (batch_info != null ? batch_info + ";" : "") + question.getQuestionCode()+ "," + question.getAnswerText() + "," + question.getScore();
                        
                    }else if("1".equals(answerCode)){
                        
                    }
                }
                // Submits only when at least one radio answer was collected, with batch_info as
                // the only payload.
                if(batch_info != null){
                    showProgressDialog();
                    TradeSuitableSubmitPacket packet = new TradeSuitableSubmitPacket();
                    packet.setBatchEntrustInfo(batch_info);
                    RequestAPI.sendDirect(packet, requestHandler);
                }
            }
        });
        
        questionContainer.addView(confirmButton);
    }
    
}
