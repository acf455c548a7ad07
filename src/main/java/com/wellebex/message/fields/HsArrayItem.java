/*
 * Parses an array field: a count is read as an unsigned 32-bit item, then that many elements are
 * decoded back to back, each starting where the previous one ended. Element types come from the
 * fixed attribute, taken per position where listed and otherwise one shared type. length adds the
 * prefix to every element's length, so a caller can skip the whole array.
 */
package com.wellebex.message.fields;

import com.wellebex.message.template.HsFieldExtAttr;
import com.wellebex.message.template.HsFieldFixedAttr;
import com.wellebex.message.template.HsFieldPresence;

public class HsArrayItem extends HsFieldItem {
	
	private HsFieldItem [] items;
	
	public HsArrayItem(){
		
	}
	public HsArrayItem(byte [] data, int pos, HsFieldFixedAttr fixedAttr, HsFieldExtAttr extAttr){
		super(data,pos,fixedAttr,extAttr);
		present = true;
		HsUint32Item countItem = new HsUint32Item(data,pos,null,null);//读取长度
		int vpos = pos + countItem.length;
		int count = countItem.getInt();
		length = countItem.length;
		// A count larger than the bytes left cannot fit. For example, with a 10-byte buffer, vpos
		// 3 and count 8, the check sees 8 > 7, so the array stays empty and length covers only the
		// prefix.
		if(count < 0 || count > data.length - vpos){
			items = new HsFieldItem[0];
			return;
		}
		items = new HsFieldItem[count];
		HsFieldFixedAttr.FieldType type = fixedAttr.getElementType();
		HsFieldFixedAttr.FieldType []types = fixedAttr.getElementTypes();

		for(int i=0;i<count;i++){
			if(types != null && types.length > i){
				items[i] = createItem(data,vpos,types[i]);
			}else{
				items[i] = createItem(data, vpos, type);
			}
			vpos += items[i].length;
			length += items[i].length;
		}
	}
	
	/**
	 * Signed and unsigned 8-, 16- and 32-bit types share the 32-bit item classes, and RAWDATA is
	 * decoded like BYTEVECTOR. Any other type yields HsNoneItem.INSTANCE.
	 */
	private HsFieldItem createItem(byte [] data,int pos,HsFieldFixedAttr.FieldType type){
		HsFieldItem item = HsNoneItem.INSTANCE;
		switch(type){
		case INT8:
		case INT16:
		case INT32:{
			item = new HsInt32Item(data,pos,null,null);
			break;
		}
		case UINT8:
		case UINT16:
		case UINT32:{
			item = new HsUint32Item(data,pos,null,null);
			break;
		}
		case INT64:{
			item = new HsInt64Item(data,pos,null,null);
			break;
		}
		case UINT64:{
			item = new HsUint64Item(data,pos,null,null);
			break;
		}
		case STRING:{
			item = new HsStringItem(data,pos,null,null);
			break;
		}
		case BYTEVECTOR:{
			item = new HsBytevectorItem(data,pos,null,null);
			break;
		}
		case RAWDATA:{
			item = new HsBytevectorItem(data,pos,null,null);
			break;
		}
		default:
			break;
		}
		return item;
	}
	@Override
	public byte[] encode(HsFieldPresence presence) {
		return null;
	}

}
