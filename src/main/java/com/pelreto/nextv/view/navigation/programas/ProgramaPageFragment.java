/*
 * Shows one program's name, description and image. newInstance stores five strings under fixed
 * keys in the argument Bundle. onAttach copies them into fields. onCreateView, which runs after
 * attachment, writes the name and description into styled text views and loads the image with
 * Picasso, using the activity cached in onAttach.
 */
package com.pelreto.nextv.view.navigation.programas;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pelreto.nextv.R;
import com.pelreto.nextv.view.widget.TextViewCustom;
import com.squareup.picasso.Picasso;

public class ProgramaPageFragment extends Fragment {
    private static final String TAG_MP4 = "mp4";
    private static final String TAG_TRACKS = "tracks";
    private static final String TAG_DASH = "dash";
    private static final String TAG_HLS = "hls";
    private static final String TAG_IMAGES = "images";
    private Activity context;
    private String id;
    private String nombre;
    private String descripcion;
    private String url;
    private String url_image;
    private RelativeLayout wrapper;

    public ProgramaPageFragment() {
    }

    /**
     * These keys must match the ones read in onAttach. Of the five values, onCreateView displays
     * only nombre, descripcion and url_image.
     */
    public static ProgramaPageFragment newInstance(String id, String nombre, String url, String descripcion, String url_image) {
        Bundle bundle = new Bundle();
        ProgramaPageFragment fragment = new ProgramaPageFragment();
        bundle.putString("nombre", nombre);
        bundle.putString("id", id);
        bundle.putString("url", url);
        bundle.putString("descripcion", descripcion);
        bundle.putString("url_image", url_image);

        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The hosting Activity is kept here because Picasso.with in onCreateView needs a Context.
        this.context = getActivity();
        // Arguments are null when the fragment is built with the bare constructor and no
        // setArguments call; every field then stays null.
        if (getArguments() != null) {
            nombre = getArguments().getString("nombre");
            id = getArguments().getString("id");
            descripcion = getArguments().getString("descripcion");
            url = getArguments().getString("url");
            url_image = getArguments().getString("url_image");

        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_programa_page, container, false);
        // These locals shadow the fields of the same name, so the code below reaches the stored
        // argument values through this.nombre and this.descripcion.
        TextViewCustom nombre = (TextViewCustom) view.findViewById(R.id.nombre);
        TextViewCustom descripcion = (TextViewCustom) view.findViewById(R.id.descripcion);
        ImageView imagen = (ImageView) view.findViewById(R.id.image);

        // The name uses the BOLD type and the description the LIGHT type, both constants of
        // TextViewCustom.
        nombre.setType(TextViewCustom.BOLD);
        descripcion.setType(TextViewCustom.LIGHT);
        wrapper = (RelativeLayout) view.findViewById(R.id.wrapper);

        //INFORMATION
        if (this.nombre != null)
            nombre.setText(this.nombre);

        // A null value leaves the layout's default text in place instead of passing null to
        // setText.
        if (this.descripcion != null)
            descripcion.setText(this.descripcion);

        // The image comes from url_image. It must be non-null here, and an empty string leaves the
        // ImageView untouched.
        if (!url_image.isEmpty())
            Picasso.with(context)
                    .load(url_image)
                    .into(imagen);

        wrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        return view;
    }
}
