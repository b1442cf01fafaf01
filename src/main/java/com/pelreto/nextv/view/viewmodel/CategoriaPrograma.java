package com.pelreto.nextv.view.viewmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for one category of a program's detail, with its notes. Read from "categorias".
 */
public class CategoriaPrograma {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("nombre")
    @Expose
    private String nombre;
    @SerializedName("notas")
    @Expose
    private List<NewsModel> notas;

    public String getId() {
        return id;
    }

    public String getNombre() {
        return nombre;
    }

    public List<NewsModel> getNotas() {
        return notas;
    }
}
