// Stand-in for zhy AutoLayout's AutoLayoutActivity (com.zhy:autolayout, not served): the app's sizes are
// plain px/dp here, so this is a plain AppCompatActivity that scales nothing.
package com.zhy.autolayout;

import android.support.v7.app.AppCompatActivity;

public class AutoLayoutActivity extends AppCompatActivity {
}
