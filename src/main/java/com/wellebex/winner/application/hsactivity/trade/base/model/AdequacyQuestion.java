/*
 * Holds one suitability question record: the question code and text, the chosen answer's code and
 * text, a remark and a score, each a plain String with a getter and setter and no checks.
 */
package com.wellebex.winner.application.hsactivity.trade.base.model;

public class AdequacyQuestion {

	private String questionCode;//问题代码
	  
	private String questionText;//问题内容
	   
	private String answerCode;// 答案代码
	   
	private String answerText;// 答案内容
	   
	private String remark;// 适当性分析备注
	   
	/**
	 * Kept as text: nothing in this class parses it or checks that it is numeric, and every field
	 * stays null until set.
	 */
	private String score;// 分析得分
	
	public String getQuestionCode() {
		return questionCode;
	}

	public void setQuestionCode(String questionCode) {
		this.questionCode = questionCode;
	}

	public String getQuestionText() {
		return questionText;
	}

	public void setQuestionText(String questionText) {
		this.questionText = questionText;
	}

	public String getAnswerCode() {
		return answerCode;
	}

	public void setAnswerCode(String answerCode) {
		this.answerCode = answerCode;
	}

	public String getAnswerText() {
		return answerText;
	}

	public void setAnswerText(String answerText) {
		this.answerText = answerText;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}
	
	
}
