/*
 * Hosts a single support fragment picked from the PAGE extra and lets the BackHandledFragment that
 * last registered through setSelectedFragment claim Back presses before the activity does.
 */
package com.norralia.gamesdk.floats;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.norralia.gamesdk.fragment.BackHandledFragment;
import com.norralia.gamesdk.fragment.FloatCustomerServiceFragment;
import com.norralia.gamesdk.fragment.FloatFansFragment;
import com.norralia.gamesdk.interfa.BackHandledInterface;

/**
 * 浮标菜单打开的页面(support-v4 Fragment)的宿主：Back键先交给登记的BackHandledFragment
 */
public class FloatPageActivity extends FragmentActivity implements BackHandledInterface {

	/** 要打开的页面 */
	public static final String PAGE = "page";
	public static final int CUSTOMER_SERVICE = 0;
	public static final int FANS = 1;

	private BackHandledFragment selectedFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			// Any extra other than FANS, including a missing one, opens the customer service page.
			Fragment page = getIntent().getIntExtra(PAGE, CUSTOMER_SERVICE) == FANS
					? new FloatFansFragment() : new FloatCustomerServiceFragment();
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commit();
		}
	}

	@Override
	public void setSelectedFragment(BackHandledFragment selectedFragment) {
		this.selectedFragment = selectedFragment;
	}

	@Override
	public void onBackPressed() {
		// A null selection or a false return from the fragment means Back was not consumed, so the
		// activity falls back to its default handling.
		if (selectedFragment == null || !selectedFragment.onBackPressed(true)) {
			super.onBackPressed();
		}
	}
}
