/*
 * Runs the startup screen's background refresh of plug data and, after a fixed delay, tells the
 * attached view to proceed. One shared instance holds the current view and the handler; the
 * activity attaches and drops the view, and starts or cancels the delay. Starting fires off the
 * refresh and posts the proceed runnable; cancelling removes the runnable so a paused or finished
 * screen is not told to proceed.
 */
package at.renrovia.autostrom.feature.startup;

import android.os.Handler;
import android.util.Log;

import at.renrovia.autostrom.domain.plugs.DeletePlugOptions;
import at.renrovia.autostrom.domain.plugs.DeletePlugs;
import at.renrovia.autostrom.domain.plugs.LoadPlugOptions;
import at.renrovia.autostrom.domain.plugs.LoadPlugs;

import com.melvitra.support.domain.UseCase;
import com.melvitra.support.domain.UseCaseHandler;

/**
 *
 * Presenter implementation of the startup screen.
 * Reloads the plug data, shows the splash screen and lets the view proceed after a short delay.
 */
public final class StartupPresenter implements StartupContract.Presenter {

	private static final String                     TAG                = "StartupPresenter";
	private static final int                        SPLASH_DELAY_IN_MS = 800 /*ms*/;
	/**
	 * Created on the first get() and then reused, so it outlives each activity that uses it.
	 */
	private static       StartupContract.Presenter Instance;

	private       Handler                   handler;
	private       StartupContract.View      view;
	/**
	 * Proceed needs an attached view; onPause drops the view and cancels this runnable together,
	 * keeping the two in step.
	 */
	private final Runnable                  endSplashRunnable  = new Runnable() {
		@Override
		public void run() {
			Log.v(TAG, "[calling proceed...]");

			handler.removeCallbacks(this);
			view.proceed();
		}
	};

	static StartupContract.Presenter get() {
		if (Instance == null) {
			Instance = new StartupPresenter();
		}
		return Instance;
	}

	private StartupPresenter() { }

	@Override
	public void takeView(StartupContract.View view) {
		this.view = view;
	}

	@Override
	public void dropView() {
		this.view = null;
	}

	@Override
	public void startDelayedStartup() {
		loadPlugStuff();

		// A new Handler on each start binds to the calling thread's looper, here the main thread
		// from onResume; the proceed fires 800 ms later.
		handler = new Handler();
		handler.postDelayed(endSplashRunnable, SPLASH_DELAY_IN_MS);
	}

	@Override
	public void cancelDelayedStartup() {
		// Can be called repeatedly: onBackPressed, onPause and onStop call it, and later calls do
		// nothing.
		if (handler != null) {
			handler.removeCallbacks(endSplashRunnable);
			handler = null;
		}
	}

	/**
	 * Starts two chains without waiting for either: delete plugs then load plugs, and delete plug
	 * options then load plug options. Each load runs only after its delete succeeds, errors are
	 * only logged, and the splash delay does not wait for any of them.
	 */
	private void loadPlugStuff() {
		UseCaseHandler.getInstance().execute(new DeletePlugs(), new DeletePlugs.RequestValues(), new UseCase.UseCaseCallback<DeletePlugs.ResponseValues>() {
			@Override
			public void onSuccess(DeletePlugs.ResponseValues response) {
				Log.v(TAG, "[deletePlugs] success");

				UseCaseHandler.getInstance().execute(new LoadPlugs(), new LoadPlugs.RequestValues(), new UseCase.UseCaseCallback<LoadPlugs.ResponseValues>() {
					@Override
					public void onSuccess(LoadPlugs.ResponseValues response) {
						Log.v(TAG, "[loadPlugs] success");
					}

					@Override
					public void onError(LoadPlugs.ResponseValues response) {
						Log.v(TAG, "[loadPlugs] error");
					}
				});
			}

			@Override
			public void onError(DeletePlugs.ResponseValues response) {
				Log.v(TAG, "[deletePlugs] error");
			}
		});

		UseCaseHandler.getInstance().execute(new DeletePlugOptions(), new DeletePlugOptions.RequestValues(), new UseCase.UseCaseCallback<DeletePlugOptions.ResponseValues>() {
			@Override
			public void onSuccess(DeletePlugOptions.ResponseValues response) {
				Log.v(TAG, "[deletePlugOptions] success");

				UseCaseHandler.getInstance().execute(new LoadPlugOptions(), new LoadPlugOptions.RequestValues(), new UseCase.UseCaseCallback<LoadPlugOptions.ResponseValues>() {
					@Override
					public void onSuccess(LoadPlugOptions.ResponseValues response) {
						Log.v(TAG, "[loadPlugOptions] success");
					}

					@Override
					public void onError(LoadPlugOptions.ResponseValues response) {
						Log.v(TAG, "[loadPlugOptions] error");
					}
				});
			}

			@Override
			public void onError(DeletePlugOptions.ResponseValues response) {
				Log.v(TAG, "[deletePlugOptions] error");
			}
		});
	}
}
