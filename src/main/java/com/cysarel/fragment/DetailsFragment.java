/*
 * Shows a place's detail screen with a scrolling title, an image pager with a dot indicator and a
 * tab pager. onCreateView binds the views and builds the image pages from the place's galleries.
 * onActivityCreated then builds the tabs from TabsAdapter for the place and type. The host
 * activity must implement OnFragmentInteractionListener, because the left button calls its
 * onBackpress. The right button shares a fixed store link, and the social callbacks post the place
 * title to a network.
 */
package com.cysarel.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.gorbin.asne.core.SocialNetwork;
import com.cysarel.R;
import com.cysarel.adapter.ImageFragmentAdapter;
import com.cysarel.adapter.TabsAdapter;
import com.cysarel.config.Constant;
import com.cysarel.object.Gallery;
import com.cysarel.object.Place;
import com.cysarel.utility.ShareUtility;
import com.cysarel.widget.CirclePageIndicator;
import com.cysarel.widget.PagerSlidingTabStripInner;

import java.util.ArrayList;
import java.util.List;

/**
 * Inherits the social network manager setup and the postingComplete callback from its base class.
 */
public class DetailsFragment extends SocialFragment implements View.OnClickListener {

	private static final String TAG = "DetailsActivity";
	private ImageView mImageView;
	private OnFragmentInteractionListener mListener;

	private TextView lblToptitle;


	private ViewPager viewPager;
	private Place mPlace;
	private ViewPager pagerImage;
	private ImageFragmentAdapter mImageFragmentAdapter;
	private CirclePageIndicator mIndicator;
	private PagerSlidingTabStripInner tabs;

	private ImageView mBtnShare;
	private int mPlaceType;
	private TabsAdapter pagerAdapter;

	/**
	 * The keys "PLACE" and "Type" must match the ones onCreate reads.
	 */
	public static DetailsFragment newInstance(Place place, int type) {
		DetailsFragment fragment = new DetailsFragment();
		Bundle args = new Bundle();
		args.putParcelable("PLACE", place);
		args.putInt("Type", type);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mPlace = (Place) getArguments().getParcelable("PLACE");
		mPlaceType = getArguments().getInt("Type");
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// A host that does not implement the interface fails at attach, and the message names
			// that host.
			mListener = (OnFragmentInteractionListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnFragmentInteractionListener");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_details, container, false);

		initUI(rootView);
		initUIControls();
		initSocialNetworkManager();
		// Must follow initUI, because it uses pagerImage and mIndicator.
		initData();
		return rootView;
	}

	private void initData() {
		if(mPlace != null){
			// The child fragment manager keeps the image pages nested inside this fragment's
			// lifecycle.
			mImageFragmentAdapter = new ImageFragmentAdapter(getChildFragmentManager(),
					createFragment(mPlace.getGalleries()));
			pagerImage.setAdapter(mImageFragmentAdapter);
			mIndicator.setViewPager(pagerImage);
		}
	}

	/**
	 * Makes one ImageFragment per gallery, in order. A null list gives an empty list and a pager
	 * with no pages.
	 */
	public List<Fragment> createFragment(List<Gallery> galleries){
		List<Fragment>  fragmentList = new ArrayList<>();
		if(galleries != null){
			for (Gallery gallery: galleries){
				ImageFragment fragment = ImageFragment.newInstance(gallery.getImage());
				fragmentList.add(fragment);
			}
		}
		return fragmentList;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The tabs are built here, once the activity exists, because TabsAdapter takes
		// getActivity().
		initTabs();
	}

	private void initUI(View rootview) {
		lblToptitle = (TextView) rootview.findViewById(R.id.lblToptitle);

		mImageView = (ImageView) rootview.findViewById(R.id.btnLeft);
		mBtnShare = (ImageView) rootview.findViewById(R.id.btnRight);
		tabs = (PagerSlidingTabStripInner) rootview.findViewById(R.id.tabs);
		viewPager = (ViewPager) rootview.findViewById(R.id.viewPager);
		pagerImage = (ViewPager) rootview.findViewById(R.id.viewPageImage);

		mIndicator = (CirclePageIndicator) rootview.findViewById(R.id.viewpagerIndicator);
	}

	private void initUIControls() {
		mImageView.setOnClickListener(this);
		mBtnShare.setOnClickListener(this);
	}

	private void initTabs() {
		if(mPlace != null){
			Log.e(TAG,"initTabs: "+ mPlace.toString());
			lblToptitle.setText(mPlace.getTitle());
			// A TextView must be selected to run a marquee when its layout asks for one.
			lblToptitle.setSelected(true);

			pagerAdapter = new TabsAdapter(getChildFragmentManager(), getActivity(),mPlace,mPlaceType);
			if(mPlaceType == Constant.BUSINESS_TYPE || mPlaceType ==Constant.NEW_BUSINESS_TYPE){
				// Keeps up to three tab pages on each side of the current one alive, and both
				// branches set the same limit.
				viewPager.setOffscreenPageLimit(3);
			} else{
				viewPager.setOffscreenPageLimit(3);
			}
			viewPager.setAdapter(pagerAdapter);

			viewPager.getAdapter().notifyDataSetChanged();
			// Attached after the adapter is set, because the strip reads its tab titles from the
			// pager.
			tabs.setViewPager(viewPager);
			tabs.setTextSize(20);
			tabs.notifyDataSetChanged();
		}

	}

	@Override
	public void onClick(View v) {
		// Compares the view by identity against the two bound buttons.
		if(v == mImageView){
			mListener.onBackpress();
		} else if(v == mBtnShare){
			ShareUtility.shareText(getActivity(),"https://play.google.com/store/apps/details?id=com.cysarel&hl=en");
		}
	}

	/**
	 * This interface must be implemented by activities that contain this
	 * fragment to allow an interaction in this fragment to be communicated
	 * to the activity.
	 */
	public interface OnFragmentInteractionListener {
		public void onBackpress();
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Dropping the host reference keeps this fragment from holding the activity after detach.
		mListener = null;
	}

	/** to check current socialNetwork and post message */
	private void onShareWithSocial(SocialNetwork mSocialNetwork) {
		if (mSocialNetwork != null) {
			if (!mSocialNetwork.isConnected()) {
				// When the network is not connected, this asks for a login, and onLoginSuccess
				// then posts the title directly.
				mSocialNetwork.requestLogin(this);
			} else {
				/** Send Message to social network*/
				String message = mPlace.getTitle();
				Bundle postParams = new Bundle();
				postParams.putString("message", message);
				mSocialNetwork.requestPostDialog(postParams, postingComplete);
			}
		}
	}

	@Override
	public void onSocialNetworkManagerInitialized() {

	}

	@Override
	public void onLoginSuccess(int networkId) {
		// After a login, this posts the place title straight to that network without a dialog.
		SocialNetwork network = mSocialNetworkManager
				.getSocialNetwork(networkId);
		network.requestPostMessage(mPlace.getTitle(),
				postingComplete);
	}

	@Override
	public void onError(int networkId, String requestID, String errorMessage,
			Object data) {

	}

}
