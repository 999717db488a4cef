// Stand-in for the maker's environment-switch SDK (com.galdetix.env, not served by any registry):
// its settings screen, which holds the tree's app.env.ui.EnvSettingsFragment.
package com.galdetix.env;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import app.env.ui.EnvSettingsFragment;

public class EnvSettingsActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new EnvSettingsFragment()).commit();
        }
    }
}
