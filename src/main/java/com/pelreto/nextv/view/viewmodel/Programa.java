/*
 * Gson model for a program entry with id, titulo, extracto, a list of Images and an asociado
 * value, each bound to its JSON key. It has no explicit constructor, so Gson builds it through the
 * implicit no-arg constructor and then fills the fields. The class offers only getters and
 * setters.
 */
package com.pelreto.nextv.view.viewmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Programa {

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
     * Key "imagen" maps to a list; with no initializer it is null when the key is absent.
     */
    @SerializedName("imagen")
    @Expose
    private List<Images> imagen;
    /**
     * Boxed Integer, so an absent key leaves null rather than 0.
     */
    @SerializedName("asociado")
    @Expose
    private Integer asociado;

    public String getTitulo() {
        return titulo;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<Images> getImagen() {
        return imagen;
    }

    public void setImagen(List<Images> imagen) {
        this.imagen = imagen;
    }

    public String getExtracto() {
        return extracto;
    }

    public void setExtracto(String extracto) {
        this.extracto = extracto;
    }

    public Integer getAsociado() {
        return asociado;
    }

    public void setAsociado(Integer asociado) {
        this.asociado = asociado;
    }
}
