/*
 * Shows a pull-to-refresh list of event places, filtered by the category and subcategory ids from
 * the fragment arguments, and lets the user like places and search them. onCreateView reads the
 * arguments and wires the views. onActivityCreated sends the first browse request to
 * onGetPlaceListener, which adopts the returned list, builds the adapter and attaches the pull and
 * search-text handlers. Later browse pages go through updateEvent to onUpdatePlaceListener, which
 * appends or replaces rows and advances mCurrentPage. A search from the text box or the filter
 * dialog goes through getSearchBusiness, replaces the rows and switches pull-up to loadMore. All
 * paths share mPlaces, mCurrentPage, the refresh flag, categoryId and the key and distance
 * filters.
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
import com.cysarel.activity.DetailsActivity;
import com.cysarel.adapter.CategoryAdapter;
import com.cysarel.adapter.CategoryAdapter2;
import com.cysarel.adapter.CityAdapter;
import com.cysarel.adapter.CountryAdapter;
import com.cysarel.adapter.PlaceAdapter;
import com.cysarel.adapter.StateAdapter;
import com.cysarel.config.Constant;
import com.cysarel.config.GlobalValue;
import com.cysarel.config.WebserviceConfig;
import com.cysarel.dialog.EventCategoryDialog;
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
 * Acts as click handler for the filter button, as the like callback handed to every PlaceAdapter
 * it builds, and as receiver of the like request result.
 */
public class EventFragment extends BaseFragment implements View.OnClickListener, CallLikeListener, GetLikeListener {

    private ProgressBar prLoading;
    private TextView txtErrorMsg;
    private PullToRefreshListView lsvBussinessPull;
    /**
     * Backing list that the adapter is built over; the like handlers index into it by adapter
     * position, so its order must match the rows shown.
     */
    private List<Place> mPlaces;
    private List<Category> mCategories;
    private PlaceAdapter mPlacesAdapter;
    Context mContext;
    private CategoryAdapter mCategoryAdapter;
    private ItemClick mItemClick;
    /**
     * In browse mode, the next page to request, since it is only advanced after a non-empty page
     * arrives; in search mode, loadMore advances it before asking, so it holds the page last
     * requested.
     */
    private int mCurrentPage;
    private EditText edtSearch;
    /**
     * Set true when a browse request starts and false once a non-empty page has been added.
     */
    private boolean loadingMore = false;
    public int selectedPosition = 0;
    private String mType;
    /**
     * When true, the next non-empty browse page replaces the list instead of being appended;
     * refresh(), the search box and the dialog's Search button set it.
     */
    private boolean refresh = false;
    /**
     * Browse URLs use -1 for no filter and search requests use 0, so each request path converts
     * between the two before sending; the dialog's "All" category also yields 0.
     */
    public long categoryId = -1, subCategoryId = -1;
    private ArrayList<CategoryWrapper.DataBean> mListCategory;
    private static final String TAG = "EventFragment";
    /**
     * True once search results are on screen, so pull-up pages through the search with loadMore;
     * refresh() puts it back to false.
     */
    private boolean isResultSearch;
    private EventCategoryDialog cateDialog;
    private SubCateSelectedListener listener;
    ArrayList<CategoryWrapper.DataBean.SubcategoriesBean> subcategoriesArrayList;
    private CategoryWrapper categoryWrapper;
    private CallLikeListener mLikeListener;
    /**
     * Adapter position of the like or dislike waiting for its result; onSuccess reads it to update
     * that row.
     */
    private int mLikePosition;
    private Activity mActivity;
    /**
     * Search radius in km from the dialog slider, 0 to 100; 0 is sent as an empty string, any
     * other value as its digits, e.g. 35 becomes "35".
     */
    private int distance = 0;
    /**
     * Filter values sent with requests; they stay empty strings until a dialog control sets them.
     */
    private String keyWord = "", keyCountry = "", keyCity = "", keyArea = "";
    private CountryWrapper countryWrapper;
    private ArrayList<ObjectCity> mListCity;
    private ArrayList<ObjectState> mListState;
    private ArrayList<ObjectCountry> mListCountry;
    private ImageView mBtnFilter;
    /**
     * Location captured when the filter dialog opens and reused by later search requests; both are
     * 0.0 until the dialog has been opened once.
     */
    private double pLat, pLong;

