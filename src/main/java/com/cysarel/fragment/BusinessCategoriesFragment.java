/*
 * Fetches the business categories for the saved country and shows them in a three-column grid
 * headed by an "All" tile. onActivityCreated starts the request once the views from onCreateView
 * exist. A successful response is stored in GlobalValue and turned into the adapter list by
 * initUIControls. The fragment is its own SubCateSelectedListener, so a tap on a tile comes back
 * to onCateSelected, which opens SearchActivity with the chosen category, its subcategories and
 * the whole list. The back key finishes the host activity instead of popping fragments.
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
import com.cysarel.object.CategoryWrapper.DataBean;
import com.cysarel.utility.MessageUtils;
import com.cysarel.utility.MySharedPreferences;
import com.cysarel.utility.NetworkUtil;
import com.cysarel.utility.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class BusinessCategoriesFragment extends BaseFragment implements SubCateSelectedListener {

    /**
     * Category type passed into the categories URL to request business categories.
     */
    private static final int TYPE_BUSINESS = 1;
    protected RelativeLayout rlCategory;
    protected RecyclerView lsvCategory;
    private static final String TAG = BusinessCategoriesFragment.class.getSimpleName();
    private List<CategoryWrapper.DataBean> mListCategory;
    private Activity mActivity;
    private ProgressBar prLoading;
    /**
     * Id of the last tapped category. It is "-1" until a tile is chosen.
     */
    public String categoryId = "-1";
    private ItemClick mItemClick;
    private SubCateSelectedListener listener;
    private CategoryWrapper categoryWrapper;


    @Override
    public void onResume() {
        super.onResume();
        // The root view must be focusable and focused to receive key events, or the back-key
        // listener below never fires.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // Back closes the whole activity. Returning true stops the event from
                        // going on to default handling.
                        getActivity().finish();
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
        Gson gson = new Gson();
        mListCategory = new ArrayList<>();
        // Passed to the adapter in initUIControls, so taps on tiles reach onCateSelected.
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
        // Runs here instead of in onCreateView so the request starts after initUI has found the
        // grid and the loader.
        initData();
    }

    private void initData() {
        if (NetworkUtil.isConnectionAvailable(getActivity())) {
            // toggle visibility
            UIUtils.showContentView(prLoading, lsvCategory, false);
            ModelManager.getInstance().getListCategories(mActivity, new GetCategories() {
                @Override
                public void onSuccess(CategoryWrapper categoryWrapper) {

                    UIUtils.showContentView(prLoading, lsvCategory, true);
                    // Any other status restores the grid without setting a new adapter.
                    if (categoryWrapper.getStatus().equals("SUCCESS")) {

                        // Stored as the business wrapper in GlobalValue, separate from the product
                        // wrapper that the category dialog reads.
                        GlobalValue.getInstance().setmBussinessCategoryWrapper(categoryWrapper);
                        for (int j = 0; j < categoryWrapper.getData().size(); j++) {
                            Log.e(TAG, "onSuccess: "+categoryWrapper.getData().get(j).getTitle());
                        }
                        initUIControls(categoryWrapper);
                    }
                }

                @Override
                public void onError(VolleyError volleyError) {
                    UIUtils.showContentView(prLoading, lsvCategory, true);
                    MessageUtils.showLoadingError(mContext);
                }
            }, ModelManager.getUrlCategories(mActivity, TYPE_BUSINESS, MySharedPreferences.getInstance(mActivity).getStringValue("CHOISE_COUNTY", "")));

        } else {
            MessageUtils.showNetworkError(mContext);
        }
    }

    private void initUI(View rootview) {
        prLoading = (ProgressBar) rootview.findViewById(R.id.prbLoading);
        lsvCategory = (RecyclerView) rootview.findViewById(R.id.lsvCategory);
        rlCategory = (RelativeLayout) rootview.findViewById(R.id.rlCategory);
        lsvCategory.setHasFixedSize(true);
        // Three tiles per row. For example, the "All" tile plus eight categories fill three rows.
        lsvCategory.setLayoutManager(new GridLayoutManager(mContext, 3));
    }

    public void initUIControls(CategoryWrapper categoryWrapper) {
        this.categoryWrapper = categoryWrapper;

        DataBean categoryData = new DataBean();
        // The "All" tile uses the localized text and id "0". It sits at index 0, so each real
        // category shifts up by one.
        categoryData.setTitle(mActivity.getResources().getString(R.string.text_all));
        categoryData.setId("0");
        categoryData.setImage("");
        // Cleared first, so a second successful load does not add another "All" row and repeat
        // the list.
        mListCategory.clear();
        mListCategory.add(categoryData);
        mListCategory.addAll(categoryWrapper.getData());
        for (int i = 0; i < mListCategory.size(); i++) {
            Log.e(TAG, "initUI: "+String.valueOf(mListCategory.get(i)));
        }
        // The adapter gets this fragment as its listener, which routes taps to onCateSelected.
        SubCategoryAdapter subCategoryAdapter = new SubCategoryAdapter(mContext, mListCategory, listener);
        lsvCategory.setAdapter(subCategoryAdapter);
        UIUtils.showContentView(prLoading, lsvCategory, true);
    }

    @Override
    public void onCateSelected(ArrayList<DataBean> mCategories, int selectedPosition, boolean isAll) {
        // selectedPosition indexes the list the adapter passes back, and the chosen row's id
        // becomes categoryId.
        categoryId = mCategories.get(selectedPosition).getId();
        Log.e(TAG, "onCateSelected: " + (mCategories.get(selectedPosition).getId()));
        Intent intent = new Intent(mContext, SearchActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("id", categoryId);
        bundle.putString("type", "business");
        // The full wrapper, the passed list and the chosen row's subcategories all go along,
        // together with "id", "type" and "position", so SearchActivity receives the whole
        // selection.
        bundle.putParcelable("model", categoryWrapper);
        bundle.putInt("position", selectedPosition);
        bundle.putParcelableArrayList("category_list", mCategories);
        bundle.putParcelableArrayList("list", mCategories.get(selectedPosition).getSubcategories());
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
