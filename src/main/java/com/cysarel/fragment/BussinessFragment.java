/*
 * Shows a pull-to-refresh list of business places for one category or subcategory, loaded page by
 * page from a web service. The user can switch the list to search results, either from a text box
 * or from a filter dialog of country, area, city, category and near-by distance. The first page
 * goes through initData and onGetPlaceListener, which builds the adapter and only then installs
 * the pull and search listeners. onResume and pull-down call refresh, whose answer in
 * onUpdatePlaceListener replaces the rows; pull-up appends later pages, using mCurrentPage for the
 * business list and numPage plus the key fields for searches, with isResultSearch choosing between
 * the two. Like and dislike taps from the adapter send a request and update the tapped place's
 * like flag and count when it answers.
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

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.cysarel.R;
import com.cysarel.activity.DetailsActivity;
import com.cysarel.adapter.CategoryAdapter2;
import com.cysarel.adapter.CityAdapter;
import com.cysarel.adapter.CountryAdapter;
import com.cysarel.adapter.PlaceAdapter;
import com.cysarel.adapter.StateAdapter;
import com.cysarel.config.Constant;
import com.cysarel.config.GlobalValue;
import com.cysarel.config.WebserviceConfig;
import com.cysarel.dialog.BusinessCategoryDialog;
import com.cysarel.impl.CallLikeListener;
import com.cysarel.impl.GetLikeListener;
import com.cysarel.impl.GetPlaceListener;
import com.cysarel.impl.ItemClick;
import com.cysarel.impl.SubCateSelectedListener;
import com.cysarel.modelmanager.ModelManager;
import com.cysarel.object.Category;
import com.cysarel.object.CategoryWrapper;
import com.cysarel.object.CountryWrapper;
import com.cysarel.object.LikeWrapper;
import com.cysarel.object.ObjectCity;
import com.cysarel.object.ObjectCountry;
import com.cysarel.object.ObjectState;
import com.cysarel.object.Place;
import com.cysarel.object.PlaceWrapper;
import com.cysarel.utility.DeviceUtils;
import com.cysarel.utility.LikeUtility;
import com.cysarel.utility.MessageUtils;
import com.cysarel.utility.MySharedPreferences;
import com.cysarel.utility.NetworkUtil;
import com.cysarel.utility.UIUtils;
import com.cysarel.widget.pulltorefresh.library.PullToRefreshBase;
import com.cysarel.widget.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the filter button's click listener, as the CallLikeListener handed to each PlaceAdapter
 * it builds, and as the GetLikeListener that receives like request results.
 */
public class BussinessFragment extends BaseFragment implements View.OnClickListener, CallLikeListener, GetLikeListener {

