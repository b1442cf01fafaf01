/*
 * Holds one playlist entry as Gson reads it: id, title, excerpt, images and the kind of entry,
 * with no setters.
 */
package com.pelreto.nextv.view.viewmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for one entry of the user's playlist. Read from "posts". tipo is "program" or
 * "video".
 */
public class UserPost {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("titulo")
    @Expose
    private String titulo;
    @SerializedName("extracto")
    @Expose
    private String extracto;
    /**
     * Read from "imagen"; null when the key is missing, so check before indexing.
     */
    @SerializedName("imagen")
    @Expose
    private List<Images> images;
    /**
     * Plain string, not an enum; a value other than the two named ones passes through unchanged.
     */
    @SerializedName("tipo")
    @Expose
    private String tipo;

    public String getId() {
        return id;
    }

    public String getTitulo() {
        return titulo;
    }

    public String getExtracto() {
        return extracto;
    }

    public List<Images> getImages() {
        return images;
    }

    public String getTipo() {
        return tipo;
    }
}
