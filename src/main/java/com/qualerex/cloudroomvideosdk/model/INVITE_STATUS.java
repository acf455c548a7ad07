/*
 * Outcomes of a call invitation: ringing, accepted, declined, unanswered or hung up.
 */
package com.qualerex.cloudroomvideosdk.model;

public enum INVITE_STATUS
{
	IS_RINGING,
	IS_ACCEPTED,         //对方同意
	IS_DECLINED,         // 对方拒绝
	IS_NORESPONSE,         //对方没应答
	IS_HUNGUP;
}
