/*
 * Keeps one logged-in user record of type T in an app-private file, storing the mapper's JSON as a
 * serialized String object, and holds the last value read or written in memory. login and
 * updateUserData both overwrite the file, logout deletes it, and isLoggedIn and userData load it
 * lazily. The version value is passed to the mapper on every read and write.
 */
package com.melvitra.support.authentication;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;

final class UserAuthJsonStore<T extends UserAuthData> implements UserAuthentication<T> {

  private static final String TAG = "UserAuthJsonStore";

  private final Context                context;
  private final double                 version;
  private final UserAuthMapper<T>      userAuthMapper;
  private       String                 userAuthDataFileName = "userAuthData.json";
  /**
   * In-memory copy of the record, set after a successful write or read and cleared on delete.
   */
  private       T                      userAuthData;

  UserAuthJsonStore(Context context, double version, UserAuthMapper<T> userAuthMapper) {
    this.context = context;
    this.version = version;
    this.userAuthMapper = userAuthMapper;
  }

  UserAuthJsonStore(Context context, double version, UserAuthMapper<T> userAuthMapper, String userAuthDataFileName) {
    this(context, version, userAuthMapper);
    this.userAuthDataFileName = userAuthDataFileName;
  }

  public boolean login(T userAuthData) {
    return writeUserAuthObjectToFile(userAuthData);
  }

  @Override public boolean updateUserData(T userAuthData) {
    return writeUserAuthObjectToFile(userAuthData);
  }

  /**
   * Removes the stored file and clears the in-memory user.
   */
  public boolean logout(boolean silently) {
    return deleteUserAuthObjectFile();
  }

  /**
   * Refreshes the cache through userData, so this call may read the file.
   */
  public boolean isLoggedIn() {
    userAuthData = userData();
    return userAuthData != null;
  }

  public T userData() {
    // A cached value is returned without touching the file; only a null cache triggers a read.
    if( userAuthData != null ) {
      return userAuthData;
    }

    try( FileInputStream in = context.openFileInput(userAuthDataFileName);
         ObjectInputStream objectIn = new ObjectInputStream(in); ) {
      Object object = objectIn.readObject();
      // A stored object that is not a String is logged, the result stays null and the file is
      // kept.
      if(object instanceof String) {
        String json = (String) object;
        userAuthData = userAuthMapper.fromJson(version, json);
        Log.v(TAG, "[user] loaded " + userAuthData);
      } else {
        Log.w(TAG, "[user] deserialization problem.");
      }
    } catch( FileNotFoundException e ) {
      Log.d(TAG, "[user] no user found.");
      // Every failed read, whether the file is missing, the class no longer matches or anything
      // else throws, deletes the file through logout and returns null.
      logout(false);
    } catch( InvalidClassException e ) {
      Log.d(TAG, "[user] can not migrate class from earlier login.");
      logout(false);
    } catch( Exception e ) {
      Log.w(TAG, "[user]", e);
      logout(false);
    }
    return userAuthData;
  }


  private boolean writeUserAuthObjectToFile(T userAuthObject) {
    try {
      // Mapped before the file is opened, which empties it, so a failing mapper leaves it as it was.
      String json = userAuthMapper.toJson(version, userAuthObject);
      try( FileOutputStream out = context.openFileOutput(userAuthDataFileName, Context.MODE_PRIVATE);
           ObjectOutputStream objectOut = new ObjectOutputStream(out); ) {
        objectOut.writeObject(json);
      }
    } catch( Exception e ) {
      Log.e(TAG, "[writeUserAuthObjectToFile]", e);
      return false;
    }
    // The cache changes only after the file write succeeds; a failure returns false and keeps the
    // old value.
    userAuthData = userAuthObject;
    return true;
  }

  private boolean deleteUserAuthObjectFile() {
    try {
      File file = new File(context.getFilesDir(), userAuthDataFileName);
      // Files.deleteIfExists needs API 26 (O), so older devices use File.delete, whose outcome is
      // only logged. Both paths return true unless an exception is thrown.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        Files.deleteIfExists(file.toPath());
      } else {
        boolean deleted = file.delete();
        Log.v(TAG, "[logout] user-file deleted " +deleted);
      }
      userAuthData = null;
      return true;
    } catch( Exception e ) {
      Log.e(TAG, "[deleteUserAuthObjectFile]", e);
    }
    return false;
  }

}
