/*
 * Lists the subcategories passed in its arguments under an "All" row and, on a tap, swaps in
 * BussinessFragment for that subcategory. initData reads the parent category id, the category
 * wrapper and the subcategory list from the arguments keyed "id", "model" and "list", so these
 * must be set before the fragment is shown. initUIControls builds the adapter list. The fragment
 * is its own SubCategorySelectedListener, so taps come back to onCateSelected. The new fragment is
 * added to the back stack, so back returns to this list.
 */
package com.cysarel.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.cysarel.R;
import com.cysarel.adapter.SubCateAdapter;
import com.cysarel.impl.ItemClick;
import com.cysarel.impl.SubCategorySelectedListener;
import com.cysarel.object.CategoryWrapper;
import com.cysarel.object.CategoryWrapper.DataBean;
import com.cysarel.utility.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class BusinessSubCategoriesFragment extends BaseFragment implements SubCategorySelectedListener {

    protected RelativeLayout rlCategory;
    protected RecyclerView lsvCategory;
    private static final String TAG = BusinessSubCategoriesFragment.class.getSimpleName();
    private List<DataBean.SubcategoriesBean> mListCategory;
    private Activity mActivity;
    private ProgressBar prLoading;
    /**
     * Parent category id from the arguments, passed on unchanged to the next fragment.
     */
    public String categoryId = "-1";
    /**
     * Id of the tapped row. It is "0" when the "All" row is chosen.
     */
    public String subCategoryId = "-1";
    private ItemClick mItemClick;
    private SubCategorySelectedListener listener;
    CategoryWrapper categoryWrapper;
    /**
     * Subcategories as received, without the "All" row. On a tap, this list is passed on, not
     * mListCategory.
     */
    ArrayList<DataBean.SubcategoriesBean> subcategoriesArrayList;


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
        Gson gson = new Gson();
        mListCategory = new ArrayList<>();
        listener = this;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootview = inflater.inflate(R.layout.fragment_category, container,
                false);

        initUI(rootview);
        return rootview;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Called here so the RecyclerView from onCreateView exists before the adapter is set.
        initData();

    }

    private void initData() {
        // Requires an arguments bundle that holds "list". A missing bundle or list makes this
        // method throw.
        categoryId = getArguments().getString("id");
        categoryWrapper = getArguments().getParcelable("model");
        subcategoriesArrayList = getArguments().getParcelableArrayList("list");

        Log.e(TAG, "initData: " + subcategoriesArrayList.toString());
        initUIControls(subcategoriesArrayList);
    }


    private void initUI(View rootview) {
        prLoading = (ProgressBar) rootview.findViewById(R.id.prbLoading);
        lsvCategory = (RecyclerView) rootview.findViewById(R.id.lsvCategory);
        rlCategory = (RelativeLayout) rootview.findViewById(R.id.rlCategory);
        lsvCategory.setHasFixedSize(true);
        // A vertical list with one row per subcategory, unlike the three-column grid used for
        // top-level categories.
        lsvCategory.setLayoutManager(new LinearLayoutManager(mContext));
    }

    public void initUIControls(ArrayList<DataBean.SubcategoriesBean> subcategoriesArrayList) {
        DataBean.SubcategoriesBean categoryData = new DataBean.SubcategoriesBean();
        categoryData.setTitle(mActivity.getResources().getString(R.string.text_all));
        categoryData.setId("0");
        categoryData.setImage("");
        // Cleared first so calling this again replaces the rows instead of appending to them.
        mListCategory.clear();
        // Index 0 is always the "All" row, which shifts each received subcategory up by one.
        mListCategory.add(categoryData);
        mListCategory.addAll(subcategoriesArrayList);
        for (int i = 0; i < mListCategory.size(); i++) {
            Log.e(TAG, "initUI: "+String.valueOf(mListCategory.get(i)));
        }
        SubCateAdapter subCateAdapter = new SubCateAdapter(mContext, mListCategory, listener);
        lsvCategory.setAdapter(subCateAdapter);
        UIUtils.showContentView(prLoading, lsvCategory, true);
    }

    @Override
    public void onCateSelected(ArrayList<DataBean.SubcategoriesBean> mCategories, int selectedPosition, boolean isAll) {
        Fragment bussinessFragment = new BussinessFragment();
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Create the arguments bundle to send to the child fragment
        Bundle bundle = new Bundle();
        // selectedPosition counts the "All" row, so position 0 gives id "0" and position 1 gives
        // the first received subcategory.
        subCategoryId = mCategories.get(selectedPosition).getId();
        Log.e(TAG, "onCateSelected: " + categoryId);
        bundle.putString("id", categoryId);
        bundle.putString("sub_Cate_Id", subCategoryId);
        bundle.putString("type", "subcate");
        bundle.putParcelable("model_class",categoryWrapper);
        bundle.putParcelableArrayList("list",subcategoriesArrayList);
        bussinessFragment.setArguments(bundle);
        // replace swaps out whatever is in R.id.container, and addToBackStack(null) lets back
        // bring this list back.
        ft.replace(R.id.container, bussinessFragment).addToBackStack(null);
        ft.commit();
    }
}
