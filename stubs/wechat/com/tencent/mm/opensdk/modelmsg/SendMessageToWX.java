// Stand-in for the WeChat SDK's share request and response.
package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public final class SendMessageToWX {
    public static class Req extends BaseReq {
        public static final int WXSceneSession = 0;
        public static final int WXSceneTimeline = 1;
        public WXMediaMessage message;
        public int scene;

        /**
         * Unlike the WeChat SDK, title, description and thumbnail sizes go unchecked.
         */
        @Override public boolean checkArgs() { return message != null && message.mediaObject != null && message.mediaObject.checkArgs(); }
    }

    public static class Resp extends BaseResp {
    }
}
