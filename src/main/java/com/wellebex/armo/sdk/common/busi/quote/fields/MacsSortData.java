/*
 * Decodes one ranking row: a FieldBean holding a code info and one value per key type, then an
 * amount of 8 bytes in 64-bit mode or 4 bytes otherwise. The row is in 64-bit mode when its mode
 * is 64 or the global config type is 64, and the constructor and getSize test the same condition
 * so the size matches what was read. The inner FieldBean reads the outer mode and sets the shared
 * QuoteFieldUtils mode before decoding. For key-typed codes it also fills static lookup maps on
 * CodeInfo.
 */
package com.wellebex.armo.sdk.common.busi.quote.fields;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.sdk.common.busi.quote.utils.QuoteFieldUtils;
import com.wellebex.armo.sdk.common.busi.tool.EncodingType;
import com.wellebex.armo.sdk.common.busi.tool.QuoteTool;
import com.wellebex.armo.sdk.common.config.DtkConfig;
import com.wellebex.armo.t2sdk.common.share.util.ByteArrayTool;
import com.wellebex.armo.t2sdk.common.share.util.ByteArrayUtil;

import java.util.ArrayList;

public class MacsSortData {
    private FieldBean keyBean; // 动态域，依据AnsMacsSort的键值识别码解析
    private long amount;
    protected int mode = 32;

    public MacsSortData(byte[] data, int offset, byte[] keys, int version, int mode) throws Exception {
        // mode must be set before the FieldBean is built, because the bean reads it to choose its
        // decoding mode.
        this.mode = mode;
        keyBean = new FieldBean(data, offset, keys, version);

        // The amount follows the bean directly, so with a 20-byte bean it is read at offset+20.
        int p = offset + keyBean.getSize();
        if(mode == 64 || DtkConfig.getInstance().getType() == 64){
            amount = ByteArrayTool.readLongLE(data, p);
        }else {
            amount = ByteArrayUtil.readIntLE(data, p);
        }
    }

    public MacsSortData(byte[] data, int offset, byte[] keys, int version) throws Exception {
        this(data, offset, keys, version, 32);
    }

    public long getAmount() {
        return amount;
    }

    public CodeInfo getCodeInfo() {
        return keyBean == null ? null : keyBean.getCodeInfo();
    }

    public FieldBean getKeyBean() {
        return keyBean;
    }

    public Object getField(int index) {
        return keyBean == null ? null : keyBean.getValue(index);
    }

    public void setField(int index, Object obj) {
    	if(keyBean !=null)
    		keyBean.setValue(index, obj);
    }

    public String getFieldText(int index) {
        Object o = getField(index);
        return o == null ? null : o.toString();
    }

    public int getSize()
    {
    	// Bean size plus 8 or 4 for the amount; with no bean only the amount width counts.
    	if(mode == 64 || DtkConfig.getInstance().getType() == 64) {
    		return keyBean == null ? 8 : keyBean.getSize()+8;
        } else {
    		return keyBean == null ? 4 : keyBean.getSize()+4;
        }
    }
    /**
     * Tests only the high byte, so any code type from 0x7300 to 0x76FF, such as 0x7301, is a key
     * type.
     */
    public boolean isKeyType(int ctype)
    {
    	ctype = ctype &0xff00;
    	if(ctype == 0x7300 || ctype == 0x7400 || ctype == 0x7500 || ctype == 0x7600)
    		return true;
    	else
    		return false;
    }
    public class FieldBean {

        public FieldBean(byte[] data, int pos, byte[] keys, int version) throws Exception {
        	size = 0;
        	// Code type is the first two bytes as an unsigned little-endian value, so bytes 0x01
        	// then 0x73 give 1 + 0x73 × 256 = 0x7301.
        	int cType = ((data[pos]&0xff) + ((int) data[pos + 1])*256) & 0xffff;
        	byte[] b = new byte[6];
        	// Both branches consume 8 bytes. A key-typed code is 2 type bytes plus a 6-byte UTF-8
        	// key; any other code is a regular 8-byte code info.
        	if(isKeyType(cType)){
        		pos += 2;
        		size += 2;
        		System.arraycopy(data, pos, b, 0, 6);
        		String key  = EncodingType.UTF_8.decodeRange(b, 0, 6);
        		codeInfo = new CodeInfo(key , cType);
        		pos += 6;
        		size += 6;
        	}else{
        		codeInfo = new CodeInfo(data, pos);
        		pos += 8;
        		size += 8;
        	}

            if (mode == 64 || DtkConfig.getInstance().getType() == 64) {
            	if(codeInfo!=null ){
                	int cField = codeInfo.getCodeType()&0xff00;
                	// Version 5021 also selects mode 2, whatever the code type.
                	if(cField == 0x1100 || cField == 0x1200 || cField == 0x1300  || version==5021|| cField == 0x6100) 
                		QuoteFieldUtils.setMode((byte)2);
                	else
                		QuoteFieldUtils.setMode((byte)1);
            	}
            }else{
                QuoteFieldUtils.setMode((byte)1);
            }

            // 逐个解析域
            values = new ArrayList<Object>(keys.length);
            for (int i = 0; i < keys.length; i++) {
                byte t = keys[i];
                // For key-typed codes, the value of key type 1 becomes the code's text. It is
                // stored in CodeInfo's static maps, keyed by that text and by the hex form of the
                // 6 raw key bytes, and replaces the code info's code.
                if(t == 1 && isKeyType(cType)){
	               	Object sObj = QuoteFieldUtils.readField(t, data, pos);
	               	CodeInfo.longCode2BytesMap.put(sObj.toString(), b);
	               	CodeInfo.bytes2LongCodeMap.put(QuoteTool.toHexString(b), sObj.toString());
	               	values.add(sObj);
	               	codeInfo.setCode(sObj.toString());
               }else
	               values.add(QuoteFieldUtils.readField(t, data, pos));
                // Cursor and size grow by each field's length, so size ends as 8 plus all field
                // lengths.
                int len = QuoteFieldUtils.getFieldLength(t, data, pos);
                pos += len;
                size += len;
            }
        }

        private CodeInfo codeInfo; // 代码信息
        private ArrayList<Object> values;
        private int size = 0;

        public CodeInfo getCodeInfo() {
            return codeInfo;
        }

        public void setCodeInfo(CodeInfo codeInfo) {
            this.codeInfo = codeInfo;
        }

        public ArrayList<Object> getValues() {
            return values;
        }

        public Object getValue(int index) {
            Object result = null;
            if (values != null && index >= 0 && index < values.size()) {
                result = values.get(index);
            }

            return result;
        }

        public void setValue(int index, Object value) {
            if (values != null && index >= 0 && index < values.size()) {
                values.set(index, value);
            }
        }

        public int getSize() {
            return size;
        }
    }

}
