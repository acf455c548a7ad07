/*
 * Static conversions between primitives, dates and byte arrays in big- and little-endian order;
 * the packet code uses them for its 4-byte counts and sizes. These methods index the array
 * directly, so a short array throws ArrayIndexOutOfBoundsException instead of yielding 0. Signed
 * bytes go through toUnsignedInt to become 0..255 before they are combined.
 */
package com.wellebex.armo.t2sdk.common.share.util;

import java.util.Date;

public final class ByteArrayUtil {

	/**
	 * Big-endian, most significant byte first: 258 becomes 00 00 01 02.
	 */
	public static byte[] intToBytes(int l) {

		return new byte[]{
			(byte)((l >> 24) & 255),
			(byte)((l >> 16) & 255),
			(byte)((l >> 8) & 255),
			(byte)( l & 255)
		};
	}

	/**
	 * Overwrites four bytes in place, as PackV2 does to fill in its size field afterwards.
	 */
	public  static void writeIntBE(int l,byte[] value,int offset){
		value[offset] = (byte)((l >> 24) & 255);
		value[offset+1] = (byte)((l >> 16) & 255);
		value[offset+2]= (byte)((l >> 8) & 255);
		value[offset+3] = (byte)( l & 255);
	}
	public static int readIntBE(byte[] buffer) {
		
		int val;
		val = (toUnsignedInt(buffer[0])) * 16777216 + (toUnsignedInt(buffer[1]) * 65536)
				+ (toUnsignedInt(buffer[2]) * 256)
				+ toUnsignedInt(buffer[3]);
		return val;
	}
	
	/**
	 * The multiplication overflows for a top byte of 128 or more and wraps to the two's complement
	 * value, so FF FF FF FE gives -2.
	 */
	public static int readIntBE(byte[] buffer,int offset) {
		
		int val;
		val = (toUnsignedInt(buffer[offset])) * 16777216 + (toUnsignedInt(buffer[offset+1]) * 65536)
				+ (toUnsignedInt(buffer[offset+2]) * 256)
				+ toUnsignedInt(buffer[offset+3]);
		return val;
	}
	/**
	 * Little-endian: the loop writes the three low bytes and the last slot takes the remaining
	 * high byte, so 258 becomes 02 01 00 00.
	 */
	public static byte[] intToBytesLE(int l) {
		byte[] buffer = new byte[4];
		int temp = l;
		for (int i = 0; i < buffer.length - 1; i++) {
			buffer[i] = (byte) (temp & 255);
			temp >>= 8;
		}
		buffer[buffer.length - 1] = (byte) (temp & 255);
		return buffer;
	}
	
	
	
	/**
	 * Big-endian two-byte form, filled from the last index down: 'A' (65) gives {0, 65}.
	 */
	public static byte[] charToBytes(char c){
		  byte[] b=new byte[2];
		  int temp=(int)c;
		  int index=b.length-1;
		  while(index>=0){
		   b[index]=(new Integer(temp&255)).byteValue();
		   temp=temp>>8;
		   index--;
		  }
		  return b;
		 }
	/**
	 * Uses the platform default charset.
	 */
	public static String bytesToString(byte[] x,int beginIndex,int len){
		return new String(x, beginIndex, len);
	}
	/**
	 * Little-endian
	 */
	public static void writeIntLE(int l,byte[] value,int offset){

		int temp = l;
		for (int i = 0; i < 3; i++) {
			value[offset+i] = (byte) (temp & 255);
			temp >>= 8;
		}
		value[offset+3] = (byte) (temp & 255);
		
	}
	/**
	 * Little-endian
	 */
	public static int readIntLE(byte[] buffer,int offset) {
		int val = toUnsignedInt(buffer[offset+3]);
		for (int i = 3; i > 0; i--) {
			val = (val << 8) + toUnsignedInt(buffer[offset+i - 1]);
		}
		return val;
	}

