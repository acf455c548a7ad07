/*
 * Mutable holder pairing a mark code and name with an integer score and weight. The strings start
 * as null, both numbers start at zero, and no setter validates them or relates one to another.
 */
package com.wellebex.winner.application.hsactivity.trade.base.model;

public class AdquacyQuestionMark {

	private String markCode = null;
	private String markName = null;
	private int score = 0;
	private int weight = 0;

	public String getMarkCode() {
		return markCode;
	}

	public void setMarkCode(String markCode) {
		this.markCode = markCode;
	}

	public String getMarkName() {
		return markName;
	}

	public void setMarkName(String markName) {
		this.markName = markName;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public int getWeight() {
		return weight;
	}

	public void setWeight(int weight) {
		this.weight = weight;
	}

}
