/*
 * Static readers that build 16-, 32- and 64-bit values from a byte array in little- or big-endian
 * order. Most take an offset and return 0 when the array is null or too short for the value, so a
 * zero result can also mean missing data. The one-argument forms read at offset 0.
 */
package com.wellebex.armo.t2sdk.common.share.util;

/**
 * 字节操作工具类
 */
public final class ByteArrayTool {
	
	/**
	 * Each byte is masked to 0..255 before shifting, so the result is unsigned; bytes 01 02 give
	 * 0x0201 = 513.
	 */
	public static int readUShortLE(byte[] data, int offset) {
		if (data != null && offset + 2 <= data.length) {
			return ((short)(data[offset  ] & 0xff)
				   +((short)(data[offset + 1] & 0xff) << 8));
		} else {
			return 0;
		}
	}

	public static int readUShortLE(byte[] data) {
		return readUShortLE(data, 0);
	}
	
	public static int readUShortBE(byte[] data, int offset) {
		if (data != null && offset + 2 <= data.length) {
			return (((short)(data[offset  ] & 0xff) << 8)
				   +(short)(data[offset + 1] & 0xff));
		} else {
			return 0;
		}
	}
	
	public static int readUShortBE(byte[] data) {
		return readUShortBE(data, 0);
	}
	
	/**
	 * The final cast to short restores the sign, so bytes FF FF give -1 rather than 65535.
	 */
	public static short readShortLE(byte[] data, int offset) {
		if (data != null && offset + 2 <= data.length) {
			return (short)((short)(data[offset  ] & 0xff)
				   +(short)((short)(data[offset + 1] & 0xff) << 8));
		} else {
			return 0;
		}
	}

	public static short readShortLE(byte[] data) {
		return readShortLE(data, 0);
	}

	public static short readShortBE(byte[] data, int offset) {
		if (data != null && offset + 2 <= data.length) {
			return (short)((short)((short)(data[offset  ] & 0xff) << 8)
				   +(short)(data[offset + 1] & 0xff));
		} else {
			return 0;
		}
	}

	public static short readShortBE(byte[] data) {
		return readShortBE(data, 0);
	}
	
	/**
	 * The top byte shifted by 24 lands in the sign bit, so values from 0x80000000 up come out
	 * negative, as in two's complement.
	 */
	public static int readIntLE(byte[] data, int offset) {
		if (data != null && offset + 4 <= data.length) {
			return ((short)(data[offset    ] & 0xff)
				   +((short)(data[offset + 1] & 0xff) << 8)
				   +((short)(data[offset + 2] & 0xff) << 16)
				   +((short)(data[offset + 3] & 0xff) << 24));
		} else {
			return 0;
		}
	}
	
	public static int readIntLE(byte[] data) {
		return readIntLE(data, 0);
	}
	
	public static int readIntBE(byte[] data, int offset) {
		if (data != null && offset + 4 <= data.length) {
			return (((short)(data[offset    ] & 0xff) << 24)
				   +((short)(data[offset + 1] & 0xff) << 16)
				   +((short)(data[offset + 2] & 0xff) << 8)
				   +(short)(data[offset + 3] & 0xff));
		} else {
			return 0;
		}
	}
	
	public static int readIntBE(byte[] data) {
		return readIntBE(data, 0);
	}

	/**
	 * The first and last bytes are widened to long, so the top byte cannot reach the sign bit;
	 * four FF bytes give 4294967295.
	 */
	public static long readUIntLE(byte[] data, int offset) {
		if (data != null && offset + 4 <= data.length) {
			return (long)(short)(data[offset    ] & 0xff)
				   +((short)(data[offset + 1] & 0xff) << 8)
				   +((short)(data[offset + 2] & 0xff) << 16)
				   +((long)(short)(data[offset + 3] & 0xff) << 24);
		} else {
			return 0;
		}
	}
	
	public static long readUIntLE(byte[] data) {
		return readUIntLE(data, 0);
	}
	
	public static long readUIntBE(byte[] data, int offset) {
		if (data != null && offset + 4 <= data.length) {
			return ((long)(short)(data[offset    ] & 0xff) << 24)
				   +((short)(data[offset + 1] & 0xff) << 16)
				   +((short)(data[offset + 2] & 0xff) << 8)
				   +(short)(data[offset + 3] & 0xff);
		} else {
			return 0;
		}
	}
	
	public static long readUIntBE(byte[] data) {
		return readUIntBE(data, 0);
	}
	
	public static char readCharBE(byte[] data, int offset) {
		if (data != null && offset + 2 <= data.length) {
			return (char)(((short)(data[offset  ] & 0xff) << 8)
				   +(short)(data[offset + 1] & 0xff));
		} else {
			return 0;
		}
	}
	
    /**
     * Unlike the other readers this one has no bounds check, so a short or null array throws.
     */
    public static char readCharLE(byte[] bytes, int offset) {
        int b0 = bytes[offset + 0] & 0xFF;
        int b1 = bytes[offset + 1] << 8 & 0xFF00;
        return (char) (b1 | b0);
    }

	public static char readCharBE(byte[] bytes) {
		return readCharBE(bytes, 0);
	}
	
	/**
	 * Bytes 3 to 7 are shifted as longs so that shifts of 32 and more keep their bits instead of
	 * wrapping in int arithmetic.
	 */
	public static long readLongLE(byte[] data, int offset) {
		if (data != null && offset + 8 <= data.length) {
			return (long)(short)(data[offset    ] & 0xff)
				   +((short)(data[offset + 1] & 0xff) << 8)
				   +((short)(data[offset + 2] & 0xff) << 16)
				   +((long)(short)(data[offset + 3] & 0xff) << 24)
				   +((long)(short)(data[offset + 4] & 0xff) << 32)
				   +((long)(short)(data[offset + 5] & 0xff) << 40)
				   +((long)(short)(data[offset + 6] & 0xff) << 48)
				   +((long)(short)(data[offset + 7] & 0xff) << 56);
		} else {
			return 0;
		}
	}

    public static long readLongLE(byte[] data) {
		return readLongLE(data, 0);
	}
    
    /**
     * Reinterprets the little-endian int bits as a float; out-of-range input yields 0.0f because
     * the int reader returns 0.
     */
    public static float readFloatLE(byte[] data, int offset) {
    	return Float.intBitsToFloat(readIntLE(data, offset));
    }
}
