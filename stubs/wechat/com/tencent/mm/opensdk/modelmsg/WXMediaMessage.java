// Stand-in for the WeChat SDK's shared message: title, description, thumbnail bytes and the media object.
package com.tencent.mm.opensdk.modelmsg;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class WXMediaMessage {
    public interface IMediaObject {
        boolean checkArgs();
    }

    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage() { }

    public WXMediaMessage(IMediaObject mediaObject) { this.mediaObject = mediaObject; }

    public final void setThumbImage(Bitmap bitmap) { thumbData = WXImageObject.bytes(bitmap); }

    static byte[] jpeg(Bitmap b) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.JPEG, 85, out);
        return out.toByteArray();
    }
}
