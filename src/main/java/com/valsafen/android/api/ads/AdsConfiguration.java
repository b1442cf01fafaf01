package com.valsafen.android.api.ads;

/**
 * Class describing the configurable parameters of the SDK's Ads support.
 */
public class AdsConfiguration {

  /**
   * Builder for {@link AdsConfiguration}
   */
  public static class Builder {

    /**
     * Defaults used when a setter is never called: the countdown is shown and mid and post rolls
     * are preloaded.
     */
    private boolean showCountdown = true;
    private AdPreloadType preload = AdPreloadType.MIDROLL_AND_POSTROLL;

    /**
     * Whether or not to show the countdown.
     *
     * @param showCountdown Whether to show the countdown or not.
     * @return The Builder object
     */

    public Builder showCountdown(boolean showCountdown) {
      this.showCountdown = showCountdown;
      return this;
    }

    /**
     * Sets the ad preload type. A null value is ignored.
     *
     * @param preload The type of ad preloading to be done.
     * @return The Builder object
     */

    public Builder preload(AdPreloadType preload) {
      // Since the default is non-null and null input is ignored, a built configuration never holds
      // a null preload.
      if (preload != null) {
        this.preload = preload;
      }
      return this;
    }

    /**
     * Builds an {@link AdsConfiguration} instance based on the configuration of this builder.
     *
     * @return The created instance
     */

    public AdsConfiguration build() {
      // Each call makes a new instance from the current values, so the builder can be reused after
      // build.
      return new AdsConfiguration(showCountdown, preload);
    }
  }

  private boolean showCountdown;
  private AdPreloadType preload;

  private AdsConfiguration(boolean showCountdown, AdPreloadType preload) {
    this.showCountdown = showCountdown;
    this.preload = preload;
  }

  /**
   * @return Whether or not a countdown of the ad duration will be shown.
   */
  
  public boolean isShowCountdown() {
    return showCountdown;
  }

  /**
   * @return the preload AdType
   */

  public AdPreloadType getPreload() {
    return preload;
  }
}
