// Stand-in for the JPush SDK (cn.jpush.android.service), not served by the registry: the service
// the app's push service extends; it binds to nothing, since no push connection is made.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
