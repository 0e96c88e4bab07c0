/*
 * Lazily created singleton holding one AggregateRewardClient. The client shows an
 * AggregateRewardDialog for a reward view when the activity, the view and its inner aggregate
 * reward view are all non-null.
 */
package cn.ixdania.admobgensdk.biz.manager;

import android.app.Activity;

import cn.ixdania.admobgensdk.biz.widget.dialog.AggregateRewardDialog;
import cn.ixdania.admobgensdk.entity.IADMobGenAggregateRewardClient;
import cn.ixdania.admobgensdk.entity.IAggregateRewardView;

public class AggregateRewardManager {

    private static AggregateRewardManager instance;

    /**
     * The client's constructor is private, so this field, reached through getClient(), is the one
     * instance.
     */
    private final AggregateRewardClient client = new AggregateRewardClient();

    private AggregateRewardManager() {
    }

    public static AggregateRewardManager getInstance() {
        if (instance == null) {
            synchronized (AggregateRewardManager.class) {
                if (instance == null) {
                    instance = new AggregateRewardManager();
                }
            }
        }
        return instance;
    }

    public AggregateRewardClient getClient() {
        return client;
    }

    public static class AggregateRewardClient implements IADMobGenAggregateRewardClient {

        private AggregateRewardClient() {
        }

        @Override
        public void startAggregateReward(Activity activity, IAggregateRewardView rewardView) {
            if (activity != null && rewardView != null && rewardView.getAggregateRewardView() != null) {
                showDialog(activity, rewardView);
            }
        }

        private void showDialog(Activity activity, IAggregateRewardView rewardView) {
            try {
                // Any exception while building or showing the dialog is printed and swallowed, so
                // the caller never sees it and gets no signal that nothing was shown.
                new AggregateRewardDialog(activity, rewardView).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
