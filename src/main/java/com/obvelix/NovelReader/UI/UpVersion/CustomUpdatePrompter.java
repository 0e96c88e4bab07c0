/*
 * Shows the update prompt as a non-cancelable custom dialog and runs the download through the
 * update library's proxy. showPrompt ignores the PromptEntity and hands the entity and proxy to
 * showUpdatePrompt. That method fills the dialog with the library's formatted update text and the
 * version name. Pressing start begins the download. Progress callbacks are posted back through a
 * Handler to the dialog, and completion or error closes it.
 */
package com.obvelix.NovelReader.UI.UpVersion;

import android.content.Context;
import android.os.Handler;

import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.UI.view.Dialog.VersionManageDialog;
import com.xuexiang.xupdate.entity.PromptEntity;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.proxy.IUpdatePrompter;
import com.xuexiang.xupdate.proxy.IUpdateProxy;
import com.xuexiang.xupdate.service.OnFileDownloadListener;
import com.xuexiang.xupdate.utils.UpdateUtils;

import java.io.File;

public class CustomUpdatePrompter implements IUpdatePrompter {
    private Context mContext;


    public CustomUpdatePrompter(Context context) {
        mContext = context;
    }

    @Override
    public void showPrompt(UpdateEntity updateEntity, IUpdateProxy updateProxy, PromptEntity promptEntity) {
        showUpdatePrompt(updateEntity, updateProxy);
    }

    /**
     * 显示更新提示
     *
     * @param updateEntity
     * @param updateProxy
     */
    private void showUpdatePrompt(UpdateEntity updateEntity, IUpdateProxy updateProxy) {
        String mUpdateInfo = UpdateUtils.getDisplayUpdateInfo(mContext, updateEntity);
        String mVersionName = updateEntity.getVersionName()+"";

        // setCancelable(false) stops back presses and outside taps from closing the dialog, so
        // only the listener callbacks below dismiss it.
        final VersionManageDialog mVersionManageDialog=new VersionManageDialog(mContext, R.style.dialog_custom);
        mVersionManageDialog.setCancelable(false);

        // The no-argument Handler binds to the looper of the thread calling showUpdatePrompt, so
        // progress updates reach the dialog on that thread.
        final Handler handler = new Handler();

        mVersionManageDialog.show();
        // setClose is called only for forced updates, and only after show().
        if (updateEntity.isForce()){
            mVersionManageDialog.setClose();
        }

        mVersionManageDialog.setText(mUpdateInfo,mVersionName);

        mVersionManageDialog.setVersionListener(new VersionManageDialog.VersionListener() {
            @Override
            public void back() {

                mVersionManageDialog.dismiss();

            }

            @Override
            public void start() {
                // After start is pressed, these download callbacks are what close the dialog.
                updateProxy.startDownload(updateEntity, new OnFileDownloadListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onProgress(final float progress, long total) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Progress is scaled by 100 and rounded, so 0.456 becomes 46.
                                mVersionManageDialog.setProgress(Math.round(progress*100));
                            }
                        });
                    }

                    @Override
                    public boolean onCompleted(File file) {
                        mVersionManageDialog.dismiss();
                        return true;
                    }

                    @Override
                    public void onError(Throwable e) {

                        mVersionManageDialog.dismiss();
                    }
                });
            }
        });


    }
}
