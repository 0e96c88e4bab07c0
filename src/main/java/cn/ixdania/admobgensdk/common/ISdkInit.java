/*
 * Contract for a platform initializer: it reports its name and SDK version, gets beforInit first,
 * and then receives init with the configuration.
 */
package cn.ixdania.admobgensdk.common;

import cn.ixdania.admobgensdk.entity.IADMobGenConfiguration;

/**
 * 各广告平台的初始化，由反射创建
 */
public interface ISdkInit {

    String getPlatform();

    String getSdkVersion();

    /**
     * 配置到达之前调用
     */
    void beforInit();

    void init(IADMobGenConfiguration configuration);
}
