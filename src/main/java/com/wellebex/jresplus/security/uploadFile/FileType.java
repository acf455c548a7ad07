/*
 * Enum pairing each file type with a fixed header signature in hex, which getValue returns
 * unchanged. The signatures range from 2 to 8 bytes, and ZIP's is a prefix of XLSX_DOCX's, so a
 * match on the shorter one alone doesn't tell the two apart.
 */
package com.wellebex.jresplus.security.uploadFile;

/**
 * 文件类型与其文件头（十六进制，大写）。常量名与文件后缀一致，Office容器类型以"_"连接其后缀。
 */
public enum FileType {
    JPG("FFD8FF"),
    PNG("89504E47"),
    GIF("47494638"),
    BMP("424D"),
    TIF("49492A00"),
    PDF("255044462D"),
    ZIP("504B0304"),
    RAR("52617221"),
    GZ("1F8B08"),
    XLS_DOC("D0CF11E0"),
    XLSX_DOCX("504B030414000600"),
    RTF("7B5C727466"),
    MP4("000000"),
    AVI("41564920"),
    WAV("57415645"),
    MP3("494433");

    private final String value;

    FileType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
