package com.garraria.tureself.home;

import android.support.v7.app.AppCompatActivity;

/** Placeholder until the main screen lands (issue on the main screen). */
public class MainActivity extends AppCompatActivity {
}
