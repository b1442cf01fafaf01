/*
 * Shows one category screen. It reads the optional id, name and title extras, defaulting each
 * missing one to an empty string. It sets the title and puts a CategoryFragment built from the id
 * and name into the wrapper container.
 */
package com.pelreto.nextv.view.activity;

import com.pelreto.nextv.R;
import com.pelreto.nextv.view.fragment.CategoryFragment;

public class CategoryActivity extends BasebackActivity {

    @Override
    public void initApp() {
        String id = "";
        String name = "";
        String title = "";
        if (this.getIntent() != null) {
            if(this.getIntent().getStringExtra("id") != null)
                id = this.getIntent().getStringExtra("id");

            if(this.getIntent().getStringExtra("name") != null)
                name = this.getIntent().getStringExtra("name");

            if(this.getIntent().getStringExtra("title") != null)
                title = this.getIntent().getStringExtra("title");
        }
        // A missing title arrives as an empty string, and setTitle skips empty strings, so the
        // layout's own toolbar text stays.
        this.setTitle(title);
        this.getSupportFragmentManager().beginTransaction().replace(R.id.wrapper, CategoryFragment.newInstance(id, name)).commit();
    }

    @Override
    public void startListener() {

    }
}
