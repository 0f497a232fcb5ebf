package com.common.module.model;

import java.util.List;

/**
 * The ad server's answer to GET /app/getAds: house ads by category, and an optional ChangeStatus.
 */
public class AdDataResponse {
    private boolean isError;
    private List<AdCategory> data;
    private ChangeStatus changeStatus;

    public boolean getIsError() {
        return isError;
    }

    public List<AdCategory> getData() {
        return data;
    }

    public ChangeStatus getChangeStatus() {
        return changeStatus;
    }

    public static class AdCategory {
        private List<AdsOfThisCategory> adsOfThisCategory;

        public List<AdsOfThisCategory> getAdsOfThisCategory() {
            return adsOfThisCategory;
        }
    }
}
