/*
 * Loads a list of type and date pairs from the app-private file initcrc.cfg. The file is a
 * little-endian int count followed by that many 6-byte entries, each a short type then an int
 * date, and each entry goes into a new map under the keys "type" and "date". Any failure,
 * including a missing file or a count larger than the data, yields null rather than a partial
 * list.
 */
package com.wellebex.armo.sdk.common.busi.quote.utils;

import android.content.Context;

import com.wellebex.armo.t2sdk.common.share.util.ByteArrayUtil;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 初始化数据
 */
public class InitDataUtil {
    /**
     * 最新的初始化列表
     * 
     * @param context 任意类型的context
     * @return 列表
     */
    public static List<Map<String, Integer>> loadInitCrcList(Context context) {
        List<Map<String, Integer>> list = null;

        try {
            
            FileInputStream fis = context.openFileInput("initcrc.cfg");
        	list = new ArrayList<Map<String,Integer>>();
            // The whole file is taken in one read into a buffer sized by available(); a count of 2
            // needs 4 + 2 * 6 = 16 bytes.
            byte[] buff = new byte[fis.available()];

            fis.read(buff);

            int count = ByteArrayUtil.readIntLE(buff, 0);
            int offset = 4;

            for (int i = 0; i < count; i++) {
                short type = ByteArrayUtil.readShortLE(buff, offset);
                offset += 2;
                int date = ByteArrayUtil.readIntLE(buff, offset);
                offset += 4;

                Map<String, Integer> map = new HashMap<String, Integer>();
                map.put("type", (int) type);
                map.put("date", date);
                list.add(map);
            }

        } catch (Exception e) {
            e.printStackTrace();
            list = null;
        }

        return list;
    }

}
