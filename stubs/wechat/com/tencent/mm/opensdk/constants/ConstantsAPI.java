// Stand-in for the WeChat SDK's broadcast sent when the WeChat app (re)starts, on which apps register again.
package com.tencent.mm.opensdk.constants;

public final class ConstantsAPI {
    public static final String ACTION_REFRESH_WXAPP = "com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP";
}
