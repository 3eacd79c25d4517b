/*
 * Holds a tag, a URL, lists of URLs and tags, two bitmaps and a position in static fields shared
 * across the process. The instance getters and setters read and write those same statics, so every
 * instance sees the last value set.
 */
package com.jaldevel.newflowerphotoframe;

import android.app.Application;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class MyApplication extends Application{


    public static String tag;
    public static List<String> listurls = new ArrayList<String>();
    public static List<String> listTags = new ArrayList<String>();
    public static Bitmap bitmap;
    public static int position;
    public static Bitmap bitmap2;
    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        MyApplication.tag = tag;
    }


    public static String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        MyApplication.url = url;
    }
}
