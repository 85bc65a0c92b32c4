/*
 * Displays the activity_test2 layout and nothing else, with no fields, listeners or data loading
 * of its own.
 */
package com.solmerex.www.electriccondition.acty;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.solmerex.www.hbydjc.R;

public class TestActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test2);
    }
}
