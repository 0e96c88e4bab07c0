/*
 * Supplies two fixed names: a dex file name, with a leading slash so it can be appended to a
 * folder path, and the name of the folder meant to hold it.
 */
package zalverio.library.l.config;

/**
 * 本地化dex文件名称
 */
public class DexInfo {

    /**
     * dex文件名
     */
    public static String dexFileName(){
        return "/AdmobileApiAd_4.4.0.dex";
    }

    /**
     * 存放dex文件的文件夹名
     */
    public static String dexDirectoryName(){
        return "admobile_api_dex";
    }

}
