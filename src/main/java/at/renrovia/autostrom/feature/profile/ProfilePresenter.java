/*
 * Routes the profile fragment's add charging points action by login state: a logged-in user opens
 * MyItemsActivity, anyone else opens authentication. The view is kept between takeView and
 * dropView but is not read by any method here.
 */
package at.renrovia.autostrom.feature.profile;

import at.renrovia.autostrom.application.RenroviaUiNavigator;
import at.renrovia.autostrom.data.Repository;
import at.renrovia.autostrom.feature.authentication.AuthenticationActivity;
import at.renrovia.autostrom.feature.profile.my_items.MyItemsActivity;

class ProfilePresenter implements ProfileContract.Presenter {

    private ProfileContract.View view;

    private final RenroviaUiNavigator navigator;
    private final Repository repository;

    ProfilePresenter(RenroviaUiNavigator navigator, Repository repository) {
        this.navigator = navigator;
        this.repository = repository;
    }

    @Override
    public void takeView(ProfileContract.View view) {
        this.view = view;
    }

    @Override
    public void dropView() {
        view = null;
    }

    @Override
    public void openAddChargingPoints() {
        // Checked at tap time, so a login finished elsewhere applies without reloading the screen.
        if (repository.isLoggedIn()) {
            navigator.startActivity(MyItemsActivity.class, null);
        } else {
            navigator.startActivity(AuthenticationActivity.class, null);
        }
    }

}
