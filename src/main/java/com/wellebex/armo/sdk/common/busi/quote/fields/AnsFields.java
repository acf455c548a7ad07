/*
 * Parses a field answer whose layout is set by the response itself. After the 16-byte header come
 * a field count byte, a reserved byte and one type byte per field, and then one FieldBean per
 * security until the buffer ends. Each bean holds an 8-byte code info and one value per type, in
 * type-list order, so indexOfType gives the index to pass to FieldBean.getValue.
 */
package com.wellebex.armo.sdk.common.busi.quote.fields;

import com.wellebex.armo.quote.AnswerData;
import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.sdk.common.busi.quote.utils.QuoteFieldUtils;
import com.wellebex.armo.sdk.common.config.DtkConfig;

import java.util.ArrayList;
import java.util.List;

public class AnsFields extends AnswerData {

    private int fieldCount; // 域个数
    private byte[] fieldTypes; // 域类型

    private List<FieldBean> beans = new ArrayList<FieldBean>();

    public int getBeanCount() {
        return beans == null ? 0 : beans.size();
    }

    public List<FieldBean> getBeans() {
        return beans;
    }

    /**
     * Returns the first bean whose code type and code string both equal those of info, or null;
     * info must not be null.
     */
    public FieldBean findBean(CodeInfo info) {
        FieldBean result = null;
        for (FieldBean b : beans) {
            if (b.getCodeInfo().getCodeType() == info.getCodeType() && b.getCodeInfo().getCode().equals(info.getCode())) {
                result = b;
                break;
            }
        }

        return result;
    }

    public AnsFields(byte[] data) throws Exception {
        super(data);

        // The count is a signed byte, so raw values of 128 or more read as negative and are
        // rejected below.
        fieldCount = data[16];
        // 跳过包头、域个数和一个保留字节
        int c = 16 + 1 + 1;
        // The type list must fit in the remaining buffer before it is copied.
        if (fieldCount < 0 || fieldCount > data.length - c) {
            throw new Exception("invalid field count: " + fieldCount);
        }
        fieldTypes = new byte[fieldCount];
        System.arraycopy(data, c, fieldTypes, 0, fieldCount);
        c += fieldCount;
        // Beans carry no count; parsing runs until the cursor reaches the end of data, each step
        // advancing by that bean's own size.
        while (c < data.length) {
            FieldBean fb = new FieldBean(data, c, fieldTypes);
            c += fb.getSize();
            beans.add(fb);
        }
    }

    public class FieldBean {
        private CodeInfo codeInfo; // 代码信息

        public FieldBean(byte[] data, int pos, byte[] fieldTypes) throws Exception {
          // size starts at 0, gains 8 for the code info and then each field's length, giving the
          // distance to the next bean.
          size = 0;
            codeInfo = new CodeInfo(data, pos);
            boolean largeMode = false;
            // Large mode applies only when the configured type is 64 and the high byte of the code
            // type is 0x11, 0x12, 0x13 or 0x61. For example, 0x1203 masks to 0x1200 and selects
            // mode 2.
            if (DtkConfig.getInstance().getType() == 64) {
            	int cField = codeInfo.getCodeType()&0xff00;
            	if(cField == 0x1100 || cField == 0x1200 || cField == 0x1300 || cField == 0x6100) 
            		largeMode = true;
            }
            if(largeMode){
                // QuoteFieldUtils mode is set per bean before any of its fields is read, so each
                // bean decodes under its own code type's mode.
                QuoteFieldUtils.setMode((byte)2);
            }else{
                QuoteFieldUtils.setMode((byte)1);
            }
            pos += 8;
            size += 8;

            // 逐个解析域
            values = new ArrayList<Object>(fieldTypes.length);
            for (int i = 0; i < fieldTypes.length; i++) {
                byte t = fieldTypes[i];
                values.add(QuoteFieldUtils.readField(t, data, pos));
                // The length is computed from the type and the bytes at pos, so the cursor follows
                // each field's actual size.
                int len = QuoteFieldUtils.getFieldLength(t, data, pos);
                pos += len;
                size += len;
            }
        }

        private ArrayList<Object> values;
		private int size;

        public boolean matchesCode(CodeInfo codeInfo) {
            if (this.codeInfo == null || codeInfo == null) {
                return false;
            }

            return this.codeInfo.equals(codeInfo);
        }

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

    public byte[] getFieldTypes() {
        return fieldTypes;
    }

    /**
     * Returns the position of the first field with type b, which is also the index of that field's
     * value in every bean, or -1.
     */
    public int indexOfType(byte b) {
        if (this.fieldTypes == null) {
            return -1;
        }

        for (int i = 0; i < fieldTypes.length; i++) {
            if (fieldTypes[i] == b) {
                return i;
            }
        }

        return -1;
    }

}
