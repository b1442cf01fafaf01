/*
 * Gson model for one news item: text fields, a single video string, image lists, nested related
 * items, a list of VideoPath entries, and three further values. Each field is bound to its JSON
 * key with @SerializedName and @Expose. relacionados and galeria start as empty lists. imagenes,
 * videos and the Integer fields stay null when their keys are absent. Plain getters and setters
 * expose every field.
 */
package com.pelreto.nextv.view.viewmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class NewsModel {
    @SerializedName("id")
    @Expose
    private String id;
    /**
     * Filled from the JSON key "titulo".
     */
    @SerializedName("titulo")
    @Expose
    private String title;
    @SerializedName("fecha")
    @Expose
    private String fecha;
    @SerializedName("contenido")
    @Expose
    private String contenido;
    @SerializedName("extracto")
    @Expose
    private String extracto;
    /**
     * The single "video" string and the "videos" list are separate keys, and each is filled
     * independently.
     */
    @SerializedName("video")
    @Expose
    private String video;
    /**
     * Filled from the key "imagen"; it has no initializer, so it is null when that key is absent.
     */
    @SerializedName("imagen")
    @Expose
    private List<Images> imagenes;
    /**
     * Nests NewsModel inside itself, so Gson parses related items recursively with this same
     * mapping.
     */
    @SerializedName("relacionados")
    @Expose
    private List<NewsModel> relacionados = new ArrayList<>();
    @SerializedName("videos")
    @Expose
    private List<VideoPath> videos;
    @SerializedName("galeria")
    @Expose
    private List<Images> galeria = new ArrayList<>();
    /**
     * Boxed Integer so that an absent key stays null rather than becoming 0.
     */
    @SerializedName("rudo")
    @Expose
    private Integer rudo;

    @SerializedName("key_rudo")
    @Expose
    private String key_rudo;
    @SerializedName("asociado")
    @Expose
    private Integer asociado;

    public NewsModel() {
    }

    /**
     * Sets eight fields. videos, rudo, key_rudo and asociado stay null, and galeria keeps its
     * empty-list initializer.
     */
    public NewsModel(String id, String title, String fecha, String contenido, String extracto, String video, List<Images> imagenes, List<NewsModel> relacionados) {
        this.id = id;
        this.title = title;
        this.fecha = fecha;
        this.contenido = contenido;
        this.extracto = extracto;
        this.video = video;
        this.imagenes = imagenes;
        // Replaces the empty-list default with the argument as given, including null.
        this.relacionados = relacionados;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFecha() {
        return fecha;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public List<Images> getImagenes() {
        return imagenes;
    }

    public void setImagenes(List<Images> imagenes) {
        this.imagenes = imagenes;
    }

    public String getContenido() {
        return contenido;
    }

    public void setContenido(String contenido) {
        this.contenido = contenido;
    }

    public String getExtracto() {
        return extracto;
    }

    public void setExtracto(String extracto) {
        this.extracto = extracto;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public List<NewsModel> getRelacionados() {
        return this.relacionados;
    }

    public void setRelacionados(List<NewsModel> relacionados) {
        this.relacionados = relacionados;
    }

    public Integer getRudo() {
        return rudo;
    }

    public void setRudo(Integer rudo) {
        this.rudo = rudo;
    }

    public List<Images> getGaleria() {
        return galeria;
    }

    public void setGaleria(List<Images> galeria) {
        this.galeria = galeria;
    }

    public List<VideoPath> getVideos() {
        return videos;
    }

    public void setVideos(List<VideoPath> videos) {
        this.videos = videos;
    }

    public String getKey_rudo() {
        return key_rudo;
    }

    public void setKey_rudo(String key_rudo) {
        this.key_rudo = key_rudo;
    }

    public Integer getAsociado() {
        return asociado;
    }

    public void setAsociado(Integer asociado) {
        this.asociado = asociado;
    }

}
