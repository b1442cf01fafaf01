package com.valsafen.android.api.cache;

import android.support.annotation.Nullable;

import java.util.Date;

/**
 * What a caching task caches: the amount, the date the cached content expires and the bandwidth
 * to cache at.
 */
public class CachingParameters {
    private final String amount;
    @Nullable
    private final Date expirationDate;
    @Nullable
    private final Long bandwidth;

    private CachingParameters(String amount, @Nullable Date expirationDate, @Nullable Long bandwidth) {
        this.amount = amount;
        this.expirationDate = expirationDate;
        this.bandwidth = bandwidth;
    }

    /**
     * @return the amount to cache, as a duration in seconds or a percentage such as "100%"
     */
    public String getAmount() {
        return amount;
    }

    @Nullable
    public Date getExpirationDate() {
        return expirationDate;
    }

    @Nullable
    public Long getBandwidth() {
        return bandwidth;
    }

    /**
     * Builds caching parameters. By default the whole source is cached, with no expiration date
     * and no bandwidth given.
     */
    public static class Builder {
        private String amount = "100%";
        private Date expirationDate;
        private Long bandwidth;

        public Builder amount(String amount) {
            this.amount = amount;
            return this;
        }

        public Builder expirationDate(@Nullable Date expirationDate) {
            this.expirationDate = expirationDate;
            return this;
        }

        public Builder bandwidth(@Nullable Long bandwidth) {
            this.bandwidth = bandwidth;
            return this;
        }

        public CachingParameters build() {
            return new CachingParameters(amount, expirationDate, bandwidth);
        }
    }
}
