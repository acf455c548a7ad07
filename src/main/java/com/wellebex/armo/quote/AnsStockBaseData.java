/*
 * Parses an answer packet listing per-security base values: after the 16-byte head come a
 * little-endian record count at 16, a status byte at 18, an extra-length byte at 19, and records
 * from byte 20. Records are parsed only when status is 0; otherwise the list stays null.
 */
package com.wellebex.armo.quote;

import com.wellebex.armo.t2sdk.common.share.util.ByteArrayUtil;

import java.util.ArrayList;

public class AnsStockBaseData extends AnswerData {
	public static class BaseData {
		public CodeInfo code;
		public int firstValue;
		public int secondValue;
		public int thirdValue;
		public int fourthValue;

		/**
		 * Reads 24 bytes: an 8-byte CodeInfo then four little-endian ints.
		 */
		public BaseData(byte[] buffer, int offset) throws Exception {
			code = new CodeInfo(buffer, offset);
			offset += 8;
			this.firstValue = ByteArrayUtil.readIntLE(buffer, offset);
			offset += 4;
			this.secondValue = ByteArrayUtil.readIntLE(buffer, offset);
			offset += 4;
			this.thirdValue = ByteArrayUtil.readIntLE(buffer, offset);
			offset += 4;
			this.fourthValue = ByteArrayUtil.readIntLE(buffer, offset);
		}

		public int getFirstValue() {
			return firstValue;
		}

		public int getThirdValue() {
			return thirdValue;
		}

		public int getFourthValue() {
			return fourthValue;
		}
	}

	private short count;
	private byte status;
	private byte extraLength;
	private ArrayList<BaseData> baseDataList = null;

	public AnsStockBaseData(byte[] buffer) throws Exception {
		super(buffer);
		count = ByteArrayUtil.readShortLE(buffer, 16);
		status = buffer[18];
		if (status == 0) {
			int offset = 20;
			extraLength = buffer[19];
			baseDataList = new ArrayList<BaseData>();
			// Stride per record; with extraLength 16 records start at 20, 44 and 68.
			int baseDataPeriod = 8 + extraLength;
			for (int i = 0; i < count; i++) {
				// Rejects a record whose 24 read bytes would pass the buffer end.
				if (offset < 0 || offset + 24 > buffer.length)
					throw new Exception("AnsStockBaseData buffer too short");
				baseDataList.add(new BaseData(buffer, offset));
				offset += baseDataPeriod;
			}
		}
	}

	public ArrayList<BaseData> getBaseDataList() {
		return baseDataList;
	}
	
	public BaseData findBaseData(CodeInfo code){
		if(baseDataList!=null){
			  BaseData tmp = null;
			for(int i=0;i<baseDataList.size();i++){
				// Uses the CodeInfo overload of equals, matching code text and codeType.
				if((tmp =baseDataList.get(i)).code.equals(code)){
					return tmp;
				}
			}
		}
		return null;
	}
}
