/*
 * Holds a redeemable product as Gson reads it; each field is a string or list and stays null when
 * its key is missing.
 */
package com.pelreto.nextv.view.viewmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for one redeemable product. Read from "productos". stock is text, and "0" means none
 * left.
 */
public class Productos {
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
     * Callers check for null and empty before reading the first entry.
     */
    @SerializedName("imagen")
    @Expose
    private List<Images> imagen;
    /**
     * Stored as a string, so any numeric check needs parsing by the caller.
     */
    @SerializedName("stock")
    @Expose
    private String stock;

    public String getId() {
        return id;
    }

    public String getTitulo() {
        return titulo;
    }

    public String getExtracto() {
        return extracto;
    }

    public List<Images> getImagen() {
        return imagen;
    }

    public String getStock() {
        return stock;
    }
}
