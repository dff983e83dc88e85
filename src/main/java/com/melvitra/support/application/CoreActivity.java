package com.melvitra.support.application;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base activity: registers itself as the navigator's current activity in onCreate, so navigation
 * right after super.onCreate acts on it, and again in onResume, so the navigator follows the
 * activity in front when the user comes back to it.
 */
public abstract class CoreActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerWithNavigator();
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerWithNavigator();
    }

    private void registerWithNavigator() {
        ((CoreApplication) getApplication()).navigator().setActivity(this);
    }
}
