/*
 * Shows a ProductDetailsFragment in flContainer for the product passed as the "Product" extra. A
 * new fragment is created only on first launch when a product is present; after recreation the
 * restored fragment stays and nothing is replaced. Results from other activities are passed on to
 * the fragment tagged for social network integration.
 */
package com.cysarel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.cysarel.BaseActivity;
import com.cysarel.R;
import com.cysarel.fragment.ProductDetailsFragment;
import com.cysarel.object.Product;

public class ProductDetailsActivity extends BaseActivity implements
		ProductDetailsFragment.OnFragmentInteractionListener
{
	/**
	 * Log entries appear under the same tag as DetailsActivity.
	 */
	private static final String TAG = "DetailsActivity";
	private ProductDetailsFragment detailsFragment;
	private Product mProduct;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_details);

		initData();

		// kiem tra xem fragment da duoc hien thi hay chua
		if (savedInstanceState == null && mProduct != null)
		{
			detailsFragment = ProductDetailsFragment.newInstance(mProduct);
		}
		displayDetailsFragment();

	}

	private void initData()
	{
		getDataFromIntent();

	}

	private void getDataFromIntent()
	{
		if (getIntent() != null)
		{
			// A missing extra gives null, which is only logged; onCreate then creates no fragment
			// and the container stays empty.
			mProduct = getIntent().getParcelableExtra("Product");
			if (mProduct == null)
			{
				Log.i(TAG, "mPlace is null");
			}

		}
	}

	protected void displayDetailsFragment()
	{
		// The fragment is null after recreation or without a product, and in both cases the
		// container is left untouched.
		if (detailsFragment != null)
		{
			FragmentTransaction ft = getSupportFragmentManager()
					.beginTransaction();

			ft.replace(R.id.flContainer, detailsFragment);
			ft.commit();
		}
	}

	@Override
	protected void onDestroy()
	{
		detailsFragment = null;
		super.onDestroy();
	}

	@Override
	public void onBackpress()
	{
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		Fragment fragment = getSupportFragmentManager()
				.findFragmentByTag("SocialIntegrationMain.SOCIAL_NETWORK_TAG");
		if (fragment != null)
		{
			fragment.onActivityResult(requestCode, resultCode, data);
		}
	}

}
