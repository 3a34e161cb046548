/*
 * Gson data holder for ten values read from the pack JSON, each behind a getter and setter. It is
 * not a Realm object, and it has no constructor logic or defaults.
 */
package com.renvotra.Model;

import com.google.gson.annotations.SerializedName;

public class Pack {
    /**
     * Every field, counts and prices included, is a String, so arithmetic needs parsing by the
     * caller. A missing key gives null and a value such as "1500" stays text.
     */
    @SerializedName("bonus_count")
    private String mBonusCount;
    @SerializedName("customer_loyalty_reward")
    private String mCustomerLoyaltyReward;
    @SerializedName("delay")
    private String mDelay;
    @SerializedName("id_pack")
    private String mIdPack;
    @SerializedName("label")
    private String mLabel;
    /**
     * The "price" and "priceom" keys are held separately, and nothing here relates or converts one
     * to the other.
     */
    @SerializedName("price")
    private String mPrice;
    @SerializedName("priceom")
    private String mPriceom;
    @SerializedName("reward_points")
    private String mRewardPoints;
    /**
     * Token count and token limit are both text, so a check like count below limit needs both
     * parsed first; "9" versus "10" would compare wrongly as strings.
     */
    @SerializedName("token_count")
    private String mTokenCount;
    @SerializedName("token_limit")
    private String mTokenLimit;

    public String getBonusCount() {
        return mBonusCount;
    }

    public void setBonusCount(String bonusCount) {
        mBonusCount = bonusCount;
    }

    public String getCustomerLoyaltyReward() {
        return mCustomerLoyaltyReward;
    }

    public void setCustomerLoyaltyReward(String customerLoyaltyReward) {
        mCustomerLoyaltyReward = customerLoyaltyReward;
    }

    public String getDelay() {
        return mDelay;
    }

    public void setDelay(String delay) {
        mDelay = delay;
    }

    public String getIdPack() {
        return mIdPack;
    }

    public void setIdPack(String idPack) {
        mIdPack = idPack;
    }

    public String getLabel() {
        return mLabel;
    }

    public void setLabel(String label) {
        mLabel = label;
    }

    public String getPrice() {
        return mPrice;
    }

    public void setPrice(String price) {
        mPrice = price;
    }

    public String getPriceom() {
        return mPriceom;
    }

    public void setPriceom(String priceom) {
        mPriceom = priceom;
    }

    public String getRewardPoints() {
        return mRewardPoints;
    }

    public void setRewardPoints(String rewardPoints) {
        mRewardPoints = rewardPoints;
    }

    public String getTokenCount() {
        return mTokenCount;
    }

    public void setTokenCount(String tokenCount) {
        mTokenCount = tokenCount;
    }

    public String getTokenLimit() {
        return mTokenLimit;
    }

    public void setTokenLimit(String tokenLimit) {
        mTokenLimit = tokenLimit;
    }
}
