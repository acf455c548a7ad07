/*
 * Parses an answer packet that carries a list of real-time records: a 16-byte DataHead, a
 * little-endian short record count, two skipped bytes, then the records laid end to end. Each
 * record reports its own length through getDataLength, so the constructor advances by that length
 * rather than by a fixed stride. The ext flag picks RealTimeExtData or RealTimeData for the whole
 * list. Both findRecord methods then run a linear search over the parsed list.
 */
package com.wellebex.armo.quote.realtime;

import com.wellebex.armo.quote.AnswerData;
import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.quote.DataHead;
import com.wellebex.armo.t2sdk.common.share.util.ByteArrayUtil;

import java.util.ArrayList;

/**
 * 供系统内部使用 用户不应考虑!
 */
public class AnsRealTime extends AnswerData {

        private short flags;

        /**
         * 列表记录个数
         */
        private short count;

        /**
         * 记录列表
         */
        private ArrayList<RealTimeData> records;

        public ArrayList<RealTimeData> getRecords() {
                return records;
        }

        /**
         * 查找符合条件的记录
         */
        public RealTimeData findRecord(CodeInfo code) {
                // Returns the first record whose CodeInfo equals code. It returns null when code
                // is null, the list is empty or missing, or nothing matches.
                RealTimeData ret = null;
                if (code != null) {
                        if (records != null && records.size() > 0) {
                                int i = 0;

                                for (i = 0; i < records.size(); i++) {
                                        ret = records.get(i);

                                        if (code.equals(ret.getCodeInfo())) {
                                                break;
                                        }
                                }

                                // After a full loop with no break, i equals the size and ret still
                                // holds the last record, so this reset is what makes a miss return
                                // null.
                                if (i >= records.size()) {
                                        ret = null;
                                }
                        }
                }

                return ret;
        }

        /**
         * 查找符合条件的记录
         */
        public RealTimeData findRecord(String sCode) {
                // Matches on the code string alone, so the first record with that string wins
                // whatever its market. A null or empty string returns null without searching.
                RealTimeData ret = null;
                if (sCode != null && sCode.length() != 0) {
                        if (records != null && records.size() > 0) {
                                int i = 0;

                                for (i = 0; i < records.size(); i++) {
                                        ret = records.get(i);
                                        if (sCode.equals(ret.getCodeInfo().getCode())) {
                                                return ret;
                                        }
                                }
                                ret = null;
                        }
                }

                return ret;
        }

        public short getCount() {
                return count;
        }

        protected void setCount(short count) {
                this.count = count;
        }

        protected short getFlags() {
                return flags;
        }

        public AnsRealTime(byte[] buf) throws Exception {
                this(buf, 0);
        }

        public AnsRealTime(byte[] buf, int pos) throws Exception {
                this(buf, pos, false);
        }
        public AnsRealTime(byte[] buf, int pos,boolean ext) throws Exception {
                head = new DataHead(buf, pos);
                // Moves past the 16-byte header that DataHead just parsed.
                pos += 16;
                count = ByteArrayUtil.readShortLE(buf, pos);
                pos += 2;
                // Two more bytes after the count are skipped unread, so the first record starts
                // aligned.
                pos += 2;

                // The count is a signed short, so a wire value above 32767 comes out negative, and
                // the ArrayList constructor then throws IllegalArgumentException.
                records = new ArrayList<RealTimeData>(count);

                for (int i = 0; i < count; i++) {
                        RealTimeData record;
                        if (ext) {
                                record = new RealTimeExtData(buf, pos);
                        }else {
                                record = new RealTimeData(buf, pos);
                        }
                       
                        // Advances by this record's own length, so a wrong length would misalign
                        // every record after it.
                        pos += record.getDataLength();

                        records.add(record);
                }
        }
}
