package com.wellebex.message.fields;

import com.wellebex.message.template.HsFieldPresence;

/**
 * 不存在的域。共享一个实例，调用方按引用比较。
 */
public final class HsNoneItem extends HsFieldItem {
    public static final HsNoneItem INSTANCE = new HsNoneItem();

    /**
     * Private so INSTANCE stays the only instance, which is what makes comparison by reference
     * valid.
     */
    private HsNoneItem() {
    }

    @Override
    public void setInt(int i) {
    }

    @Override
    public void setLong(long l) {
    }

    @Override
    public void setInt64(long l) {
    }

    @Override
    public void setBytes(byte[] bytes) {
    }

    @Override
    public void setString(String v) {
    }

    @Override
    public byte[] encode(HsFieldPresence presence) {
        return new byte[0];
    }
}
