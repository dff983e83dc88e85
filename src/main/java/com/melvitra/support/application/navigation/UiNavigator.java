package com.melvitra.support.application.navigation;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

/**
 * Performs all UI navigation (fragments, activities, dialogs, intents) on the current activity.
 * {@link com.melvitra.support.application.CoreActivity} sets the current activity in onCreate and
 * onResume.
 */
public interface UiNavigator {

    /**
     * Makes the given activity the one all following navigation acts on.
     */
    void setActivity(AppCompatActivity activity);

    /**
     * Replaces the content of the container view with the fragment.
     */
    void showFragment(Fragment fragment, int container, boolean addToBackStack, boolean animate);

    /**
     * Adds the fragment to the container view, on top of what it holds.
     */
    void addFragment(Fragment fragment, int container, boolean addToBackStack, boolean animate);

    /**
     * Throws if no activity has been set yet.
     */
    void checkIsActivitySet();

    /**
     * Starts the activity class with the optional extras.
     */
    void startActivity(Class<?> activityClass, Bundle data);

    void finish();

    void showDialog(DialogFragment dialog);

    void startIntent(Intent intent);

    /**
     * Opens the url in a Chrome custom tab.
     */
    void showCustomTab(String url);

    /**
     * Opens the system settings page of this app.
     */
    void gotoSettings();
}
