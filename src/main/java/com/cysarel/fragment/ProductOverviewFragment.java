/*
 * Shows a product's overview: a swipeable image gallery with a circle indicator, a star rating
 * with its count, the price, the description and a type label. The product arrives as a Parcelable
 * argument and is read in onCreate. onCreateView then binds the views, attaches the listeners and
 * fills them in initData, in that order, because initData needs the bound views. Tapping the type
 * label opens DetailsActivity for the product's object id, with type BUSINESS_TYPE when the
 * product's object type equals it and EVENT_TYPE for any other value.
 */
package com.cysarel.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cysarel.R;
import com.cysarel.activity.DetailsActivity;
import com.cysarel.adapter.ImageFragmentAdapter;
import com.cysarel.config.Constant;
import com.cysarel.object.Gallery;
import com.cysarel.object.Product;
import com.cysarel.widget.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class ProductOverviewFragment extends BaseFragment implements View.OnClickListener{

    private Product mProduct;
    private RelativeLayout btnShare;
    
    private ViewPager pagerImage;
    private ImageFragmentAdapter mImageFragmentAdapter;
    private CirclePageIndicator mIndicator;

    private RatingBar ratBarPlace;
    private TextView tvTotalRating, tvPrice, tvDesc, tvType;	

    public static ProductOverviewFragment newInstance(Product product) {
        ProductOverviewFragment fragment = new ProductOverviewFragment();

        Bundle args = new Bundle();
        args.putParcelable("Product", product);
        fragment.setArguments(args);

        return fragment;
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mProduct = getArguments().getParcelable("Product");
        if (mProduct == null) {
        }
	}

    @SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootview = inflater.inflate(R.layout.fragment_overview, container, false);
		initUI(rootview);
		initUIControls();
		initData();
		return rootview;
	}

	private void initUI(View view) {		
		mIndicator = (CirclePageIndicator) view.findViewById(R.id.viewpagerIndicator);
		pagerImage = (ViewPager) view.findViewById(R.id.viewPageImage);
		mIndicator = (CirclePageIndicator) view.findViewById(R.id.viewpagerIndicator);
		btnShare = (RelativeLayout) view.findViewById(R.id.btnShare);
		ratBarPlace = (RatingBar) view.findViewById(R.id.ratBarPlace);
		tvTotalRating = (TextView) view.findViewById(R.id.tvTotalRating);
		tvPrice = (TextView) view.findViewById(R.id.tvPrice);
		tvDesc = (TextView) view.findViewById(R.id.tvDesc);
		tvType = (TextView) view.findViewById(R.id.tvType);
		tvType.setSelected(true);
        tvType.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Every object type other than BUSINESS_TYPE is sent as EVENT_TYPE.
                int type = (mProduct != null && mProduct.getObjectType() == Constant.BUSINESS_TYPE) ? Constant.BUSINESS_TYPE : Constant.EVENT_TYPE;
                Bundle bundle = new Bundle();
                if (mProduct != null) {
                    bundle.putInt("Id", mProduct.getObjectId());
                    bundle.putInt("Type", type);
                    Intent intent = new Intent(mContext, DetailsActivity.class);
                    intent.putExtras(bundle);
                    // NEW_TASK lets startActivity run from mContext even when that context is not
                    // an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                } else {
                    Log.i("setOnClickListener","place is null");
                }
            }
        });
	}
	
	private void initUIControls() {
		btnShare.setOnClickListener(this);
	}

	private void initData() {
		if (mProduct != null) {
            // Builds one ImageFragment per gallery image, and the indicator is bound after the
            // adapter is set so it can count the pages from it.
            mImageFragmentAdapter = new ImageFragmentAdapter(getChildFragmentManager(), (createFragment(mProduct.getGalleries())));
			pagerImage.setAdapter(mImageFragmentAdapter);
			mIndicator.setViewPager(pagerImage);

			// The stored rate is halved for the bar, and the cast comes before the division, so a
			// rate of 7 shows 3.5 stars instead of 3.
			ratBarPlace.setRating((float) mProduct.getRate() / 2);
			tvTotalRating.setText(getTotalRating(mProduct.getRateTime()));

			// Keeps whatever text the layout gave tvPrice as a prefix and appends the price value
			// to it.
			String strPrice = "" + tvPrice.getText() + mProduct.getPrice();
			tvPrice.setText(strPrice);

			tvDesc.setText(mProduct.getDescription());

			tvType.setText(mProduct.getObjectName());
		}
	}

    /**
     * Uses the singular for 0 and 1 and the plural otherwise: 1 gives "(1 rating )" and 5 gives
     * "(5 ratings )".
     */
    private String getTotalRating(int totalRating) {
        String strTotalRatings;
        if (totalRating == 0 || totalRating == 1) {
            strTotalRatings = "(" + totalRating + " rating )";
        } else {
            strTotalRatings = "(" + totalRating + " ratings )";
        }
        return strTotalRatings;
    }

    /**
     * A null gallery list yields an empty page list, so the pager gets no pages instead of
     * throwing.
     */
    public List<Fragment> createFragment(List<Gallery> galleries) {
        List<Fragment> fragments = new ArrayList<Fragment>();
        if (galleries != null) {
            for (Gallery gallery : galleries) {
                fragments.add(ImageFragment.newInstance(gallery.getImage()));
            }
        }
        return fragments;
    }
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

}
