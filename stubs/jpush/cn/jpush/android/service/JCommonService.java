// Stand-in for the push SDK's service base class that the app declares (nothing runs in it here).
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override public IBinder onBind(Intent intent) { return null; }
}
