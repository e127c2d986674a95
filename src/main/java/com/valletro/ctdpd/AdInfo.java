/*
 * Holds the data describing one ad impression, such as network, ad source, eCPM, revenue,
 * currency, placement and scenario, as a mutable bean with a getter and setter for each field.
 * Instances are built either empty, keeping the field defaults below, or all at once through the
 * full constructor. Every field is a primitive, a String or a Double, so default Java
 * serialization writes the whole object when it is passed as Serializable.
 */
package com.valletro.ctdpd;

import java.io.Serializable;

public class AdInfo implements Serializable {
    /**
     * Starts at -1, like mAdsourceIndex, when the no-arg constructor is used; the full constructor
     * overwrites every default.
     */
    private int mNetworkFirmId = -1;
    private String mAdsourceId = "";
    private int mAdsourceIndex = -1;
    /**
     * A primitive double, so it can never be null, unlike mPublisherRevenue.
     */
    private double mEcpm = 0;
    /**
     * Kept as an int flag rather than a boolean, and defaults to 0.
     */
    private int mIsHBAdsource = 0;
    private String mShowId = "";
    /**
     * A boxed Double, so a null can be stored through the constructor or setter; unboxing the
     * getter's result into a double would then throw NullPointerException.
     */
    private Double mPublisherRevenue = 0.0;
    private String mCurrency = "";
    private String mCountry = "";
    private String mTopOnPlacementId = "";
    private String mTopOnAdFormat = "";
    /**
     * The only string fields with non-empty defaults are mEcpmPrecision and mAdNetworkType; the
     * other strings start as "".
     */
    private String mEcpmPrecision = "publisher_defined";
    private String mAdNetworkType = "Network";
    private String mNetworkPlacementId = "";
    /**
     * Defaults to 1, while mSegmentId and mScenarioRewardNumber default to 0.
     */
    private int mEcpmLevel = 1;
    private int mSegmentId = 0;
    private String mScenarioId = "";
    private String mScenarioRewardName = "";
    private int mScenarioRewardNumber = 0;
    private String mSubChannel = "";
    private String mChannel = "";

    /**
     * Leaves every field at its declared default; callers fill it in through the setters.
     */
    public AdInfo() {

    }

    /**
     * Copies its 21 arguments into the fields of the same names in declaration order, with no
     * checks. A null string replaces the "" default with null. Many neighbouring parameters share
     * a type, such as the String ids, so two swapped arguments still compile and are stored in the
     * wrong fields.
     */
    public AdInfo(int mNetworkFirmId,
                  String mAdsourceId,
                  int mAdsourceIndex,
                  double mEcpm,
                  int mIsHBAdsource,
                  String mShowId,
                  Double mPublisherRevenue,
                  String mCurrency,
                  String mCountry,
                  String mTopOnPlacementId,
                  String mTopOnAdFormat,
                  String mEcpmPrecision,
                  String mAdNetworkType,
                  String mNetworkPlacementId,
                  int mEcpmLevel,
                  int mSegmentId,
                  String mScenarioId,
                  String mScenarioRewardName,
                  int mScenarioRewardNumber,
                  String mSubChannel,
                  String mChannel) {
        // Each parameter shadows its field, so the this. prefix is what makes these lines assign
        // the field rather than the parameter.
        this.mNetworkFirmId = mNetworkFirmId;
        this.mAdsourceId = mAdsourceId;
        this.mAdsourceIndex = mAdsourceIndex;
        this.mEcpm = mEcpm;
        this.mIsHBAdsource = mIsHBAdsource;
        this.mShowId = mShowId;
        this.mPublisherRevenue = mPublisherRevenue;
        this.mCurrency = mCurrency;
        this.mCountry = mCountry;
        this.mTopOnPlacementId = mTopOnPlacementId;
        this.mTopOnAdFormat = mTopOnAdFormat;
        this.mEcpmPrecision = mEcpmPrecision;
        this.mAdNetworkType = mAdNetworkType;
        this.mNetworkPlacementId = mNetworkPlacementId;
        this.mEcpmLevel = mEcpmLevel;
        this.mSegmentId = mSegmentId;
        this.mScenarioId = mScenarioId;
        this.mScenarioRewardName = mScenarioRewardName;
        this.mScenarioRewardNumber = mScenarioRewardNumber;
        this.mSubChannel = mSubChannel;
        this.mChannel = mChannel;
    }

