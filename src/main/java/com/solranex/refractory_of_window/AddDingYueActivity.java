/*
 * Hosts one of two subscription fragments in the activity_dingyue container. The integer
 * "position" extra on the launching Intent decides which one is shown.
 */
package com.solranex.refractory_of_window;

import android.os.Bundle;

import com.solranex.refractory_of_window.base.BaseActivity;
import com.solranex.refractory_of_window.fragment.DingyueFragment;
import com.solranex.refractory_of_window.fragment.DingyueProductFragment;

public class AddDingYueActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dingyue);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Position 2 gets DingyueFragment; every other value gets DingyueProductFragment,
		// including 0 when the Bundle lacks the key. The position is passed to newInstance as a
		// string.
		if (getIntent().getExtras().getInt("position") == 2) {
			DingyueFragment f = DingyueFragment.newInstance("" + getIntent().getExtras().getInt("position"), "");
			// onResume runs on every return to this screen, so the container check keeps an
			// attached fragment from being replaced each time.
			if (getSupportFragmentManager().findFragmentById(R.id.activity_dingyue) == null) {
				getSupportFragmentManager().beginTransaction().replace(R.id.activity_dingyue, f).commit();
			}
		} else {
			DingyueProductFragment f = DingyueProductFragment.newInstance("" + getIntent().getExtras().getInt("position"), "");
			if (getSupportFragmentManager().findFragmentById(R.id.activity_dingyue) == null) {
				getSupportFragmentManager().beginTransaction().replace(R.id.activity_dingyue, f).commit();
			}
		}

	}
}
