/*
 * Carries out UI navigation against one current activity, which must be set through setActivity
 * before use. Most operations call checkIsActivitySet first and throw
 * UnsupportedOperationException when no activity is set. Fragments are replaced or added in a
 * container under their simple class name as tag. Dialogs and pickers are shown through the
 * activity's support fragment manager. Intents, custom tabs, the app settings screen and activity
 * results are all started from that same activity.
 */
package at.renrovia.autostrom.application;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Browser;
import android.provider.Settings;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import at.renrovia.autostrom.R;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

/**
 * Handles all the UI navigation for the etf app.
 */
public class RenroviaNavigator implements RenroviaUiNavigator {

    private static final String TAG = "RadlkarteNavigato";

    /**
     * Each setActivity call overwrites this reference, so all navigation targets whichever
     * activity registered last.
     */
    private AppCompatActivity curActivity;

    @Override
    public void setActivity(AppCompatActivity activity) {
        this.curActivity = activity;
    }

    @Override
    public void showFragment(Fragment fragment, int container, boolean addToBackStack, boolean animate) {
        checkIsActivitySet();

        FragmentTransaction transaction = curActivity.getSupportFragmentManager()
                .beginTransaction();

        // Replace removes whatever fragments the container holds. The tag is the simple class
        // name, so a fragment of class Foo can later be found by tag "Foo".
        transaction.replace(container, fragment, fragment.getClass().getSimpleName());

        if (addToBackStack) {
            transaction.addToBackStack(fragment.getTag());
        }

        // On a destroyed activity the transaction is dropped rather than committed, so the call
        // does nothing.
        if(!curActivity.isDestroyed()) {
            transaction.commit();
        }
    }

    @Override
    public void addFragment(Fragment fragment, int container, boolean addToBackStack, boolean animate) {
        checkIsActivitySet();
        FragmentTransaction transaction = curActivity.getSupportFragmentManager()
                .beginTransaction();

        // Unlike showFragment, add keeps existing fragments in the container and places the new
        // one on top.
        transaction.add(container, fragment, fragment.getClass().getSimpleName());

        if (addToBackStack) {
            transaction.addToBackStack(fragment.getTag());
        }

        transaction.commit();
    }

    @Override
    public void checkIsActivitySet() {
        if(curActivity == null) {
            Log.e(TAG, "Current activity is null, try to set it in Activity.onCreate!");
            // Logs first so the hint about Activity.onCreate appears in the log alongside the
            // exception.
            throw new UnsupportedOperationException("Current activity must be set before using navigator!");
        }
    }

    @Override
    public void startActivity(Class<?> activityClass, Bundle data) {
        checkIsActivitySet();
        Intent intent = new Intent(curActivity, activityClass);

        // append any data to the intent if it's not null
        if(data != null) {
            intent.putExtras(data);
        }

        curActivity.startActivity(intent);
    }

    @Override
    public void finish() {
        // Acts on curActivity directly, without checkIsActivitySet.
        curActivity.finish();
    }

    @Override
    public void showDialog(DialogFragment dialog) {
        checkIsActivitySet();
        // show commits the supplied transaction itself, using the dialog's own tag; the two picker
        // methods below follow the same pattern.
        dialog.show(curActivity.getSupportFragmentManager().beginTransaction(), dialog.getTag());
    }

    @Override
    public void showTimePicker(TimePickerDialog dialog) {
        checkIsActivitySet();
        dialog.show(curActivity.getSupportFragmentManager().beginTransaction(), dialog.getTag());
    }

    @Override
    public void showDatePicker(DatePickerDialog dialog) {
        checkIsActivitySet();
        dialog.show(curActivity.getSupportFragmentManager().beginTransaction(), dialog.getTag());
    }

    @Override
    public void startIntent(Intent i) {
        // A null intent is ignored before the activity check, so it returns quietly even when no
        // activity is set.
        if(i == null) {
            return;
        }
        checkIsActivitySet();

        curActivity.startActivity(i);
    }

    @Override
    public void showCustomTab(String url) {
        checkIsActivitySet();

        // An empty URL returns only after the activity check, so it still throws when no activity
        // is set.
        if(url.isEmpty()) {
            return;
        }

        // The toolbar colour comes from the application context, so it does not depend on the
        // current activity's theme.
        int colorInt = ContextCompat.getColor(ETFMobilityApplication.get().getApplicationContext(), R.color.white);

        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setToolbarColor(colorInt);

        // Title
        builder.setShowTitle(true);

        Bundle bundle = new Bundle();

        CustomTabsIntent customTabsIntent = builder.build();
        bundle.putString("Cookie", "x-mobile=true");
        // The headers bundle asks the browser to send a Cookie header with value x-mobile=true
        // when it loads the page.
        customTabsIntent.intent.putExtra(Browser.EXTRA_HEADERS, bundle);

        customTabsIntent.launchUrl(curActivity, Uri.parse(url));
    }

    @Override
    public void gotoSettings() {
        checkIsActivitySet();

        String pkg = curActivity.getPackageName();
        // Opens the system app-details screen for this app's own package. FLAG_ACTIVITY_NEW_TASK
        // starts it in a separate task.
        Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", pkg, null));
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        curActivity.startActivity(i);
    }

    @Override
    public void startActivityForResult(Class<?> activityClass, Bundle data, int requestCode) {
        checkIsActivitySet();
        Intent intent = new Intent(curActivity, activityClass);

        // append any data to the intent if it's not null
        if(data != null) {
            intent.putExtras(data);
        }

        // The result returns to curActivity's onActivityResult under requestCode.
        curActivity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void setActivityResult(int resultCode, Bundle extras) {
        checkIsActivitySet();

        final Intent result = new Intent();

        if(extras != null) {
            result.putExtras(extras);
        }

        // The result intent is never null, even without extras, and the activity finishes right
        // away, so the caller receives resultCode at once.
        curActivity.setResult(resultCode, result);
        curActivity.finish();
    }

    @Override
    public void backPressed() {
        checkIsActivitySet();
        curActivity.onBackPressed();
    }

    @Override
    public AppCompatActivity getActivity() {
        // Throws instead of returning null when no activity is set.
        checkIsActivitySet();
        return curActivity;
    }
}
