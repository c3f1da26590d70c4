/*
 * Forwards at once to AskLookActivity and calls finish(), so this activity never shows a layout
 * and is not left on the back stack.
 */
package com.solranex.refractory_of_window;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class DingYueActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this,AskLookActivity.class);
        startActivity(intent);
        finish();
    }
}
