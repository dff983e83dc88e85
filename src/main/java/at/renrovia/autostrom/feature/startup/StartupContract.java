/*
 * Pairs the startup view, which can be told to proceed, with a presenter that starts and cancels
 * that timed proceed.
 */
package at.renrovia.autostrom.feature.startup;

import com.melvitra.support.architecture.BasePresenter;
import com.melvitra.support.architecture.BaseView;

public interface StartupContract {

	interface View extends BaseView<Presenter> {
		void proceed();
	}

	interface Presenter extends BasePresenter<View> {
		void startDelayedStartup();
		void cancelDelayedStartup();
	}
}
