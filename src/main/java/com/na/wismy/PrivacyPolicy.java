package com.na.wismy;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the privacy policy text from the privacy_policy_text string.
 */
public class PrivacyPolicy extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout carries the policy text; no code fills it in.
        setContentView(R.layout.privacy_policy);
    }
}
