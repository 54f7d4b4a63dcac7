/*
 * Opens the login screen at start and finishes itself, so pressing Back from login does not return
 * to this empty screen.
 */
package com.alronia.android.blespp.hospital;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.alronia.android.blespp.hospital.account.LoginActivity;

/**
 * The hospital app's start: opens the login screen.
 */
public class SplashActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }
}
