// Stand-in for the WeChat SDK: "installed" means the package com.tencent.mm is on the device; a request is sent (and recorded,
// getSentRequests) only when the app is registered, WeChat is installed and the request's arguments check out: like the SDK, it
// leaves the app for WeChat's entry activity. Intents that come back (extras "errCode", "errStr", "transaction") are handed to
// the handler as a share response.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import java.util.ArrayList;
import java.util.List;

public final class WXAPIFactory {
    private static final List<BaseReq> SENT = new ArrayList<>();

    public static List<BaseReq> getSentRequests() { return new ArrayList<>(SENT); }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return new IWXAPI() {
            private String registered;

            @Override public boolean registerApp(String id) {
                registered = id != null ? id : appId;
                return registered != null;
            }

            @Override public void unregisterApp() { registered = null; }

            @Override public boolean isWXAppInstalled() {
                try {
                    app.getPackageManager().getPackageInfo("com.tencent.mm", 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override public boolean sendReq(BaseReq req) {
                if (registered == null || req == null || !isWXAppInstalled() || !req.checkArgs()) return false;
                SENT.add(req);
                app.startActivity(new Intent().setClassName("com.tencent.mm", "com.tencent.mm.plugin.base.stub.WXEntryActivity")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                return true;
            }

            @Override public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || handler == null || !intent.hasExtra("errCode")) return false;
                SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
                resp.errCode = intent.getIntExtra("errCode", 0);
                resp.errStr = intent.getStringExtra("errStr");
                resp.transaction = intent.getStringExtra("transaction");
                handler.onResp(resp);
                return true;
            }
        };
    }
}
