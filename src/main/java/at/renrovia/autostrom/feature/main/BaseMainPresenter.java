/*
 * Compares the installed app version with the version name GetVersionName returns for the package,
 * and asks the attached view for a mandatory or recommended update dialog. takeView stores the
 * view and starts the check at once, so each new view triggers one check. dropView clears the
 * view, and a result that arrives afterwards is ignored. goToPlayStore opens the app's store page
 * through the navigator.
 */
package at.renrovia.autostrom.feature.main;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import at.renrovia.autostrom.application.RenroviaUiNavigator;
import at.renrovia.autostrom.domain.version.GetVersionName;

import com.melvitra.support.domain.UseCase;
import com.melvitra.support.domain.UseCaseHandler;

class BaseMainPresenter implements BaseMainContract.Presenter {
    private static final String TAG = "BaseMainPresenter";

    private BaseMainContract.View view;
    private final String packageName;
    private final RenroviaUiNavigator navigator;

    BaseMainPresenter(String packageName, RenroviaUiNavigator navigator) {
        this.packageName = packageName;
        this.navigator = navigator;
    }

    @Override
    public void checkVersion() {
        GetVersionName getVersionName = new GetVersionName();
        GetVersionName.RequestValues requestValues = new GetVersionName.RequestValues(packageName);

        UseCaseHandler.getInstance().execute(getVersionName, requestValues, new UseCase.UseCaseCallback<GetVersionName.ResponseValues>() {
            @Override
            public void onSuccess(GetVersionName.ResponseValues response) {
                if (view == null) {
                    return;
                }
                String playStoreVersion = response.versionName();

                if (playStoreVersion == null || playStoreVersion.isEmpty()) {
                    Log.v(TAG, "[checkVersion] version is null - could not read for " + packageName);
                } else {
                    // The installed version is read from this literal. Split on dots it gives "4",
                    // "0" and "0 (411)", and only the first two parts are ever compared.
                    Log.v(TAG, "[checkVersion] current versionName: " + "4.0.0 (411)");
                    String[] versionNumStr = "4.0.0 (411)".split("\\.");
                    // The store name is split the same way, so a store value without a dot has
                    // only one part.
                    String[] updateVersionNumStr = playStoreVersion.split("\\.");

                    Log.v(TAG, "[checkVersion] version: " + playStoreVersion);
                    // A higher first number in the store forces an update, a higher second number
                    // with the same first only recommends one. E.g. store 5.1 gives mandatory, 4.2
                    // recommended, 4.0 nothing. A store version it cannot read shows no dialog.
                    try {
                        if (Integer.parseInt(versionNumStr[0]) < Integer.parseInt(updateVersionNumStr[0])) {
                            Log.v(TAG, "[checkVersion] first version number is lower than current version in store");
                            view.showMandatoryUpdateDialog();
                        } else if (Integer.parseInt(versionNumStr[1]) < Integer.parseInt(updateVersionNumStr[1]) &&
                                Integer.parseInt(versionNumStr[0]) == Integer.parseInt(updateVersionNumStr[0])) {
                            Log.v(TAG, "[checkVersion] second version number is lower than current version in store");
                            view.showRecommendedUpdateDialog();
                        } else {
                            Log.v(TAG, "[checkVersion] no changes to apply");
                        }
                    } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                        Log.v(TAG, "[checkVersion] could not read version " + playStoreVersion);
                    }

                }
            }

            @Override
            public void onError(GetVersionName.ResponseValues response) {
                // A failed lookup only logs, and no dialog is shown.
                Log.v(TAG, "[checkVersion] version is null - could not read for " + packageName);
            }
        });

    }


    @Override
    public void goToPlayStore() {
        try {
            // The market URI opens the store app. If starting it throws ActivityNotFoundException,
            // the same page is opened as a web URL instead.
            navigator.startIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException anfe) {
            //if PlayStore is not installed - use Browser instead
            Log.e(TAG, "Playstore not installed");
            navigator.startIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    @Override
    public void takeView(BaseMainContract.View view) {
        this.view = view;

        checkVersion();
    }

    @Override
    public void dropView() {
        this.view = null;
    }
}
