/*
 * Fetches product categories from the server and shows them in a three-column grid, with an extra
 * "all" entry placed first. A tap on a category opens SearchActivity with the chosen id, the
 * category lists and the full response in a Bundle. The lifecycle sets the order: onAttach creates
 * the list and listener, onCreateView sets up the grid, and onActivityCreated calls initData. On a
 * "SUCCESS" response, the data is stored in the GlobalValue singleton and then passed to
 * initUIControls. While resumed, the Back key finishes the host activity.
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

/**
 * Acts as its own SubCateSelectedListener; SubCategoryAdapter calls onCateSelected with the list
 * and position of the tapped entry.
 */
public class ProductCategoriesFragment extends BaseFragment
        implements SubCateSelectedListener {
    /**
     * The server response as received; onCateSelected puts it in the Bundle under "model".
     */
    private CategoryWrapper categoryWrapper;
    /**
     * Holds the id of the last tapped category; it is set in onCateSelected before SearchActivity
     * starts.
     */
    public String categoryId = "-1";
    /**
     * Created in onAttach and rebuilt in initUIControls; the adapter is given this same list
     * object.
     */
    private List<CategoryWrapper.DataBean> mListCategory;
    private static final String TAG = ProductCategoriesFragment.class.getSimpleName();
    protected RecyclerView lsvCategory;
    protected RelativeLayout rlCategory;
    private Activity mActivity;
    private ProgressBar prLoading;
    private ItemClick mItemClick;
    /**
     * Set to this in onAttach and passed to SubCategoryAdapter.
     */
    private SubCateSelectedListener listener;
    /**
     * Passed as the category type to ModelManager.getUrlCategories.
     */
    private static final int TYPE_PRODUCT = 3;

    @Override
    public void onResume() {
        super.onResume();
        // The view must be focusable in touch mode and hold focus, or its OnKeyListener receives
        // no key events.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        // Installed on every resume, replacing the listener set by any earlier resume.
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN of Back is consumed; returning true stops the default Back
                // handling, so the whole activity finishes instead of a fragment being popped.
                // Other keys return false and pass through.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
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
        // Created here so it is non-null by the time initUIControls runs after onActivityCreated.
        mListCategory = new ArrayList<>();
        listener = this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.fragment_category, container, false);
        initUI(rootview);
        return rootview;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    /*************************************************************************
     * Init Data In Here
     ************************************************************************/

    private void initData() {
        if (NetworkUtil.isConnectionAvailable(getActivity())) {
            // Called with false before the request and with true in both callbacks, so the loading
            // state set here is undone however the request ends.
            UIUtils.showContentView(prLoading, lsvCategory, false);
            // The URL combines TYPE_PRODUCT with the "CHOISE_COUNTY" preference, with an
            // empty-string default when it is unset.
            ModelManager.getInstance().getListCategories(mActivity, new GetCategories() {

                @Override
                public void onSuccess(CategoryWrapper categoryWrapper) {
                    UIUtils.showContentView(prLoading, lsvCategory, true);
                    // A status other than exactly "SUCCESS" leaves the grid without an adapter,
                    // stores nothing globally and shows no message.
                    if (categoryWrapper.getStatus().equals("SUCCESS")) {
                        // Stored in the GlobalValue singleton before the UI is built, so other
                        // code can read the same response.
                        GlobalValue.getInstance().setmProductCategoryWrapper(categoryWrapper);
                        for (int j = 0; j < categoryWrapper.getData().size(); j++) {
                            Log.e(TAG, "onSuccess: " + categoryWrapper.getData().get(j).getTitle());
                        }
                        initUIControls(categoryWrapper);
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    UIUtils.showContentView(prLoading, lsvCategory, true);
                    MessageUtils.showLoadingError(mContext);
                }
            }, ModelManager.getUrlCategories(mActivity, TYPE_PRODUCT, MySharedPreferences.getInstance(mActivity).getStringValue("CHOISE_COUNTY", "")));
        } else {
            MessageUtils.showNetworkError(mContext);
        }

    }


    /*************************************************************************
     * Init UI In Here
     ************************************************************************/

    private void initUI(View rootview) {
        prLoading = (ProgressBar) rootview.findViewById(R.id.prbLoading);
        lsvCategory = (RecyclerView) rootview.findViewById(R.id.lsvCategory);
        rlCategory = (RelativeLayout) rootview.findViewById(R.id.rlCategory);

        lsvCategory.setHasFixedSize(true);
        // Three columns per row.
        GridLayoutManager manager = new GridLayoutManager(mContext, 3);
        lsvCategory.setLayoutManager(manager);
    }

    /*************************************************************************
     * Update UI In There Function Whenever you want
     ************************************************************************/

    public void initUIControls(CategoryWrapper categoryWrapper) {
        this.categoryWrapper = categoryWrapper;

        // A made-up first entry with id "0", the text_all title and an empty image. If the server
        // returns 5 categories, the list has 6 items and the server's first category is at
        // position 1.
        CategoryWrapper.DataBean dataBean = new CategoryWrapper.DataBean();
        dataBean.setTitle(mActivity.getResources().getString(R.string.text_all));
        dataBean.setId("0");
        dataBean.setImage("");
        // Cleared first so that a second call does not add a second "all" entry or repeat the
        // categories.
        mListCategory.clear();
        mListCategory.add(dataBean);
        // The server's data list is copied into mListCategory, so categoryWrapper itself never
        // contains the "all" entry.
        mListCategory.addAll(categoryWrapper.getData());
        for (int i = 0; i < mListCategory.size(); i++) {
            Log.e(TAG, "initUI: " + mListCategory.get(i));
        }
        SubCategoryAdapter adapter = new SubCategoryAdapter(mContext, mListCategory, listener);
        lsvCategory.setAdapter(adapter);
        UIUtils.showContentView(prLoading, lsvCategory, true);
    }


    @Override
    public void onCateSelected(ArrayList<CategoryWrapper.DataBean> listSubCategories,
                               int position, boolean isCateSelected) {
        // The position indexes the list the adapter passes in, not mListCategory directly.
        categoryId = listSubCategories.get(position).getId();
        Log.e(TAG, "onCateSelected: " + listSubCategories.get(position).getId());
        Intent intent = new Intent(mContext, SearchActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("id", categoryId);
        bundle.putString("type", "product");
        // "model" is the raw response, without the "all" entry, while "position" refers to
        // "category_list"; positions in the two lists can differ by one.
        bundle.putParcelable("model", categoryWrapper);
        bundle.putInt("position", position);
        bundle.putParcelableArrayList("category_list", listSubCategories);
        // "list" carries the subcategories of the tapped entry.
        bundle.putParcelableArrayList("list", listSubCategories.get(position).getSubcategories());
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
