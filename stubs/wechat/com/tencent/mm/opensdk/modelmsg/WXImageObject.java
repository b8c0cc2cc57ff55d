// Stand-in for the WeChat SDK's image object (the picture as JPEG bytes).
package com.tencent.mm.opensdk.modelmsg;

import android.graphics.Bitmap;

public class WXImageObject implements WXMediaMessage.IMediaObject {
    public byte[] imageData;
    public String imagePath;

    public WXImageObject() { }

    public WXImageObject(Bitmap bitmap) { imageData = bytes(bitmap); }

    public WXImageObject(byte[] data) { imageData = data; }

    static byte[] bytes(Bitmap b) { return b == null ? null : WXMediaMessage.jpeg(b); }

    /**
     * Unlike the WeChat SDK, no upper size limit is checked here.
     */
    @Override public boolean checkArgs() { return (imageData != null && imageData.length > 0) || (imagePath != null && !imagePath.isEmpty()); }
}
