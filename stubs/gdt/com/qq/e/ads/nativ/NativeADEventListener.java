// Stand-in for GDT (com.qq.e), not served by the registry: the event callbacks of a native ad
// bound to the caller's views.
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

public interface NativeADEventListener {
    void onADExposed();

    void onADClicked();

    void onADError(AdError error);

    void onADStatusChanged();
}
