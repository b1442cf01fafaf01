package com.pelreto.nextv.view.viewmodel;

/**
 * One row of the notifications list: its text and when it happened.
 */
public class Notificacion {
    private String title;
    private String date;

    public Notificacion(String title, String date) {
        this.title = title;
        this.date = date;
    }

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }
}
