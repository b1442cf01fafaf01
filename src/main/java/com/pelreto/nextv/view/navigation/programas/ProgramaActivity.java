/*
 * Fetches the user's programs and pages through them, one fragment per program. initApp inflates
 * the pager layout into the wrapper and starts loadData. The ServiceManager callback hides the
 * progress bar either way, then installs a ProgramaPagerAdapter over the returned list or shows
 * the error as a toast. The adapter turns each Programa into ProgramaPageFragment arguments.
 */
package com.pelreto.nextv.view.navigation.programas;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.pelreto.nextv.R;
import com.pelreto.nextv.data.repository.ServiceManager;
import com.pelreto.nextv.util.UserPreference;
import com.pelreto.nextv.view.navigation.BasebackActivity;
import com.pelreto.nextv.view.viewmodel.Programa;

import java.util.List;

/**
 * Drawer screen: the programs from ServiceManager.getProgramas, one ProgramaPageFragment page
 * each.
 */
public class ProgramaActivity extends BasebackActivity {

    private ViewPager pager;
    private ProgressBar progressBar;

    @Override
    public void initApp() {
        setTitle("Programas");
        // attachToRoot is true, so the layout becomes a child of the wrapper, and pager and
        // progress can then be found from the activity.
        getLayoutInflater().inflate(R.layout.activity_programa, (ViewGroup) findViewById(R.id.wrapper), true);
        pager = findViewById(R.id.pager_programas);
        progressBar = findViewById(R.id.progress);
        // Needs pager and progressBar assigned first, because the callbacks use them.
        loadData();
    }

    public void loadData() {
        new ServiceManager(this).getProgramas(new ServiceManager.ServiceManagerHandler<Programa>() {
            @Override
            public void loaded(List<Programa> data) {
                super.loaded(data);
                progressBar.setVisibility(View.GONE);
                // The adapter keeps this list as is, and getCount and getItem read it directly.
                pager.setAdapter(new ProgramaPagerAdapter(getSupportFragmentManager(), data));
            }

            @Override
            public void error(String error) {
                super.error(error);
                progressBar.setVisibility(View.GONE);
                Toast.makeText(ProgramaActivity.this, error, Toast.LENGTH_SHORT).show();
            }
        }, UserPreference.getTokenUser(this), "");
    }

    public static class ProgramaPagerAdapter extends FragmentStatePagerAdapter {

        private List<Programa> programas;

        public ProgramaPagerAdapter(FragmentManager fragmentManager, List<Programa> programas) {
            super(fragmentManager);
            this.programas = programas;
        }

        @Override
        public int getCount() {
            return programas.size();
        }

        /**
         * A program carries no url of its own, so url stays empty; its image goes in url_image.
         */
        @Override
        public Fragment getItem(int position) {
            Programa programa = programas.get(position);
            String image = "";
            // Takes the normal size of the first image, guarding against a null list, an empty
            // list and a null size. For example, a program with no images gets "" as its image.
            if (programa.getImagen() != null && !programa.getImagen().isEmpty() && programa.getImagen().get(0).getNormal() != null)
                image = programa.getImagen().get(0).getNormal();
            return ProgramaPageFragment.newInstance(programa.getId(), programa.getTitulo(), "", programa.getExtracto(), image);
        }
    }
}
