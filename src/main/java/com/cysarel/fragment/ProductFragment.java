/*
 * Shows a paged, pull-to-refresh list of products for the category, or category plus sub-category,
 * given in the fragment arguments. It lets the user narrow the list with a filter dialog and like
 * or unlike single items. onActivityCreated calls initData, which requests page 1;
 * onGetProductListener builds the adapter and wires the pull gestures, which call refresh or
 * updateProduct, and onUpdateProductListener appends each further page. The dialog only writes
 * shared fields (keyWord, keyCountry, keyCity, keyArea, categoryId, subCategoryId, distance, pLat,
 * pLong), and updateProduct reads them when it builds the next request URL. Like taps go out
 * through ProductLikeUtility and come back through onSuccess or onError, with mLikePosition
 * holding the item in between.
 */
package com.cysarel.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.cysarel.R;
import com.cysarel.activity.ProductDetailsActivity;
import com.cysarel.adapter.CategoryAdapter2;
import com.cysarel.adapter.CityAdapter;
import com.cysarel.adapter.CountryAdapter;
import com.cysarel.adapter.ProductAdapter;
import com.cysarel.adapter.StateAdapter;
import com.cysarel.config.GlobalValue;
import com.cysarel.dialog.ProductCategoryDialog;
import com.cysarel.impl.CallLikeListener;
import com.cysarel.impl.GetLikeListener;
import com.cysarel.impl.GetProductListener;
import com.cysarel.impl.SubCateSelectedListener;
import com.cysarel.modelmanager.ModelManager;
import com.cysarel.object.Category;
import com.cysarel.object.CategoryWrapper;
import com.cysarel.object.CountryWrapper;
import com.cysarel.object.LikeWrapper;
import com.cysarel.object.ObjectCity;
import com.cysarel.object.ObjectCountry;
import com.cysarel.object.ObjectState;
import com.cysarel.object.Product;
import com.cysarel.object.ProductWrapper;
import com.cysarel.utility.MessageUtils;
import com.cysarel.utility.MySharedPreferences;
import com.cysarel.utility.NetworkUtil;
import com.cysarel.utility.ProductLikeUtility;
import com.cysarel.utility.UIUtils;
import com.cysarel.widget.pulltorefresh.library.PullToRefreshBase;
import com.cysarel.widget.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own filter-button click listener and like listener. The adapter is handed this
 * object through mLikeListener, and ProductLikeUtility reports back to it through onSuccess and
 * onError.
 */
public class ProductFragment extends BaseFragment implements View.OnClickListener, CallLikeListener, GetLikeListener {

    private static final String TAG = "ProductFragment";
    Context mContext;

    private ProgressBar prLoading;
    public int selectedPosition = 0;
    private PullToRefreshListView lsvBussinessPull;
    private List<Product> mProducts;
    private ArrayList<CategoryWrapper.DataBean> mListCategory;
    private ArrayList<ObjectCountry> mListCountry;
    private ArrayList<ObjectCity> mListCity;
    private ArrayList<ObjectState> mListState;

    private ProductAdapter mProductAdapter;
    private ProductCategoryDialog productDialog;
    private CategoryWrapper categoryWrapper;
    private SubCateSelectedListener listener;
    /**
     * When true, the next non-empty page replaces the list and adapter instead of being appended,
     * and the flag is then cleared. A failed or empty response leaves it true, so the replacement
     * waits for the next page that has items.
     */
    private boolean refresh = false;
    /**
     * -1 is what initData sends in place of 0. The filter dialog's "All" entry sets categoryId to
     * 0, and updateProduct passes that value as it is.
     */
    public long categoryId = -1,subCategoryId = -1;
    private EditText edtSearch;
    private ImageView mBtnFilter;
    private TextView txtErrorMsg;
    /**
     * Kilometres from the dialog's seek bar, 0 to 100. At 0 requests send an empty distance and
     * the global current coordinates instead of pLat and pLong.
     */
    private int distance = 0;
    private String keyWord = "";
    private String keyCountry = "";
    private String keyCity = "";
    private String keyArea = "";
    /**
     * Copied from GlobalValue each time the filter dialog opens. Requests use them only while
     * distance is above 0.
     */
    private double pLat, pLong;

