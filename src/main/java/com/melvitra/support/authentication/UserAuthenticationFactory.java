package com.melvitra.support.authentication;

import android.content.Context;

/**
 * Builds the {@link UserAuthenticationHandler} for one user data type, for example
 * {@code UserAuthenticationFactory.create(MyUser.class).build(context, 1.0, mapper)}.
 */
public final class UserAuthenticationFactory {

  private UserAuthenticationFactory() {
  }

  public static <T extends UserAuthData> Builder<T> create(Class<T> type) {
    return new Builder<>(type);
  }

  public static final class Builder<T extends UserAuthData> {

    private final Class<T> type;

    private Builder(Class<T> type) {
      this.type = type;
    }

    /**
     * Each user data type is stored in a file of its own, named after the type, so two kinds of
     * login kept side by side do not overwrite each other.
     */
    public UserAuthenticationHandler<T> build(Context context, double version, UserAuthMapper<T> mapper) {
      String fileName = "userAuthData_" + type.getSimpleName() + ".json";
      return new UserAuthenticationHandler<>(new UserAuthJsonStore<>(context, version, mapper, fileName));
    }
  }
}
