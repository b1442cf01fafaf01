/*
 * Carries one redemption's title, excerpt and images, filled only by Gson since it has no setters.
 */
package com.pelreto.nextv.view.viewmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for one of the user's redemptions. Read from "mis_canjes".
 */
public class MisCanjes {
    @SerializedName("titulo")
    @Expose
    private String titulo;
    @SerializedName("extracto")
    @Expose
    private String extracto;
    /**
     * The JSON key is "imagen" though the field is images; a missing key leaves the list null.
     */
    @SerializedName("imagen")
    @Expose
    private List<Images> images;

    public String getTitulo() {
        return titulo;
    }

    public String getExtracto() {
        return extracto;
    }

    public List<Images> getImages() {
        return images;
    }
}
