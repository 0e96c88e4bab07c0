/*
 * Plugs the ad SDK into the ISdkInit contract by reporting the fixed platform key "gdt" and an SDK
 * version string; neither initialization hook does any work.
 */
package cn.ixdania.admobgensdk.gdt;

import cn.ixdania.admobgensdk.common.ISdkInit;
import cn.ixdania.admobgensdk.entity.IADMobGenConfiguration;

/**
 * 优量汇sdk初始化
 */
public class SdkInitImp implements ISdkInit {

    @Override
    public String getPlatform() {
        return "gdt";
    }

    @Override
    public String getSdkVersion() {
        return "2.3.5.2";
    }

    @Override
    public void beforInit() {
    }

    @Override
    public void init(IADMobGenConfiguration config) {
    }
}