    /**
     * Keeps the Activity for resource lookups in the dialog and points mLikeListener at this
     * fragment before any adapter is built.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
        mListCategory = new ArrayList<>();
        mLikeListener = this;
        // Searches stay in the chosen country until the filter dialog picks another.
        keyCountry = MySharedPreferences.getInstance(activity).getStringValue("CHOISE_COUNTY", "");
    }


    /**
     * Every new fragment instance starts browsing at page 1.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        mCurrentPage = 1;
    }

    /**
     * Requires arguments with "type", "id" and "model_class"; Integer.parseInt throws
     * NumberFormatException if an id is not a whole number.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.fragment_base, container, false);
        mType = getArguments().getString("type");
        // A "category" type carries only the category id; any other type also carries
        // "sub_Cate_Id" and a "list" of subcategories.
        if (mType.equalsIgnoreCase("category")) {
            categoryId = Integer.parseInt(getArguments().getString("id"));
        } else {
            categoryId = Integer.parseInt(getArguments().getString("id"));
            subCategoryId = Integer.parseInt(getArguments().getString("sub_Cate_Id"));
            subcategoriesArrayList = getArguments().getParcelableArrayList("list");
        }
        categoryWrapper = getArguments().getParcelable("model_class");

        // initUI must run first, because initUIControls uses the filter button that initUI looks
        // up.
        initUI(rootview);
        initUIControls();
        return rootview;


    }

    /**
     * The first load waits until the activity exists, since the request and error messages use
     * mContext.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    /**
     * Runs on each return to the foreground, so the list is reloaded from page 1 each time.
     */
    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    /**
     * Sends the first browse request to onGetPlaceListener, or shows a network error and requests
     * nothing when offline.
     */
    private void initData() {
        if (NetworkUtil.isConnectionAvailable(mContext)) {
            // A 0 id, from the arguments or left by a search, is turned into -1 because browse
            // URLs use -1 for no filter.
            if (categoryId == 0) {
                categoryId = -1;

            }
            if (subCategoryId == 0) {
                subCategoryId = -1;
            }
            // The country comes from the stored preference rather than keyCountry; sort and
            // position come from GlobalValue.
            ModelManager.getInstance().getPlaceRequest(onGetPlaceListener, ModelManager.getEventUrl(mContext, mCurrentPage, categoryId, subCategoryId, GlobalValue.CURRENT_SORT_BY, GlobalValue.CURRENT_SORT_TYPE
                    , GlobalValue.CURRENT_LAT, GlobalValue.CURRENT_LONG, MySharedPreferences.getInstance(mContext).getStringValue("CHOISE_COUNTY", ""), keyCity, keyArea, keyWord, String.valueOf(distance == 0 ? "" : distance)));
        } else {
            MessageUtils.showNetworkError(mContext);
        }
    }

