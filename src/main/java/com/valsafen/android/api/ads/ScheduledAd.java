package com.valsafen.android.api.ads;

/**
 * An ad scheduled for playback, exposing its ad break and resource URI.
 */
public interface ScheduledAd {

  /**
   * @return the {@link AdBreak} associated with this schedule ad
   */
  public AdBreak getAdBreak();

  /**
   * @return the URI of the ad resource
   */
  public String getResourceURI();
  
}
