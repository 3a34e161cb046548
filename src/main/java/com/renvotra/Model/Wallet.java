/*
 * Gson data holder for one member's wallet: integer ids, a double balance and reward count, and
 * expiry values kept as strings. Preferences serializes whole instances to JSON and stores each
 * under its idMembre.
 */
package com.renvotra.Model;

import com.google.gson.annotations.SerializedName;

import javax.annotation.Nullable;

public class Wallet {

    @SerializedName("id_wallet")
    private int idWallet;

    /**
     * Used by Preferences as the storage key, so two wallets with the same idMembre overwrite each
     * other there.
     */
    @SerializedName("id_membre")
    private int idMembre;

    @SerializedName("balance")
    private double balance;

    @SerializedName("token_expires")
    private String tokenExpires;

    @SerializedName("reward_points_count")
    private double rewardPointsCount;

    @SerializedName("reward_points_expires")
    @Nullable
    private String rewardPointsExpires;

    public int getIdWallet() {
        return idWallet;
    }

    public void setIdWallet(int idWallet) {
        this.idWallet = idWallet;
    }

    public int getIdMembre() {
        return idMembre;
    }

    public void setIdMembre(int idMembre) {
        this.idMembre = idMembre;
    }

    /**
     * Returns a boxed Double built from the primitive field, so the result is never null and
     * defaults to 0.0 when "balance" is absent.
     */
    public Double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public String getTokenExpires() {
        return tokenExpires;
    }

    public void setTokenExpires(String tokenExpires) {
        this.tokenExpires = tokenExpires;
    }

    public double getRewardPointsCount() {
        return rewardPointsCount;
    }

    public void setRewardPointsCount(double rewardPointsCount) {
        this.rewardPointsCount = rewardPointsCount;
    }

    public String getRewardPointsExpires() {
        return rewardPointsExpires;
    }

    public void setRewardPointsExpires(String rewardPointsExpires) {
        this.rewardPointsExpires = rewardPointsExpires;
    }
}
