/*
 * Gson model for a home news entry: an id, a title, an extract, a list of Images and a list of
 * NewsModel notes. Each field is mapped from its JSON key. The class has only getters and setters
 * and relies on the implicit default constructor.
 */
package com.pelreto.nextv.view.viewmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewsHome {
    @SerializedName("id")
    @Expose
    private String id;
    /**
     * Filled from the JSON key "titulo", so getNombre returns the title text.
     */
    @SerializedName("titulo")
    @Expose
    private String nombre;
    @SerializedName("extracto")
    @Expose
    private String extracto;
    /**
     * Holds a list even though the key is singular; it has no initializer, so it is null when the
     * key is absent.
     */
    @SerializedName("imagen")
    @Expose
    private List<Images> imagen;
    /**
     * Unlike CategoriaNews.notas, this field has no initializer and stays null when "notas" is
     * missing.
     */
    @SerializedName("notas")
    @Expose
    private List<NewsModel> notas;

    public List<Images> getImagen() {
        return imagen;
    }

    public void setImagen(List<Images> imagen) {
        this.imagen = imagen;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public List<NewsModel> getNotas() {
        return notas;
    }

    public void setNotas(List<NewsModel> notas) {
        this.notas = notas;
    }

    public String getExtracto() {
        return extracto;
    }

    public void setExtracto(String extracto) {
        this.extracto = extracto;
    }
}
