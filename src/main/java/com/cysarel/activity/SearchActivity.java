/*
 * Reads a category selection from the launching intent's extras and shows one list fragment in
 * R.id.container. getDataFromIntent must run before displayDetailsFragment, because the display
 * step needs the type, id, position and category list that it reads. An id of "0", or a selected
 * category with no subcategories, gets a plain business, event or product list fragment. Any other
 * category gets the matching subcategories fragment along with that category's subcategory list.
 * The top-left icon pops the fragment back stack, or falls back to normal back handling when the
 * stack is empty.
 */
package com.cysarel.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysarel.BaseActivity;
import com.cysarel.R;
import com.cysarel.fragment.BusinessSubCategoriesFragment;
import com.cysarel.fragment.BussinessFragment;
import com.cysarel.fragment.DetailsFragment;
import com.cysarel.fragment.EventFragment;
import com.cysarel.fragment.EventSubCategoriesFragment;
import com.cysarel.fragment.ProductFragment;
import com.cysarel.fragment.ProductSubCategoriesFragment;
import com.cysarel.object.CategoryWrapper;
import com.cysarel.object.Place;

import java.util.ArrayList;

public class SearchActivity extends BaseActivity implements DetailsFragment.OnFragmentInteractionListener {


    private static final String TAG = "DetailsActivity";
    private Context context;


    private ImageView tvMenuLeft;
    private TextView mLblTitle;

    private Bundle mInstanceState;
    /**
     * Starts at "-1" and is replaced by the intent's "id" extra; "0" selects the all-items branch.
     */
    private String categoryId = "-1";
    private ArrayList<CategoryWrapper.DataBean> subcategoriesArrayList;
    private Place mPlace;
    private int mPlaceType;
    /**
     * Index into categories for the chosen category; it selects both the title and the subcategory
     * list.
     */
    private int mPosition;
    private String mType;
    private int mId;
    /**
     * Full category list from the "category_list" extra, indexed by mPosition.
     */
    private ArrayList<CategoryWrapper.DataBean> categories;

    private DetailsFragment detailsFragment;
    CategoryWrapper categoryWrapper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        mInstanceState = savedInstanceState;

        context = this;

        initData();
    }


    private void initData() {
        tvMenuLeft = (ImageView) findViewById(R.id.tvMenuLeft);
        mLblTitle = (TextView) findViewById(R.id.lblToptitle);

        // A TextView must be selected for a marquee ellipsize to scroll; otherwise this has no
        // visible effect.
        mLblTitle.setSelected(true);

        final FragmentManager fm = getSupportFragmentManager();


        tvMenuLeft.setVisibility(View.VISIBLE);
        tvMenuLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The transactions in this class are not added to the back stack. The count only
                // rises if a hosted fragment pushes its own entries.
                if (fm.getBackStackEntryCount() > 0) {
                    fm.popBackStack();
                } else {
                    onBackPressed();
                }
            }
        });


        getDataFromIntent();
        displayDetailsFragment();

    }



    private void getDataFromIntent() {
        if (getIntent() != null) {

            Bundle b = getIntent().getExtras();
            // "type" is expected to be "business", "event" or "product"; it only picks the
            // fragment class below.
            mType = b.getString("type");
            categoryId = b.getString("id");
            Log.e(TAG, "getDataFromIntent: "+categoryId );
            categoryWrapper = b.getParcelable("model");
            mPosition = b.getInt("position");
            subcategoriesArrayList = b.getParcelableArrayList("list");
            categories = b.getParcelableArrayList("category_list");


        }
    }


    protected void displayDetailsFragment() {
        // Default title is the selected category's title; the "0" branch overwrites it.
        mLblTitle.setText(categories.get(mPosition).getTitle());


        // With a digit-only id, equalsIgnoreCase matches the same inputs as equals.
        if (categoryId.equalsIgnoreCase("0")) {
            mLblTitle.setText(getResources().getString(R.string.text_all));

            Fragment fragment = null;
            switch (mType) {
                case "business":
                    fragment = new BussinessFragment();
                    break;
                case "event":
                    fragment = new EventFragment();
                    break;
                case "product":
                    fragment = new ProductFragment();
                    break;

            }
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            Bundle bundle = new Bundle();
            bundle.putString("id", categoryId);

            // The child always receives the fixed "type" value "category", not mType.
            bundle.putString("type", "category");
            // The plain list fragments get the wrapper under "model_class", while the subcategory
            // fragments get it under "model".
            bundle.putParcelable("model_class", categoryWrapper);
            fragment.setArguments(bundle);
            fragmentTransaction.replace(R.id.container, fragment);
            fragmentTransaction.commit();

        } else if (categories.get(mPosition).getSubcategories().size() == 0) {

            Fragment fragment = null;
            switch (mType) {
                case "business":
                    fragment = new BussinessFragment();
                    break;
                case "event":
                    fragment = new EventFragment();
                    break;
                case "product":
                    fragment = new ProductFragment();
                    break;

            }

            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            Bundle bundle = new Bundle();
            bundle.putString("id", categoryId);
            bundle.putString("type", "category");
            bundle.putParcelable("model_class", categoryWrapper);
            fragment.setArguments(bundle);
            fragmentTransaction.replace(R.id.container, fragment);
            fragmentTransaction.commit();
        } else {

            Fragment fragment = null;
            switch (mType) {
                case "business":
                    fragment = new BusinessSubCategoriesFragment();
                    break;
                case "event":
                    fragment = new EventSubCategoriesFragment();
                    break;
                case "product":
                    fragment = new ProductSubCategoriesFragment();
                    break;
            }

            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            Bundle bundle = new Bundle();
            bundle.putString("id", categoryId);
            bundle.putParcelable("model", categoryWrapper);
            Log.e(TAG, "onCateSelected: " + categories.get(mPosition).getSubcategories().toString());
            // Sends the selected category's own subcategories, not the "list" extra stored in
            // subcategoriesArrayList.
            bundle.putParcelableArrayList("list", categories.get(mPosition).getSubcategories());
            fragment.setArguments(bundle);
            // replace without addToBackStack, so the back icon finishes the activity instead of
            // returning to an empty container.
            fragmentTransaction.replace(R.id.container, fragment);
            fragmentTransaction.commit();

        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackpress() {
        finish();
    }
}