	@Deprecated
	public static char readCharBE(byte[] buffer,int offset) {
		
		int val;
		val = (buffer[offset+0] >= 0 ? buffer[offset+0] : buffer[offset+0] + 256) * 256;
		return (char) (buffer[offset+1] >= 0 ? val + buffer[offset+1] : val + (buffer[offset+1] + 256));
	}
	/**
	 * Same steps as readIntLE but accumulated in a long, so values of 2^31 and above stay
	 * positive.
	 */
	@Deprecated
	public static long readUIntLE(byte[] buffer,int offset) {
		long val = 0;
		val = toUnsignedInt(buffer[offset+3]);
		for (int i = 3; i > 0; i--) {
			val = (val << 8) + toUnsignedInt(buffer[offset+i - 1]);
		}
		return val;
	}
	public static short readByteAsShort(byte[] b,int offset){
		return (short)toUnsignedInt(b[offset]);
	}
	
	public static int readUShortLE(byte[] data, int offset) {
		return (toUnsignedInt(data[offset+1]) <<8)
		        +toUnsignedInt(data[offset]);
	}
	
	
	public static byte[] shortToBytesLE(short s){
		byte[] value=new byte[2];
		value[0]=(byte)(s&0xFF);
		value[1]=(byte)(s>>8&0xFF);
		return value;
	}

	public static void writeShortLE(short s,byte[] value,int offset){
		value[offset+0]=(byte)(s&0xFF);
		value[offset+1]=(byte)(s>>8&0xFF);
	}

	/**
	 * The high byte shifted by 8 and cast to short carries the sign, so FF FF gives -1 once the
	 * low byte is added.
	 */
	public static short readShortLE(byte[] value,int offset){
		short res=(short)((short)(toUnsignedShort(value[offset+1])<<8)
			          +toUnsignedShort(value[offset+0]));
	
		if(value[offset+1]>>7==-1){
			res=(short)(res-(1<<16));
		}
		return res;
	}
	public static byte[] longToBytesLE(long l){

		byte[] buffer = new byte[8];
		long temp = l;
		for (int i = 0; i < buffer.length - 1; i++) {
			buffer[i] = (byte) (temp & 255);
			temp >>= 8;
		}
		buffer[buffer.length - 1] = (byte) (temp & 255);
		return buffer;
	}
	
	public static void writeLongLE(long l,byte[] value,int offset){

		long temp = l;
		for (int i = 0; i < 7; i++) {
			value[offset+i] = (byte) (temp & 255);
			temp >>= 8;
		}
		value[offset+7] = (byte) (temp & 255);
		
	}
	@Deprecated
	public static long readUIntLE2(byte[] buffer,int offset) {
		long val = 0;
		val = toUnsignedInt(buffer[offset+7]);
		for (int i = 7; i > 0; i--) {
			val = (val << 8) + toUnsignedInt(buffer[offset+i - 1]);
		}
		return val;
	}
	/**
	 * Reinterprets the eight little-endian bytes as IEEE 754 double bits, the inverse of
	 * doubleToBytes.
	 */
	@Deprecated
	public static double readDoubleLE(byte[] buffer,int offset){
		
		long val;
		val = readUIntLE2(buffer, offset);
		double result = 0.0;
		
		result =Double.longBitsToDouble(val);
		return result;
	}
	public static byte[] doubleToBytes (double v){
		return longToBytesLE(Double.doubleToLongBits(v));
	}
	@Deprecated
	public static Date readDate(byte[] buffer,int offset){
		return new Date(readUIntLE2(buffer,offset));
	}
	public static byte[] dateToBytes (Date d){
		return longToBytesLE(d.getTime());
	}
	public static float readFloatLE(byte[] value,int offset){
		
		
		int val = readIntLE(value, offset);
	    return Float.intBitsToFloat(val);
	
	}
	public static byte[] floatToBytes(float f){
	
		return intToBytesLE(Float.floatToIntBits(f));
	}
	/**
	 * Adds 256 to negative bytes, mapping -1 to 255 and leaving 0..127 unchanged.
	 */
	public static short toUnsignedShort(byte aByte){
		short aShort = (short) aByte;
		if(aByte<0){
			aShort = (short) (aShort+(1<<8));
		}
		return aShort;
	}

	public static int toUnsignedInt(byte aByte){
		int aInt=(int)aByte;
		if(aByte<0){

			aInt = aInt+(1<<8);
		}
		return aInt;
	}
}
