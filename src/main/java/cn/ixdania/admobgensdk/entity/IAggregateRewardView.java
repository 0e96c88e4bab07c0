/*
 * Supplies the View that displays an aggregate reward ad.
 */
package cn.ixdania.admobgensdk.entity;

import android.view.View;

/**
 * 聚合激励的视图
 */
public interface IAggregateRewardView {

    View getAggregateRewardView();
}
