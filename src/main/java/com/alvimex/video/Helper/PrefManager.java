/*
 * Shows a long custom toast near the bottom of the screen, using a success or an error layout
 * chosen by a flag.
 */
package com.alvimex.video.Helper;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alvimex.video.R;

public class PrefManager {
    static Context context;
    static AppCompatActivity activity;

    /**
     * Writes the static context field, so each new instance replaces the context held for the
     * whole class.
     */
    public PrefManager(Context context) {
        this.context = context;
    }

    /**
     * status is unboxed, so it must not be null. True picks toast_success and false picks
     * toast_error, and message goes into the layout's text view.
     */
    public static void ShowToast(Activity activity, String message, Boolean status) {
        LayoutInflater inflater = activity.getLayoutInflater();
        View view;
        if (status) {//true success
            view = inflater.inflate(R.layout.toast_success, activity.findViewById(R.id.toast_layout_root));
        } else {
            view = inflater.inflate(R.layout.toast_error, activity.findViewById(R.id.toast_layout_root));
        }

        TextView text = view.findViewById(R.id.text);
        // The toast is built on the application context, while its layout comes from the
        // activity's inflater.
        Toast toast = new Toast(activity.getApplicationContext());
        toast.setGravity(Gravity.BOTTOM, 0, -30);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(view);
        text.setText(message);
        toast.show();
    }

}