    private Activity mActivity;
    /**
     * Number of the next page to request. It restarts at 1 on refresh or search and goes up only
     * after a page with items has been added.
     */
    private int mCurrentPage;
    /**
     * Index into mProducts of the item whose like request is in flight. Only one request runs at a
     * time because the adapter is made unclickable until the reply arrives.
     */
    private int mLikePosition;
    private CallLikeListener mLikeListener;
    private String mType;
    private CountryWrapper countryWrapper;

   /**
    * Sets no arguments. Callers must add "type", "id" and "model_class" before the fragment is
    * shown, plus "sub_Cate_Id" and "list" when the type is not "category", because onCreateView
    * reads them all.
    */
   public static ProductFragment newInstance() {
        ProductFragment fragment = new ProductFragment();
        return fragment;


    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();

        // Paging starts at page 1.
        mCurrentPage = 1;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
        mLikeListener = this;
        mListCategory = new ArrayList<>();
        // The list and its searches stay in the chosen country until the filter dialog picks another.
        keyCountry = MySharedPreferences.getInstance(activity).getStringValue("CHOISE_COUNTY", "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_base, container, false);
        // A "category" type carries only the category id. Any other type also brings a
        // sub-category id and the sub-category list. For example, type "sub", id "12" and
        // sub_Cate_Id "5" give categoryId 12 and subCategoryId 5. Integer.parseInt throws
        // NumberFormatException if an id string is not numeric.
        mType = getArguments().getString("type");
        if (mType.equalsIgnoreCase("category")) {
            categoryId = Integer.parseInt(getArguments().getString("id"));
        }else {
            categoryId = Integer.parseInt(getArguments().getString("id"));
            subCategoryId = Integer.parseInt(getArguments().getString("sub_Cate_Id"));
            subcategoriesArrayList = getArguments().getParcelableArrayList("list");
        }
        categoryWrapper = getArguments().getParcelable("model_class");

        // initUI must run first, because initUIControls attaches listeners to the views it looks
        // up.
        initUI(rootView);
        initUIControls();
        return rootView;
    }

    private void initUIControls() {
        mBtnFilter.setOnClickListener(this);
        // Item clicks open the details screen with the tapped Product as a parcelable extra.
        lsvBussinessPull.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // the pull-to-refresh header takes the first list position
                bundle.putParcelable("Product", mProductAdapter.getItem(position - 1));
                Intent productDetailsActivity = new Intent(mContext, ProductDetailsActivity.class);
                productDetailsActivity.putExtras(bundle);
                mContext.startActivity(productDetailsActivity);
            }
        });
    }

    private void initUI(View rootView) {
        prLoading = (ProgressBar) rootView.findViewById(R.id.prbLoading);
        lsvBussinessPull = (PullToRefreshListView) rootView.findViewById(R.id.lsvBussinessPull);
        mBtnFilter = (ImageView) rootView.findViewById(R.id.imgFilter);
        edtSearch = (EditText) rootView.findViewById(R.id.edtFilter);
        txtErrorMsg = (TextView) rootView.findViewById(R.id.txt_error_msg);
        lsvBussinessPull = (PullToRefreshListView) rootView.findViewById(R.id.lsvBussinessPull);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after the view exists, because the request callbacks touch prLoading,
        // lsvBussinessPull and txtErrorMsg.
        initData();
    }

    private void initData() {
        if (NetworkUtil.isConnectionAvailable(mContext)) {
            // 0 from the arguments is turned into -1 before the first request. For example, id "0"
            // is sent as -1.
            if (categoryId == 0) {
                categoryId = -1;
            }
            if (subCategoryId == 0) {
                subCategoryId = -1;
            }
            Log.e(TAG, "initData: "+subCategoryId);
            // The first page is in the country from shared preferences; later pages and searches
            // (updateProduct) use keyCountry. A distance of 0 is sent as an empty string, meaning
            // no radius.
            ModelManager.getInstance().getProductRequest(onGetProductListener, ModelManager.getProductUrl(mContext, mCurrentPage, categoryId, subCategoryId,GlobalValue.CURRENT_SORT_BY,GlobalValue.CURRENT_SORT_TYPE,GlobalValue.CURRENT_LAT,GlobalValue.CURRENT_LONG,MySharedPreferences.getInstance(mContext).getStringValue("CHOISE_COUNTY", ""), keyCity, keyArea, keyWord, String.valueOf(distance == 0 ? "" : distance)));
        } else {
            // With no connection no request is made, so the list stays empty and mProductAdapter
            // stays null until a later request succeeds.
            MessageUtils.showNetworkError(mContext);
        }
    }

    /**
     * Handles the first page only. On success it builds a fresh adapter through setProductAdapter.
     */
    GetProductListener onGetProductListener = new GetProductListener() {
        @Override
        public void onFailed(Exception exception) {
            MessageUtils.showLoadingError(mContext);


            UIUtils.showContentView(prLoading, lsvBussinessPull, true);
            // The error text is shown in place of results when the first page fails.
            txtErrorMsg.setVisibility(View.VISIBLE);
        }

        @Override
        public void onCompleted(ProductWrapper productWrapper) {
            if (productWrapper != null && productWrapper.getData() != null) {
                txtErrorMsg.setVisibility(View.GONE);
                // The latest first page is also kept in the GlobalValue singleton.
                GlobalValue.getInstance().setmProductWrapper(productWrapper);
                mProducts = productWrapper.getData();
                // onResume's refresh loads page 1 as well and moves the counter on.
                setProductAdapter();

            } else {
                Log.e(TAG, "onCompleted: else part" );
                MessageUtils.showLoadingError(mContext);
                UIUtils.showContentView(prLoading, lsvBussinessPull, true);
                txtErrorMsg.setVisibility(View.VISIBLE);
            }
        }
    };

    private void setProductAdapter() {
        // mProducts is handed straight to a new adapter, so this adapter shows exactly the
        // response's data list.
        mProductAdapter = new ProductAdapter(mContext, mProducts, mLikeListener);
        lsvBussinessPull.setAdapter(mProductAdapter);
        // Pulling down reloads from page 1 through refresh. Pulling up asks for mCurrentPage, the
        // first page not yet shown.
        lsvBussinessPull.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                updateProduct(mCurrentPage);
            }
        });
        // Hooks the search box to the adapter that was just built.
        searchData();
    }


    private void updateProduct(int pageNumber) {
        Log.e(TAG, ModelManager.getProductUrl(mContext, pageNumber, categoryId, subCategoryId, GlobalValue.CURRENT_SORT_BY, GlobalValue.CURRENT_SORT_TYPE, distance == 0 ? GlobalValue.CURRENT_LAT : String.valueOf(pLat), distance == 0 ? GlobalValue.CURRENT_LONG : String.valueOf(pLong), keyCountry, keyCity, keyArea, keyWord, String.valueOf(distance == 0 ? "" : distance)));
        if (NetworkUtil.isConnectionAvailable(mContext)) {
            // With distance 0 the global current latitude and longitude strings are sent with an
            // empty distance. Otherwise the dialog's captured position is used; for example,
            // distance 25 sends String.valueOf(pLat), String.valueOf(pLong) and "25".
            ModelManager.getInstance().getProductRequest(onUpdateProductListener, ModelManager.getProductUrl(mContext, pageNumber, categoryId, subCategoryId, GlobalValue.CURRENT_SORT_BY, GlobalValue.CURRENT_SORT_TYPE, distance == 0 ? GlobalValue.CURRENT_LAT : String.valueOf(pLat), distance == 0 ? GlobalValue.CURRENT_LONG : String.valueOf(pLong), keyCountry, keyCity, keyArea, keyWord, String.valueOf(distance == 0 ? "" : distance)));
        } else {
            // Offline, no request is made, so mCurrentPage, the list and the refresh flag all stay
            // as they are.
            MessageUtils.showNetworkError(mContext);
        }
    }

    GetProductListener onUpdateProductListener = new GetProductListener() {
        @Override
        public void onFailed(Exception exception) {
            MessageUtils.showLoadingError(mContext);

            // Ends the pull animation after a failed request so the list can be pulled again.
            lsvBussinessPull.onRefreshComplete();
        }

        @Override
        public void onCompleted(ProductWrapper productWrapper) {
            if (productWrapper != null && productWrapper.getData() != null) {
                if (productWrapper.getData().size() > 0) {
                    if (refresh) {
                        txtErrorMsg.setVisibility(View.GONE);
                        // A fresh list and adapter drop every item loaded under the previous
                        // filters or page run.
                        mProducts = new ArrayList<>();
                        mProductAdapter = new ProductAdapter(mContext, mProducts, mLikeListener);
                        lsvBussinessPull.setAdapter(mProductAdapter);
                        refresh = false;
                    }

                    // mProducts is kept in step with the adapter because onLike and onSuccess look
                    // up items in mProducts by the positions the adapter reports.
                    mProducts.addAll(productWrapper.getData());
                    mProductAdapter.add(productWrapper.getData());
                    mProductAdapter.notifyDataSetChanged();
                    // Example: after pages 1 and 2 have been added this holds 3, so the next
                    // pull-up asks for page 3. An empty page leaves it unchanged, and the same
                    // page is requested again.
                    mCurrentPage++;
                } else {
                    // An empty page only shows a toast. The items already on screen stay, and so
                    // does a pending refresh flag.
                    Toast.makeText(mContext, getResources().getString(R.string.msg_no_data_found), Toast.LENGTH_SHORT).show();
                }

            } else {
                MessageUtils.showLoadingError(mContext);

                // mProducts is still null if the first-page request has not succeeded.
                if (mProducts == null || mProducts.size() == 0) {
                    txtErrorMsg.setVisibility(View.VISIBLE);
                }

            }

            // Every completed response ends the pull animation and restores the content view,
            // whatever it contained.
            lsvBussinessPull.onRefreshComplete();
            UIUtils.showContentView(prLoading, lsvBussinessPull, true);
        }
    };


    public void searchData() {
        // Filters only the items already loaded, through the adapter's Filter. It makes no server
        // request, unlike the dialog's keyword, which is sent on Search.
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    if (mProductAdapter != null) {
                        mProductAdapter.getFilter().filter(s);
                    }
                } catch (NullPointerException ex) {
                    ex.toString();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        // The filter button is the only view routed here.
        if (view == mBtnFilter) {
            showDialogSearchProduct();
        }
    }



    /**
     * Returns each product whose category list contains cateId. A product that lists the same id
     * twice is added twice. Throws NullPointerException if products or any product's category list
     * is null.
     */
    public List<Product> getProductByCateId(List<Product> products, long cateId) {
        List<Product> tempProducts = new ArrayList<>();
        for (Product product : products) {
            for (Category cate : product.getCategories()) {
                if (cateId == cate.getId()) {
                    tempProducts.add(product);
                }
            }
        }
        return tempProducts;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads from page 1 with the current filter fields, replacing what is
        // shown.
        refresh();
    }
    /**
     * Sets the flag so that the next non-empty page replaces the list rather than being appended
     * to it.
     */
    public void refresh(){
        selectedPosition = 0;
        mCurrentPage = 1;
        refresh = true;
        updateProduct(mCurrentPage);
    }

    /**
     * Sub-categories passed in the arguments when the type is not "category".
     */
    ArrayList<CategoryWrapper.DataBean.SubcategoriesBean> subcategoriesArrayList;


    /**
     * Every opening clears the keyword, location and distance filters, so each search starts
     * blank. keyCountry is then refilled by the check box toggle at the end of this method.
     */
    private void showDialogSearchProduct() {
        distance = 0;
        keyWord = "";
        keyCountry = "";
        keyCity = "";
        keyArea = "";
        mListCategory = new ArrayList<>();

        if (!mListCategory.isEmpty()) {
            mListCategory.clear();
        }

        // Position 0 is the "All" entry with id "0"; choosing it searches every category.
        CategoryWrapper.DataBean category = new CategoryWrapper.DataBean();
        category.setId("0");
        category.setTitle(mActivity.getResources().getString(R.string.text_all));
        category.setImage("");
        mListCategory.add(category);
        // Needs GlobalValue's product category wrapper to be loaded already, since its data is
        // added after the "All" entry.
        mListCategory.addAll(GlobalValue.getInstance().getmProductCategoryWrapper().getData());

        final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_dialog_search_busines, null);
        builder.setView(view);
        // Not cancelable, so only the Search or Cancel button closes the dialog.
        builder.setCancelable(false);
        final AlertDialog alertDialog = builder.create();
        TextView btnSearch = (TextView) view.findViewById(R.id.btnSearch);
        TextView btnCancel = (TextView) view.findViewById(R.id.btnCancel);

        pLat = GlobalValue.getInstance().getMyLat();
        pLong = GlobalValue.getInstance().getMyLong();

        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Search restarts at page 1 with the refresh flag set, so the first non-empty
                // result replaces the list. It reads the filter fields the controls have set by
                // now.
                mCurrentPage = 1;
                refresh = true;
                updateProduct(mCurrentPage);
                if (alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel does not restore the earlier filters. The next refresh or pull-up sends
                // the values the dialog left behind.
                if (alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
            }
        });
        // This dialog field hides the fragment's edtSearch. It only stores keyWord for the server
        // request made on Search.
        final EditText edtSearch = (EditText) view.findViewById(R.id.edtSearch);

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                keyWord = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        Spinner spnCountry = (Spinner) view.findViewById(R.id.spnCountry);
        final Spinner spnCity = (Spinner) view.findViewById(R.id.spnCity);
        final Spinner spnArea = (Spinner) view.findViewById(R.id.spnArea);
        Spinner spnCategory = (Spinner) view.findViewById(R.id.spnCategory);
        Gson gson = new Gson();
        // Country, state and city data come from JSON saved in shared preferences under "data
        // country", parsed into a CountryWrapper.
        countryWrapper = gson.fromJson(MySharedPreferences.getInstance(mContext).getStringValue("data country"), CountryWrapper.class);
        mListCity = new ArrayList<>();
        mListState = new ArrayList<>();
        mListCountry = new ArrayList<>();
        // Position 0 in each spinner is a placeholder with id "1". The country, city and area
        // listeners act only for positions above 0, so a placeholder id never becomes a filter
        // key.
        mListCountry.add(new ObjectCountry("1", getResources().getString(R.string.country)));
        mListCountry.addAll(countryWrapper.getData());
        CountryAdapter spnCountryAdapter = new CountryAdapter(mListCountry);
        spnCountry.setAdapter(spnCountryAdapter);
        final CityAdapter spnCityAdapter = new CityAdapter(mListCity);
        spnCity.setAdapter(spnCityAdapter);
        final StateAdapter spnAreaAdapter = new StateAdapter(mListState);
        spnArea.setAdapter(spnAreaAdapter);
        final CategoryAdapter2 spnCategoryAdapter = new CategoryAdapter2(mListCategory);
        spnCategory.setAdapter(spnCategoryAdapter);

        spnCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Example: choosing position 3 sets keyCountry to the id of mListCountry.get(3).
                if (position > 0) {
                    keyCountry = mListCountry.get(position).getId();

                    Log.e("eee", keyCountry + "");
                }
                // Going back to the placeholder shrinks both lists to their placeholders, but
                // keyCountry keeps the value it already held.
                if (position == 0) {
                    mListCity.clear();
                    mListState.clear();
                    mListCity.add(new ObjectCity("1", getResources().getString(R.string.text_city)));
                    mListState.add(new ObjectState("1", getResources().getString(R.string.text_state)));
                    spnCityAdapter.notifyDataSetChanged();
                    spnAreaAdapter.notifyDataSetChanged();
                } else {
                    mListCity.clear();
                    mListState.clear();
                    // the city and area chosen before belong to the country before
                    keyCity = "";
                    keyArea = "";
                    ObjectCountry objectCountry = mListCountry.get(position);
                    // A country with a null city or state list leaves that spinner with no entries
                    // at all, not even the placeholder.
                    if (objectCountry.getCities() != null) {
                        if (objectCountry.getCities().isEmpty()) {
                            mListCity.add(new ObjectCity("1", getResources().getString(R.string.text_city)));
                        } else {
                            mListCity.add(new ObjectCity("1", getResources().getString(R.string.text_city)));
                            mListCity.addAll(objectCountry.getCities());
                        }
                    }

                    if (objectCountry.getStates() != null) {
                        if (objectCountry.getStates().isEmpty()) {
                            mListState.add(new ObjectState("1", getResources().getString(R.string.text_state)));
                        } else {
                            mListState.add(new ObjectState("1", getResources().getString(R.string.text_state)));
                            mListState.addAll(objectCountry.getStates());
                        }
                    }

                    spnCityAdapter.notifyDataSetChanged();
                    spnAreaAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Choosing the placeholder leaves keyCity at its previous value.
        spnCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position > 0) {
                    keyCity = mListCity.get(position).getId();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spnArea.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Choosing an area refills the city list with that area's cities, replacing the
                // country's.
                if (position > 0) {
                    keyArea = mListState.get(position).getId();
                    ObjectState objectState = mListState.get(position);
                    mListCity.clear();
                    mListCity.add(new ObjectCity("1", getResources().getString(R.string.text_city)));
                    if (objectState.getCities() != null) {
                        mListCity.addAll(objectState.getCities());
                    }
                    spnCityAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spnCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Any selection passes this check, including position 0, where "All" sets
                // categoryId to 0. The id string must be numeric for parseInt.
                if (position >= 0) {
                    categoryId = Integer.parseInt(mListCategory.get(position).getId());
                    // a category chosen here drops the list's sub-category
                    subCategoryId = -1;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        final TextView tvDistance = (TextView) view.findViewById(R.id.tvDistance);
        final SeekBar seekBarDistance = (SeekBar) view.findViewById(R.id.seekbarDistance);
        final LinearLayout llParentSeek = (LinearLayout) view.findViewById(R.id.llParentSeek);
        // The distance runs from 0 to 100 km.
        seekBarDistance.setMax(100);
        seekBarDistance.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Example: progress 25 sets distance to 25 and shows "25 Km".
                distance = progress;
                tvDistance.setText(String.format("%1$s Km", distance));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        final CheckBox cbNearBy = (CheckBox) view.findViewById(R.id.cbNearBy);
        cbNearBy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Near-by mode disables the location spinners. It parks their keys in the
                // spinners' tags and clears them, so the request filters by distance and position
                // only.
                if (isChecked) {
                    spnCity.setEnabled(false);
                    spnArea.setEnabled(false);
                    spnCountry.setEnabled(false);
                    seekBarDistance.setEnabled(true);
                    llParentSeek.setVisibility(View.VISIBLE);
                    spnCity.setBackgroundResource(R.drawable.bg_spn_block);
                    spnArea.setBackgroundResource(R.drawable.bg_spn_block);
                    spnCountry.setBackgroundResource(R.drawable.bg_spn_block);
                    spnArea.setTag(keyArea);
                    spnCity.setTag(keyCity);
                    spnCountry.setTag(keyCountry);
                    keyArea = "";
                    keyCity = "";
                    keyCountry = "";
                } else {
                    spnCity.setEnabled(true);
                    spnArea.setEnabled(true);
                    spnCountry.setEnabled(true);
                    spnCity.setBackgroundResource(R.drawable.bg_edt_search);
                    spnArea.setBackgroundResource(R.drawable.bg_edt_search);
                    spnCountry.setBackgroundResource(R.drawable.bg_edt_search);
                    // Unchecking restores the saved country, or "1" if none is saved, and restores
                    // the city and area parked in the tags by the checked branch.
                    keyCountry =MySharedPreferences.getInstance(mContext).getStringValue("CHOISE_COUNTY","1");
                    keyArea = (String) spnArea.getTag();
                    keyCity = (String) spnCity.getTag();
                    llParentSeek.setVisibility(View.GONE);
                    // Setting progress back to 0 reaches onProgressChanged when it was above 0,
                    // which sets distance to 0 so no radius is sent.
                    seekBarDistance.setProgress(0);
                    seekBarDistance.setEnabled(false);

                    String value=MySharedPreferences.getInstance(mContext).getStringValue("CHOISE_COUNTY","");


                    // Selecting the saved country can run the country listener, which refills the
                    // city and area lists and clears keyCity and keyArea. With no saved country,
                    // index 1, the first real country, is chosen, which needs at least one country
                    // in the list.
                    if (!value.isEmpty()){
                        for (int i = 0; i < mListCountry.size(); i++) {
                            if (mListCountry.get(i).getId().equals(value)){
                                spnCountry.setSelection(i);
                            }
                        }
                    }else {
                        spnCountry.setSelection(1);
                    }

                }
            }
        });

        // toggle once so the unchecked branch stores the spinner tags and selects the saved country
        cbNearBy.setChecked(true);
        cbNearBy.setChecked(false);

        if (!alertDialog.isShowing()) {
            alertDialog.show();
        }
    }

    @Override
    public void onLike(int selectedPosition) {
        // The adapter is made unclickable so no second tap can overwrite mLikePosition before the
        // reply arrives.
        mLikePosition = selectedPosition;
        mProductAdapter.setClickable(false);
        // Same call as onDisLike except for the last argument: "0" here, "1" there.
        ProductLikeUtility.doLikeDislike(mContext, mProducts.get(mLikePosition).getId() + "", "1", "0", ProductFragment.this);
    }

    @Override
    public void onDisLike(int selectedPosition) {
        mLikePosition = selectedPosition;
        mProductAdapter.setClickable(false);
        ProductLikeUtility.doLikeDislike(mContext, mProducts.get(mLikePosition).getId() + "", "1", "1", ProductFragment.this);
    }

    @Override
    public void onSuccess(LikeWrapper likeWrapper) {
        // The local state flips based on the item's current isLike, whichever call was made. For
        // example, isLike "0" with like "7" becomes isLike "1" and like "8". Any isLike other than
        // "0" counts as liked and lowers the count by one. parseInt throws on a non-numeric count.
        if (likeWrapper.getStatus().equalsIgnoreCase("success")) {
            mProductAdapter.setClickable(true);
            if (mProducts.get(mLikePosition).getIsLike().equalsIgnoreCase("0")) {
                mProducts.get(mLikePosition).setIsLike("1");
                int totalLike = Integer.parseInt(mProducts.get(mLikePosition).getLike());
                mProducts.get(mLikePosition).setLike((totalLike+1)+"");
                mProductAdapter.notifyDataSetChanged();
            } else {
                mProducts.get(mLikePosition).setIsLike("0");

                int totalLike = Integer.parseInt(mProducts.get(mLikePosition).getLike());
                mProducts.get(mLikePosition).setLike((totalLike-1)+"");
                mProductAdapter.notifyDataSetChanged();
            }
        } else {
            // A non-success status re-enables taps and leaves the item's like state unchanged.
            mProductAdapter.setClickable(true);
            MessageUtils.showLoadingError(mContext);
        }

    }

    @Override
    public void onError(VolleyError volleyError) {
        // A network error only re-enables taps, so the item keeps its earlier like state and
        // count.
        mProductAdapter.setClickable(true);
        mProductAdapter.notifyDataSetChanged();
    }
}
