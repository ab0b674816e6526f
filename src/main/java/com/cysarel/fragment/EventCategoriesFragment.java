/*
 * Loads the event categories for the country saved under "CHOISE_COUNTY" and shows them in a
 * three-column grid. An extra "All" entry with id "0" comes first. onAttach sets up the list and
 * the listener, and onCreateView binds the views. onActivityCreated starts the request when a
 * connection exists. A successful reply fills the grid through initUIControls, and tapping a cell
 * calls onCateSelected, which opens SearchActivity. onResume makes the back key finish the host
 * activity.
 */
package com.cysarel.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.cysarel.R;
import com.cysarel.activity.SearchActivity;
import com.cysarel.adapter.SubCategoryAdapter;
import com.cysarel.config.GlobalValue;
import com.cysarel.impl.GetCategories;
import com.cysarel.impl.ItemClick;
import com.cysarel.impl.SubCateSelectedListener;
import com.cysarel.modelmanager.ModelManager;
import com.cysarel.object.CategoryWrapper;
import com.cysarel.utility.MessageUtils;
import com.cysarel.utility.MySharedPreferences;
import com.cysarel.utility.NetworkUtil;
import com.cysarel.utility.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class EventCategoriesFragment extends BaseFragment implements SubCateSelectedListener {
	private static final String TAG = EventCategoriesFragment.class.getSimpleName();
	/**
	 * Passed to the URL builder as the category type for this screen.
	 */
	private static final int TYPE_EVENT = 2;
	private Activity mActivity;

	private List<CategoryWrapper.DataBean> mListCategory;

	protected RecyclerView lsvCategory;
	protected RelativeLayout rlCategory;
	private SubCateSelectedListener listener;
	/**
	 * Stays "-1" until onCateSelected stores the tapped category's id.
	 */
	public String categoryId = "-1";
	private ItemClick mItemClick;
	private ProgressBar prLoading;
	private CategoryWrapper categoryWrapper;

	@Override
	public void onResume() {
		super.onResume();
		// The view must be focusable and focused to receive the key events the listener below
		// handles.
		getView().setFocusableInTouchMode(true);
		getView().requestFocus();
		getView().setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// A back press finishes the whole host activity, acting only on the key-down event
				// so it does not fire twice.
				if( event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK ) {
					getActivity().finish();
					return true;
				}
				return false;
			}
		} );
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
		Gson mGson = new Gson();
		mListCategory = new ArrayList<>();
		// Handed to the adapter, so grid taps come back to onCateSelected.
		listener = this;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootview = inflater.inflate(R.layout.fragment_category, container, false);
		initUI(rootview);
		return rootview;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initData();
	}

	private void initData() {
		// With no connection, only the network error is shown and no request is made.
		if (NetworkUtil.isConnectionAvailable(getActivity())){

			// Called with false before the request and with true on both outcomes, so the loading
			// state always ends.
			UIUtils.showContentView(prLoading, lsvCategory,false);
			ModelManager.getInstance().getListCategories(mActivity,
					new GetCategories() {
						@Override
						public void onSuccess(CategoryWrapper categorypWrapper) {
							UIUtils.showContentView(prLoading, lsvCategory,true);
							// Only a "SUCCESS" status fills the grid. Other statuses leave the list
							// empty and show no message.
							if(categorypWrapper.getStatus().equals("SUCCESS")){
								// save data category
								GlobalValue.getInstance().setmEventCategoryWrapper(categorypWrapper);
								for (int i = 0; i<categorypWrapper.getData().size();i++) {
									Log.e(TAG, "onSuccess: "+ categorypWrapper.getData().get(i).getTitle());
								}
								initUIControls(categorypWrapper);
							}
						}

						@Override
						public void onError(VolleyError volleyError) {
							UIUtils.showContentView(prLoading, lsvCategory,true);
							MessageUtils.showLoadingError(mContext);
						}
					}, ModelManager.getUrlCategories(mActivity, TYPE_EVENT, MySharedPreferences.getInstance(mActivity).
							getStringValue("CHOISE_COUNTY", "")));
		}else{
			MessageUtils.showNetworkError(mContext);
		}

	}

	private void initUI(View rootview) {
		prLoading = (ProgressBar) rootview.findViewById(R.id.prbLoading);
		lsvCategory = (RecyclerView) rootview.findViewById(R.id.lsvCategory);
		rlCategory = (RelativeLayout) rootview.findViewById(R.id.rlCategory);
		lsvCategory.setHasFixedSize(true);
		lsvCategory.setLayoutManager(new GridLayoutManager(mContext,3));
	}

	/**
	 * Keeps the wrapper so onCateSelected can pass it on. The "All" entry gets id "0" and an empty
	 * image.
	 */
	public void initUIControls(CategoryWrapper model) {
		this.categoryWrapper = model;
		CategoryWrapper.DataBean categoryData = new CategoryWrapper.DataBean();
		categoryData.setTitle(mActivity.getResources().getString(R.string.text_all));
		categoryData.setId("0");
		categoryData.setImage("");
		// Cleared first, so a second successful load does not add another "All" entry and
		// duplicate the categories.
		mListCategory.clear();
		mListCategory.add(categoryData);
		mListCategory.addAll(model.getData());
		for (int i = 0; i < mListCategory.size(); i++) {
			Log.e(TAG, "initUI: " + mListCategory.get(i));
		}

		// The adapter gets this same list instance, and its positions match the lstCate positions
		// that onCateSelected receives.
		SubCategoryAdapter adapter = new SubCategoryAdapter(mContext, mListCategory, listener);
		lsvCategory.setAdapter(adapter);
		UIUtils.showContentView(prLoading, lsvCategory,true);
	}


	@Override
	public void onCateSelected(ArrayList<CategoryWrapper.DataBean> lstCate, int postion, boolean isAll) {
		// With "All" at position 0, tapping it passes id "0".
		categoryId = lstCate.get(postion).getId();
		Log.e(TAG, "onCateSelected: "+ lstCate.get(postion).getId());

		// The extras carry the id, the type "event", the wrapper, the position, the full list and
		// the tapped entry's subcategories.
		Intent intent = new Intent(mContext, SearchActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("id", categoryId);
		bundle.putString("type", "event");
		bundle.putParcelable("model", categoryWrapper);
		bundle.putInt("position", postion);
		bundle.putParcelableArrayList("category_list", lstCate);
		bundle.putParcelableArrayList("list", lstCate.get(postion).getSubcategories());
		intent.putExtras(bundle);
		startActivity(intent);

	}

}
