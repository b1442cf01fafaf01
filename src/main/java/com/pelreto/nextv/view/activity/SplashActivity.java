/*
 * Shows the splash layout and, on each resume, either asks for FOREGROUND_SERVICE (on Android 9
 * and later, when not yet granted) or starts the delay directly. checkStatus schedules a one-shot
 * timer that opens HomeActivity after 2200 ms with a slide animation and finishes the splash. The
 * permission answer is not required, since both a grant and a denial continue through checkStatus.
 */
package com.pelreto.nextv.view.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import com.pelreto.nextv.R;

import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends AppCompatActivity {

    /**
     * Request code matched in onRequestPermissionsResult to recognise this request.
     */
    private final int MY_PERMISSIONS_REQUEST = 15;
    /**
     * Delay in milliseconds before leaving the splash.
     */
    private static final long SPLASH_SCREEN_DELAY = 2200;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
    }

    public void checkStatus() {
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                Intent intent = new Intent(SplashActivity.this, HomeActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.move_right_in_activity, R.anim.move_left_out_activity);
                finish();
            }
        };
        // The Timer runs the task once, on its own background thread rather than the main thread.
        Timer timer = new Timer();
        timer.schedule(task, SPLASH_SCREEN_DELAY);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The check applies only from API 28 (Build.VERSION_CODES.P), the level where
        // FOREGROUND_SERVICE was added; older versions go straight to the timer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.FOREGROUND_SERVICE) != PackageManager.PERMISSION_GRANTED) {
                // Permission is not granted
                ActivityCompat.requestPermissions(this,new String[] {Manifest.permission.FOREGROUND_SERVICE},
                        MY_PERMISSIONS_REQUEST);
            } else {
                checkStatus();
            }
        } else {
            checkStatus();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST: {
                // An empty grantResults array from a cancelled request and a denial both fall to
                // the else branch, which also continues to the home screen.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    checkStatus();
                } else {
                    checkStatus();
                }
            }
        }
    }
}
