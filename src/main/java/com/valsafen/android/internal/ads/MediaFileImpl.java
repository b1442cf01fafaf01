/*
 * Holds one media file's delivery, resource URI, type and dimensions as an immutable value, and
 * each getter returns what the constructor stored.
 */
package com.valsafen.android.internal.ads;

import com.valsafen.android.api.ads.MediaFile;

public class MediaFileImpl implements MediaFile {

    private final String delivery;
    private final String resourceURI;
    /**
     * The media file's own type, distinct from the ad's type string.
     */
    private final String type;
    private final int height;
    private final int width;

    /**
     * Height comes before width in the parameters, so the two int arguments must be passed in that
     * order.
     */
    public MediaFileImpl(String delivery,
                         String resourceURI,
                         String type,
                         int height,
                         int width) {
        this.delivery = delivery;
        this.resourceURI = resourceURI;
        this.type = type;
        this.height = height;
        this.width = width;
    }

    @Override
    public String getDelivery() {
        return delivery;
    }

    @Override
    public String getResourceURI() {
        return resourceURI;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public int getWidth() {
        return width;
    }
}
