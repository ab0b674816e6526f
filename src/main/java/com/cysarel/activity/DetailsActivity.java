/*
 * Shows the details of one place in a DetailsFragment placed in flContainer. The place either
 * arrives ready-made as the "PLACE" extra, or is fetched from the web service when both the "Id"
 * and "Type" extras are present. Business types use the business details URL and event types use
 * the event details URL, and both requests send the device id, the current coordinates and the
 * saved county. The listener takes the first item of the response, stores it in mPlace and
 * displays the fragment. A null or empty response, or a failure, shows a loading error and closes
 * the activity.
 */
package com.cysarel.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.cysarel.BaseActivity;
import com.cysarel.R;
import com.cysarel.config.Constant;
import com.cysarel.config.GlobalValue;
import com.cysarel.config.WebserviceConfig;
import com.cysarel.fragment.DetailsFragment;
import com.cysarel.impl.GetPlaceListener;
import com.cysarel.modelmanager.ModelManager;
import com.cysarel.object.Place;
import com.cysarel.object.PlaceWrapper;
import com.cysarel.utility.DeviceUtils;
import com.cysarel.utility.MessageUtils;
import com.cysarel.utility.MySharedPreferences;
import com.cysarel.utility.UIUtils;

public class DetailsActivity extends BaseActivity implements DetailsFragment.OnFragmentInteractionListener
{
	private static final String TAG = "DetailsActivity";
	private Context context;
	private DetailsFragment detailsFragment;
	private int mId;
	/**
	 * Kept so the network callback can pass the original saved state to displayDetailsFragment; a
	 * non-null value there stops a second fragment from being created over the restored one.
	 */
	private Bundle mInstanceState;
	private Place mPlace;
	private int mPlaceType;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_details);

		mInstanceState = savedInstanceState;

		context = this;
		initData();

		UIUtils.showProgressDialog(context, "loading...");
		// Both extras must differ from their -1 default to take the network path; otherwise the
		// parcelable place is used as is.
		if (mId != -1 && mPlaceType != -1)
		{

			if (mPlaceType == Constant.BUSINESS_TYPE
					|| mPlaceType == Constant.NEW_BUSINESS_TYPE)
			{
				// The business request passes true as the fourth argument of getDetailsUrl and the
				// event request passes false; apart from the base URL, that is the only difference
				// between the two calls.
				ModelManager.getInstance().getPlaceRequest(
						onGetPlaceListener,
						ModelManager.getDetailsUrl(
								WebserviceConfig
										.GET_BUSINESS_DETAILS(this),
								String.valueOf(mId), true,
								DeviceUtils
										.getDeviceId(mContext),
								GlobalValue.CURRENT_LAT,
								GlobalValue.CURRENT_LONG,
								MySharedPreferences
										.getInstance(mContext)
										.getStringValue(
												"CHOISE_COUNTY",
												"")));
			}
			else if (mPlaceType == Constant.EVENT_TYPE
					|| mPlaceType == Constant.NEW_EVENT_TYPE)
			{
				ModelManager.getInstance().getPlaceRequest(
						onGetPlaceListener,
						ModelManager.getDetailsUrl(WebserviceConfig
								.GET_URL_BUSINESS_EVENT_DETAILS(this),
								String.valueOf(mId), false, DeviceUtils
										.getDeviceId(mContext),
								GlobalValue.CURRENT_LAT,
								GlobalValue.CURRENT_LONG,
								MySharedPreferences
										.getInstance(mContext)
										.getStringValue(
												"CHOISE_COUNTY",
												"")));
			}
		}
		else
		{
			// Without Id and Type the place can only come from the "PLACE" extra, so nothing is
			// fetched and the fragment is shown at once.
			if (mPlace != null)
			{
				displayDetailsFragment(savedInstanceState);
			}
		}

	}

	private void initData()
	{
		getDataFromIntent();

	}

	private void getDataFromIntent()
	{
		if (getIntent() != null)
		{
			// A missing extra reads as -1, which onCreate treats as absent.
			mId = getIntent().getIntExtra("Id", -1);
			mPlace = getIntent().getParcelableExtra(
					"PLACE");
			mPlaceType = getIntent().getIntExtra("Type", -1);
		}
	}

	/**
	 * Creates a new fragment only when there is no saved state and a place is loaded, then puts it
	 * in the container and hides the progress dialog in every case.
	 */
	protected void displayDetailsFragment(Bundle savedInstanceState)
	{
		// kiem tra xem fragment da duoc hien thi hay chua
		if (savedInstanceState == null && mPlace != null)
		{
			detailsFragment = DetailsFragment.newInstance(mPlace,
					mPlaceType);
		}

		// A restored state already holds the fragment, so only the progress dialog is hidden.
		if (detailsFragment != null)
		{
			FragmentTransaction ft = getSupportFragmentManager()
					.beginTransaction();

			ft.replace(R.id.flContainer, detailsFragment);
			ft.commit();
		}
		UIUtils.hideProgressDialog();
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

		// Activity results reach the activity first, so they are passed on to the fragment
		// registered under this tag; if no such fragment exists, nothing happens.
		Fragment fragment = getSupportFragmentManager().findFragmentByTag(
				"SocialIntegrationMain.SOCIAL_NETWORK_TAG");
		if (fragment != null)
		{
			fragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Receives the result of getPlaceRequest; every path through it hides the progress dialog,
	 * either here or inside displayDetailsFragment.
	 */
	GetPlaceListener onGetPlaceListener = new GetPlaceListener()
	{

		@Override
		public void onFailed(Exception exception)
		{
			Log.e(TAG, "onFailed: ", exception);
			MessageUtils.showLoadingError(mContext);
			UIUtils.hideProgressDialog();
			onBackPressed();
			finish();

		}

		@Override
		public void onCompleted(PlaceWrapper bussinessWrapper)
		{
			// A null wrapper, a null list and an empty list are all handled the same way as a
			// failed load.
			if (bussinessWrapper == null
					|| bussinessWrapper.getData() == null
					|| bussinessWrapper.getData().isEmpty())
			{
				MessageUtils.showLoadingError(mContext);
				UIUtils.hideProgressDialog();

				onBackPressed();
				finish();
			}
			else
			{
				// Only the first item of the result list is shown.
				if (bussinessWrapper.getData().size() > 0)
				{
					mPlace = bussinessWrapper.getData().get(0);

					if (mPlace != null)
					{
						displayDetailsFragment(mInstanceState);

					}
				}

			}
		}
	};
}
