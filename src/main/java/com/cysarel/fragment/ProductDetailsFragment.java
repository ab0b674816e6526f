/*
 * Shows one product's details in a tabbed pager under a scrolling title bar with back and share
 * buttons. The Product arrives as a Parcelable argument and is read in onCreate. onCreateView
 * inflates the layout and wires the buttons, and onActivityCreated later fills the title and
 * builds the tabs. The back button is forwarded to the host activity, which must implement
 * OnFragmentInteractionListener, and the share button sends a fixed store link as text. The
 * social-network callbacks inherited from SocialFragment post the product name once a login
 * succeeds.
 */
package com.cysarel.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.gorbin.asne.core.SocialNetwork;
import com.cysarel.R;
import com.cysarel.adapter.ProductTabsAdapter;
import com.cysarel.object.Product;
import com.cysarel.utility.ShareUtility;
import com.cysarel.widget.PagerSlidingTabStripInner;

public class ProductDetailsFragment extends SocialFragment implements View.OnClickListener {
	
	private static final String TAG = "DetailsActivity";
	private Product mProduct;
	private OnFragmentInteractionListener mListener;

	private ViewPager viewPager;
	private ProductTabsAdapter pagerAdapter;
	private PagerSlidingTabStripInner tabs;

	private ImageView mImageView, mBtnShare;
	private TextView lblToptitle;

    /**
     * Stores the product under the "Product" key, which onCreate reads back, so both keys must
     * stay identical; fragment arguments are kept when Android recreates the fragment.
     */
    public static ProductDetailsFragment newInstance(Product product) {
		ProductDetailsFragment fragment = new ProductDetailsFragment();

		Bundle args = new Bundle();
		args.putParcelable("Product", product);
		fragment.setArguments(args);

		return fragment;
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mProduct = getArguments().getParcelable("Product");
    }

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
        try {
            // Casting at attach time fails fast for a host without the interface, so onClick can
            // call onBackpress without any type check.
            mListener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.product_details_fragment, container, false);

		initUI(rootView);
		initUIControls();
		initSocialNetworkManager();

		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Tabs are built here, after the activity exists, because the adapter takes getActivity();
		// with a null product the title and pager stay empty.
		initTabs();
	}
	
	private void initUI(View rootView) {
		lblToptitle = (TextView) rootView.findViewById(R.id.lblToptitle);
		lblToptitle.setSelected(true);

		mImageView = (ImageView) rootView.findViewById(R.id.btnLeft);
		mBtnShare = (ImageView) rootView.findViewById(R.id.btnRight);
		
		tabs = (PagerSlidingTabStripInner) rootView.findViewById(R.id.tabs);
		viewPager = (ViewPager) rootView.findViewById(R.id.viewPager);
	}

	private void initUIControls() {
		mImageView.setOnClickListener(this);
		mBtnShare.setOnClickListener(this);
	}


	private void initTabs() {
		if (mProduct != null) {
			lblToptitle.setText(mProduct.getName());

			pagerAdapter = new ProductTabsAdapter(getChildFragmentManager(), getActivity(), mProduct);
			// Keeps up to three pages on each side of the current one alive, so the tab fragments
			// are not torn down while the user swipes between them.
			viewPager.setOffscreenPageLimit(3);
			viewPager.setAdapter(pagerAdapter);
			viewPager.getAdapter().notifyDataSetChanged();

			//Bind the tabs to the ViewPager
			tabs.setViewPager(viewPager);
			tabs.setTextSize(25);
			tabs.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		// Compares by reference against the two views that initUIControls registered with this
		// same listener.
		if (v == mImageView) {
			mListener.onBackpress();
		} else if (v == mBtnShare) {
			String url = "https://play.google.com/store/apps/details?id=com.cysarel&hl=en";
			ShareUtility.shareText(getActivity(), url);
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Drops the reference to the activity so a detached fragment does not hold on to it.
		mListener = null;
	}

	/**
	 * When not connected this only requests a login, and the post then happens in onLoginSuccess;
	 * when connected it opens a post dialog prefilled with the product name as "message".
	 */
	private void onShareWithSocial(SocialNetwork socialNetwork) {
		if (socialNetwork != null) {
			if (!socialNetwork.isConnected()) {
				socialNetwork.requestLogin(this);

			} else {
				String link = mProduct.getName();
				Bundle postParams = new Bundle();
				postParams.putString("message", link);

				socialNetwork.requestPostDialog(postParams, postingComplete);
			}
		}
	}

	@Override
	public void onSocialNetworkManagerInitialized() {

	}

	@Override
	public void onLoginSuccess(int socialNetworkID) {
		// Posts the product name directly, without a dialog, and reports through the same
		// postingComplete callback as the dialog path.
		SocialNetwork socialNetwork = mSocialNetworkManager.getSocialNetwork(socialNetworkID);
		socialNetwork.requestPostMessage(mProduct.getName(), postingComplete);
	}

	@Override
	public void onError(int socialNetworkID, String requestID, String errorMessage, Object data) {

	}

	/**
	 * Implemented by the host activity to handle this fragment's back button.
	 */
	public interface OnFragmentInteractionListener {
        public void onBackpress();
    }
	
}
