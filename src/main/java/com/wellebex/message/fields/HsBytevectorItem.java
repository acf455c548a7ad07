/*
 * Holds a length-prefixed byte field. The decoding constructor reads a varint length prefix
 * through HsUint32Item and then copies that many payload bytes. encode writes the same layout: a
 * mandatory HsInt32Item length followed by the raw bytes. The setters keep data non-null and
 * update presence, and copy produces an independent byte array.
 */
package com.wellebex.message.fields;

import com.wellebex.message.Utils;
import com.wellebex.message.template.HsFieldExtAttr;
import com.wellebex.message.template.HsFieldFixedAttr;
import com.wellebex.message.template.HsFieldPresence;
import com.wellebex.message.utils.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

public class HsBytevectorItem extends HsFieldItem {

	/**
	 * Never null after either setter; an empty array stands for an absent value.
	 */
	protected byte [] data ;
	
	public byte[] getBytes(){
		return data;
	}
	/**
	 * Null and empty input are treated alike: the item is marked absent and gets an empty array.
	 * Otherwise the caller's array is stored as is, not copied.
	 */
	public void setBytes(byte [] bytes){
		if(bytes == null || bytes.length==0){
			setPresent(false);
			this.data = new byte[0];
		}
		else {
			setPresent(true);
			this.data = bytes;
		}
	}
	public String getString(){
		return present ? new String(data,Charset.forName("UTF-8")) : null;
	}
	public void setString(String v){
		if(Utils.isNullOrEmpty(v)){
			setPresent(false);
			this.data = new byte[0];
		}else {
			super.setString(v);
			this.data = v.getBytes();
		}
	}
	public HsBytevectorItem(){
		this.fieldType = HsFieldFixedAttr.FieldType.BYTEVECTOR;
	}
	public HsBytevectorItem(byte [] data ,int pos,HsFieldFixedAttr fixedAttr, HsFieldExtAttr extAttr){
		super(data,pos,fixedAttr,extAttr);
		// Reads the length prefix at pos; its length field is the number of bytes the prefix
		// itself takes.
		HsInt32Item tempItem = new HsUint32Item(data,pos,null, null);
		if(tempItem.isPresent())
		{
			present = true;
			int vpos;
			// The payload starts right after the prefix, so a one-byte prefix at pos=10 puts the
			// data at 11.
			vpos = pos  + tempItem.length;

			// Over-large declared sizes are rejected instead of allocating an array of that size.
			if(tempItem.getInt() > 1048576 || tempItem.length > 16777216){
				System.out.println(LogUtils.getInstance().formatNow()+"field id="+fixedAttr.getFieldId()
						+",fiedl name="+fixedAttr.getFieldName()+",size="+tempItem.getInt()
						+",filed total="+tempItem.length+ "too big!");
				present = false;
				this.data = new byte[0];
				// length still spans prefix plus the declared size, so the caller's read position
				// skips past the payload even though it was not copied.
				this.length = tempItem.length + tempItem.getInt();
			}else {
				this.data = new byte[tempItem.getInt()];
				System.arraycopy(data, vpos, this.data, 0, tempItem.getInt());
				// For example, a one-byte prefix declaring 3 gives length 4.
				this.length = tempItem.length + tempItem.getInt();
			}
		}
	}
	
	@Override
	public byte[] encode(HsFieldPresence presence) {
		
		// With an empty array this still emits a prefix carrying 0.
		if(this.data != null){
			HsInt32Item item = new HsInt32Item();
			item.setInt(this.data.length);
			byte [] dataLen =item.encode(HsFieldPresence.mandatory);

			ByteArrayOutputStream bo = new ByteArrayOutputStream();
			try {
				bo.write(dataLen);
				bo.write(this.data);
				return bo.toByteArray();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		return new byte[0];
	}
	@Override
	public HsFieldItem copy() {
        HsBytevectorItem rs = new HsBytevectorItem();
		rs.fieldType = this.fieldType;
		rs.present = this.present;
		if(this.data != null)
			rs.data = this.data.clone();
		rs.length = this.length;
        return rs;
	}
}
