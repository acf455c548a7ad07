/*
 * Decides whether an uploaded file is allowed by comparing its upper-cased extension with a type
 * detected from the hex of its first 28 bytes, matched as a prefix against the FileType constants.
 * The file passes when detection and extension agree, or when the extension is TXT, or when it is
 * one half of the combined XLS_DOC or XLSX_DOCX codes; in each case the extension must also be in
 * the given list. The header bytes are read from the caller's stream, so the stream has moved past
 * them afterwards.
 */
package com.wellebex.jresplus.security.uploadFile;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

/**
 * 校验上传文件内容类型
 */
public class UploadFileCheckUtils {
	/**
	 * 检查上传文件后缀及内容类型是否在允许列表中
	 */
    public static boolean isAllowedFile(String file, InputStream inputStream, List<String> list) throws IOException{

        return checkFile(file, inputStream, list);
    }

    private static boolean checkFile(String file, InputStream inputStream, List<String> seed) throws IOException {
        // A null name or stream is rejected before any bytes are read.
        if(file == null || inputStream == null){
        	return false;
        }
        boolean resultBoolean = true;
        String extension = getFileExtension(file);
        String typeCode = detectFileType(inputStream);
        // For "report.xlsx" whose header matches XLSX_DOCX, typeCode is "XLSX_DOCX" and not
        // "XLSX", so the next branch decides it.
        if(typeCode != null && typeCode.equals(extension)){
        	resultBoolean = seed.contains(extension);
        }else if(extension.equals("TXT") || isContainerExtension(typeCode, extension)){
        	resultBoolean = seed.contains(extension);
        }else{
        	resultBoolean = false;
        }
        return resultBoolean;
    }

    /**
     * 判断后缀是否属于该Office容器类型所对应的后缀
     */
    private static boolean isContainerExtension(String typeCode, String extension) {
        if (!"XLS_DOC".equals(typeCode) && !"XLSX_DOCX".equals(typeCode)) {
            return false;
        }
        // "XLSX_DOCX" splits into XLSX and DOCX, so either extension matches that code.
        return Arrays.asList(typeCode.split("_")).contains(extension);
    }

    /**
     * 读取输入流文件头，转换为16进制字符串
     */
    public static String readFileHeaderHex(InputStream inputStream) throws IOException {
        // 28 bytes give a 56-character hex string. A short read leaves the rest of the buffer
        // zero, which is encoded as "00".
        int count = 28;
        byte[] bytes = new byte[count];
        InputStream headerStream = null;
        try {
            inputStream.read(bytes, 0, count);
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        }finally{
            if (headerStream != null){
                try {
                    headerStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    throw e;
                }
            }
        }
        return toHex(bytes);
    }

    /**
     * 转换输入流为16进制字符串，获取文件类型
     */
    private static String detectFileType(InputStream inputStream) throws IOException {
        String fileType = readFileHeaderHex(inputStream);
        if (fileType == null || fileType.length() == 0) {
            return "";
        }

        // Integer.toHexString gives lower-case digits; the signature is upper-cased before the
        // prefix test against each FileType value.
        String sign = fileType.toUpperCase();
        FileType[] codeArray = FileType.values();
        for (FileType type : codeArray) {
            // The first constant in declaration order whose value is a prefix wins.
            if (sign.startsWith(type.getValue())) {
                return type.toString();
            }
        }
        // An empty string means no known signature, so only the TXT and container branches can
        // then accept the file.
        return "";
    }

    /**
     * 将字节数组转换为16进制字符串
     */
    private static String toHex(byte b[]) {
        StringBuilder builder = new StringBuilder();
        String hex = null;
        String byteHex = null;
        if (b == null || b.length <= 0) {
            return null;
        }
        for (int i = 0; i < b.length; i++) {
            // Masking with 0xFF turns the signed byte into 0 to 255, so -1 becomes "ff", and 10
            // becomes "a", which is padded to "0a".
            byteHex = Integer.toHexString(b[i] & 0xFF);
            if (byteHex.length() < 2) {
                 builder.append(0);
            }
            builder.append(byteHex);
        }

        hex = builder.toString();
        return hex;
    }

    /**
     * 获取文件后缀
     */
    private static String getFileExtension(String fileName) {
        // With no dot, lastIndexOf gives -1, so the whole name is upper-cased; for "a.tar.gz" the
        // result is "GZ".
        return fileName.substring(fileName.lastIndexOf(".") + 1).toUpperCase();
    }
}
