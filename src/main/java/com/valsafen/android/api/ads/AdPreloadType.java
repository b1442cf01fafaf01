package com.valsafen.android.api.ads;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

/**
 * The type of ad preloading to do.
 */
public enum AdPreloadType {

  /**
   * No ad preloading is done.
   */
  @SerializedName("none")
  NONE,

  /**
   * Preload all ads in the mid rolls and post roll.
   */
  @SerializedName("midroll-and-postroll")
  MIDROLL_AND_POSTROLL;

  /**
   * @param preloadValue The name of the preload type.
   * @return The matching AdPreloadType, or null when the preload value is not supported.
   */
  @Nullable
  public static AdPreloadType from(String preloadValue) {
    // Matches the constant name, such as "MIDROLL_AND_POSTROLL", not the serialized
    // "midroll-and-postroll"; null and unknown input return null.
    for (AdPreloadType type : values()) {
      if (type.name().equals(preloadValue)) {
        return type;
      }
    }
    return null;
  }
}
