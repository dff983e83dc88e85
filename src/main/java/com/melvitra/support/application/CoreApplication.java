package com.melvitra.support.application;

import android.app.Application;

import com.melvitra.support.application.analytics.Analytics;
import com.melvitra.support.application.navigation.UiNavigator;
import com.melvitra.support.connectivity.Connectivity;

import java.util.List;

/**
 * Base application: sets up the navigator, the analytics trackers and the connectivity check once
 * in {@link #onCreate()}. Subclasses call super.onCreate() first.
 */
public abstract class CoreApplication extends Application {

    private UiNavigator navigator;
    private Connectivity connectivity;

    @Override
    public void onCreate() {
        super.onCreate();
        navigator = setupUiNavigator();
        // null means no trackers.
        setupAnalytics();
        connectivity = setupConnectivity();
    }

    protected abstract UiNavigator setupUiNavigator();

    protected abstract List<Analytics> setupAnalytics();

    protected abstract Connectivity setupConnectivity();

    /**
     * The navigator returned by setupUiNavigator; {@link CoreActivity} registers itself with it.
     */
    public UiNavigator navigator() {
        return navigator;
    }

    public Connectivity connectivity() {
        return connectivity;
    }
}
