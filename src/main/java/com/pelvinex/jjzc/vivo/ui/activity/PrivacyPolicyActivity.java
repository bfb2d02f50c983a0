/*
 * Builds its screen in code: the privacy policy string in a padded text view inside a scroll view,
 * so long text can scroll.
 */
package com.pelvinex.jjzc.vivo.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelvinex.jjzc.vivo.R;

/**
 * Shows the app's privacy policy text in a scrolling view.
 */
public class PrivacyPolicyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        // 16 dp as pixels, truncated by the cast: density 1.5 gives 24.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        text.setText(R.string.privacy_policy);
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(text);
        setContentView(scrollView);
    }
}
