/*
 * Holds the fields of one template-described record as items keyed by field id, and converts
 * between those items and bytes. parse walks the template fields in order, starting after a bitmap
 * at the record offset. Mandatory fields, and optional fields whose bit is set, are decoded and
 * advance the position. Absent fields may be filled by copy, delta or Default operations, with
 * copy and delta using an optional parent record. toBytes walks the same order, sets a bit for
 * each present optional field and appends the encoded values. Typed setters let a record be built
 * by hand.
 */
package com.wellebex.message;

import com.wellebex.message.fields.HsArrayItem;
import com.wellebex.message.fields.HsBytevectorItem;
import com.wellebex.message.fields.HsCommSequenceItem;
import com.wellebex.message.fields.HsFieldItem;
import com.wellebex.message.fields.HsInt32Item;
import com.wellebex.message.fields.HsInt64Item;
import com.wellebex.message.fields.HsNoneItem;
import com.wellebex.message.fields.HsStringItem;
import com.wellebex.message.fields.HsUint32Item;
import com.wellebex.message.fields.HsUint64Item;
import com.wellebex.message.template.HsFieldExtAttr;
import com.wellebex.message.template.HsFieldFixedAttr;
import com.wellebex.message.template.HsFieldOperation;
import com.wellebex.message.template.HsFieldPresence;
import com.wellebex.message.template.HsRecordTemplate;
import com.wellebex.message.utils.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class HsCommRecord {

    /**
     * The field layout. When it is null, parse does nothing and toBytes returns an empty array.
     */
    private HsRecordTemplate template;

    public HsRecordTemplate getTemplate() {
        return template;
    }

    public void setTemplate(HsRecordTemplate template) {
        this.template = template;
    }

    /**
     * An empty record has no template, offset 0 and no parent. The collections must exist before
     * any getItem or setter call.
     */
    public HsCommRecord() {
        items = new ArrayList<HsFieldItem>();
        itemsById = new HashMap<String, HsFieldItem>();
    }

    public HsCommRecord(byte[] rawData, int offset, HsRecordTemplate template) {
        this(rawData, offset, template, null);
    }

    /**
     * 创建一个Record
     *
     * @param rawData  : 包含Record的字节数组
     * @param offset   : 要解析的偏移
     * @param template ：模板描述
     */
    public HsCommRecord(byte[] rawData, int offset, HsRecordTemplate template,
                        HsCommRecord parent) {
        // this() allocates the collections that parse fills.
        this();
        this.parent = parent;
        this.template = template;
        this.offset = offset;
        // Parsing runs inside the constructor, so length is valid on return. HsCommMessage reads
        // it to find where the body starts.
        this.parse(rawData);
    }

    public void parse(byte[] rawData) {
        if (template != null) {

            // 记录的长度首先是位图表的长度
            int baseLength = template.getBitmapLength();

            // length counts the bitmap bytes plus the length of every decoded field, which is the
            // number of bytes this record consumed from offset.
            this.length = baseLength;

            // 获取域的个数。
            int fieldNum = template.getFieldSize();

            // 转化成为了一个绝对地址。
            // 每次得跟上一个位置，防止受到Record的偏移量影响。
            int pos = offset + baseLength;

            // Fields are decoded only when the whole bitmap fits in rawData. For example, offset
            // 10 with a 2-byte bitmap needs at least 12 bytes. Otherwise no items are set and
            // length stays at the bitmap length.
            if (rawData != null && offset >= 0 && baseLength >= 0
                    && offset <= rawData.length - baseLength) {
                // bitMapIndex counts optional fields only; mandatory fields have no bit.
                int bitMapIndex = 0;
                HsFieldItem item = HsNoneItem.INSTANCE;
                for (int i = 0; i < fieldNum; i++) {
                    // 获取字段描述
                    HsFieldExtAttr field = template.getField(i);
                    HsFieldFixedAttr fixField = field.getFixedAttr();

                    // Flag bit 0x80 marks an optional field, the same test toBytes uses.
                    boolean isOptinal = (field.flags & 0x80) != 0;

                    // Mandatory fields are always read. Optional ones are read only when their
                    // bitmap bit, located by bitMapIndex and the record offset, is set.
                    if (!isOptinal || Utils.getBitAt(rawData, bitMapIndex, offset)) {
                        // 必传项，或者位图中已标记的可选项，需要读取

                        item = readItem(rawData, pos, fixField, field);

                        // 读取的域的长度
                        int fieldLength = item.length;

                        // 移动当前解析的位置
                        pos += fieldLength;

                        // Example: a 2-byte bitmap followed by items reporting lengths 4 and 6
                        // gives length 12 and leaves pos at offset + 12.
                        this.length += fieldLength;

                        // Operations run after the raw item has been measured, so a copied or
                        // defaulted value never moves pos.
                        item = resolveItem(item, fixField, field);

                        // If storing the item runs out of memory, the error is printed with free
                        // and maximum heap figures and parsing continues. That field is then
                        // missing from the id map, although it is still added to items.
                        try {
                            itemsById.put(String.valueOf(fixField.getFieldId()), item);
                        } catch (OutOfMemoryError error) {
                            error.printStackTrace();
                            Runtime r = Runtime.getRuntime();
                            long freeMem = r.freeMemory();
                            long maxMem = r.maxMemory();
                            System.out.println(LogUtils.getInstance().formatNow() + " in startParse,free memory=" + freeMem + ",max memory=" + maxMem);
                        }

                        this.items.add(item);
                    } else {
                        // For an absent field, a Default operation builds the template default.
                        // Any operation other than none then resolves the item and stores it under
                        // the field id.
                        item = HsNoneItem.INSTANCE;
                        if (field.getOperation() == HsFieldOperation.Default) {
                            item = createDefaultItem(fixField, field);
                            this.items.add(item);
                        }

                        if (field.getOperation() != HsFieldOperation.none) {
                            item = resolveItem(item, fixField, field);
                            itemsById.put(String.valueOf(fixField.getFieldId()), item);
                            this.items.add(item);
                        }

                        // Presence comes from the template separately from the 0x80 flag. A
                        // mandatory field that reaches here is only logged, and parsing continues.
                        if (field.getPresence() == HsFieldPresence.mandatory) {
                            System.out.println(LogUtils.getInstance().formatNow() + " ERROR : Id : " + fixField.getFieldId() + " - " + field.getPresence());
                        }
                    }

                    // 移动到下一个域的判断
                    if (isOptinal) {
                        // The bit index moves for every optional field, present or not, which
                        // keeps it aligned with the bit order toBytes writes.
                        bitMapIndex++;
                    }
                }
            }
        }
    }

    /**
     * copy: an absent item is replaced by a copy of the parent's item with the same id. delta: a
     * present item adds the parent's 64-bit value when the parent holds a present item. Default:
     * an absent item becomes the template default. copy and
     * delta act only when parent is set.
     */
    private HsFieldItem resolveItem(HsFieldItem item, HsFieldFixedAttr fixField,
                                    HsFieldExtAttr field) {
        // Any other operation, including none, returns the item unchanged.
        switch (field.getOperation()) {
            case copy:
                // 如果拷贝
                if (parent != null) {
                    if (!item.isPresent()) {
                        item = parent.getItem(fixField.getFieldId()).copy();
                    }
                }
                break;
            case delta:
                // 如果差量累加，但是本域本身不存在，则把上个记录的信息都copy过来
                if (parent != null) {
                    if (!item.isPresent()) {
                        item = parent.getItem(fixField.getFieldId()).copy();
                    } else {
                        HsFieldItem prev = parent.getItem(fixField.getFieldId());
                        // Delta adds only into HsInt32Item values. For example, a parent value of
                        // 100 and an encoded 5 give 105.
                        if (item instanceof HsInt32Item && prev.isPresent()) {
                            ((HsInt32Item) item).addValue(prev.getInt64());
                        }
                    }
                }
                break;
            case Default:
                if (!item.isPresent())
                    item = createDefaultItem(fixField, field);
                break;
        }
        return item;
    }

    // 创建Item
    private HsFieldItem createDefaultItem(HsFieldFixedAttr fixField,
                                          HsFieldExtAttr field) {
        // The result stays HsNoneItem.INSTANCE for a null field type, for HSSEQUENCE and for any
        // type without a case here, such as ARRAY. The other types turn the template default
        // string into a value through setString, so a missing default passes null.
        HsFieldItem fi = HsNoneItem.INSTANCE;
        if (fixField != null && fixField.getFieldType() != null) {
            String value = null;
            if (field != null)
                value = field.getDefaultValue();
            switch (fixField.getFieldType()) {
                case INT8:
                case INT16:
                case INT32:
                    fi = new HsInt32Item();
                    fi.setString(value);
                    break;
                case UINT8:
                case UINT16:
                case UINT32:
                    fi = new HsUint32Item();
                    fi.setString(value);
                    break;
                case INT64:
                    fi = new HsInt64Item();
                    fi.setString(value);
                    break;
                case UINT64:
                    fi = new HsUint64Item();
                    fi.setString(value);
                    break;

                case STRING:
                    fi = new HsStringItem();
                    fi.setString(value);
                    break;
                case HSSEQUENCE:
                    break;
                case BYTEVECTOR:
                    fi = new HsBytevectorItem();
                    fi.setString(value);
                    break;
                case RAWDATA:
                    fi = new HsBytevectorItem();
                    fi.setString(value);
                    break;

                default:
                    break;
            }
        }
        return fi;
    }

    private HsFieldItem readItem(byte[] rawData, int pos,
                                 HsFieldFixedAttr fixField, HsFieldExtAttr field) {
        // Signed 8, 16 and 32-bit types share HsInt32Item, and the unsigned ones share
        // HsUint32Item. RAWDATA reuses the byte-vector decoder. A null or unhandled type yields
        // HsNoneItem.INSTANCE.
        HsFieldItem fi = HsNoneItem.INSTANCE;
        if (fixField != null && fixField.getFieldType() != null) {
            switch (fixField.getFieldType()) {
                case INT8:
                case INT16:
                case INT32:
                    fi = createInt32Item(rawData, pos, fixField, field);
                    break;
                case UINT8:
                case UINT16:
                case UINT32:
                    fi = createUint32Item(rawData, pos, fixField, field);
                    break;
                case INT64:
                    fi = createInt64Item(rawData, pos, fixField, field);
                    break;
                case UINT64:
                    fi = createUint64Item(rawData, pos, fixField, field);
                    break;
                case STRING:
                    fi = createStringItem(rawData, pos, fixField, field);
                    break;
                case HSSEQUENCE:
                    fi = createSequenceItem(rawData, pos, fixField, field);
                    break;
                case BYTEVECTOR:
                    fi = createBytevectorItem(rawData, pos, fixField, field);
                    break;
                case RAWDATA:
                    fi = createBytevectorItem(rawData, pos, fixField, field);
                    break;
                case ARRAY:
                    fi = createArrayItem(rawData, pos, fixField, field);// 创建Array
                    break;

                default:
                    break;
            }
        }
        return fi;
    }

    // 创建Array
    private HsFieldItem createArrayItem(byte[] rawData, int offset,
                                        HsFieldFixedAttr fixField, HsFieldExtAttr field) {
        return new HsArrayItem(rawData, offset, fixField, field);
    }

    private HsCommSequenceItem createSequenceItem(byte[] rawData, int offset,
                                                  HsFieldFixedAttr fixField, HsFieldExtAttr field) {

        // A nested sequence decodes with the sub-template carried by its field.
        HsRecordTemplate subTemplate = field.getSequenceTemplate();

        return new HsCommSequenceItem(rawData, offset, fixField, field,
                subTemplate);

    }

    private HsInt64Item createInt64Item(byte[] rawData, int offset,
                                        HsFieldFixedAttr fixField, HsFieldExtAttr field) {

        return new HsInt64Item(rawData, offset, fixField, field);
    }

    private HsUint64Item createUint64Item(byte[] rawData, int offset,
                                          HsFieldFixedAttr fixField, HsFieldExtAttr field) {

        return new HsUint64Item(rawData, offset, fixField, field);
    }

    private HsInt32Item createInt32Item(byte[] rawData, int offset,
                                        HsFieldFixedAttr fixField, HsFieldExtAttr field) {

        return new HsInt32Item(rawData, offset, fixField, field);
    }

    private HsUint32Item createUint32Item(byte[] rawData, int offset,
                                          HsFieldFixedAttr fixField, HsFieldExtAttr field) {

        return new HsUint32Item(rawData, offset, fixField, field);
    }

    private HsBytevectorItem createBytevectorItem(byte[] rawData, int offset,
                                                  HsFieldFixedAttr fixField, HsFieldExtAttr field) {

        return new HsBytevectorItem(rawData, offset, fixField, field);
    }

    private HsStringItem createStringItem(byte[] rawData, int offset,
                                          HsFieldFixedAttr fixField, HsFieldExtAttr field) {

        return new HsStringItem(rawData, offset, fixField, field);
    }

    /**
     * 返回Record的内容。
     *
     * @return byte[]
     */
    public byte[] toBytes() {

        byte[] data = null;
        // Without a template the layout is unknown, so an empty array is returned.
        if (template == null) {
            data = new byte[0];
        } else {
            // 获取域的个数。
            int fieldNum = template.getFieldSize();

            HsNoneItem none = HsNoneItem.INSTANCE;

            // 位图，用于记录可选项里面域的状态。
            int baseLength = template.getBitmapLength();
            byte[] bitMaps = new byte[baseLength];

            for (int i = 0; i < bitMaps.length; i++) {
                bitMaps[i] = 0;
            }
            // The last bitmap byte starts as 0x80 before any field bits are set; for example, a
            // 2-byte bitmap starts as 00 80.
            if (bitMaps.length > 0)
                bitMaps[bitMaps.length - 1] = (byte) 0x80;

            // 编码完之后数据
            ByteArrayOutputStream writer = new ByteArrayOutputStream();

            // 初始化bitMapIndex值用来统计可选域的个数。
            // 在后面根据可选域是否存在，来重置相应Bit位的值
            int bitMapIndex = 0;

            for (int i = 0; i < fieldNum; i++) {
                // 获取字段描述
                HsFieldExtAttr field = template.getField(i);

                boolean isOptinal = (field.flags & 0x80) != 0;

                // Items are looked up by the template's field ids, so items stored under a tag the
                // template lacks are never written.
                HsFieldItem fi = this.getItem(field.getId());

                // 丢掉所有为HsNoneItem的字段
                if (fi == none || !fi.isPresent()) {
                    // 对于不存在或值没有设置的域
                    // 跳过写入
                    if (isOptinal) {
                        // A skipped optional field still uses up a bit, and that bit stays clear.
                        bitMapIndex++;
                    }
                } else {

                    if (isOptinal) {
                        // 域为可选项，则对应位置1
                        Utils.setBitAt(bitMaps, bitMapIndex);
                        bitMapIndex++;
                    }
                    {
                        try {

                            // A sequence item gets the field's sub-template just before encoding,
                            // replacing any template it was given earlier, such as the one set by
                            // getOrCreateSequence.
                            if (fi instanceof HsCommSequenceItem) {
                                ((HsCommSequenceItem) fi)
                                        .setTemplate(field.getSequenceTemplate());
                            }
                            writer.write(fi.encode(field.getPresence()));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            // 重置长度。
            data = new byte[writer.size() + baseLength];

            // The output is the bitmap followed by the encoded fields; for example, a 1-byte
            // bitmap and 7 encoded bytes give an 8-byte array.
            System.arraycopy(bitMaps, 0, data, 0, baseLength);

            byte[] b = writer.toByteArray();

            System.arraycopy(b, 0, data, baseLength, b.length);
        }

        return data;
    }

    /**
     * items is filled only by parse, in template order. The setters and putItem update only
     * itemsById, which getItem and toBytes read.
     */
    public ArrayList<HsFieldItem> items;
    private HashMap<String, HsFieldItem> itemsById;
    public int length;
    /**
     * Source record for the copy and delta operations. Only the four-argument constructor sets it.
     */
    private HsCommRecord parent;
    /**
     * Absolute start of this record in the raw bytes, where parse reads the bitmap.
     */
    private int offset;

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    /**
     * A missing tag returns the shared HsNoneItem.INSTANCE rather than null, so callers test for
     * absence by identity.
     */
    public HsFieldItem getItem(int tag) {
        HsFieldItem fi = HsNoneItem.INSTANCE;
        String stag = String.valueOf(tag);
        if (this.itemsById.containsKey(stag)) {
            fi = this.itemsById.get(stag);
        }

        return fi;
    }

    public HsFieldItem getItemByIndex(int index) {
        HsFieldItem fi = HsNoneItem.INSTANCE;
        if (this.template != null) {
            // index is a position in the template (0 is the first field), not a tag.
            int tag = template.getField(index).getId();
            fi = this.getItem(tag);
        }
        return fi;
    }

    /**
     * True only for a stored item that reports isPresent.
     */
    public boolean hasItem(int tag) {

        HsFieldItem fi = this.getItem(tag);
        if (HsNoneItem.INSTANCE != fi)
            return fi.isPresent();

        return false;
    }

    /**
     * Typed getters delegate to the stored item; for a missing tag they call the getter on
     * HsNoneItem.INSTANCE.
     */
    public int getInt(int tag) {

        return this.getItem(tag).getInt();
    }

    public long getLong(int tag) {
        return this.getItem(tag).getInt64();
    }

    public String getString(int tag) {
        return this.getItem(tag).getString();
    }

    public byte[] getBytes(int tag) {
        return this.getItem(tag).getBytes();
    }

    /**
     * Counts template fields, not stored items, and is 0 without a template.
     */
    public int getFieldCount() {
        if (this.template != null) {
            return this.template.getFieldSize();
        }
        return 0;
    }

    /**
     * Keys are decimal strings, matching String.valueOf(tag) in getItem.
     */
    public void putItem(int tag, HsFieldItem item) {
        itemsById.put("" + tag, item);
    }

    public HsCommSequenceItem getOrCreateSequence(int tag) {
        HsFieldItem fi = this.getItem(tag);
        if (HsNoneItem.INSTANCE == fi) {
            // A new sequence starts with this record's template. toBytes later replaces it with
            // the field's sub-template.
            fi = new HsCommSequenceItem();
            ((HsCommSequenceItem) fi).setTemplate(template);
            this.putItem(tag, fi);
        }

        return (HsCommSequenceItem) fi;
    }


    /**
     * Each setter keeps any existing item under the tag, whatever its class, and creates its typed
     * item only when the tag is empty. The stored class is therefore set by whichever call first
     * used the tag.
     */
    public void setUint32(int tag, long value) {

        HsFieldItem fi = this.getItem(tag);
        if (HsNoneItem.INSTANCE == fi) {
            fi = new HsUint32Item();
            this.putItem(tag, fi);
        }

        fi.setLong(value);
    }

    public void setUint64(int tag, long value) {

        HsFieldItem fi = this.getItem(tag);
        if (HsNoneItem.INSTANCE == fi) {
            fi = new HsUint64Item();
            this.putItem(tag, fi);
        }

        fi.setLong(value);
    }

    public void setInt32(int tag, int value) {

        HsFieldItem fi = this.getItem(tag);
        if (HsNoneItem.INSTANCE == fi) {
            fi = new HsInt32Item();
            this.putItem(tag, fi);
        }

        fi.setInt(value);
    }

    public void setInt64(int tag, long value) {

        HsFieldItem fi = this.getItem(tag);
        if (HsNoneItem.INSTANCE == fi) {
            fi = new HsInt64Item();

            this.putItem(tag, fi);
        }

        fi.setInt64(value);
    }

    public void setBytes(int tag, byte[] value) {
        HsFieldItem fi = this.getItem(tag);
        if (HsNoneItem.INSTANCE == fi) {
            fi = new HsBytevectorItem();
            this.putItem(tag, fi);
        }

        fi.setBytes(value);
    }


    public void setString(int tag, String value) {
        HsFieldItem fi = this.getItem(tag);
        if (HsNoneItem.INSTANCE == fi) {
            fi = new HsStringItem();
            this.putItem(tag, fi);
        }

        fi.setString(value);
    }

    /**
     * Returns the map itself, so changes made through it affect getItem and toBytes.
     */
    public HashMap<String, HsFieldItem> getItemsById() {
        return itemsById;
    }

}