    private static final String TAG = "BussinessFragment";
    /**
     * Rows on screen: onGetPlaceListener sets it to the stored wrapper's data list, a refresh
     * answer replaces it with a new list, and each search answer clears and refills it.
     */
    private List<Place> mPlaces;
    /**
     * Rebuilt as a new PlaceAdapter after each search or load-more answer, and on each refresh
     * answer that brings places.
     */
    private PlaceAdapter mPlacesAdapter;
    private PullToRefreshListView lsvBussinessPull;
    private ImageView mBtnFilter;
    private EditText edtSearch;
    private TextView txtErrorMsg;
    /**
     * Next business-list page to ask for. It grows by one only after onUpdatePlaceListener
     * receives a nonempty page, so an empty or failed page is asked for again on the next pull.
     */
    private int mCurrentPage;
    private Activity mActivity;
    private Context mContext;
    /**
     * Only "category", in any case, skips the subcategory arguments; every other value also needs
     * sub_Cate_Id and the list.
     */
    private String mType;
    private ItemClick mItemClick;
    private ProgressBar prLoading;
    // Like
    private int mLikePosition;
    /**
     * Always this fragment after onAttach. Each PlaceAdapter gets it, so like taps reach onLike
     * and onDisLike, which record the tapped index in mLikePosition for onSuccess.
     */
    private CallLikeListener mLikeListener;
    private boolean loadingMore = false;
    ArrayList<CategoryWrapper.DataBean.SubcategoriesBean> subcategoriesArrayList;
    public int selectedPosition = 0;
    /**
     * Set by refresh and cleared by the first nonempty answer in onUpdatePlaceListener, which then
     * starts a fresh list instead of appending; an empty or failed answer leaves it set.
     */
    private boolean refresh = false;
    /**
     * -1 stands for no category in business-list requests; initData turns a 0 read from the
     * arguments into -1 before the first request.
     */
    public long categoryId = -1;
    public long subCategoryId = -1;
    //Search key
    private int distance = 0;
    private String keyWord = "";
    private CountryWrapper countryWrapper;
    /**
     * Position sent with searches, read when the view is made and again each time the dialog
     * opens; business-list requests use GlobalValue.CURRENT_LAT and CURRENT_LONG instead.
     */
    private double pLat;
    private double pLong;
    /**
     * True once a search answer has filled the list; pull-up then pages the search through
     * loadMore, and refresh sets it back to false.
     */
    private boolean isResultSearch;
    private BusinessCategoryDialog cateDialog;
    /**
     * These three lists back the dialog's location spinners. Whenever a list is filled, index 0
     * holds a placeholder with id "1", and the selection listeners store an id only for positions
     * above 0.
     */
    private ArrayList<ObjectCountry> mListCountry;
    private ArrayList<ObjectCity> mListCity;
    private ArrayList<ObjectState> mListState;
    /**
     * Category spinner list, rebuilt each time the dialog opens with an "all" entry of id "0"
     * ahead of the business categories from GlobalValue.
     */
    private List<CategoryWrapper.DataBean> mListCategory;
    private  CategoryWrapper categoryWrapper;

    /**
     * Search filters; keyCity and keyArea stay null until chosen, and all three are sent as they
     * stand with every search and load-more request.
     */
    private String keyCity;
    private String keyArea;
    private String keyCategory;

    /**
     * Runs on every resume, including the first one after onActivityCreated, so the list reloads
     * page 1 and leaves search mode whenever the fragment comes back, for example from the details
     * screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mActivity = activity;
        this.mContext = getActivity();
        Gson gson = new Gson(); 
        // Needs the "data country" preference to hold country JSON, since the parsed wrapper's
        // data list is appended straight after parsing.
        String country = MySharedPreferences.getInstance(mContext)
                .getStringValue("data country");
        countryWrapper = gson.fromJson(country, CountryWrapper.class);

        mListCategory=new ArrayList<>();

        mListCountry = new ArrayList<>();
        // The placeholder country sits at spinner index 0, ahead of the real countries.
        mListCountry.add(new ObjectCountry("1","Country"));
        mListCountry.addAll(countryWrapper.getData());

        mListCity = new ArrayList<>();
        mListState = new ArrayList<>();
        mLikeListener = this;
        // Searches stay in the chosen country until the filter dialog picks another.
        keyCountry = MySharedPreferences.getInstance(mContext).getStringValue("CHOISE_COUNTY", "");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootview = inflater.inflate(
                R.layout.fragment_base, container, false);
        // The arguments must hold "type" and "id", plus "sub_Cate_Id" for any type other than
        // category; ids arrive as strings and go through Integer.parseInt, so a non-numeric id
        // throws. For type "sub" with id "12" and sub_Cate_Id "30", categoryId becomes 12 and
        // subCategoryId 30; for type "category", subCategoryId stays -1.
        mType = getArguments().getString("type");
        if (mType.equalsIgnoreCase("category")) {
            categoryId = Integer.parseInt(getArguments().getString("id"));
        } else {
            categoryId = Integer.parseInt(getArguments().getString("id"));
            subCategoryId = Integer.parseInt(getArguments().getString("sub_Cate_Id"));
            subcategoriesArrayList = getArguments().getParcelableArrayList("list");

        }
        categoryWrapper=getArguments().getParcelable("model_class");

        // Position for searches at the time the view is made; the filter dialog reads it again.
        pLat = GlobalValue.getInstance().getMyLat();
        pLong = GlobalValue.getInstance().getMyLong();
        // Views must be found before initUIControls attaches listeners to them.
        initUI(rootview);
        initUIControls();
        return rootview;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Initial loading always starts from page 1. onResume's refresh advances the counter when
        // its response arrives.
        mCurrentPage = 1;
        initData();
    }

    /**
     * Asks for the first business page only when a connection is available and sends the result to
     * onGetPlaceListener; offline it shows the network message and sends nothing.
     */
    private void initData() {
        if (NetworkUtil.isConnectionAvailable(mContext)) {
            // A 0 id is stored back into the field as -1, so this request and every later
            // business-list request send -1 for it.
            if(categoryId==0){
                categoryId=-1;
            }
            if(subCategoryId==0){
                subCategoryId=-1;
            }
            // Country comes from the CHOISE_COUNTY preference with "" as default; sort order and
            // position come from GlobalValue.
            ModelManager.getInstance().getPlaceRequest(onGetPlaceListener, ModelManager.getBusinessUrl(mContext, mCurrentPage, categoryId, subCategoryId,
                    GlobalValue.CURRENT_SORT_BY,
                    GlobalValue.CURRENT_SORT_TYPE, GlobalValue.CURRENT_LAT,
                    GlobalValue.CURRENT_LONG, MySharedPreferences.getInstance(mContext)
                            .getStringValue("CHOISE_COUNTY", "")));
        } else {
            MessageUtils.showNetworkError(mContext);
        }
    }

