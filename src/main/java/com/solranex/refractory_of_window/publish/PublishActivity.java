/*
 * Hosts the publish screen. It places a PublishFragment in the activity_publish container and
 * builds a PublishPresent around it. When finish() is called, it empties the shared
 * BaseApplication.pics list, so the picked images don't carry over into the next visit.
 */
package com.solranex.refractory_of_window.publish;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.solranex.refractory_of_window.R;
import com.solranex.refractory_of_window.base.BaseApplication;
import com.solranex.refractory_of_window.publish.presenter.PublishPresent;
import com.solranex.refractory_of_window.publish.view.PublishFragment;

public class PublishActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish);
        final PublishFragment fragment = PublishFragment.newInstance("", "");
        getSupportFragmentManager().beginTransaction().replace(R.id.activity_publish, fragment).commit();
        // The presenter is not kept in a field here; it is only built with the fragment it works
        // with.
        PublishPresent publishPresent = new PublishPresent(fragment);
    }
     @Override
    public void finish() {
        BaseApplication.pics.clear();
        super.finish();
    }
}
