/*
 * Concrete planning screen that uses the base activity's behaviour unchanged.
 */
package at.renrovia.autostrom.feature.navigation;

public class NavigationPlanningActivity extends BaseNavigationPlanningActivity {

}
