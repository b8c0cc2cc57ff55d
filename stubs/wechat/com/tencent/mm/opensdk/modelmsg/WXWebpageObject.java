// Stand-in for the WeChat SDK's web page object.
package com.tencent.mm.opensdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;

    public WXWebpageObject() { }

    public WXWebpageObject(String url) { webpageUrl = url; }

    @Override public boolean checkArgs() { return webpageUrl != null && !webpageUrl.isEmpty() && webpageUrl.length() <= 10240; }
}
