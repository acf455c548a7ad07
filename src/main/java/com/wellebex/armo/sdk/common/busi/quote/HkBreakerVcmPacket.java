/*
 * Request and response packet for Hong Kong VCM breaker data, using function 2066 by default.
 * subscribe adds one ReqHkBreaker per code to the inherited request. The byte constructors parse a
 * reply into an AnsHkBreakerVCM, which is stored both as the generic answer and as the typed
 * answer4. setPosition selects a record into currentBreaker, and getCount stays 0 until a parse
 * succeeds.
 */
package com.wellebex.armo.sdk.common.busi.quote;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.quote.hk.AnsHkBreakerVCM;
import com.wellebex.armo.quote.hk.HkBreadkerVcm;
import com.wellebex.armo.quote.hk.ReqHkBreaker;

import java.util.ArrayList;

/**
 * 港股熔断(VCM)订阅数据包
 *
 */
public class HkBreakerVcmPacket extends QuotePacket {
	public static final int FUNCTION_ID = 2066;

	private AnsHkBreakerVCM answer4;

	private HkBreadkerVcm currentBreaker;

	public HkBreakerVcmPacket(int functionId) {
		// The caller's function id is passed in both function-id positions of the superclass
		// constructor.
		super(109, functionId, functionId);
	}

	/**
	 * 初始化请求包。
	 */
	public HkBreakerVcmPacket() {
		super(109, FUNCTION_ID, FUNCTION_ID);
	}

	@Override
	public int getCount() {
		return (answer4 == null) ? 0 : (int) answer4.getCount();
	}

	@Override
	public void setPosition(int pos) {
		// An out-of-range position is ignored, so currentBreaker keeps its earlier record, or
		// null.
		if (answer4 != null && pos >= 0 && pos < answer4.getCount()) {
			currentBreaker = answer4.getBreaker(pos);
		}
	}

	@Override
	public boolean parse(byte[] data) {
		boolean result = false;
		if (data == null) {
			result = false;
			return result;
		}

		try {
			answer = new AnsHkBreakerVCM(data);
			// The typed copy gives count and record lookup access to the VCM-specific methods.
			answer4 = (AnsHkBreakerVCM) answer;
			result = true;
		} catch (Exception e) {
			// On failure, answer4 keeps any previous value.
			setErrorInfo("HkBreaker error");
			result = false;
		}

		return result;
	}

	public HkBreakerVcmPacket(byte[] rawData) {
		super(rawData);
		setFunctionId(FUNCTION_ID);

		parse(rawData);
	}

	public HkBreakerVcmPacket(byte[] data, int functionId) {
		super(data);
		setFunctionId(functionId);

		parse(data);
	}

	public HkBreadkerVcm getCurrentBreaker() {
		// null until setPosition has been given a valid position.
		return currentBreaker;
	}

	/**
	 * 得到指定位置的熔断数据
	 *
	 * @param index 位置
	 * @return 特定位置的熔断数据
	 */
	public HkBreadkerVcm getBreaker(int index) {
		// There is no bounds check here, and a successful parse must already have set answer4.
		return answer4.getBreaker(index);
	}

	public void subscribe(CodeInfo cinfo) {

		ReqHkBreaker req = new ReqHkBreaker();
		req.setCodeInfo(cinfo);

		// Appends every time, so repeating a code adds a duplicate request.
		request.addRequest(req);

	}

	public void subscribe(ArrayList<CodeInfo> codes) {
		// Adds one request per code in list order, and nothing for an empty list.
		for (int i = 0; i < codes.size(); i++) {
			CodeInfo cInfo = codes.get(i);
			ReqHkBreaker req = new ReqHkBreaker();
			req.setCodeInfo(cInfo);

			request.addRequest(req);

		}
	}

}
