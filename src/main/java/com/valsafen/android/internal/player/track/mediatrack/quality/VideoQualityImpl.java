/*
 * Value object adding height, width and frame rate to the fields QualityImpl keeps; this class
 * offers no setters.
 */
package com.valsafen.android.internal.player.track.mediatrack.quality;

import com.valsafen.android.api.player.track.mediatrack.quality.VideoQuality;

public class VideoQualityImpl
		extends QualityImpl
		implements VideoQuality {

	private int height;
	private int width;
	private double frameRate;

	/**
	 * Package-private, so instances are made within this package, such as by VideoQualityFactory.
	 */
	VideoQualityImpl(long bandwidth, String codecs, int id, String name, int height, int width, double frameRate) {
		super(bandwidth, codecs, id, name);
		this.height = height;
		this.width = width;
		this.frameRate = frameRate;
	}

	@Override
	public int getHeight() {
		return height;
	}

	@Override
	public int getWidth() {
		return width;
	}

	@Override
	public double getFrameRate() {
		return frameRate;
	}

	@Override
	public String toString() {
		// Unlike the video fields, the inherited ones are read through getters.
		return "VideoQualityImpl{" +
				"height=" + height +
				", width=" + width +
				", frameRate=" + frameRate +
				", bandwidth=" + getBandwidth() +
				", codecs='" + getCodecs() +
				", id=" + getId() +
				", name='" + getName() +
				'}';
	}
}
