/*
 * Splits a string's bytes into 245-byte chunks and runs each chunk through
 * ClientEncoder.encodeBlock into a 256-byte scratch buffer. The encoded pieces are joined in chunk
 * order, and any exception makes encode return null. getEncodedLength only delegates to
 * ClientEncoder.getLength.
 */
package com.alvoto.ctp.info;

import com.alvoto.ctp.clientencode.ClientEncoder;

import java.io.ByteArrayOutputStream;

class BlockEncoder
{

    private static int CHUNK_SIZE = 245 ;


    public static byte[] encode(String value) {
        byte[] data;
        byte[] result;
        int length;
        data = value.getBytes();
        length = data.length;
        try {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // The loop runs while bytes remain. For 500 bytes, chunks start at 0 and 245 (both
            // full) and at 490 (10 bytes); at i=3 the loop stops because 500-735 is negative.
            for (int i = 0; length - i * CHUNK_SIZE > 0; i++) {
                byte[] block = new byte[CHUNK_SIZE];
                byte[] tmp = new byte[256];
                int tmpLength = 0;
                if ((length - i * CHUNK_SIZE) > CHUNK_SIZE) {
                    System.arraycopy(data, i*CHUNK_SIZE, block, 0, CHUNK_SIZE);
                    tmpLength = ClientEncoder.encodeBlock(block,block.length,tmp,0);
                }else{
                    // The last chunk fills only the front of a zero-initialised block, yet the
                    // full 245-byte length is passed on, so 10 leftover bytes are encoded followed
                    // by 235 zeros.
                    System.arraycopy(data, i*CHUNK_SIZE, block, 0, (length - i * CHUNK_SIZE));
                    tmpLength = ClientEncoder.encodeBlock(block,block.length,tmp,0);
                }
                stream.write(tmp,0,tmpLength);
            }
            stream.close();
            result = stream.toByteArray();
        }catch(Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    public static int getEncodedLength(byte[] data){
        return ClientEncoder.getLength(data);
    }

}
