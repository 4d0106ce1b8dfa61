package com.hyphenate.easeui.utils;

/**
 * Plain holder with public fields; nothing checks duration, size or path.
 */
public class VideoEntity {
    //视频标题：
    public String title;
    //时长：
    public int duration;
    //大小
    public int size;
    //id；
    public int ID;
    //路径；
    public String filePath;

}
