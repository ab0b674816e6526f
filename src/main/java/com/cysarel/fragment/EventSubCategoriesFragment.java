/*
 * Shows an event category's subcategories as a vertical list headed by an "All" entry, and opens
 * an event list for whichever entry is picked. onCreateView reads the category id, the
 * CategoryWrapper model and the subcategory list from the fragment arguments and binds the views.
 * onActivityCreated then builds the adapter from that list, so the arguments must be set before
 * the fragment is added. The fragment registers itself as the adapter's
 * SubCategorySelectedListener, and onCateSelected swaps in an EventFragment that receives the
 * category id, the chosen subcategory id and the same model and list.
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
import com.cysarel.utility.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class EventSubCategoriesFragment extends BaseFragment implements SubCategorySelectedListener {

	private static final String TAG = EventSubCategoriesFragment.class.getSimpleName();

	private Activity mActivity;

	protected RecyclerView lsvCategory;
	protected RelativeLayout rlCategory;
	/**
	 * Placeholder until onCreateView overwrites it with the "id" argument; it is then forwarded
	 * unchanged to EventFragment on every selection.
	 */
	public String categoryId = "-1";
	private ProgressBar prLoading;
	private ItemClick mItemClick;
	private List<CategoryWrapper.DataBean.SubcategoriesBean> mListCategory;
	private SubCategorySelectedListener listener;
	/**
	 * Holds the id of the last subcategory picked; it stays "-1" until the first selection.
	 */
	private String subCategoryId = "-1";
	ArrayList<CategoryWrapper.DataBean.SubcategoriesBean> subcategoriesArrayList;
	CategoryWrapper categoryWrapper;

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.mActivity = activity;
		Gson gson = new Gson();
		this.mListCategory = new ArrayList<CategoryWrapper.DataBean.SubcategoriesBean>();

		// The fragment acts as its own selection listener, and this reference is what
		// initUIControls hands to SubCateAdapter.
		listener = this;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootview = inflater.inflate(R.layout.fragment_category, container, false);

		// All three arguments are read on each view creation. initData dereferences "list" without
		// a null check, so callers must always supply it.
		categoryId=getArguments().getString("id");
		categoryWrapper = getArguments().getParcelable("model");
		subcategoriesArrayList = getArguments().getParcelableArrayList("list");

		initUI(rootview);

		return rootview;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initData();

	}

	private void initData() {

		Log.e(TAG, "initData: " + subcategoriesArrayList.toString());

		initUIControls(subcategoriesArrayList);

 	}

	private void initUI(View rootview) {
		prLoading = (ProgressBar)rootview.findViewById(R.id.prbLoading);

		lsvCategory = (RecyclerView) rootview.findViewById(R.id.lsvCategory);
		rlCategory = (RelativeLayout) rootview.findViewById(R.id.rlCategory);

		lsvCategory.setHasFixedSize(true);
		lsvCategory.setLayoutManager(new LinearLayoutManager(mContext));

	}

	public void initUIControls(ArrayList<CategoryWrapper.DataBean.SubcategoriesBean> subcategories) {

		// Clearing first keeps a repeated call from stacking a second "All" entry and duplicate
		// subcategories; for example, two subcategories always give a three-row list.
		mListCategory.clear();

		// Leading "All" entry with id "0"
		CategoryWrapper.DataBean.SubcategoriesBean categoryData = new CategoryWrapper.DataBean.SubcategoriesBean();
		categoryData.setTitle(
                mActivity.getResources().getString(R.string.text_all));
		categoryData.setId("0");
		categoryData.setImage("");
		mListCategory.add(categoryData);
        // Appends the subcategory list read from the arguments after the "All" row, so each real
        // subcategory sits one position later than in that list.
        mListCategory.addAll(subcategoriesArrayList);

        for (int i = 0; i < mListCategory.size(); i++) {

            Log.e(TAG, "initUI: " + String.valueOf(mListCategory.get(i)));
        }

		SubCateAdapter subCateAdapter = new SubCateAdapter(mContext, mListCategory, listener);

		lsvCategory.setAdapter(subCateAdapter);
		// Passes true here, the same flag HelpFragment passes once its data is ready, while false
		// is used there during a pending request.
		UIUtils.showContentView(prLoading, lsvCategory, true);

	}

	@Override
	public void onCateSelected(ArrayList<CategoryWrapper.DataBean.SubcategoriesBean> categories, int selectedPosition, boolean isAll) {

		Fragment fragment = new EventFragment();
		FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		Bundle bundle = new Bundle();

		// The position indexes the list the adapter passes back, so the id comes from whichever
		// list the adapter was built on.
		subCategoryId = categories.get(selectedPosition).getId();

		Log.e(TAG, "onCateSelected: "+categoryId );

		bundle.putString("id", categoryId);
		bundle.putString("sub_Cate_Id", subCategoryId);
		bundle.putString("type", "subcate");
		bundle.putParcelable("model_class",categoryWrapper);
		bundle.putParcelableArrayList("list", subcategoriesArrayList);

		fragment.setArguments(bundle);
		// replace puts EventFragment into R.id.container, and addToBackStack lets the back button
		// bring this subcategory list back.
		fragmentTransaction.replace(R.id.container, fragment).addToBackStack(null);
		fragmentTransaction.commit();
	}

}
