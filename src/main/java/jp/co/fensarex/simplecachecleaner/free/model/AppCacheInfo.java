/*
 * Plain holder for one app's package name, display name, icon and cache size.
 */
package jp.co.fensarex.simplecachecleaner.free.model;

import android.graphics.drawable.Drawable;

public class AppCacheInfo {
    public String packageName;
    public String appName;
    public Drawable icon;
    public long cacheSize;
}
