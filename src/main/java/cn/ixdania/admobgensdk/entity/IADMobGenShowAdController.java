package cn.ixdania.admobgensdk.entity;

/**
 * AdMob展示控制器，由反射创建
 */
public interface IADMobGenShowAdController {
}
