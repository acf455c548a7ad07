/*
 * Plain public-field record for a stored file: owner, names, sizes, MD5 text, creation time and
 * status.
 */
package com.qualerex.cloudroomvideosdk.model;

public class FileInfo {
    public String name;
    public short ownerID;
    public String ownerName;
    public String orgFileName;
    public int size;
    public int orgSize;
    public String md5;
    public String ctime;//文件创建时间 
    public int status;
}
