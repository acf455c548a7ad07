/*
 * Requests selected field values for a list of securities and parses an AnsFields answer that
 * holds one bean per security plus the list of field types. The request is built from field-type
 * bytes and codes, and each setter also writes the extra length or the code count into the request
 * header. To read a value, callers run selectField to choose a security's bean. getFieldValue or
 * getFieldText then finds the field's column from the answer's type list and reads that column
 * from the chosen bean.
 */
package com.wellebex.armo.sdk.common.busi.quote;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.sdk.common.busi.quote.fields.AnsFields;
import com.wellebex.armo.sdk.common.busi.quote.fields.ReqFields;

import java.util.ArrayList;
import java.util.Iterator;

public class QuoteHsFieldsPacket extends QuotePacket {
	
    public static final int FUNCTION_ID = 1039;
    
    private AnsFields ansFields;
	    
    private AnsFields.FieldBean currentField;
    
    private ReqFields reqFields;
    
    public QuoteHsFieldsPacket() {
        super(109, FUNCTION_ID, FUNCTION_ID);
        // Only this constructor creates reqFields, so on a packet built from bytes the request
        // setters do nothing.
        reqFields = new ReqFields();
        setRequest(reqFields);
    }
    
    public QuoteHsFieldsPacket(byte[] buf) {
        super(buf);
        setFunctionId(FUNCTION_ID);
        
        parse(buf);
    }
    
    public void setRequestBytes(byte[] values) {
    	if (reqFields != null && values != null) {
    	    reqFields.setBytes(values);
    	    // The header subtype is set from the extra length that reqFields reports after taking
    	    // the bytes.
    	    request.setSubType((short) reqFields.getExtraLength());
    	}
    }
    
    public void addCodeList(ArrayList<CodeInfo> codeInfos) {
    	if (reqFields != null && codeInfos != null) {
    	    reqFields.setCodes(codeInfos);
    	    // The header count is narrowed to short from the number of codes that reqFields now
    	    // holds.
    	    request.setCount((short) reqFields.getCodeCount());
    	}
    }
    
    public void addCode(CodeInfo codeInfo){
    	if (reqFields != null && codeInfo != null) {
        	reqFields.addCode(codeInfo);
        	// The count is recomputed after each add, so the header always matches the codes held.
        	request.setCount((short) reqFields.getCodeCount());
        }
    }
    
    /**
     * 从当前包的应答字段中找到指定的股票
     * @param codeInfo 证券代码
     * @return true找到并选中该股票的字段 false未找到
     */
    public boolean selectField(CodeInfo codeInfo){
    	boolean ret = false;
    	if (ansFields != null && codeInfo != null) {
    		AnsFields.FieldBean bean;
    		// Stops at the first matching bean. On no match it returns false, but currentField
    		// keeps any earlier selection, so later reads still use that security.
    		for (Iterator<AnsFields.FieldBean> iterator = ansFields.getBeans().iterator();iterator.hasNext();) {
    			bean = iterator.next();
    			ret = bean.matchesCode(codeInfo);
    			if (ret) {
    			    currentField = bean;
    			    break;
    			}
    		}
    	}
    	return ret;
    }
    
    public CodeInfo getCurrentCode(){
    	return currentField == null ? null : currentField.getCodeInfo();
    }
    
    @Override
    public int getCount() {
    	// Returns 0 before a successful parse.
    	return ansFields == null ? 0 : ansFields.getBeanCount();
    }
    
    /**
     * 获取应答中的字段类型
     * @return 字段类型数组，无应答时为null
     */
    public byte[] getFieldBytes() {
        return ansFields == null ? null : ansFields.getFieldTypes();
    }
    
    /**
     * 之前必须先执行selectField()
     * @param fieldType 字段类型
     * @return 字段值，未找到时为null
     */
    public Object getFieldValue(byte fieldType) {
    	Object value = null;
    	if (ansFields != null && currentField != null) {
    		// The field's position in the answer's type list is the column to read from the bean.
    		// A type missing from the answer gives an index below 0, and the method returns null.
    		int index = ansFields.indexOfType(fieldType);
    		if (index >= 0) {
    		    value = currentField.getValue(index);
    		}
    	}
    	return value;
    }
    
    /**
     * 之前必须先执行selectField()
     * @param fieldType 字段类型
     * @return 字段值的文本，未找到时为null
     */
    public String getFieldText(byte fieldType) {
    	Object value = getFieldValue(fieldType);
    	return value == null ? null : value.toString();
    }
    
    @Override
    public boolean parse(byte[] buf) {
        boolean ret = false;
        try {
            // If the buffer fails to parse, only the stack trace is printed: no error text is set,
            // the earlier ansFields stays and false is returned.
            ansFields = new AnsFields(buf);
            answer = ansFields;
            updateFromAnswer();
            ret = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return ret;
    }

}
