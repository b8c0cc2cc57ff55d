// Stands in for ARouter's Postcard: a route request with its extras, sent by navigation().
package com.alibaba.android.arouter.facade;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import com.alibaba.android.arouter.launcher.ARouter;

import java.io.Serializable;
import java.util.ArrayList;

public final class Postcard {
    private final String path;
    private final String group;
    private final Bundle extras = new Bundle();
    private int flags;
    private int enterAnim = -1;
    private int exitAnim = -1;

    public Postcard(String path, String group) {
        this.path = path;
        this.group = group;
    }

    public String getPath() { return path; }

    public String getGroup() { return group; }

    public Bundle getExtras() { return extras; }

    public int getFlags() { return flags; }

    public int getEnterAnim() { return enterAnim; }

    public int getExitAnim() { return exitAnim; }

    public Postcard withString(String key, String value) { extras.putString(key, value); return this; }

    public Postcard withInt(String key, int value) { extras.putInt(key, value); return this; }

    public Postcard withLong(String key, long value) { extras.putLong(key, value); return this; }

    public Postcard withDouble(String key, double value) { extras.putDouble(key, value); return this; }

    public Postcard withBoolean(String key, boolean value) { extras.putBoolean(key, value); return this; }

    public Postcard withParcelable(String key, Parcelable value) { extras.putParcelable(key, value); return this; }

    public Postcard withParcelableArrayList(String key, ArrayList<? extends Parcelable> value) {
        extras.putParcelableArrayList(key, value);
        return this;
    }

    public Postcard withSerializable(String key, Serializable value) { extras.putSerializable(key, value); return this; }

    public Postcard withBundle(String key, Bundle value) { extras.putBundle(key, value); return this; }

    /**
     * Merges into the current extras, unlike ARouter, which replaces its bundle with this one and
     * drops extras set before.
     */
    public Postcard with(Bundle bundle) { if (bundle != null) extras.putAll(bundle); return this; }

    public Postcard withFlags(int flag) { flags = flag; return this; }

    public Postcard addFlags(int flag) { flags |= flag; return this; }

    public Postcard withTransition(int enterAnim, int exitAnim) {
        this.enterAnim = enterAnim;
        this.exitAnim = exitAnim;
        return this;
    }

    public Object navigation() { return navigation(null); }

    public Object navigation(Context context) { return ARouter.getInstance().navigation(context, this, -1); }

    public void navigation(Context context, int requestCode) { ARouter.getInstance().navigation(context, this, requestCode); }

    @Override
    public String toString() { return "Postcard{path='" + path + "', group='" + group + "', extras=" + extras + "}"; }
}