    /**
     * Called from onGetPlaceListener once the first page is in, so the adapter exists before the
     * pull and search listeners can use it.
     */
    private void setPlaceAdapter() {
        mPlacesAdapter = new PlaceAdapter(mContext, mPlaces, true, mLikeListener);
        lsvBussinessPull.setAdapter(mPlacesAdapter);
        lsvBussinessPull.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up continues whichever listing is on screen: the search through numPage, or
                // the business list through mCurrentPage.
                if (isResultSearch) {
                    loadMore();
                } else {
                    updateBusiness(mCurrentPage);
                }

            }
        });
        searchData();
    }

    private void initUI(View rootview) {
        prLoading = (ProgressBar) rootview.findViewById(R.id.prbLoading);
        mBtnFilter = (ImageView) rootview.findViewById(R.id.imgFilter);
        edtSearch = (EditText) rootview.findViewById(R.id.edtFilter);
        txtErrorMsg = (TextView) rootview.findViewById(R.id.txt_error_msg);
        lsvBussinessPull = (PullToRefreshListView) rootview
                .findViewById(R.id.lsvBussinessPull);
    }

    /**
     * Wires the filter button and row taps; a tapped row opens DetailsActivity with the place and
     * Constant.BUSINESS_TYPE.
     */
    public void initUIControls() {
        mBtnFilter.setOnClickListener(this);
        lsvBussinessPull.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // Positions from the pull-to-refresh list start after its header row, so one is
                // taken off to index the adapter.
                Place place = mPlacesAdapter.getItem(position - 1);
                if (place != null) {
                    bundle.putParcelable("PLACE", place);
                    bundle.putInt("Type", Constant.BUSINESS_TYPE);
                    Intent intent = new Intent(mContext, DetailsActivity.class);
                    intent.putExtras(bundle);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                } else {
                    Log.i(TAG, "place is null");
                }
            }
        });
    }


    /**
     * Each text change sends a fresh page-1 search built from the typed text and the current
     * filter keys; nothing is sent while mPlacesAdapter is null.
     */
    public void searchData() {
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                try {
                    if (mPlacesAdapter != null) {
                        // Restarting at page 1 lets loadMore go on from page 2 for this query.
                        numPage = 1;
                        keyWord = arg0 + "";

                        // The search endpoint uses 0, not -1, for "any category"; categoryId keeps
                        // the -1 that the business list requests use. loadMore pages the search
                        // through keyCategory, so it carries this category on.
                        keyCategory = (categoryId == -1 ? 0 : categoryId) + "";

                        ModelManager.getInstance().getSearchPlaceRequest(new GetPlaceListener() {

                                                                             @Override
                                                                             public void onCompleted(PlaceWrapper bussinessWrapper) {
                                                                                 // The answer replaces the rows and switches pull-up
                                                                                 // to loadMore; a failure only shows the loading
                                                                                 // error and keeps the old rows.
                                                                                 mPlaces.clear();
                                                                                 mPlaces.addAll(bussinessWrapper.getData());
                                                                                 mPlacesAdapter.add(bussinessWrapper.getData());
                                                                                 mPlacesAdapter = new PlaceAdapter(mContext, mPlaces, true, mLikeListener);
                                                                                 lsvBussinessPull.setAdapter(mPlacesAdapter);
                                                                                 isResultSearch = true;
                                                                             }

                                                                             @Override
                                                                             public void onFailed(Exception e) {
                                                                                 MessageUtils.showLoadingError(mContext);
                                                                             }
                                                                         }, WebserviceConfig.getSearchBusiness(mContext, distance == 0 ? "" : distance + "", keyWord, GlobalValue.CURRENT_LANG + "",
                                DeviceUtils.getDeviceId(mContext), GlobalValue.CURRENT_SORT_BY,
                                GlobalValue.CURRENT_SORT_TYPE, pLat, pLong, keyCategory, "1", keyCity, keyArea, keyCountry, numPage + "")
                        );
                    }
                } catch (NullPointerException e) {
                    // A NullPointerException while building or sending the request is caught and
                    // dropped, so that keystroke sends no search.
                    e.toString();
                }

            }

            @Override
            public void afterTextChanged(Editable arg0) {


            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the filter button is handled; any other view passed here does nothing.
        if (v == mBtnFilter) {
            showDialogSearchBusiness();
        }

    }

	/*
     * filter category by categoryId
	 */

    public List<Place> getPlaceByCateId(List<Place> places, long cateId) {
        // Keeps the input order and adds a place once for each of its category entries that
        // matches cateId. Places A with categories 3 and 5 and B with 5 give [A, B] for cateId 5,
        // and a place listing 5 twice appears twice.
        List<Place> tempPlaces = new ArrayList<Place>();
        for (Place place : places) {
            for (Category cate : place.getCategories()) {
                if (cateId == cate.getId()) {
                    tempPlaces.add(place);
                }
            }
        }
        return tempPlaces;
    }

    public ItemClick getmItemClick() {
        return mItemClick;
    }

    public void setmItemClick(ItemClick mItemClick) {
        this.mItemClick = mItemClick;
    }

    //Load more data
    public GetPlaceListener onUpdatePlaceListener = new GetPlaceListener() {

        // Handles both refresh and later pages of the business list. After refresh with a 10-place
        // answer, the rows become those 10 and mCurrentPage moves from 1 to 2; the next pull-up
        // asks for page 2, appends it and moves to 3. An empty answer shows the loading error,
        // shows the error text when there are no rows, and keeps the page number; a null wrapper
        // only ends the pull.
        @Override
        public void onCompleted(PlaceWrapper bussinessWrapper) {
            if (bussinessWrapper != null) {
                if (bussinessWrapper.getData() != null && bussinessWrapper.getData().size() > 0) {
                    if (refresh) {
                        txtErrorMsg.setVisibility(View.GONE);
                        // A new list and adapter drop the old rows before the fresh page is added.
                        mPlaces = new ArrayList<Place>();
                        mPlacesAdapter = new PlaceAdapter(mContext, mPlaces, true, mLikeListener);
                        lsvBussinessPull.setAdapter(mPlacesAdapter);
                        refresh = false;
                    }
                    mPlaces.addAll(bussinessWrapper.getData());
                    mPlacesAdapter.add(bussinessWrapper.getData());
                    mPlacesAdapter.notifyDataSetChanged();
                    mCurrentPage++;
                } else {
                    MessageUtils.showLoadingError(mContext);
                    if (mPlaces == null || mPlaces.size() == 0) {
                        txtErrorMsg.setVisibility(View.VISIBLE);
                    }
                }
            }
            // Runs whether or not the page had data, so every completed answer ends the pull
            // indicator.
            lsvBussinessPull.onRefreshComplete();
            UIUtils.showContentView(prLoading, lsvBussinessPull, true);
        }

        // A failure ends the pull and shows the error text but leaves refresh and the page number
        // unchanged, so the next pull repeats the same request.
        @Override
        public void onFailed(Exception e) {
            Log.e(TAG, "onFailed: ", e);
            MessageUtils.showLoadingError(mContext);
            lsvBussinessPull.onRefreshComplete();
            txtErrorMsg.setVisibility(View.VISIBLE);
        }
    };


    /**
     * Builds the business-list URL from mCurrentPage, the category ids, GlobalValue's sort and
     * position, and the CHOISE_COUNTY preference, then logs it. It sends the request to
     * onUpdatePlaceListener only when a connection is available.
     */
    private void updateBusiness(int pageNumber) {
        Log.e(TAG, ModelManager.getBusinessUrl(mContext, mCurrentPage, categoryId, subCategoryId,
                GlobalValue.CURRENT_SORT_BY,
                GlobalValue.CURRENT_SORT_TYPE, GlobalValue.CURRENT_LAT,
                GlobalValue.CURRENT_LONG, MySharedPreferences.getInstance(mContext)
                        .getStringValue("CHOISE_COUNTY", "")));
        if (NetworkUtil.isConnectionAvailable(mContext)) {
            ModelManager.getInstance().getPlaceRequest(onUpdatePlaceListener, ModelManager.getBusinessUrl(mContext, mCurrentPage, categoryId, subCategoryId,
                    GlobalValue.CURRENT_SORT_BY,
                    GlobalValue.CURRENT_SORT_TYPE, GlobalValue.CURRENT_LAT,
                    GlobalValue.CURRENT_LONG, MySharedPreferences.getInstance(mContext)
                            .getStringValue("CHOISE_COUNTY", "")));
        } else {
            MessageUtils.showNetworkError(mContext);
        }
    }

    /**
     * Answers the first request from initData. A non-null wrapper is stored in GlobalValue, its
     * data list becomes mPlaces, and setPlaceAdapter shows it; a null wrapper or a failure shows
     * the loading error and the error text.
     */
    GetPlaceListener onGetPlaceListener = new GetPlaceListener() {

        @Override
        public void onFailed(Exception e) {
            Log.e(TAG, "onFailed: ", e);
            MessageUtils.showLoadingError(mContext);
            UIUtils.showContentView(prLoading, lsvBussinessPull, true);
            txtErrorMsg.setVisibility(View.VISIBLE);
        }

        @Override
        public void onCompleted(PlaceWrapper bussinessWrapper) {
            if (bussinessWrapper != null) {
                txtErrorMsg.setVisibility(View.GONE);
                GlobalValue.getInstance().setmBussinessWrapper(bussinessWrapper);
                mPlaces = GlobalValue.getInstance().getmBussinessWrapper().getData();
                UIUtils.showContentView(prLoading, lsvBussinessPull, true);
                // onResume's refresh loads page 1 as well and moves the counter on, so it stays here.
                setPlaceAdapter();
            } else {
                Log.e(TAG, "onCompleted: else part");
                MessageUtils.showLoadingError(mContext);
                UIUtils.showContentView(prLoading, lsvBussinessPull, true);
                txtErrorMsg.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Starts the business list again from page 1 and leaves search mode; onUpdatePlaceListener
     * swaps in the new rows once a nonempty page comes.
     */
    public void refresh() {
        mCurrentPage = 1;
        refresh = true;
        isResultSearch = false;
        updateBusiness(mCurrentPage);
    }

    private SubCateSelectedListener listener;


    /**
     * Page of the current search: set to 1 for each new search from the box or the dialog, and
     * raised by loadMore before each request.
     */
    private int numPage;
    /**
     * Country id sent with searches. It is read from the CHOISE_COUNTY preference at attach, then
     * set by the country spinner and by unchecking near-by.
     */
    private String keyCountry;

    /**
     * Builds and shows the filter dialog. Its spinner, seek bar and text listeners write straight
     * into the search key fields, and Search sends a page-1 search with them.
     */
    private void showDialogSearchBusiness() {
        // Each dialog opening clears the distance and keyword. Country and category keys carry
        // over from the previous search; city and area are cleared when the country spinner
        // refills their lists.
        distance = 0;
        keyWord = "";

        // Requires GlobalValue's business category wrapper to be set; clearing first keeps
        // repeated openings from stacking categories.
        if (!mListCategory.isEmpty()) {
            mListCategory.clear();
        }

        CategoryWrapper.DataBean category = new CategoryWrapper.DataBean();
        category.setImage("");
        category.setTitle(mActivity.getResources().getString(R.string.text_all));
        category.setId("0");

        mListCategory.add(category);
        mListCategory.addAll(GlobalValue.getInstance().getmBussinessCategoryWrapper().getData());


        final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_dialog_search_busines, null);

        builder.setView(view);
        // Back presses and outside taps don't close the dialog; only Search or Cancel does.
        builder.setCancelable(false);
        final AlertDialog alertDialog = builder.create();

        TextView btnSearch = (TextView) view.findViewById(R.id.btnSearch);
        TextView btnCancel = (TextView) view.findViewById(R.id.btnCancel);
        // the position now, for a near-by search (a fix may have come since the list opened)
        pLat = GlobalValue.getInstance().getMyLat();
        pLong = GlobalValue.getInstance().getMyLong();

        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e(TAG, "onClick keyCountry: " + keyCountry +
                        "keyCity: " + keyCity +
                        "keyArea: " + keyArea);
                // Search resets numPage to 1 and closes the dialog before asking; its answer
                // replaces the rows and turns on search mode, as a text search does.
                numPage = 1;
                if (alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }

                ModelManager.getInstance().getSearchPlaceRequest(new GetPlaceListener() {

                                                                     @Override
                                                                     public void onCompleted(PlaceWrapper bussinessWrapper) {
                                                                         mPlaces.clear();
                                                                         mPlaces.addAll(bussinessWrapper.getData());
                                                                         mPlacesAdapter.add(bussinessWrapper.getData());
                                                                         mPlacesAdapter = new PlaceAdapter(mContext, mPlaces, true, mLikeListener);
                                                                         lsvBussinessPull.setAdapter(mPlacesAdapter);
                                                                         isResultSearch = true;
                                                                     }

                                                                     @Override
                                                                     public void onFailed(Exception e) {
                                                                         MessageUtils.showLoadingError(mContext);
                                                                     }
                                                                 }, WebserviceConfig.getSearchBusiness(mContext, distance == 0 ? "" : distance + "", keyWord, GlobalValue.CURRENT_LANG + "",
                        DeviceUtils.getDeviceId(mContext), GlobalValue.CURRENT_SORT_BY,
                        GlobalValue.CURRENT_SORT_TYPE, pLat, pLong, keyCategory, "1", keyCity, keyArea, keyCountry, numPage + "")
                );
            }
        });

        // Cancel only closes the dialog; keys already chosen in it stay in the fields and go with
        // the next text search or load-more.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
            }
        });

        // A separate EditText inside the dialog, distinct from the field edtSearch; its text only
        // sets keyWord.
        EditText edtSearch = (EditText) view.findViewById(R.id.edtSearch);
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


        final Spinner spnCountry = (Spinner) view.findViewById(R.id.spnCountry);
        final Spinner spnCity = (Spinner) view.findViewById(R.id.spnCity);
        final Spinner spnArea = (Spinner) view.findViewById(R.id.spnArea);
        final Spinner spnCategory = (Spinner) view.findViewById(R.id.spnCategory);

        // The spinners show the field lists, which the listeners below change in place before
        // notifying their adapters.
        final CountryAdapter spnCountryAdapter = new CountryAdapter(mListCountry);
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
                // Position 0 resets city and area to their placeholders and keeps keyCountry. Any
                // other position stores the country id, clears keyCity and keyArea, and refills
                // both lists from that country, each led by its placeholder; a null state list
                // leaves the area spinner empty. A country with two states gives the area list
                // [placeholder, state 1, state 2].
                if (position > 0) {
                    keyCountry = mListCountry.get(position).getId();
                    Log.e(TAG, "onItemSelected keyCountry: " + keyCountry);
                }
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
                    keyCity = null;
                    keyArea = null;

                    ObjectCountry objectCountry = mListCountry.get(position);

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

        spnCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 leaves keyCity as it was.
                if (position > 0) {
                    keyCity = mListCity.get(position).getId();
                    Log.e(TAG, "onItemSelected keyCity: " + keyCity);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        spnArea.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Choosing an area stores its id and replaces the city list with that area's
                // cities after the placeholder; keyCity itself is left as it was.
                if (position > 0) {
                    keyArea = mListState.get(position).getId();
                    Log.e(TAG, "onItemSelected keyArea: " + keyArea);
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
                // Every real position passes this check, so index 0 stores "0" for the "all"
                // entry.
                if (position >= 0) {
                    keyCategory = String.valueOf(mListCategory.get(position).getId());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Starts the category spinner on the "all" entry.
        spnCategory.setSelection(0);

        // Distance
        final TextView tvDistance = (TextView) view.findViewById(R.id.tvDistance);
        final SeekBar seekBarDistance = (SeekBar) view.findViewById(R.id.seekbarDistance);
        final LinearLayout llParentSeek = (LinearLayout) view.findViewById(R.id.llParentSeek);
        // The bar covers 0 to 100 km.
        seekBarDistance.setMax(100);

        seekBarDistance.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Moving the bar to 25 makes distance 25 and the label "25 Km", and the search
                // then sends "25".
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


        CheckBox cbNearBy = (CheckBox) view.findViewById(R.id.cbNearBy);
        cbNearBy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking near-by greys out and disables the three location spinners, shows the
                // seek bar, and saves the current country, city and area keys in the spinner tags;
                // the keys themselves stay set.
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

                } else {
                    // Unchecking restores the spinners, takes keyCountry from the preference with
                    // "1" as default, and takes area and city back from the tags. It then hides
                    // the bar at 0, which leaves distance at 0.
                    spnCity.setEnabled(true);
                    spnArea.setEnabled(true);
                    spnCountry.setEnabled(true);

                    spnCity.setBackgroundResource(R.drawable.bg_edt_search);
                    spnArea.setBackgroundResource(R.drawable.bg_edt_search);
                    spnCountry.setBackgroundResource(R.drawable.bg_edt_search);

                    keyCountry = MySharedPreferences.getInstance(mContext)
                            .getStringValue("CHOISE_COUNTY", "1");
                    keyArea = (String) spnArea.getTag();
                    keyCity = (String) spnCity.getTag();

                    //hide seekbar
                    llParentSeek.setVisibility(View.GONE);
                    seekBarDistance.setProgress(0);
                    seekBarDistance.setEnabled(false);
                    // Moves the country spinner to the entry whose id matches the saved preference
                    // (the last match if several), or to index 1 when the preference is empty. The
                    // new selection reaches the country listener, which refills city and area.
                    String value = MySharedPreferences.getInstance(mContext)
                            .getStringValue("CHOISE_COUNTY", "");
                    if (!value.isEmpty()) {
                        for (int i = 0; i < mListCountry.size(); i++) {
                            if (mListCountry.get(i).getId().equals(value)) {
                                spnCountry.setSelection(i);
                            }
                        }

                    } else {
                        spnCountry.setSelection(1);
                    }

                }
            }
        });

        // Checking and then unchecking runs both branches once when the dialog opens: the tags
        // take the current keys, then the bar is hidden and the country spinner is set from the
        // preference.
        cbNearBy.setChecked(true);
        cbNearBy.setChecked(false);


        if (!alertDialog.isShowing()) {
            alertDialog.show();
        }
    }

    /**
     * Asks for the next page of the last search with the same keys. numPage goes up before the
     * request, so after a page-1 search the first pull-up asks for "2", and a failed page is not
     * asked for again.
     */
    private void loadMore() {
        numPage++;
        ModelManager.getInstance().getSearchPlaceRequest(new GetPlaceListener() {

                                                             @Override
                                                             public void onCompleted(PlaceWrapper bussinessWrapper) {
                                                                 // Appends the page and sets a new adapter over the
                                                                 // longer list; success and failure both end the pull
                                                                 // indicator.
                                                                 mPlaces.addAll(bussinessWrapper.getData());
                                                                 mPlacesAdapter.add(bussinessWrapper.getData());
                                                                 mPlacesAdapter = new PlaceAdapter(mContext, mPlaces, true, mLikeListener);
                                                                 lsvBussinessPull.setAdapter(mPlacesAdapter);
                                                                 lsvBussinessPull.onRefreshComplete();
                                                             }

                                                             @Override
                                                             public void onFailed(Exception e) {
                                                                 Log.e("eeeeeee", "Load more");
                                                                 lsvBussinessPull.onRefreshComplete();
                                                             }
                                                         }, WebserviceConfig.getSearchBusiness(mContext, distance == 0 ? "" : distance + "", keyWord, GlobalValue.CURRENT_LANG + "",
                        DeviceUtils.getDeviceId(mContext), GlobalValue.CURRENT_SORT_BY,
                        GlobalValue.CURRENT_SORT_TYPE, pLat, pLong, keyCategory, "1", keyCity, keyArea, keyCountry, numPage + "")
        );
    }

    /**
     * Turns adapter clicks off until onSuccess or onError turns them back on, and records the row
     * for onSuccess. A like sends "0" as the last argument, while a dislike sends "1".
     */
    @Override
    public void onLike(int selectedPosition) {
        mPlacesAdapter.setClickable(false);
        mLikePosition = selectedPosition;
        LikeUtility.doLikeDislike(mContext, mPlaces.get(mLikePosition).getId() + "",
                "1", "0", this);
    }

    /**
     * Same steps as onLike, with "1" as the last argument.
     */
    @Override
    public void onDisLike(int selectedPosition) {
        mPlacesAdapter.setClickable(false);
        mLikePosition = selectedPosition;
        LikeUtility.doLikeDislike(mContext, mPlaces.get(mLikePosition).getId() + "",
                "1", "1", this);
    }

    /**
     * A "success" status, in any case, flips the stored row's like flag and moves its count by
     * one, in the direction set by the stored flag rather than by the button pressed. Flag "0"
     * with count "7" becomes "1" and "8"; flag "1" with "8" becomes "0" and "7". The count must be
     * an integer string for Integer.parseInt. Any other status re-enables clicks and shows the
     * loading error.
     */
    @Override
    public void onSuccess(LikeWrapper likeWrapper) {
        if (likeWrapper.getStatus().equalsIgnoreCase("success")) {
            mPlacesAdapter.setClickable(true);
            if (mPlaces.get(mLikePosition).getmIsLike().equalsIgnoreCase("0")) {
                mPlaces.get(mLikePosition).setmIsLike("1");
                int totalLike = Integer.parseInt(mPlaces.get(mLikePosition).getmLike());
                mPlaces.get(mLikePosition).setmLike(totalLike + 1 + "");
                mPlacesAdapter.notifyDataSetChanged();
            } else {
                mPlaces.get(mLikePosition).setmIsLike("0");
                int totalLike = Integer.parseInt(mPlaces.get(mLikePosition).getmLike());
                mPlaces.get(mLikePosition).setmLike(totalLike - 1 + "");
                mPlacesAdapter.notifyDataSetChanged();
            }
        } else {
            mPlacesAdapter.setClickable(true);
            MessageUtils.showLoadingError(mContext);
        }
    }

    /**
     * A network error only re-enables clicks and redraws; the flag and count stay as they were.
     */
    @Override
    public void onError(VolleyError error) {
        mPlacesAdapter.setClickable(true);
        mPlacesAdapter.notifyDataSetChanged();

    }
}
