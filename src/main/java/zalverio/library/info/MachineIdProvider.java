/*
 * Supplies a stable machine identifier by checking three sources in order: the in-memory field,
 * the value persisted under ADMOBILE_MACHINE_ID, and finally a newly derived id, which is then
 * persisted. The derived id is the MD5 of IMEI, MAC and Android ID concatenated. A random
 * dash-free UUID is used instead when all three are empty or no ad data exists.
 */
package zalverio.library.info;

import android.text.TextUtils;

import com.ciba.common.iinterface.IADData;
import com.ciba.common.iinterface.IExtFunction;

import java.util.UUID;

public class MachineIdProvider {

    private static MachineIdProvider instance;
    private String machineId;

    public static MachineIdProvider getInstance() {
        if (instance == null) {
            synchronized (MachineIdProvider.class) {
                if (instance == null) {
                    instance = new MachineIdProvider();
                }
            }
        }
        return instance;
    }

    public String getMachineId() {
        IExtFunction extFunction = SdkCore.getInstance().getExtFunction();
        if (!TextUtils.isEmpty(machineId)) return machineId;
        if (extFunction != null) {
            // Assigning the loaded value to the field means later calls return it straight from
            // memory.
            machineId = extFunction.getSp("ADMOBILE_MACHINE_ID", String.class);
            if (!TextUtils.isEmpty(machineId)) return machineId;
        }
        // When extFunction is null the new id is kept only in memory, so a new process will
        // generate a different random id.
        machineId = getId(extFunction);
        if (extFunction != null) {
            extFunction.putSp("ADMOBILE_MACHINE_ID", machineId);
        }

        return machineId;
    }


    private String getId(IExtFunction extFunction) {
        String id = null;
        if (extFunction != null) {
            IADData adData = extFunction.getADData();
            if (adData != null) {
                String imei = adData.getImei();
                if (null == imei) imei = "";
                String mac = adData.getMac();
                // The fixed MAC 02:00:00:00:00:00 is treated like a missing MAC, so it does not
                // feed into the hash.
                if (null == mac || "02:00:00:00:00:00".equalsIgnoreCase(mac)) mac = "";
                String androidId = adData.getAndroidId();
                if (null == androidId) androidId = "";
                id = imei + mac + androidId;
                // The MD5 is skipped only when all three parts are empty, which then falls through
                // to the UUID branch.
                if (!TextUtils.isEmpty(id)) {
                    id = extFunction.getMD5(id);
                }
            }
        }
        if (TextUtils.isEmpty(id)) {
            // Removing the four dashes from a UUID leaves 32 hex characters.
            id = UUID.randomUUID().toString().replace("-", "");
        }
        return id;
    }
}
