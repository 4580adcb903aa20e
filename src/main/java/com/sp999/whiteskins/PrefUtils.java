/*
 * Keeps the current User in the "user_prefs" store through ComplexPreferences, under the key
 * "current_user_value". Each method fetches the store anew with the same name and mode. Setting
 * and clearing both end with commit, so a later getCurrentUser reads the result from the same
 * store.
 */
package com.sp999.whiteskins;

import android.content.Context;

public class PrefUtils {
    public static void setCurrentUser(User currentUser,Context context) {
    	ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(context, "user_prefs", Context.MODE_PRIVATE);
        complexPreferences.putObject("current_user_value", currentUser);
        complexPreferences.commit();
    }

    public static User getCurrentUser(Context context) {
        return ComplexPreferences
        		.getComplexPreferences(context, "user_prefs", Context.MODE_PRIVATE)
                .getObject("current_user_value", User.class);
        
    }

    public static void clearCurrentUser(Context context) {
    	ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(context, "user_prefs", Context.MODE_PRIVATE);
        complexPreferences.clearObject();
        complexPreferences.commit();
    }
}
