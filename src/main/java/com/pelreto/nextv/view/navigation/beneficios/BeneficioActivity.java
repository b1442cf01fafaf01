/*
 * Sets up the benefits screen inside BasebackActivity's wrapper. A ViewPager is fed by a two-page
 * FragmentPagerAdapter, and the TabLayout takes its tabs and their titles from that pager.
 */
package com.pelreto.nextv.view.navigation.beneficios;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.pelreto.nextv.R;
import com.pelreto.nextv.view.navigation.BasebackActivity;

/**
 * Drawer screen: two tabs, the products to redeem (BeneficioFragment) and the user's redemptions
 * (MisBeneficiosFragment).
 */
public class BeneficioActivity extends BasebackActivity {

    @Override
    public void initApp() {
        setTitle("Beneficios");
        getLayoutInflater().inflate(R.layout.activity_beneficio, (ViewGroup) findViewById(R.id.wrapper), true);

        ViewPager pager = findViewById(R.id.pager_beneficios);
        TabLayout tabs = findViewById(R.id.tabs_beneficios);
        pager.setAdapter(new BeneficioPagerAdapter(getSupportFragmentManager()));
        // This call must come after setAdapter, because the tabs are built from the adapter's page
        // count and page titles.
        tabs.setupWithViewPager(pager);
    }

    public static class BeneficioPagerAdapter extends FragmentPagerAdapter {

        public BeneficioPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 gives the product list, and any other position gives the user's own list.
            // getCount limits positions to 0 and 1. FragmentPagerAdapter calls getItem only when
            // the FragmentManager does not already hold a fragment for that position.
            if (position == 0)
                return BeneficioFragment.newInstance();
            return MisBeneficiosFragment.newInstance();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // These titles become the tab labels through setupWithViewPager.
            if (position == 0)
                return "Beneficios";
            return "Mis beneficios";
        }
    }
}
