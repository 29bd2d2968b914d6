/*
 * Keeps the account's access token in private SharedPreferences so a sign-in lasts across
 * restarts. loadAccount rebuilds a User that holds only the token, and saveAccount and
 * removeAccount write and clear it. isLogin ignores the stored value and looks only at the
 * in-memory StoreBApplication.user.
 */
package com.prilaza.storeb.entity;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.prilaza.storeb.StoreBApplication;

import java.io.Serializable;

/**
 * The signed-in account. Its token is kept in the "account" preferences between starts.
 */
public class User implements Serializable {
  private static final String PREFS = "account";
  private static final String ACCESS_TOKEN = "access_token";

  /**
   * The reply's access_token key maps to this field.
   */
  @Expose @SerializedName("access_token")
  public String accessToken;

  /**
   * Returns the stored account, or null when none is stored.
   */
  public static User loadAccount(Context context) {
    // The null default tells "nothing stored" apart from a stored token.
    String token = prefs(context).getString(ACCESS_TOKEN, null);
    if (token == null) {
      return null;
    }
    User user = new User();
    user.accessToken = token;
    return user;
  }

  public static void saveAccount(Context context, User user) {
    // apply writes in the background. Saving a user whose token is null removes the key, as
    // putString with null does, so loadAccount then returns null.
    prefs(context).edit().putString(ACCESS_TOKEN, user.accessToken).apply();
  }

  public static void removeAccount(Context context) {
    prefs(context).edit().remove(ACCESS_TOKEN).apply();
  }

  /**
   * Because this reads only memory, a stored token does not count until something assigns
   * StoreBApplication.user.
   */
  public static boolean isLogin() {
    return StoreBApplication.user != null;
  }

  private static SharedPreferences prefs(Context context) {
    return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
  }
}
