/*
 * Request and response packet for Hong Kong CAS breaker data, using function 2068 by default. For
 * a request, subscribe adds one ReqHkBreaker per code to the inherited request. For a response,
 * the byte constructors parse the data into an AnsHkBreakerCAS, which is kept both as the generic
 * answer and as the typed answer3. setPosition copies one record into currentBreaker, and getCount
 * reports 0 until a parse succeeds.
 */
package com.wellebex.armo.sdk.common.busi.quote;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.quote.hk.AnsHkBreakerCAS;
import com.wellebex.armo.quote.hk.HkBreadkerCas;
import com.wellebex.armo.quote.hk.ReqHkBreaker;

import java.util.ArrayList;

/**
 * 港股熔断(CAS)订阅数据包
 */
public class HkBreakerCasPacket extends QuotePacket {
	public static final int FUNCTION_ID = 2068;

	private AnsHkBreakerCAS answer3;

	private HkBreadkerCas currentBreaker;

	public HkBreakerCasPacket(int functionId) {
		// Lets the caller choose the function id, which is passed in both function-id positions of
		// the superclass constructor.
		super(109, functionId, functionId);
	}

	/**
	 * 初始化请求包。
	 */
	public HkBreakerCasPacket() {
		super(109, FUNCTION_ID, FUNCTION_ID);
	}

	@Override
	public int getCount() {
		return (answer3 == null) ? 0 : (int) answer3.getCount();
	}

	@Override
	public void setPosition(int pos) {
		// Positions outside 0 to count minus 1 are ignored, so currentBreaker keeps its previous
		// record, or null.
		if (answer3 != null && pos >= 0 && pos < answer3.getCount()) {
			currentBreaker = answer3.getBreaker(pos);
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
			answer = new AnsHkBreakerCAS(data);
			// Keeping the typed reference lets the count and record lookups use the CAS-specific
			// accessors.
			answer3 = (AnsHkBreakerCAS) answer;
			result = true;
		} catch (Exception e) {
			// On failure, answer3 keeps its earlier value and getCount is unchanged.
			setErrorInfo("HkBreaker error");
			result = false;
		}

		return result;
	}

	public HkBreakerCasPacket(byte[] rawData) {
		super(rawData);
		setFunctionId(FUNCTION_ID);

		parse(rawData);
	}

	public HkBreakerCasPacket(byte[] data, int functionId) {
		super(data);
		setFunctionId(functionId);

		parse(data);
	}

	public HkBreadkerCas getCurrentBreaker() {
		// null until setPosition has been called with a valid position.
		return currentBreaker;
	}

	/**
	 * 得到指定位置的熔断数据
	 *
	 * @param index 位置
	 * @return 特定位置的熔断数据
	 */
	public HkBreadkerCas getBreaker(int index) {
		// Unlike setPosition, there is no range check, and answer3 must already be set by a
		// successful parse.
		return answer3.getBreaker(index);
	}

	public void subscribe(CodeInfo cinfo) {

		ReqHkBreaker req = new ReqHkBreaker();
		req.setCodeInfo(cinfo);

		// Each call appends a request, so calling it twice for one code adds two entries.
		request.addRequest(req);

	}

	public void subscribe(ArrayList<CodeInfo> codes) {
		// Each code adds its own request entry, and an empty list adds none.
		for (int i = 0; i < codes.size(); i++) {
			CodeInfo cInfo = codes.get(i);
			ReqHkBreaker req = new ReqHkBreaker();
			req.setCodeInfo(cInfo);

			request.addRequest(req);

		}
	}

}
