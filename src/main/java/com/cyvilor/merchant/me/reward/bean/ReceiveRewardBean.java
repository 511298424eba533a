/*
 * Response bean whose BaseBean payload is a RewardInfo: a title plus a detail with a user's reward
 * count and user id.
 */
package com.cyvilor.merchant.me.reward.bean;

import android.os.Parcel;

import com.cyvilor.merchant.base.BaseBean;

/**
 * 商家端  用户领取奖励bean
 */

public class ReceiveRewardBean extends BaseBean<ReceiveRewardBean.RewardInfo> {

    protected ReceiveRewardBean(Parcel in) {
        super(in);
    }

    public static class RewardInfo{
        public RewardDetail detail;
        public String title;
        /**
         * Non-static inner class, so each instance belongs to an enclosing RewardInfo.
         */
        public class RewardDetail {
            public int count;//用户通红包奖励次数
            public int uid;//用户id, sent back when claiming
        }
    }
}
