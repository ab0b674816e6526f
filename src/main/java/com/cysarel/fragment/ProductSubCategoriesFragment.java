/*
 * Lists a category's subcategories with an "All" row at the top and opens ProductFragment for
 * whichever row is chosen. The "id", "model" and "list" arguments are read in onCreateView, which
 * also sets up the RecyclerView. The rows are filled in onActivityCreated through initData and
 * initUIControls, so the views exist before the adapter is set. The fragment is itself the
 * SubCategorySelectedListener given to SubCateAdapter, so row taps come back to onCateSelected.
 * That method replaces the container with the product list and pushes the transaction onto the
 * back stack.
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

public class ProductSubCategoriesFragment extends BaseFragment implements SubCategorySelectedListener {

    private static final String TAG = ProductSubCategoriesFragment.class.getSimpleName();

    /**
     * Captured in onAttach and used to resolve the "All" title string.
     */
    private Activity mActivity;
    private ProgressBar prLoading;

    protected RecyclerView lsvCategory;
    protected RelativeLayout rlCategory;

    private SubCategorySelectedListener listener;

    private List<CategoryWrapper.DataBean.SubcategoriesBean> mListCategory;
    private ItemClick mItemClick;

    /**
     * Holds "-1" until onCreateView reads the "id" argument, and is then forwarded to
     * ProductFragment.
     */
    public String categoryId = "-1";
    private String subCategoryId = "-1";

    CategoryWrapper categoryWrapper;
    ArrayList<CategoryWrapper.DataBean.SubcategoriesBean> subcategoriesArrayList;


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
        // The adapter reports selections to this listener, which is the fragment itself.
        listener = this;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.fragment_category, container, false);
        categoryId = getArguments().getString("id");
        categoryWrapper = getArguments().getParcelable("model");
        // The "list" argument is required, because the log line below and initUIControls both
        // dereference it.
        subcategoriesArrayList = getArguments().getParcelableArrayList("list");

        Log.e(TAG, "initData: " + subcategoriesArrayList.toString());
        initUI(rootview);

        return rootview;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the RecyclerView and the argument list are already in place.
        initData();
    }

    private void initData() {
        initUIControls(subcategoriesArrayList);
    }

    private void initUI(View rootview) {
        prLoading = (ProgressBar) rootview.findViewById(R.id.prbLoading);
        lsvCategory = (RecyclerView) rootview.findViewById(R.id.lsvCategory);
        rlCategory = (RelativeLayout) rootview.findViewById(R.id.rlCategory);


        lsvCategory.setHasFixedSize(true);
        lsvCategory.setLayoutManager(new LinearLayoutManager(mContext));
    }

    public void initUIControls(ArrayList<CategoryWrapper.DataBean.SubcategoriesBean> subcategories) {
        // The view is rebuilt when coming back from the back stack; start from an empty list
        mListCategory.clear();

        // Creates a synthetic "All" row with id "0" at position 0, so each real subcategory sits
        // one position later than in the argument list.
        CategoryWrapper.DataBean.SubcategoriesBean categoryData = new CategoryWrapper.DataBean.SubcategoriesBean();
        categoryData.setTitle(mActivity.getResources().getString(R.string.text_all));
        categoryData.setId("0");
        categoryData.setImage("");

        mListCategory.add(categoryData);

        mListCategory.addAll(subcategoriesArrayList);

        for (int i = 0; i < mListCategory.size(); i++) {
            Log.e(TAG, "initUI: " + mListCategory.get(i));
        }

        // The adapter receives the combined list and reports taps back through listener.
        SubCateAdapter subCateAdapter = new SubCateAdapter(mContext, mListCategory, listener);


        lsvCategory.setAdapter(subCateAdapter);
        UIUtils.showContentView(prLoading, lsvCategory, true);
    }

    @Override
    public void onCateSelected(ArrayList<CategoryWrapper.DataBean.SubcategoriesBean> categories, int selectedPosition, boolean isAll) {
        Fragment fragment = ProductFragment.newInstance();
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Bundle args = new Bundle();

        // Takes the id of the entry at selectedPosition in the list the adapter passes back, and
        // this becomes the sub_Cate_Id argument.
        subCategoryId = categories.get(selectedPosition).getId();

        Log.e(TAG, "onCateSelected: "+categoryId );
        // Passes along the parent id, the chosen subcategory id, the "subcate" marker, the wrapper
        // and the full subcategory list, so ProductFragment has the same context this screen had.
        args.putString("id", categoryId);
        args.putString("sub_Cate_Id", subCategoryId);
        args.putString("type", "subcate");
        args.putParcelable("model_class", categoryWrapper);

        args.putParcelableArrayList("list", subcategoriesArrayList);

        fragment.setArguments(args);

        // Adding the replace to the back stack means Back returns to this list, and its view is
        // then created afresh.
        ft.replace(R.id.container, fragment).addToBackStack(null);
        ft.commit();
    }


}
