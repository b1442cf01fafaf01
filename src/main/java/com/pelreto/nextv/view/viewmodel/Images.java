package com.pelreto.nextv.view.viewmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one image in its three sizes. A size missing from the JSON stays null.
 */
public class Images {
    @SerializedName("small")
    @Expose
    private String small;
    @SerializedName("medium")
    @Expose
    private String medium;
    @SerializedName("normal")
    @Expose
    private String normal;

    public String getSmall() {
        return small;
    }

    public String getMedium() {
        return medium;
    }

    public String getNormal() {
        return normal;
    }
}
