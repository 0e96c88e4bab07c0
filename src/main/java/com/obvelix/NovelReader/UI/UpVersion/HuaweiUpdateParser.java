/*
 * Parses the version-check JSON in the same way as the other parser, but with fixed rules. Every
 * parsed result is marked as a forced update. hasUpdate depends only on whether the first VERSION
 * entry's code equals 1, not on the installed version. Invalid JSON or a null Gson result yields
 * null.
 */
package com.obvelix.NovelReader.UI.UpVersion;

import android.os.Environment;

import com.google.gson.Gson;
import com.obvelix.NovelReader.http.DataInfo.VersionResultInfo;
import com.obvelix.NovelReader.utils.JsonValidator;
import com.obvelix.NovelReader.utils.LogUtils;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.proxy.IUpdateParser;

public class HuaweiUpdateParser implements IUpdateParser{

    @Override
    public UpdateEntity parseJson(String json) {
        LogUtils.i("json: "+json);
        Gson gson=new Gson();

        if (new JsonValidator().validate(json)){
            VersionResultInfo versionResultInfo= gson.fromJson(json,VersionResultInfo.class);
            if (versionResultInfo!=null){
                // A code of 1 reports no update, and any other number, such as 2 or 0, reports
                // one. A non-numeric code throws NumberFormatException, and an empty VERSION list
                // throws at get(0).
                boolean isUpdate= Integer.parseInt(versionResultInfo.getVERSION().get(0).getNEW_VERSION_CODE())!=1;


                /**
                 * 华为手机直接强制更新
                 */
                boolean isForce=true;

                return new UpdateEntity()
                        .setHasUpdate(isUpdate)//版本号不为1
                        .setForce(isForce)//强制更新
                        .setVersionCode(Integer.parseInt(versionResultInfo.getVERSION().get(0).getNEW_VERSION_CODE()))//版本号
                        .setVersionName(versionResultInfo.getVERSION().get(0).getNEW_VERSION_NAME())//版本名
                        .setUpdateContent(versionResultInfo.getVERSION().get(0).getAPK_UPDATE_INFO())
                        .setDownloadUrl(versionResultInfo.getVERSION().get(0).getAPK_DOWNLOAD_URL())
                        .setSize(34L*1024L)//文件大小
                        .setApkCacheDir(Environment.getExternalStorageDirectory().getPath()+"/LCReader/apk");


            }
        }
        return null;
    }

}
