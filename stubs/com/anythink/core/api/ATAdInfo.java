package com.anythink.core.api;

/**
 * Stand-in for the TopOn ad SDK's info on one shown ad (an ad service, not rebuilt here). The
 * stand-in fills the placement ids, the network and the show id; what only a real mediation
 * backend knows stays empty or zero.
 */
public class ATAdInfo {

    private final int networkFirmId;
    private final String topOnPlacementId;
    private final String networkPlacementId;
    private final String showId;

    public ATAdInfo(int networkFirmId, String topOnPlacementId, String networkPlacementId, String showId) {
        this.networkFirmId = networkFirmId;
        this.topOnPlacementId = topOnPlacementId;
        this.networkPlacementId = networkPlacementId;
        this.showId = showId;
    }

    public int getNetworkFirmId() {
        return networkFirmId;
    }

    public String getTopOnPlacementId() {
        return topOnPlacementId;
    }

    public String getNetworkPlacementId() {
        return networkPlacementId;
    }

    public String getShowId() {
        return showId;
    }

    public String getAdsourceId() {
        return "";
    }

    public int getAdsourceIndex() {
        return 0;
    }

    public double getEcpm() {
        return 0;
    }

    public int isHeaderBiddingAdsource() {
        return 0;
    }

    public Double getPublisherRevenue() {
        return 0.0;
    }

    public String getCurrency() {
        return "";
    }

    public String getCountry() {
        return "";
    }

    public String getTopOnAdFormat() {
        return "Splash";
    }

    public String getEcpmPrecision() {
        return "";
    }

    public String getAdNetworkType() {
        return "Network";
    }

    public int getEcpmLevel() {
        return 0;
    }

    public int getSegmentId() {
        return 0;
    }

    public String getScenarioId() {
        return "";
    }

    public String getScenarioRewardName() {
        return "";
    }

    public int getScenarioRewardNumber() {
        return 0;
    }

    public String getSubChannel() {
        return "";
    }

    public String getChannel() {
        return "";
    }
}
