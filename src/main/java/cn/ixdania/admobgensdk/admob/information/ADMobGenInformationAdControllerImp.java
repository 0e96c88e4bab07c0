/*
 * Requests native "information" ads through the shared ad client, building one InformationAdLoader
 * per loadAd call. Each call derives a flag from the ad's information-or-native type and reads the
 * slot config for that index and type. It then hands the new loader to the client with the
 * "INFORMATION" type. Loaders pile up in a list until destroyAd releases the client and every
 * loader, then drops the list.
 */
package cn.ixdania.admobgensdk.admob.information;

import zalverio.library.ad.IAdmobileAdClient;
import zalverio.library.client.AdClientManager;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;
import cn.ixdania.admobgensdk.admob.loader.InformationAdLoader;
import cn.ixdania.admobgensdk.entity.IADMobGenConfiguration;
import cn.ixdania.admobgensdk.entity.IADMobGenInformationAdCallBack;
import cn.ixdania.admobgensdk.entity.IADMobGenInformationAdController;
import cn.ixdania.admobgensdk.entity.IAdvertisingInfo;

import java.util.ArrayList;
import java.util.List;

public class ADMobGenInformationAdControllerImp implements IADMobGenInformationAdController {
    private IAdmobileAdClient adClient;
    /**
     * Keeps every loader that loadAd creates, so destroyAd can release all of them and not just
     * the last.
     */
    private List<InformationAdLoader> adapters = new ArrayList<>();

    @Override
    public boolean loadAd(IADMobGenAd ad, IADMobGenConfiguration configuration, IADMobGenInformationAdCallBack callBack) {
        boolean isReward = false;
        // A null callback also rejects the request here, since the loader is built around it.
        if (null == ad || ad.isDestroy() || configuration == null || callBack == null) return false;
        if(this.adClient == null){
            this.adClient = AdClientManager.getInstance().getAdClient();
        }
        boolean infoFlag = false;
        int nativeOrinfoType = ad.getInformationOrNativeType();
        // Types 0, 1 and 6 set infoFlag, which goes into the loader. Any other type, for example
        // 2, leaves it false.
        if (nativeOrinfoType == 0 || 1 == nativeOrinfoType || 6 == nativeOrinfoType) {
            infoFlag = true;
        }
        int spaceId = ad.getAdIndex();
        IAdvertisingInfo va = configuration.getNative(spaceId, ad.getInformationOrNativeType());
        InformationAdLoader oaa = new InformationAdLoader(infoFlag, callBack);
        if(va != null){
            isReward = va.getReward() == 1;
        }
        this.adClient.loadAd(isReward,"INFORMATION",oaa);
        // Once destroyAd has set the list to null, later loads still request ads but their loaders
        // are no longer tracked.
        if(this.adapters!=null){
            this.adapters.add(oaa);
        }
        return true;
    }

    @Override
    public void destroyAd() {
        // Any exception during release is caught and printed. A loader that throws ends the loop
        // early, so the loaders after it are neither released nor cleared, but the caller sees no
        // error.
        try {
            if(this.adClient!=null){
                this.adClient.release();
                this.adClient = null;
            }
            if(this.adapters!=null){
                for(int i=0;i<adapters.size();i++){
                    adapters.get(i).release();
                }
                this.adapters.clear();
                this.adapters = null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
