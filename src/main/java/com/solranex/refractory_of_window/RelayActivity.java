/*
 * Handles an incoming data URI. It reads integer type and id query parameters and, for type 1,
 * opens GroupDetailActivity with that id and source 1, then closes itself. A missing or
 * non-numeric value makes parseInt throw, and the activity finishes at once.
 */
package com.solranex.refractory_of_window;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.solranex.refractory_of_window.refractorylists.refractoryDetail.GroupDetailActivity;

public class RelayActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getData();
        int type;
        int id;
        try {
            type = Integer.parseInt(uri.getQueryParameter("type"));
            id = Integer.parseInt(uri.getQueryParameter("id"));
        } catch (NumberFormatException e) {
            finish();
            return;
        }
        uri.getQueryParameter("idddd");
        if (type == 1) {
            startActivity(new Intent(this, GroupDetailActivity.class).putExtra("id", id).putExtra("source", 1));
            finish();
        }
    }
}