    public int getmNetworkFirmId() {
        return mNetworkFirmId;
    }

    public void setmNetworkFirmId(int mNetworkFirmId) {
        this.mNetworkFirmId = mNetworkFirmId;
    }

    public String getmAdsourceId() {
        return mAdsourceId;
    }

    public void setmAdsourceId(String mAdsourceId) {
        this.mAdsourceId = mAdsourceId;
    }

    public int getmAdsourceIndex() {
        return mAdsourceIndex;
    }

    public void setmAdsourceIndex(int mAdsourceIndex) {
        this.mAdsourceIndex = mAdsourceIndex;
    }

    public double getmEcpm() {
        return mEcpm;
    }

    public void setmEcpm(double mEcpm) {
        this.mEcpm = mEcpm;
    }

    public int getmIsHBAdsource() {
        return mIsHBAdsource;
    }

    public void setmIsHBAdsource(int mIsHBAdsource) {
        this.mIsHBAdsource = mIsHBAdsource;
    }

    public String getmShowId() {
        return mShowId;
    }

    public void setmShowId(String mShowId) {
        this.mShowId = mShowId;
    }

    /**
     * Returns the stored Double itself, which can be null if null was set.
     */
    public Double getmPublisherRevenue() {
        return mPublisherRevenue;
    }

    /**
     * Accepts null, which getmPublisherRevenue then hands back to callers.
     */
    public void setmPublisherRevenue(Double mPublisherRevenue) {
        this.mPublisherRevenue = mPublisherRevenue;
    }

    public String getmCurrency() {
        return mCurrency;
    }

    public void setmCurrency(String mCurrency) {
        this.mCurrency = mCurrency;
    }

    public String getmCountry() {
        return mCountry;
    }

    public void setmCountry(String mCountry) {
        this.mCountry = mCountry;
    }

    public String getmTopOnPlacementId() {
        return mTopOnPlacementId;
    }

    public void setmTopOnPlacementId(String mTopOnPlacementId) {
        this.mTopOnPlacementId = mTopOnPlacementId;
    }

    public String getmTopOnAdFormat() {
        return mTopOnAdFormat;
    }

    public void setmTopOnAdFormat(String mTopOnAdFormat) {
        this.mTopOnAdFormat = mTopOnAdFormat;
    }

    public String getmEcpmPrecision() {
        return mEcpmPrecision;
    }

    public void setmEcpmPrecision(String mEcpmPrecision) {
        this.mEcpmPrecision = mEcpmPrecision;
    }

    public String getmAdNetworkType() {
        return mAdNetworkType;
    }

    public void setmAdNetworkType(String mAdNetworkType) {
        this.mAdNetworkType = mAdNetworkType;
    }

    public String getmNetworkPlacementId() {
        return mNetworkPlacementId;
    }

    public void setmNetworkPlacementId(String mNetworkPlacementId) {
        this.mNetworkPlacementId = mNetworkPlacementId;
    }

    public int getmEcpmLevel() {
        return mEcpmLevel;
    }

    public void setmEcpmLevel(int mEcpmLevel) {
        this.mEcpmLevel = mEcpmLevel;
    }

    public int getmSegmentId() {
        return mSegmentId;
    }

    public void setmSegmentId(int mSegmentId) {
        this.mSegmentId = mSegmentId;
    }

    public String getmScenarioId() {
        return mScenarioId;
    }

    public void setmScenarioId(String mScenarioId) {
        this.mScenarioId = mScenarioId;
    }

    public String getmScenarioRewardName() {
        return mScenarioRewardName;
    }

    public void setmScenarioRewardName(String mScenarioRewardName) {
        this.mScenarioRewardName = mScenarioRewardName;
    }

    public int getmScenarioRewardNumber() {
        return mScenarioRewardNumber;
    }

    public void setmScenarioRewardNumber(int mScenarioRewardNumber) {
        this.mScenarioRewardNumber = mScenarioRewardNumber;
    }

    public String getmSubChannel() {
        return mSubChannel;
    }

    public void setmSubChannel(String mSubChannel) {
        this.mSubChannel = mSubChannel;
    }

    public String getmChannel() {
        return mChannel;
    }

    public void setmChannel(String mChannel) {
        this.mChannel = mChannel;
    }
}
