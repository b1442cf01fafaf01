/*
 * Holds a named category with its programs as Gson reads them; with no setters or constructor,
 * only JSON fills the fields.
 */
package com.pelreto.nextv.view.viewmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for a video category and its programs.
 */
public class Categoria {
    @SerializedName("nombre")
    @Expose
    private String nombre;
    /**
     * Read from the JSON key "programas"; null when the key is absent.
     */
    @SerializedName("programas")
    @Expose
    private List<Programa> programaList;

    public String getNombre() {
        return nombre;
    }

    public List<Programa> getProgramaList() {
        return programaList;
    }
}
