/*
 * Holds a sequence of records. It is either parsed from a buffer as an unsigned count followed by
 * that many records, or built up with addRecord, and encode writes it back out. Each parsed record
 * is handed the record before it. The template set through setTemplate is given to records when
 * they are added and again when they are encoded.
 */
package com.wellebex.message.fields;

import com.wellebex.message.HsCommRecord;
import com.wellebex.message.template.HsFieldExtAttr;
import com.wellebex.message.template.HsFieldFixedAttr;
import com.wellebex.message.template.HsFieldPresence;
import com.wellebex.message.template.HsRecordTemplate;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class HsCommSequenceItem extends HsFieldItem {
	ArrayList<HsCommRecord> records;
	
	private HsRecordTemplate template;
	
	public void setTemplate(HsRecordTemplate template) {
		this.template = template;
	}

	public HsCommSequenceItem(){
		reset();
	}


	public HsCommRecord getRecord(int i) {
		if(i >= 0 && i < records.size()){
			return records.get(i);
		}else{
			return null;
		}
		
	}
	/**
	 * Forces fieldType to HSSEQUENCE and empties the list; the parsing constructor calls this
	 * after super, so the type taken from fixedAttr is replaced.
	 */
	void reset(){
		this.fieldType = HsFieldFixedAttr.FieldType.HSSEQUENCE;
		this.present = false;
		this.records = new ArrayList<HsCommRecord>();
	}

	public HsCommSequenceItem(byte[] data, int pos, HsFieldFixedAttr fixedAttr, HsFieldExtAttr extAttr,HsRecordTemplate t) {
		super(data, pos, fixedAttr, extAttr);
		reset();
		this.present = true;
		HsCommRecord movedPrevious = null;
		HsUint32Item countItem = new HsUint32Item(data, pos, null, null);
		this.length = countItem.length;
		int prePos = pos + countItem.length;
		int count = countItem.getInt();
		// Records are read only when the count item is present and positive; otherwise length
		// covers just the prefix.
		if(countItem.isPresent() && count > 0){
			for(int i = 0; i < count; i++){
				// Each record gets the previously parsed one, and its length moves prePos to where
				// the next record starts.
				HsCommRecord record = new HsCommRecord(data,prePos,t,movedPrevious);
				movedPrevious = record;
				records.add(record);
				prePos += record.length;
				length += record.length;
			}
		}
	}

	@Override
	public byte[] encode(HsFieldPresence presence) {
		if(records != null){

            // The output is the record count as a mandatory signed 32-bit item, followed by each
            // record's bytes in order; an IOException is printed and null is returned.
            HsInt32Item item = new HsInt32Item();
            int recordsSize = records.size();
            item.setInt(recordsSize);
			byte [] sizeBytes = item.encode(HsFieldPresence.mandatory);
			ByteArrayOutputStream bo = new ByteArrayOutputStream();
			try {
				bo.write(sizeBytes);
				for(int i=0;i<recordsSize;i++){
				    // 为记录设置模板
					if(template != null)
						records.get(i).setTemplate(template);
					bo.write(records.get(i).toBytes());
				}
				return bo.toByteArray();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	public int getRecordCount(){
		return records.size();
	}
	/**
	 * 添加相同的记录
	 */
	public HsCommRecord addRecord(){
		HsCommRecord rd = new HsCommRecord();
		rd.setTemplate(this.template);
		records.add(rd);
		setPresent(true);
		return rd;
	}
}
