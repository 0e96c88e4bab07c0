package cn.ixdania.admobgensdk.admob.show;

import cn.ixdania.admobgensdk.entity.IADMobGenShowAdController;

/**
 * AdMob平台的展示控制器，由 SdkConfigManager 反射创建
 */
public class AdmobShowControllerImp implements IADMobGenShowAdController {
}
