/*
 * Fixed table of image URL strings exposed as a public static array. It holds 18 entries, which
 * are one sequence of six URLs repeated three times in the same order, so indexes i and i+6 name
 * the same image.
 */
package com.garraria.tureself.fragment.cards;

public class ImageUrls {
    /**
     * The array reference is final but its elements are not, so any code that can see the class
     * can replace entries in place.
     */
    public static final String[] images = {
            "http://www.33lc.com/article/UploadPic/2012-8/201284927983088.jpg",
            "http://pic1.win4000.com/wallpaper/d/57df773fae5d8.jpg",
            "http://pic1.win4000.com/wallpaper/7/57ac3605353a8.jpg",
            "http://pic1.win4000.com/wallpaper/2017-10-28/59f452175d4a8.jpg",
            "http://attach.bbs.miui.com/forum/201502/04/172701miz0kccvu4gu0vi4.jpg",
            "http://p2.qhimgs4.com/t013057afb3af3c5adc.jpg",
            "http://www.33lc.com/article/UploadPic/2012-8/201284927983088.jpg",
            "http://pic1.win4000.com/wallpaper/d/57df773fae5d8.jpg",
            "http://pic1.win4000.com/wallpaper/7/57ac3605353a8.jpg",
            "http://pic1.win4000.com/wallpaper/2017-10-28/59f452175d4a8.jpg",
            "http://attach.bbs.miui.com/forum/201502/04/172701miz0kccvu4gu0vi4.jpg",
            "http://p2.qhimgs4.com/t013057afb3af3c5adc.jpg",
            "http://www.33lc.com/article/UploadPic/2012-8/201284927983088.jpg",
            "http://pic1.win4000.com/wallpaper/d/57df773fae5d8.jpg",
            "http://pic1.win4000.com/wallpaper/7/57ac3605353a8.jpg",
            "http://pic1.win4000.com/wallpaper/2017-10-28/59f452175d4a8.jpg",
            "http://attach.bbs.miui.com/forum/201502/04/172701miz0kccvu4gu0vi4.jpg",
            "http://p2.qhimgs4.com/t013057afb3af3c5adc.jpg",
    };
}
