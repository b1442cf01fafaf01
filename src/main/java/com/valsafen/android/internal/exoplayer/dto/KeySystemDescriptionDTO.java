package com.valsafen.android.internal.exoplayer.dto;

/**
 * Key system of a DRM initializer; uuid is the DRM scheme's UUID as text.
 */
public class KeySystemDescriptionDTO {

    public String uuid;

}
