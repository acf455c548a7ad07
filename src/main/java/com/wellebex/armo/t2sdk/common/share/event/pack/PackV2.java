/*
 * Encodes a list of datasets into one byte packet and decodes such a packet back into datasets,
 * converting text with a configurable charset. toBytes writes a three-byte header followed by each
 * dataset encoded by encodeDataset, and caches the result until addDataset or clear marks it
 * stale. parse walks the bytes one dataset at a time and fills datasets created by DatasetService.
 * While it does so, readDatasetName and measureString find the zero-terminated strings in the data
 * field. size parses the stored bytes lazily when nothing has been parsed yet, and getDataset
 * relies on that.
 */
package com.wellebex.armo.t2sdk.common.share.event.pack;

import com.wellebex.armo.t2sdk.common.share.dataset.DatasetService;
import com.wellebex.armo.t2sdk.common.share.util.ByteArrayStream;
import com.wellebex.armo.t2sdk.common.share.util.ByteArrayUtil;
import com.wellebex.armo.t2sdk.interfaces.share.dataset.IDataset;
import com.wellebex.armo.t2sdk.interfaces.share.event.IPack;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class PackV2 implements IPack {
	/**
	 * Datasets in packet order, filled by addDataset or rebuilt from bytes by parse.
	 */
	private ArrayList<IDataset> datasets = new ArrayList<IDataset>();

	/**
	 * Last encoded or parsed bytes; toBytes returns them unchanged while packed is true.
	 */
	private byte[] data = null;

	/**
	 * Set once toBytes has encoded the current datasets; addDataset and clear reset it so the next
	 * toBytes encodes again.
	 */
	private boolean packed = false;

	/**
	 * True only after parse has read every dataset without an exception; size uses it to decide
	 * whether to parse lazily.
	 */
	private boolean parsed = false;
	private String charset = "UTF-8";

	public PackV2(String charset) {
		this.setCharset(charset);
	}

	/**
	 * Parses at once, but a parse failure is not reported here; the pack just ends up with no
	 * datasets.
	 */
	public PackV2(byte[] data, String charset){
		this.setCharset(charset);
	    this.data = data;
	    parse(data);
	}
	
	@Override
	public byte[] toBytes() {
		if(this.packed){
			return data;
		}
        ByteArrayStream bas = new ByteArrayStream();
        byte[] buffer ;
         // Header is 33, a placeholder for the dataset count, then 3; parse skips these three
         // bytes.
         bas.writeByte(33);
        bas.writeByte(0);
        bas.writeByte(3);
        int i;
        for (i = 0; i < datasets.size(); i++) {
            // A dataset whose encoding throws yields null and adds no bytes.
            buffer = encodeDataset(datasets.get(i));
            if (buffer != null) {
                bas.writeBytes(buffer);
            }
        }
       data = bas.toByteArray();

        // 数据集个数在所有数据集写完后回填到第2个字节
       data[1] = (byte) datasets.size();
       packed = true;

       return data;
		
	}
	
    /**
     * Layout of one dataset: a zero-terminated name, then column count, row count, data size and
     * data offset as 4-byte big-endian ints. Each column then adds a zero-terminated name, a type
     * byte, a 4-byte size and a reserved byte, and the row values follow.
     */
    private byte[] encodeDataset(IDataset dataset) {
        int rows, cols;
        int nameLength = 0;
        ByteArrayStream bas = new ByteArrayStream();
        String datasetName = null;
        String strCharset=charset;
        try {
            /*
             * 获取并设置数据集的名称
             */
            datasetName = dataset.getDatasetName();
            // A null or empty name writes only the terminator, so nameLength stays 0 and the size
            // field sits at offset 9.
            if (datasetName != null && !datasetName.equals("")) {
                byte[] nameBytes = datasetName.getBytes(strCharset);
                nameLength = nameBytes.length;
                bas.writeBytes(nameBytes);
                bas.writeByte(0);
            } else {
                bas.writeByte(0);
            }

            /*
             * 获取并设置数据集的行数和列数
             */
            cols = dataset.getColumnCount();
            bas.writeBytes(ByteArrayUtil.intToBytes(cols));
            rows = dataset.getRowCount();
            bas.writeBytes(ByteArrayUtil.intToBytes(rows));
            bas.writeBytes(ByteArrayUtil.intToBytes(0)); // data size, filled in later
            bas.writeBytes(ByteArrayUtil.intToBytes(0)); // data offset

            /*
             * 获取并设置列的类型、名称、大小和精度
             */
            for (int i = 1; i <= cols; i++) {
                bas.writeBytes(dataset.getColumnName(i).getBytes(strCharset));
                bas.writeByte(0);
                // Only the low 8 bits of the type are written.
                bas.writeByte((int) dataset.getColumnType(i));
                bas.writeBytes(ByteArrayUtil.intToBytes(Integer.MAX_VALUE)); // 不考虑FieldSize的大小
                bas.writeByte(100);
            }

            /*
             * 游标移到第一行之前
             */
            dataset.beforeFirst();

            /* 获取并设置每一行对应每一列的值 */
            while (dataset.hasNext()) {
                String fieldName;
                dataset.next();
                for (int i = 1; i <= cols; i++) {
                    fieldName = dataset.getColumnName(i);
                    // 'R' values are length-prefixed so raw bytes may contain zeros; they still
                    // get the terminator written below.
                    if (dataset.getColumnType(i) == 'R') {
                        byte[] buffer = dataset.getByteArray(fieldName);
                        if (buffer == null) {
                            buffer = new byte[0];
                        }
                        bas.writeBytes(ByteArrayUtil.intToBytes(buffer.length));
                        bas.writeBytes(buffer);
                    } else {
                        String value = dataset.getString(fieldName);
                        // A null value writes nothing before the terminator, so it decodes as an
                        // empty string.
                        if (value != null)
                            bas.writeBytes(value.getBytes(strCharset));
                    }
                    bas.writeByte(0);
                }
            }
        } catch (Exception e) {
            // Any failure drops the whole dataset, and the partial bytes in the stream are
            // discarded.
            e.printStackTrace();
            return null;
        }
        byte[] returnValue = bas.toByteArray();
        // 回填数据集名称之后的数据长度
		if(datasetName==null){
			// 17 is the name terminator plus four 4-byte ints, and the size counts everything
			// after that header. Example: name "AB" in a one-byte-per-char charset with no columns
			// and no rows gives 19 bytes, so 0 is written at offset 11.
			ByteArrayUtil.writeIntBE(returnValue.length-17,returnValue,9);
		}
		else
		{
			ByteArrayUtil.writeIntBE(returnValue.length-nameLength-17,returnValue,9+nameLength);
		}
        return returnValue;
    }

	@Override
	public void addDataset(IDataset dataset) {
		datasets.add(dataset);
		this.packed = false;
		
	}

	@Override
	public void clear() {
		// Returns the pack to the state of a new one; the charset is kept.
		this.data = null;
		this.datasets.clear();
		this.packed = false;
		this.parsed = false;
	}

	@Override
	public IDataset getDataset(int index) {
		// Triggers lazy parsing through size; an index at or past the end returns null, but a
		// negative index throws from the list.
		return index >= size() ? null : datasets.get(index);
	}

	@Override
	public int size() {
	      // While nothing has parsed and no dataset was added, every call retries parse; with null
	      // data parse just returns false.
	      if(!parsed && datasets.isEmpty())
	      {
	    	  parse(this.data);
	      }
	    return datasets.size();
	}
	
	@Override
	public int getVersion() {
		return 2;
	}

	@Override
	public boolean parse(byte[] data) {

        int version;
        int count; // 记录行数
        int iSetNDataCount; // 数据元素的数量
        int iSetNDataSize;
        int iSetNDataOffset;

        IDataset pDataSet;

        // 临时指针
        int nTmpIndex;
        String strCharset=charset;
        this.parsed=false;
        this.datasets.clear();
        // The helpers read the data field, not the argument, so it must be stored before any
        // string is measured.
        this.data=data;
        if (data == null) {
            return false;
        }
        try {

            // 数据集个数
            version = ByteArrayUtil.toUnsignedInt(data[1]);


            // Datasets are read back to back until the index reaches the end of the array.
            nTmpIndex = 3; // 跳过包头3个字节
            while (nTmpIndex < data.length) {
                pDataSet = DatasetService.getInstance().createDataset();
                nTmpIndex += readDatasetName(pDataSet, nTmpIndex);
                iSetNDataCount = ByteArrayUtil.readIntBE(data, nTmpIndex);
                nTmpIndex += 4;
                count = ByteArrayUtil.readIntBE(data, nTmpIndex);//行数
                nTmpIndex += 4;

                iSetNDataSize = ByteArrayUtil.readIntBE(data, nTmpIndex);
                nTmpIndex += 4;
                iSetNDataOffset = ByteArrayUtil.readIntBE(data, nTmpIndex);
                nTmpIndex += 4;
                // Each column needs at least one byte, so a count above the remaining length is
                // rejected, as is a negative one produced by a top byte of 128 or more.
                if (iSetNDataCount < 0 || iSetNDataCount > data.length - nTmpIndex) {
                    throw new IndexOutOfBoundsException();
                }
                List<Character> fieldTypes = new ArrayList<Character>();
                // 读取数据集列
                for (int i = 0; i < iSetNDataCount; i++) {
                    char cDataType;

                    String strTmp;
                    int iDataSize;

                    // 读取元素名称
                    iDataSize = measureString(nTmpIndex);
                    try
                    {
                        // Column name without its terminator; an unsupported charset falls back to
                        // the platform default.
                        strTmp = new String(data, nTmpIndex,iDataSize-1 , strCharset);
                    }
                    catch(Exception e){
                        e.printStackTrace();
                        strTmp=new String(data, nTmpIndex,iDataSize-1 );
                    }
                    nTmpIndex += iDataSize;

                    // 读取类型
                    cDataType = (char) data[nTmpIndex];
                    nTmpIndex += 1;

                    // 元素大小
                    ByteArrayUtil.readIntBE(data, nTmpIndex);
                    nTmpIndex += 4;

                    // 保留
                    ByteArrayUtil.toUnsignedInt(data[nTmpIndex]);
                    nTmpIndex++;
                    fieldTypes.add(cDataType);

                    // fieldTypes keeps the raw type for decoding values, while the column itself
                    // is added with 'C' as 'S' and 'I' as 'L'.
                    if (cDataType == 'C') {
                        cDataType = 'S';
                    } else if (cDataType == 'I') {
                        cDataType = 'L';
                    }
                    if (strTmp.length() > 0) {
                        pDataSet.addColumn(strTmp, cDataType);
                    }
                }

                // 读取数据值
                if (count < 0 || (iSetNDataCount > 0 && count > (data.length - nTmpIndex) / iSetNDataCount)) {
                    throw new IndexOutOfBoundsException();
                }

                byte[] buffer;
                for (int i = 1; i <= count; i++) {
                    pDataSet.appendRow(); // 记录集行数加一
                    for (int j = 1; j <= iSetNDataCount; j++) {
                        int iDataSize;
						int colType=fieldTypes.get(j-1);

                        if ('R' == colType ) {
                            int rawLength = ByteArrayUtil.readIntBE(data, nTmpIndex);
							nTmpIndex += 4;
							if (rawLength < 0 || rawLength > data.length - nTmpIndex) {
								throw new IndexOutOfBoundsException();
							}
							// The advance covers the data plus the terminator the encoder writes
							// after it, so a length of 3 moves the index 4 + 3 + 1 = 8 bytes in
							// all.
							iDataSize = rawLength + 1;
							buffer = new byte[iDataSize - 1];
							System.arraycopy(data, nTmpIndex, buffer, 0, iDataSize - 1);
							nTmpIndex += iDataSize;
							pDataSet.updateByteArray(j, buffer);
                        }else if ('C' == colType ) {
                            iDataSize = measureString(nTmpIndex);
							buffer = new byte[iDataSize - 1];
							System.arraycopy(data, nTmpIndex, buffer, 0, iDataSize - 1);
							// A 'C' value is read up to its terminator, as the encoder writes it.
							nTmpIndex += iDataSize;
							pDataSet.updateString(j, new String(buffer, strCharset));
                        }  else {
                            iDataSize = measureString(nTmpIndex);
							buffer = new byte[iDataSize - 1];
							System.arraycopy(data, nTmpIndex, buffer, 0, iDataSize - 1);
							nTmpIndex += iDataSize;
							pDataSet.updateString(j, new String(buffer, strCharset));
                        }
                    }
                }
                // Rewinds so callers iterate from the first row.
                pDataSet.beforeFirst();
                datasets.add(pDataSet);
            }
        } catch (Exception e) {
            // Malformed input discards every dataset read so far and leaves parsed false. This
            // includes a missing terminator that runs measureString past the end.
            e.printStackTrace();
            this.datasets.clear();
            return false;
        }
        this.parsed = true;
        this.data = data;

        return parsed;
	}
	/**
	 * Sets the name from the zero-terminated string at nTmpIndex and returns the bytes consumed,
	 * terminator included: 3 for "AB", 1 for an empty name.
	 */
	private int readDatasetName(IDataset pDataSet, int nTmpIndex) {
		String strTmp;
		// 数据长度
		int iDataSize;
		iDataSize = measureString(nTmpIndex);
		try {
			strTmp = new String(data, nTmpIndex, iDataSize - 1, charset);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			strTmp = new String(data, nTmpIndex, iDataSize - 1);
		}
		pDataSet.setDatasetName(strTmp);
		return iDataSize;
	}
	/**
	 * Counts bytes up to the first zero in the data field and adds one for the zero itself; with
	 * no zero before the end it throws ArrayIndexOutOfBoundsException.
	 */
	private int measureString(int nTmpIndex) {
	
		int iDataSize;
		iDataSize=0;
		while (data[nTmpIndex + iDataSize] != (byte) 0) {
			iDataSize++;
		}
		iDataSize++;
		return iDataSize;
	}

	
	@Override
	   public void setCharset(String charset) {
		this.charset=charset;
		// Null or empty selects UTF-8.
		if(charset==null||charset.equals("")){
			this.charset="UTF-8";
		}
		try {
			// Decoding a fixed sample checks that the charset name is supported; an unsupported
			// name falls back to UTF-8.
			String strTestChinese="\u9738\u5929\u864e";
			byte[] testbytes=strTestChinese.getBytes();
			new String(testbytes, this.charset);
		} catch (UnsupportedEncodingException e) {
			this.charset="UTF-8";
			e.printStackTrace();
		}

	}

}
