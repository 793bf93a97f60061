/*
 * Keeps the login account name, password, login flag and a uid string in the private "USER_LOGIN"
 * shared preferences file. getInstance must run first, since it binds the static preferences and
 * editor that every other method uses, and each setter commits synchronously.
 */
package com.garretro.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.garretro.app.service.entity.UserEntity;

public class LoginPreference {

    private static LoginPreference loginPreference;
    private static SharedPreferences sharedPreferences;
    private static SharedPreferences.Editor editor;

    public static LoginPreference getInstance(Context context) {

        if (loginPreference == null) {
            loginPreference = new LoginPreference();
        }
        // Rebound on every call, so the static methods act on the file reached through the most
        // recently passed context.
        sharedPreferences = context.getSharedPreferences("USER_LOGIN", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        return loginPreference;
    }

    public static void setUserEntity(UserEntity userEntity) {
        editor.putString("user_name", userEntity.getAccountName());
        editor.putString("user_password", userEntity.getUserPass());
        // Saving a user also marks the session as logged in.
        editor.putBoolean("USER_LOGIN_STATE", true);
        editor.commit();
    }

    public static void setUserPass(String pass) {
        editor.putString("user_password", pass);
        editor.commit();
    }

    public static void setUUID(String uuid) {
        editor.putString("uid", uuid);
        editor.commit();
    }

    public static String getUUID() {
        return sharedPreferences.getString("uid", "");
    }

    public static String getUserName() {
        return sharedPreferences.getString("user_name", "");
    }

    public static String getUserPass() {
        return sharedPreferences.getString("user_password", "");
    }

    public static boolean getUserLoginState() {
        return sharedPreferences.getBoolean("USER_LOGIN_STATE", false);
    }

    /**
     * Logout blanks the name and password rather than removing them, and leaves the uid in place.
     */
    public static void clearUserLoginState() {
        editor.putString("user_name", "");
        editor.putString("user_password", "");
        editor.putBoolean("USER_LOGIN_STATE", false);
        editor.commit();
    }
}
