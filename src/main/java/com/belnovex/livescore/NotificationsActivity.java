/*
 * Lets the user turn push notifications for the "CL" topic on and off and keeps that choice in
 * SharedPreferences. The choice lives in isClicked, which is read from "spNotify" in the "sp" file
 * with true as the default, so a first start counts as subscribed. onCreate and onResume reapply
 * the choice to the bell image and the topic subscription, and onClick flips it and writes it
 * back. A local broadcast receiver, registered in onResume and removed in onPause, subscribes to
 * "global" on "registrationComplete" and shows a toast on "pushNotification". A banner ad lives
 * and dies with the activity.
 */
package com.belnovex.livescore;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belnovex.livescore.Notification.NotificationUtils;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.firebase.messaging.FirebaseMessaging;
import com.shashank.sony.fancytoastlib.FancyToast;

public class NotificationsActivity extends AppCompatActivity implements View.OnClickListener{

    /**
     * One receiver object serves both actions, and onReceive tells them apart by the intent
     * action.
     */
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    TextView tvIpl;
    Context context;
    ImageView ivIpl;
    String title;
    /**
     * True means subscribed to "CL". The initial true is replaced by the stored value in onCreate.
     */
    boolean isClicked=true;
    private AdView adView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The inflater's context is cast to AppCompatActivity to reach the action bar, and the
        // title shown there comes from the "title" extra.
        context = getLayoutInflater().getContext();
        if (((AppCompatActivity) context).getSupportActionBar() != null) {
            try {
                title=getIntent().getStringExtra("title");
                ((AppCompatActivity) context).getSupportActionBar().setTitle(title);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        LinearLayout adContainer = (LinearLayout) findViewById(R.id.layout_adView);

        adView = new AdView(this, this.getResources().getString(R.string.fb_banner_ad_id), AdSize.BANNER_HEIGHT_50);
        adContainer.addView(adView);
        adView.loadAd();
        // A missing "spNotify" key reads as true, so on a first start the bell shows as selected
        // and the topic is subscribed.
        SharedPreferences sp=getSharedPreferences("sp",MODE_PRIVATE);
        isClicked =sp.getBoolean("spNotify",true);

        ivIpl=(ImageView)findViewById(R.id.ivIpl);
        tvIpl=(TextView) findViewById(R.id.tvIpl);
        ivIpl.setOnClickListener(this);
        // This subscribes whatever the stored choice is. The branch below then either repeats the
        // subscribe or unsubscribes, so the stored choice decides the final state.
        FirebaseMessaging.getInstance().subscribeToTopic("CL");

        if (isClicked) {
            ivIpl.setBackgroundResource(R.drawable.bell_selected);
            FirebaseMessaging.getInstance().subscribeToTopic("CL");

        }else
        {
            ivIpl.setBackgroundResource(R.drawable.bell);
            // The off state shows this label, the same text onClick sets when turning
            // notifications off.
            tvIpl.setText("Unsubscribe for Notifications");
            FirebaseMessaging.getInstance().unsubscribeFromTopic("CL");
        }

        // Runs only while registered, that is between onResume and onPause, so broadcasts sent
        // while the screen is paused are not handled here.
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // checking for type intent filter
                if (intent.getAction().equals("registrationComplete")) {
                    // successfully registered
                    // now subscribe to `global` topic to receive app wide notifications
                    FirebaseMessaging.getInstance().subscribeToTopic("global");

                } else if (intent.getAction().equals("pushNotification")) {
                    // new push notification is received

                    String message = intent.getStringExtra("message");

                    // The application context is used for the toast, so it does not depend on this
                    // activity's window.
                    Toast.makeText(getApplicationContext(), "Push notification: " + message, Toast.LENGTH_LONG).show();


                }
            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();

        // register registration complete receiver
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("registrationComplete"));

        // register new push message receiver
        // by doing this, the activity will be notified each time a new message arrives
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("pushNotification"));

        // clear the notification area when the app is opened
        NotificationUtils.clearNotifications(getApplicationContext());

        // Reapplies the stored choice each time the screen comes back, so the bell image and the
        // "CL" subscription match isClicked again.
        if (isClicked)
         {
            ivIpl.setBackgroundResource(R.drawable.bell_selected);
            FirebaseMessaging.getInstance().subscribeToTopic("CL");

        }
        else
         {
          ivIpl.setBackgroundResource(R.drawable.bell);
          FirebaseMessaging.getInstance().unsubscribeFromTopic("CL");
         }


    }
    @Override
    protected void onPause() {
        // unregisterReceiver drops this receiver from both filters registered in onResume, so one
        // call balances the two registrations.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        super.onPause();
    }


    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.ivIpl)
            {
            // Flips the state: true becomes unsubscribed and false becomes subscribed. Each branch
            // updates the bell, the label and the topic, shows a toast, and then saves the new
            // value under "spNotify".
            if (isClicked)
            {
                ivIpl.setBackgroundResource(R.drawable.bell);
                FirebaseMessaging.getInstance().unsubscribeFromTopic("CL");
                tvIpl.setText("Unsubscribe for Notifications");
                FancyToast.makeText(NotificationsActivity.this,"Unsubscribed Notifications",FancyToast.LENGTH_LONG, FancyToast.DEFAULT,false).show();
                isClicked=false;
                SharedPreferences sp=getSharedPreferences("sp",MODE_PRIVATE);
                SharedPreferences.Editor editor=sp.edit();
                editor.putBoolean("spNotify",false);
                // apply updates the in-memory preferences at once and writes to disk in the
                // background, so the next onCreate reads the new value.
                editor.apply();
            }
            else {
                ivIpl.setBackgroundResource(R.drawable.bell_selected);
                FirebaseMessaging.getInstance().subscribeToTopic("CL");
                tvIpl.setText("Subscribe for Notifications");
                FancyToast.makeText(NotificationsActivity.this,"Subscribed Notifications",FancyToast.LENGTH_LONG, FancyToast.DEFAULT,false).show();
                isClicked=true;

                SharedPreferences sp=getSharedPreferences("sp",MODE_PRIVATE);
                SharedPreferences.Editor editor=sp.edit();
                editor.putBoolean("spNotify",true);
                editor.apply();
            }
        }

    }

    @Override
    protected void onDestroy() {
        // The ad is destroyed before the superclass teardown runs.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