    /**
     * Builds the adapter over mPlaces and attaches the pull handlers and the search-text watcher,
     * which need an adapter to act on.
     */
    private void setPlaceAdapter() {
        mPlacesAdapter = new PlaceAdapter(mContext, mPlaces, false, mLikeListener);
        lsvBussinessPull.setAdapter(mPlacesAdapter);
        lsvBussinessPull.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pulling down starts over at page 1 in browse mode.
                refresh();

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up continues whichever source produced the rows: search pages through
                // loadMore, otherwise browse pages.
                if (isResultSearch) {
                    loadMore();

                } else {
                    // Passes mCurrentPage, which onUpdatePlaceListener has already moved past the
                    // last page received.
                    updateEvent(mCurrentPage);

                }

            }

        });
        searchData();
    }

    /**
     * Finds the views and opens DetailsActivity for a tapped row.
     */
    private void initUI(View rootview) {
        prLoading = (ProgressBar) rootview.findViewById(R.id.prbLoading);
        edtSearch = (EditText) rootview.findViewById(R.id.edtFilter);
        mBtnFilter = (ImageView) rootview.findViewById(R.id.imgFilter);
        txtErrorMsg = (TextView) rootview.findViewById(R.id.txt_error_msg);
        lsvBussinessPull = (PullToRefreshListView) rootview.findViewById(R.id.lsvBussinessPull);
        lsvBussinessPull.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // Row positions from the pull-to-refresh list are one ahead of adapter items, so
                // position 1 maps to item 0.
                Place place = mPlacesAdapter.getItem(position - 1);
                if (place != null) {
                    bundle.putParcelable("PLACE", place);
                    bundle.putInt("Type", Constant.EVENT_TYPE);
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
     * The fragment handles the filter button itself in onClick.
     */
    public void initUIControls() {
        mBtnFilter.setOnClickListener(this);
    }

    /**
     * On each text change, sends a server search for page 1 with the whole text as keyword, then
     * also filters the current adapter by the same text.
     */
    public void searchData() {
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {

            }

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
                try {
                    // No request goes out before the first load has built an adapter.
                    if (mPlacesAdapter != null) {
                        keyWord = arg0 + "";
                        // Search requests use 0, not -1, for all categories.
                        if (categoryId == -1) {
                            categoryId = 0;
                        }
                        mCurrentPage = 1;
                        refresh = true;
                        Log.e(TAG, "onClick keyCountry: " + keyCountry + "keyCity: " + keyCity + "keyArea: " + keyArea);
                        // The search URL takes, in order: distance, keyword, language, device id,
                        // sort by, sort type, latitude, longitude, category id, a fixed "2", city,
                        // area, country and page.
                        ModelManager.getInstance().getSearchPlaceRequest(new GetPlaceListener() {
                            @Override
                            public void onCompleted(PlaceWrapper bussinessWrapper) {
                                // The list is cleared and refilled in place, so mPlaces keeps the
                                // object that the like handlers index, and a fresh adapter is
                                // built over it.
                                mPlaces.clear();
                                mPlaces.addAll(bussinessWrapper.getData());
                                mPlacesAdapter.add(bussinessWrapper.getData());
                                mPlacesAdapter = new PlaceAdapter(mContext, mPlaces, false, mLikeListener);
                                lsvBussinessPull.setAdapter(mPlacesAdapter);
                                // Later pull-ups now load further search pages instead of browse
                                // pages.
                                isResultSearch = true;
                            }

                            @Override
                            public void onFailed(Exception exception) {
                                MessageUtils.showLoadingError(mContext);
                            }
                        }, WebserviceConfig.getSearchBusiness(mContext, String.valueOf(distance == 0 ? "" : distance), keyWord, String.valueOf(GlobalValue.CURRENT_LANG), DeviceUtils.getDeviceId(mContext)
                                , GlobalValue.CURRENT_SORT_BY, GlobalValue.CURRENT_SORT_TYPE, pLat, pLong, categoryId + "", "2", keyCity, keyArea, keyCountry, String.valueOf(mCurrentPage)));
                    }

                    // A NullPointerException anywhere in this block, such as when no adapter
                    // exists yet, is caught and dropped.
                    mPlacesAdapter.getFilter().filter(arg0);
                } catch (NullPointerException ex) {
                    ex.toString();
                }
            }

            @Override
            public void afterTextChanged(Editable arg0) {

            }
        });

    }

    /**
     * Only the filter button is handled; it opens the search dialog.
     */
    @Override
    public void onClick(View v) {
        if (v == mBtnFilter) {
            showDialogSearchEvent();
        }
    }

    /**
     * Returns, in the original order, the places that have a category with the given id; a place
     * is added once for each matching category entry, so a place listing id 4 twice appears twice
     * for cateId 4.
     */
    public List<Place> getPlaceByCateId(List<Place> places, long cateId) {
        List<Place> tempPlaces = new ArrayList<>();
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


    /**
     * Requests page mCurrentPage with the same browse URL as initData and hands the result to
     * onUpdatePlaceListener; when offline it shows an error and sends nothing.
     */
    private void updateEvent(int pageNumber) {
        Log.e(TAG, ModelManager.getEventUrl(mContext, mCurrentPage, categoryId, subCategoryId, GlobalValue.CURRENT_SORT_BY, GlobalValue.CURRENT_SORT_TYPE
                , GlobalValue.CURRENT_LAT, GlobalValue.CURRENT_LONG, MySharedPreferences.getInstance(mContext).getStringValue("CHOISE_COUNTY", ""), keyCity, keyArea, keyWord, String.valueOf(distance == 0 ? "" : distance)));

        if (NetworkUtil.isConnectionAvailable(mContext)) {
            loadingMore = true;
            ModelManager.getInstance().getPlaceRequest(onUpdatePlaceListener, ModelManager.getEventUrl(mContext, mCurrentPage, categoryId, subCategoryId, GlobalValue.CURRENT_SORT_BY, GlobalValue.CURRENT_SORT_TYPE
                    , GlobalValue.CURRENT_LAT, GlobalValue.CURRENT_LONG, MySharedPreferences.getInstance(mContext).getStringValue("CHOISE_COUNTY", ""), keyCity, keyArea, keyWord, String.valueOf(distance == 0 ? "" : distance)));
        } else {
            MessageUtils.showNetworkError(mContext);
        }
    }

    /**
     * Starts browsing over: page 1, search mode off, and the refresh flag set so the first
     * non-empty page replaces the list.
     */
    public void refresh() {
        mCurrentPage = 1;
        // A 0 left by a search, e.g. the "All" category, becomes -1 again for the browse URL.
        if (categoryId == 0) {
            categoryId = -1;

        }
        refresh = true;
        isResultSearch = false;
        updateEvent(mCurrentPage);
    }


    /**
     * Handles the first load: it stores the whole wrapper in GlobalValue, keeps its categories,
     * and uses the returned data list itself as mPlaces.
     */
    GetPlaceListener onGetPlaceListener = new GetPlaceListener() {
        @Override
        public void onCompleted(PlaceWrapper mPlaceWrapper) {
            // A null wrapper shows the list area with the no-data message and a loading error.
            if (mPlaceWrapper != null) {
                txtErrorMsg.setVisibility(View.GONE);
                GlobalValue.getInstance().setmEventWrapper(mPlaceWrapper);
                mCategories = mPlaceWrapper.getCategories();
                mPlaces = mPlaceWrapper.getData();
                // When the response has no data list, no adapter is attached.
                if (mPlaces != null) {
                    // onResume's refresh loads page 1 as well and moves the counter on.
                    setPlaceAdapter();
                }

            } else {
                Log.e(TAG, "onCompleted: else part");
                MessageUtils.showLoadingError(mContext);
                UIUtils.showContentView(prLoading, lsvBussinessPull, true);
                txtErrorMsg.setVisibility(View.VISIBLE);// make no data found visible
            }
        }

        // A failed request shows the same error state as an empty response.
        @Override
        public void onFailed(Exception exception) {
            MessageUtils.showLoadingError(mContext);
            UIUtils.showContentView(prLoading, lsvBussinessPull, true);
            txtErrorMsg.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Example: with refresh set, page 1 returns 10 places, so the list is replaced by those 10 and
     * the counter becomes 2; a pull-up then asks for page 2, appends it and moves to 3.
     */
    GetPlaceListener onUpdatePlaceListener = new GetPlaceListener() {
        @Override
        public void onCompleted(PlaceWrapper mPlaceWrapper) {
            if (mPlaceWrapper != null) {

                if (mPlaceWrapper.getData() != null && mPlaceWrapper.getData().size() > 0) {
                    // The first page after a refresh gets a new list and adapter; clearing the
                    // flag makes later pages append.
                    if (refresh) {
                        txtErrorMsg.setVisibility(View.GONE);
                        mPlaces = new ArrayList<>();
                        mPlacesAdapter = new PlaceAdapter(mContext, mPlaces, false, mLikeListener);
                        lsvBussinessPull.setAdapter(mPlacesAdapter);
                        refresh = false;
                    }
                    mPlaces.addAll(mPlaceWrapper.getData());
                    mPlacesAdapter.add(mPlaceWrapper.getData());
                    mPlacesAdapter.notifyDataSetChanged();
                    loadingMore = false;
                    // Advanced only after a non-empty page, so an empty or failed reply leaves it
                    // unchanged and the next pull-up asks for the same page.
                    mCurrentPage++;
                } else {
                    Toast.makeText(mContext, getResources().getString(R.string.msg_no_data_found), Toast.LENGTH_SHORT).show();
                    // The no-data text appears only when nothing is on screen; an empty later page
                    // just shows the toast.
                    if (mPlaces == null || mPlaces.size() == 0) {
                        txtErrorMsg.setVisibility(View.VISIBLE);

                    }
                }
            } else {
                MessageUtils.showLoadingError(mContext);
            }
            // Both result branches end the pull indicator and show the list area.
            lsvBussinessPull.onRefreshComplete();
            UIUtils.showContentView(prLoading, lsvBussinessPull, true);
        }

        // Leaves the list and page counter as they were, so a retry asks for the same page.
        @Override
        public void onFailed(Exception exception) {
            MessageUtils.showLoadingError(mContext);
            lsvBussinessPull.onRefreshComplete();
        }
    };

    /**
     * Resets every search filter each time it opens, and the reset values stay even after Cancel.
     * It fills the spinners from stored country data and event categories, each list headed by a
     * placeholder or "All" entry at index 0, and its Search button sends a search for page 1.
     */
    private void showDialogSearchEvent() {
        distance = 0;
        keyWord = "";
        keyCountry = "";
        keyCity = "";
        keyArea = "";

        mListCategory = new ArrayList<>();
        if (!mListCategory.isEmpty()) {
            mListCategory.clear();
        }
        // This synthetic "All" entry with id "0" sits at index 0; choosing it searches every
        // category.
        CategoryWrapper.DataBean category = new CategoryWrapper.DataBean();
        category.setId("0");
        category.setTitle(mActivity.getResources().getString(R.string.text_all));
        category.setImage("");
        mListCategory.add(category);
        // GlobalValue must already hold the event category wrapper when the dialog opens.
        mListCategory.addAll(GlobalValue.getInstance().getmEventCategoryWrapper().getData());

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_dialog_search_busines, null);
        builder.setView(view);
        // Not cancelable, so only the Search or Cancel button closes the dialog.
        builder.setCancelable(false);

        AlertDialog alertDialog = builder.create();

        TextView btnSearch = (TextView) view.findViewById(R.id.btnSearch);
        TextView btnCancel = (TextView) view.findViewById(R.id.btnCancel);
        // Location is taken once per opening; Search and later loadMore calls reuse it.
        pLat = GlobalValue.getInstance().getMyLat();
        pLong = GlobalValue.getInstance().getMyLong();
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A dialog search starts at page 1, with the refresh flag set for the next browse
                // page.
                mCurrentPage = 1;
                refresh = true;
                // Without a category choice, -1 becomes 0 for the search URL.
                if (categoryId == -1) {
                    categoryId = 0;
                }
                if (alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
                Log.e(TAG, "onClick keyCountry: " + keyCountry + "keyCity: " + keyCity + "keyArea: " + keyArea);
                ModelManager.getInstance().getSearchPlaceRequest(new GetPlaceListener() {
                    @Override
                    public void onCompleted(PlaceWrapper bussinessWrapper) {
                        // Same in-place replacement and switch to search mode as the text search.
                        mPlaces.clear();
                        mPlaces.addAll(bussinessWrapper.getData());
                        mPlacesAdapter.add(bussinessWrapper.getData());
                        mPlacesAdapter = new PlaceAdapter(mContext, mPlaces, false, mLikeListener);
                        lsvBussinessPull.setAdapter(mPlacesAdapter);
                        isResultSearch = true;
                    }

                    @Override
                    public void onFailed(Exception exception) {
                        MessageUtils.showLoadingError(mContext);
                    }
                }, WebserviceConfig.getSearchBusiness(mContext, String.valueOf(distance == 0 ? "" : distance), keyWord, String.valueOf(GlobalValue.CURRENT_LANG), DeviceUtils.getDeviceId(mContext)
                        , GlobalValue.CURRENT_SORT_BY, GlobalValue.CURRENT_SORT_TYPE, pLat, pLong, categoryId + "", "2", keyCity, keyArea, keyCountry, String.valueOf(mCurrentPage)));

            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
            }
        });
        // This local box is the dialog's keyword field, not the list's filter box; each change is
        // stored in keyWord for the Search button.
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
        Spinner spnCountry = (Spinner) view.findViewById(R.id.spnCountry);
        Spinner spnCity = (Spinner) view.findViewById(R.id.spnCity);
        Spinner spnArea = (Spinner) view.findViewById(R.id.spnArea);
        Spinner spnCategory = (Spinner) view.findViewById(R.id.spnCategory);
        Gson gson = new Gson();
        // Requires the preference "data country" to hold country JSON that Gson can map to
        // CountryWrapper; with no stored value fromJson returns null and the next getData call
        // fails.
        countryWrapper = gson.fromJson(MySharedPreferences.getInstance(mContext).getStringValue("data country"), CountryWrapper.class);
        mListCity = new ArrayList<>();
        mListState = new ArrayList<>();
        mListCountry = new ArrayList<>();
        // Index 0 of each location spinner is a placeholder with id "1"; the listeners skip
        // position 0, so the placeholder id is never taken from a selection.
        mListCountry.add(new ObjectCountry("1", getResources().getString(R.string.country)));
        mListCountry.addAll(countryWrapper.getData());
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
                // The placeholder leaves keyCountry as it was; only a real country sets it.
                if (position > 0) {
                    keyCountry = mListCountry.get(position).getId();
                    Log.e("eee", keyCountry + "");
                }

                // With the placeholder chosen, the city and area spinners are reduced to their own
                // placeholders.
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
                    // When a country's city list is null, mListCity stays empty with no
                    // placeholder; an empty list gets only the placeholder, a filled one the
                    // placeholder followed by its cities.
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
                // A real city sets keyCity; the placeholder leaves it as it was.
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
                // Picking an area narrows the city spinner to that area's cities; keyCity keeps
                // its earlier value until another city is picked.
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
                // Every position counts here, so the "All" entry at index 0 sets categoryId to 0;
                // a non-numeric id makes parseInt throw.
                if (position >= 0) {
                    categoryId = Integer.parseInt(mListCategory.get(position).getId());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        final TextView tvDistance = (TextView) view.findViewById(R.id.tvDistance);
        SeekBar seekBarDistance = (SeekBar) view.findViewById(R.id.seekbarDistance);
        final LinearLayout llParentSeek = (LinearLayout) view.findViewById(R.id.llParentSeek);
        // Slider range is 0 to 100 km.
        seekBarDistance.setMax(100);
        seekBarDistance.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                distance = progress;
                // Shows the value with a km suffix, e.g. 35 becomes "35 Km".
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
                // Near-by mode disables the location spinners, parks their current keys in the
                // spinners' tags, clears the keys so the search is by distance, and shows the
                // slider.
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
                    keyCountry = MySharedPreferences.getInstance(mContext).getStringValue("CHOISE_COUNTY", "1");
                    keyArea = (String) spnArea.getTag();
                    keyCity = (String) spnCity.getTag();
                    llParentSeek.setVisibility(View.GONE);
                    // Moving the progress back to 0 fires the progress listener when the value
                    // changes, which puts distance back to 0.
                    seekBarDistance.setProgress(0);
                    seekBarDistance.setEnabled(false);
                    String value = MySharedPreferences.getInstance(mContext).getStringValue("CHOISE_COUNTY", "");
                    // Selects the spinner entry whose id equals the stored country; with no stored
                    // country, index 1, the first real country, is chosen.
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
        // Checking then unchecking runs both branches once, so the tags hold the current keys
        // before the unchecked branch reads them back; otherwise getTag would return null for
        // untouched spinners.
        cbNearBy.setChecked(true);
        cbNearBy.setChecked(false);
        if (!alertDialog.isShowing()) {
            alertDialog.show();
        }
    }

    /**
     * Asks for the next search page with the same filters; the counter is advanced before the
     * request, so a failed request still moves it and the next pull-up asks for the page after.
     */
    private void loadMore() {
        mCurrentPage++;
        // Search requests need 0 instead of -1 for all categories.
        if (categoryId == -1) {
            categoryId = 0;
        }
        ModelManager.getInstance().getSearchPlaceRequest(new GetPlaceListener() {
            @Override
            public void onCompleted(PlaceWrapper bussinessWrapper) {
                // New results are appended to mPlaces and a fresh adapter is built over the whole
                // list.
                mPlaces.addAll(bussinessWrapper.getData());
                mPlacesAdapter.add(bussinessWrapper.getData());
                mPlacesAdapter = new PlaceAdapter(mContext, mPlaces, false, mLikeListener);
                lsvBussinessPull.setAdapter(mPlacesAdapter);
                lsvBussinessPull.onRefreshComplete();
            }

            @Override
            public void onFailed(Exception exception) {
                Log.e("eeeeeee", "Load more");
                lsvBussinessPull.onRefreshComplete();
            }
        }, WebserviceConfig.getSearchBusiness(mContext, String.valueOf(distance == 0 ? "" : distance), keyWord, String.valueOf(GlobalValue.CURRENT_LANG), DeviceUtils.getDeviceId(mContext)
                , GlobalValue.CURRENT_SORT_BY, GlobalValue.CURRENT_SORT_TYPE, pLat, pLong, categoryId + "", "2", keyCity, keyArea, keyCountry, String.valueOf(mCurrentPage)));

    }


    /**
     * Blocks further adapter clicks until the reply, and sends a like for the place at that
     * position with flag "0"; onDisLike sends flag "1".
     */
    @Override
    public void onLike(int selectedPosition) {
        mLikePosition = selectedPosition;
        mPlacesAdapter.setClickable(false);
        LikeUtility.doLikeDislike(mContext, "" + mPlaces.get(mLikePosition).getId(),
                "2", "0", this);
    }

    @Override
    public void onDisLike(int selectedPosition) {
        mLikePosition = selectedPosition;
        mPlacesAdapter.setClickable(false);
        LikeUtility.doLikeDislike(mContext, "" + mPlaces.get(mLikePosition).getId(),
                "2", "1", this);
    }

    /**
     * Toggles the row by its current flag rather than by which call was made: an item with mIsLike
     * "0" and mLike "7" becomes "1" and "8", otherwise the flag goes to "0" and the count drops by
     * one. mLike must hold a whole number for parseInt.
     */
    @Override
    public void onSuccess(LikeWrapper likeWrapper) {
        if (likeWrapper.getStatus().equalsIgnoreCase("success")) {
            mPlacesAdapter.setClickable(true);
            if (mPlaces.get(mLikePosition).getmIsLike().equalsIgnoreCase("0")) {
                mPlaces.get(mLikePosition).setmIsLike("1");
                int totalLike = Integer.parseInt(mPlaces.get(mLikePosition).getmLike());
                mPlaces.get(mLikePosition).setmLike("" + (totalLike + 1));
                mPlacesAdapter.notifyDataSetChanged();
            } else {
                mPlaces.get(mLikePosition).setmIsLike("0");
                int totalLike = Integer.parseInt(mPlaces.get(mLikePosition).getmLike());
                mPlaces.get(mLikePosition).setmLike("" + (totalLike - 1));
                mPlacesAdapter.notifyDataSetChanged();
            }
        } else {
            // A non-success status re-enables clicks and shows an error, leaving the row
            // unchanged.
            mPlacesAdapter.setClickable(true);
            MessageUtils.showLoadingError(mContext);
        }
    }

    /**
     * On a network error the row stays as it was; clicks are re-enabled and the list is redrawn.
     */
    @Override
    public void onError(VolleyError volleyError) {
        mPlacesAdapter.setClickable(true);
        mPlacesAdapter.notifyDataSetChanged();
    }

}
