/*
 * Hosts a search screen whose result pages sit in a ViewPager that cannot be swiped, under a tab
 * strip. A separate menu view holds three radio buttons that mirror the selected page. onAttach
 * loads the saved country list from preferences, and onCreateView inflates both layouts and wires
 * the tabs and the menu. Selection is kept in step both ways: a tab change checks the matching
 * button, and a button click moves the pager. Pages 0, 1 and 2 go with the business, event and
 * product buttons.
 */
package com.cysarel.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.gson.Gson;
import com.cysarel.R;
import com.cysarel.adapter.PlaceAdapter;
import com.cysarel.adapter.TabsSearchAdapter;
import com.cysarel.dialog.BusinessCategoryDialog;
import com.cysarel.impl.ItemClick;
import com.cysarel.object.Category;
import com.cysarel.object.CategoryWrapper;
import com.cysarel.object.CountryWrapper;
import com.cysarel.object.ObjectCity;
import com.cysarel.object.ObjectCountry;
import com.cysarel.object.ObjectState;
import com.cysarel.object.Place;
import com.cysarel.utility.MySharedPreferences;
import com.cysarel.widget.PagerSlidingTabStrip;
import com.cysarel.widget.ViewPagerNotSwip;

import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends BaseFragment implements
        View.OnClickListener, BusinessCategoryDialog.CateSelectedListener {
    private static final String TAG = "BussinessFragment";
    private List<Place> mPlaces;//list display
    private PlaceAdapter mPlacesAdapter;
    private EditText edtSearch;
    private RadioGroup navRadioGroup;
    private RadioButton navBussiness, navEvent, navProduct;
    private ProgressBar prLoading;
    private boolean loadingMore = false;
    private Activity mActivity;
    private int numPage;
    public int selectedPosition = 0;
    private int mCurrentPage;
    private boolean refresh = false;
    public long categoryId = -1;
    private String keyWord = "";

    private List<Category> mListCategory;
    private CountryWrapper countryWrapper;
    private ArrayList<ObjectCountry> mListCountry;
    private ArrayList<ObjectCity> mListCity;
    private ArrayList<ObjectState> mListState;
    /**
     * Menu layout that holds the radio group; it is inflated on its own and is not added to the
     * root view in this class.
     */
    private View mView;
    private String keyArea;
    private String keyCity;
    private String keyCountry;
    private double pLat;
    private double pLong;
    private String keyCategory;
    private BusinessCategoryDialog cateDialog;
    private int distance;
    private PagerSlidingTabStrip tabs;
    public ViewPagerNotSwip viewPager;
    private boolean isResultSearch;
    private TabsSearchAdapter pagerAdapter;
    private ItemClick mItemClick;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
        Gson gson = new Gson();
        // The JSON under "data country" must already be stored, because getData is called on the
        // parsed wrapper below with no null check.
        countryWrapper = gson.fromJson(MySharedPreferences.getInstance(getActivity()).getStringValue("data country"), CountryWrapper.class);
        mListCategory = new ArrayList<>();
        mListCountry = new ArrayList<>();
        // A placeholder entry with id "1" and label "Country" goes at index 0, ahead of the stored
        // countries, so the stored list starts at index 1.
        mListCountry.add(new ObjectCountry("1", "Country"));
        mListCountry.addAll(countryWrapper.getData());
        mListCity = new ArrayList<>();
        mListState = new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onAttach has already set mActivity; the host activity must implement ItemClick or this
        // cast throws ClassCastException.
        setmItemClick((ItemClick) mActivity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.activity_search, container,
                false);
        mView = LayoutInflater.from(mContext).inflate(
                R.layout.menu_search, container, false);

        // initUI reads views from both rootview and mView, so both must be inflated first; it must
        // also run before initUIControls, which uses the views it looks up.
        initUI(rootview);
        initUIControls();
        return rootview;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Paging restarts at page 1 each time the host activity is created.
        mCurrentPage = 1;
    }

    private void initUI(View rootview) {
        prLoading = (ProgressBar) rootview.findViewById(R.id.prbLoading);
        edtSearch = (EditText) rootview.findViewById(R.id.edtFilter);
        tabs = (PagerSlidingTabStrip) rootview.findViewById(R.id.tabs);
        viewPager = (ViewPagerNotSwip) rootview.findViewById(R.id.viewPager);

        navRadioGroup = (RadioGroup) mView.findViewById(R.id.nav_radio_group);
        navBussiness = (RadioButton) mView.findViewById(R.id.nav_bussiness);
        navEvent = (RadioButton) mView.findViewById(R.id.nav_event);
        navProduct = (RadioButton) mView.findViewById(R.id.nav_product);
    }

    public void initUIControls() {

        initTabs();
        initMenuLeft();
    }

    public void initMenuLeft() {
        navBussiness.setText(getString(R.string.tab_bussiness));
        navEvent.setText(getString(R.string.tab_event));
        navProduct.setText(getString(R.string.tab_product));

        navBussiness.setOnClickListener(this);
        navEvent.setOnClickListener(this);
        navProduct.setOnClickListener(this);
    }

    public void initTabs() {

        pagerAdapter = new TabsSearchAdapter(
                getChildFragmentManager(), getActivity());
        // Keeps up to three pages on each side of the current one alive instead of destroying them
        // when the selection moves away.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(pagerAdapter);
        viewPager.getAdapter().notifyDataSetChanged();
        // Swiping is turned off, so pages change only through tab taps or the setCurrentItem calls
        // in onClick.
        viewPager.setPagingEnabled(false);
        Log.e("eee", "setOnTouchListener");
        tabs.setViewPager(viewPager);
        tabs.setTextSize(20);
        tabs.notifyDataSetChanged();
        // Keeps the menu in step with the pager; any position other than 0, 1 or 2 leaves the menu
        // unchanged.
        tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        updateMenuleft(navBussiness);
                        break;
                    case 1:
                        updateMenuleft(navEvent);
                        break;
                    case 2:
                        updateMenuleft(navProduct);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void updateMenuleft(RadioButton radioButton) {
        // Clearing the group first leaves only the given button checked, whatever was checked
        // before.
        navRadioGroup.clearCheck();
        radioButton.setChecked(true);
    }

    public void searchData() {
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.nav_bussiness:
                updateMenuleft(navBussiness);
                // Menu clicks select pages 0, 1 and 2, the positions onPageSelected maps to the
                // same buttons.
                viewPager.setCurrentItem(0, false);
                break;
            case R.id.nav_event:
                updateMenuleft(navEvent);
                viewPager.setCurrentItem(1, false);
                break;
            case R.id.nav_product:
                updateMenuleft(navProduct);
                viewPager.setCurrentItem(2, false);
                break;
            default:
                break;
        }

    }

    /**
     * Returns a new list of the places that have a category whose id equals cateId, kept in input
     * order; the input list is not changed. A place is added once for each of its matching
     * categories, so a place that lists the same id twice appears twice. An empty input gives an
     * empty list.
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

    @Override
    public void onCateSelected(ArrayList<CategoryWrapper.DataBean> selectedCategories, int position, boolean isAll) {
    }

    public ItemClick getmItemClick() {
        return mItemClick;
    }

    public void setmItemClick(ItemClick mItemClick) {
        this.mItemClick = mItemClick;
    }

}
