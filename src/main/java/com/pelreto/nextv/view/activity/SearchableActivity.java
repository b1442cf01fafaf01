/*
 * Screen built on BasebackActivity whose two setup hooks are left empty.
 */
package com.pelreto.nextv.view.activity;

public class SearchableActivity extends BasebackActivity {

    @Override
    public void initApp() {

    }

    @Override
    public void startListener() {

    }
}
