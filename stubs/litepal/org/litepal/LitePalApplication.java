// Stand-in for LitePal (org.litepal), not served by the registry: the Application that gives LitePal its context.
package org.litepal;

import android.app.Application;

public class LitePalApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        LitePal.attach(this);
    }
}
