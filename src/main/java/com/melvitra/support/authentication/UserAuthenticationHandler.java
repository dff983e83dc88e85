/*
 * Wraps the login store in a view that forwards each call to it and, after a successful login or a
 * successful logout that is not silent, runs every registered listener. Callers go through the
 * view from userAuthentication(). updateUserData never notifies, even when it succeeds.
 */
package com.melvitra.support.authentication;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Gives access to a stored login and tells listeners on the main thread when a login or a logout
 * that is not silent succeeded.
 */
public final class UserAuthenticationHandler<T extends UserAuthData> {

  private final UserAuthentication<T>     store;
  private final UserAuthentication<T>     userAuthentication = new NotifyingUserAuthentication();
  /**
   * Copy-on-write, so a listener added during a notification does not break the running loop; it
   * is first called on the next change.
   */
  private final List<StateChangeListener> listeners = new CopyOnWriteArrayList<>();

  UserAuthenticationHandler(UserAuthentication<T> store) {
    this.store = store;
  }

  public UserAuthentication<T> userAuthentication() {
    return userAuthentication;
  }

  public void addStateChangeListener(StateChangeListener listener) {
    listeners.add(listener);
  }

  private void notifyStateChanged() {
    Runnable notify = () -> {
      for( StateChangeListener listener : listeners ) {
        listener.onStateChanged();
      }
    };
    // On the main thread, listeners run before login or logout returns; from any other thread they
    // run later, after the call has already returned.
    if( Looper.myLooper() == Looper.getMainLooper() ) {
      notify.run();
    } else {
      new Handler(Looper.getMainLooper()).post(notify);
    }
  }

  public interface StateChangeListener {
    void onStateChanged();
  }

  private final class NotifyingUserAuthentication implements UserAuthentication<T> {

    @Override public boolean login(T userAuthData) {
      boolean success = store.login(userAuthData);
      if( success ) {
        notifyStateChanged();
      }
      return success;
    }

    /**
     * Changes the stored data of the current login; the login state stays as it is.
     */
    @Override public boolean updateUserData(T userAuthData) {
      return store.updateUserData(userAuthData);
    }

    @Override public boolean logout(boolean silently) {
      boolean success = store.logout(silently);
      if( success && !silently ) {
        notifyStateChanged();
      }
      return success;
    }

    @Override public boolean isLoggedIn() {
      return store.isLoggedIn();
    }

    @Override public T userData() {
      return store.userData();
    }
  }
}
