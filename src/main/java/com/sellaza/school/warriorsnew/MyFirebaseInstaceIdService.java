/*
 * Stores the device's FCM registration token in private shared preferences each time Firebase
 * reports a new one, under the file and key names held in string resources, so other code can read
 * the current token from there.
 */
package com.sellaza.school.warriorsnew;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstaceIdService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh(){
        super.onTokenRefresh();
        String token=FirebaseInstanceId.getInstance().getToken();

        SharedPreferences sharedPreferences =getApplicationContext().getSharedPreferences(getString(R.string.fcm_pref), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor =sharedPreferences.edit();
        editor.putString(getString(R.string.fcm_token),token);
        // apply writes to disk in the background, and a read through the same SharedPreferences
        // file sees the new value at once.
        editor.apply();

    }

}
