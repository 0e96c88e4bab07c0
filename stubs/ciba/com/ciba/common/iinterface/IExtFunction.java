// Stand-in for com.ciba's common module, not served by the registry: the helper functions the ad
// SDK takes from it (md5, device data, OAID, a small key-value store).
package com.ciba.common.iinterface;

public interface IExtFunction {
    String md5(String text);

    String getMD5(String text);

    IADData getADData();

    String getOAID();

    void putSp(String key, Object value);

    <T> T getSp(String key, Class<T> type);
}
