/*
 * Gson model for a category holding id_categoria, nombre_categoria and a notas list of NewsModel.
 * Each field is mapped by its JSON key and marked @Expose. The class also has plain getters and
 * setters.
 */
package com.pelreto.nextv.view.viewmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CategoriaNews {
    @SerializedName("id_categoria")
    @Expose
    private String id_categoria;
    @SerializedName("nombre_categoria")
    @Expose
    private String nombre_categoria;
    @SerializedName("notas")
    @Expose
    private List<NewsModel> notas = new ArrayList<>();

    public CategoriaNews() {}

    public CategoriaNews(String id_categoria, String nombre_categoria, List<NewsModel> notas) {
        this.id_categoria = id_categoria;
        this.nombre_categoria = nombre_categoria;
        // Stores the caller's list reference directly, which may be null, replacing the empty-list
        // default.
        this.notas = notas;
    }

    public String getId_categoria() {
        return id_categoria;
    }

    public void setId_categoria(String id_categoria) {
        this.id_categoria = id_categoria;
    }

    public String getNombre_categoria() {
        return nombre_categoria;
    }

    public void setNombre_categoria(String nombre_categoria) {
        this.nombre_categoria = nombre_categoria;
    }

    public List<NewsModel> getNotas() {
        return notas;
    }

    public void setNotas(List<NewsModel> notas) {
        this.notas = notas;
    }
}
