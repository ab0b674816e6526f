/*
 * Runs the main screen: a four-tab ViewPager fed by TabsMainAdapter, a tab strip, a title bar and
 * a radio-button navigation menu inflated from menu_left into mView. Page selection and the menu
 * are kept in step. Selecting page n checks the matching radio button and sets the title, and
 * clicking a radio button moves the pager to its page without animation. A popup menu chooses the
 * sort field, flips the sort direction in GlobalValue and calls onResume on the current page's
 * fragment so it reloads. Language items in the same menu re-apply the locale and rebuild the tabs
 * and menu. GPSTracker coordinates are written into GlobalValue at startup and again on each
 * resume.
 */
package com.cysarel.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cysarel.BaseActivity;
import com.cysarel.R;
import com.cysarel.adapter.SmartFragmentStatePagerAdapter;
import com.cysarel.adapter.TabsMainAdapter;
import com.cysarel.config.GlobalValue;
import com.cysarel.impl.ItemClick;
import com.cysarel.utility.GPSTracker;
import com.cysarel.utility.LanguageUtility;
import com.cysarel.utility.MySharedPreferences;
import com.cysarel.utility.ToastUtils;
import com.cysarel.widget.PagerSlidingTabStrip;
import com.cysarel.widget.ViewPagerNotSwip;

@SuppressLint("NewApi")
public class MainActivity extends BaseActivity implements View.OnClickListener,
		ItemClick, PopupMenu.OnMenuItemClickListener
{

	private PagerSlidingTabStrip tabs;
	private TabsMainAdapter pagerAdapter;
	public ViewPagerNotSwip viewPager;
	private ImageView tvMenuLeft;
	private ImageView btnMenu, btnOrder;
	private TextView mLblTitle;
	private LinearLayout llActionBar;
	/**
	 * Menu layout inflated once in onCreate; initMenuLeft looks up the radio buttons inside this
	 * view rather than in the content view, so it must exist before initUI runs.
	 */
	private View mView;
	/**
	 * Screen position of the action bar, refreshed on every window focus change and used as the
	 * anchor point by showPopup.
	 */
	private Point mPoint;
	private RadioGroup navRadioGroup;
	private RadioButton navHome, navSearch, navNear, navSetting;
	/**
	 * Created once in initLocation; onResume dereferences it without a null check, so onCreate
	 * must call initLocation before the first resume.
	 */
	private GPSTracker gpsTracker;
	private TextView navClose;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The saved language is applied before any text is loaded.
		LanguageUtility.updateByLang(
				getBaseContext(),
				Integer.valueOf(MySharedPreferences.getInstance(this)
						.getStringValue("CHOISE_LANGUAGE", "0")));

		setContentView(R.layout.activity_main);
		mView = this.getLayoutInflater().inflate(R.layout.menu_left, null);

		initUI();
		initControl();
		initLocation();
	}

	/**
	 * Called from initControl, including after a language change, so each call builds a new
	 * adapter and binds the tab strip to the pager again.
	 */
	public void initTabs()
	{

		pagerAdapter = new TabsMainAdapter(getSupportFragmentManager(), this);
		// Keeps up to four pages on each side of the current one alive instead of destroying them.
		viewPager.setOffscreenPageLimit(4);
		viewPager.setAdapter(pagerAdapter);
		viewPager.getAdapter().notifyDataSetChanged();
		viewPager.setPagingEnabled(false);
		Log.e("eee", "setOnTouchListener");
		tabs.setViewPager(viewPager);
		tabs.setTextSize(20);

		tabs.notifyDataSetChanged();
		tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{

			@Override
			public void onPageSelected(int position)
			{
				if (position == 0 || position == 4)
				{
					btnOrder.setVisibility(View.GONE);
				}
				else
				{
					btnOrder.setVisibility(View.GONE);
				}

				// Page index maps to a radio button and title: 0 home, 1 search, 2 near by, 3
				// setting; any other index leaves both unchanged.
				switch (position)
				{
				case 0:
					updateMenuleft(navHome);
					mLblTitle.setText(getResources().getString(R.string.tab_home));

					break;
				case 1:
					updateMenuleft(navSearch);
					mLblTitle.setText(getResources().getString(R.string.tab_search));

					break;
				case 2:
					updateMenuleft(navNear);
					mLblTitle.setText(getResources().getString(R.string.tab_near_by));
					break;
				case 3:
					updateMenuleft(navSetting);
					mLblTitle.setText(getResources().getString(R.string.tab_setting));
					break;
				default:
					break;
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2)
			{

			}

			@Override
			public void onPageScrollStateChanged(int arg0)
			{

			}
		});
	}

	/**
	 * Tabs are built before the click listeners are attached, then the menu texts and listeners
	 * are refreshed; the language cases in onMenuItemClick call this again to rebuild everything.
	 */
	private void initControl()
	{
		initTabs();
		btnMenu.setOnClickListener(this);
		btnOrder.setOnClickListener(this);

		initMenuLeft();
	}

	private void initUI()
	{
		llActionBar = (LinearLayout) findViewById(R.id.llActionBar);
		mLblTitle = (TextView) findViewById(R.id.lblToptitle);
		mLblTitle.setText(getResources().getString(R.string.tab_home));

		tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		viewPager = (ViewPagerNotSwip) findViewById(R.id.viewPager);
		btnMenu = (ImageView) findViewById(R.id.btnRight);
		btnOrder = (ImageView) findViewById(R.id.btnOrder);
		btnOrder.setVisibility(View.GONE);

		initMenuLeft();

	}

	@Override
	public void onItemClick(int position)
	{
		// Shows the clicked position as a short toast, e.g. "2".
		ToastUtils.quickToast(getApplicationContext(), position + "");

	}

	/**
	 * Opens the sort menu anchored to the given view. The distance entry is hidden only while page
	 * 3 is shown, e.g. on page 2 all entries stay visible. The visibility is set after show() on
	 * the menu the popup displays.
	 */
	private void showPopupOrder(View v)
	{

		PopupMenu popupMenu = new PopupMenu(this, v);

		// Inflated the PopupMenu from menu xml file.
		popupMenu.setOnMenuItemClickListener(this);
		popupMenu.inflate(R.menu.popup_order);
		popupMenu.show();

		boolean showDistance;
		if (viewPager.getCurrentItem() == 3)
		{
			showDistance = false;
		}
		else
		{
			showDistance = true;
		}
		popupMenu.getMenu().findItem(R.id.menu_distance).setVisible(showDistance);

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{

		// getLocationOnScreen fills index 0 with x and index 1 with y, in screen pixels.
		int[] location = new int[2];

		// Get the x, y location and store it in the location[] array
		// location[0] = x, location[1] = y.
		llActionBar.getLocationOnScreen(location);

		// Initialize the Point with x, and y positions
		mPoint = new Point();
		mPoint.x = location[0];
		mPoint.y = location[1];
	}

	// The method that displays the popup.
	private void showPopup(Activity context, Point p)
	{

		// Inflate the popup_layout.xml
		int popupWidth = 400;
		int popupHeight = 350;
		// Builds a 400 by 350 pixel focusable window with four clickable rows, placed 60 px below
		// point p. For example, p = (0, 75) puts its corner at (0, 135).
		LinearLayout viewGroup = (LinearLayout) context
				.findViewById(R.id.popup);
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(LAYOUT_INFLATER_SERVICE);
		View layout = layoutInflater.inflate(R.layout.popup_layout, viewGroup);

		LinearLayout llUk = (LinearLayout) layout.findViewById(R.id.llUk);
		LinearLayout llFr = (LinearLayout) layout.findViewById(R.id.llFr);
		LinearLayout llJp = (LinearLayout) layout.findViewById(R.id.llJp);
		LinearLayout llSt = (LinearLayout) layout.findViewById(R.id.llSt);

		llUk.setOnClickListener(this);
		llFr.setOnClickListener(this);
		llJp.setOnClickListener(this);
		llSt.setOnClickListener(this);
		// Creating the PopupWindow
		final PopupWindow popup = new PopupWindow(context);
		popup.setContentView(layout);
		popup.setWidth(popupWidth);
		popup.setHeight(popupHeight);
		popup.setFocusable(true);

		// Some offset to align the popup a bit down,
		// relative to the action bar's position.
		int OFFSET_X = 0;
		int OFFSET_Y = 60;

		// Displaying the popup at the specified location, + offsets.
		popup.showAtLocation(layout, Gravity.NO_GRAVITY, p.x + OFFSET_X, p.y
				+ OFFSET_Y);

	}

	@Override
	public void onClick(View v)
	{
		// Each navigation button checks itself and jumps straight to its page; the false argument
		// turns off the smooth scroll.
		switch (v.getId())
		{
		case R.id.btnOrder:
			showPopupOrder(btnOrder);
			break;
		case R.id.nav_home:
			updateMenuleft(navHome);
			viewPager.setCurrentItem(0, false);
			break;
		case R.id.nav_search:
			updateMenuleft(navSearch);
			viewPager.setCurrentItem(1, false);
			break;
		case R.id.nav_near:
			updateMenuleft(navNear);
			viewPager.setCurrentItem(2, false);
			break;
		case R.id.nav_setting:
			updateMenuleft(navSetting);
			viewPager.setCurrentItem(3, false);
			break;
		default:
			break;
		}

	}

	@Override
	public boolean onMenuItemClick(MenuItem menuItem)
	{
		// Returns true for every item handled here and false for any other, so unknown items are
		// left to other handlers.
		boolean result = true;
		switch (menuItem.getItemId())
		{
		case R.id.menu_name:
			orderby(GlobalValue.ORDERBY.NAME);
			break;
		case R.id.menu_rate:
			orderby(GlobalValue.ORDERBY.RATE);
			break;
		case R.id.menu_date:
			orderby(GlobalValue.ORDERBY.DATE);
			break;
		case R.id.menu_distance:
			orderby(GlobalValue.ORDERBY.DISTANCE);
			break;

		// language
		case R.id.menu_english:
			// Applies the locale, resets the title to the app name and rebuilds the tabs and menu
			// so they reload text in the new language, then marks home as checked; the Arabic and
			// Chinese cases below repeat this with their own language.
			LanguageUtility.updateByLang(getBaseContext(),
					GlobalValue.LANG_UK);
			mLblTitle.setText(getResources().getString(R.string.app_name));
			initControl();
			updateMenuleft(navHome);
			break;
		case R.id.menu_arabic:
			LanguageUtility.updateByLang(getBaseContext(),
					GlobalValue.LANG_ARABIC);
			mLblTitle.setText(getResources().getString(R.string.app_name));
			initControl();
			updateMenuleft(navHome);
			break;
		case R.id.menu_chinese:
			LanguageUtility.updateByLang(getBaseContext(),
					GlobalValue.LANG_CHINESE);
			mLblTitle.setText(getResources().getString(R.string.app_name));
			initControl();
			updateMenuleft(navHome);
			break;
		default:
			result = false;
		}
		return result;

	}

	/**
	 * Only the distance field refreshes the GPS coordinates and passes them on. The other fields
	 * pass empty strings, which setSortValuesParams then writes into GlobalValue.CURRENT_LAT and
	 * CURRENT_LONG.
	 */
	private void orderby(GlobalValue.ORDERBY orderby)
	{

		switch (orderby)
		{
		case NAME:

			setSortValuesParams("name", GlobalValue.CURRENT_SORT_TYPE, "",
					"");
			break;
		case DATE:

			setSortValuesParams("date", GlobalValue.CURRENT_SORT_TYPE, "", "");

			break;
		case DISTANCE:
			GlobalValue.CURRENT_LAT = String.valueOf(gpsTracker
					.getLatitude());
			GlobalValue.CURRENT_LONG = String.valueOf(gpsTracker
					.getLongitude());

			setSortValuesParams("distance", GlobalValue.CURRENT_SORT_TYPE,
					GlobalValue.CURRENT_LAT, GlobalValue.CURRENT_LONG);
			break;
		case RATE:

			setSortValuesParams("rate", GlobalValue.CURRENT_SORT_TYPE, "", "");

			break;

		default:
			break;
		}
	}

	/**
	 * Every call flips the direction whatever the field: "asc" becomes "desc" and any other value
	 * becomes "asc". Picking name twice from "asc" therefore sorts desc, then asc. The icon is set
	 * to match the new direction. The globals are written before the current page's registered
	 * fragment is resumed, so that fragment reads the new values.
	 */
	private void setSortValuesParams(String sortBy, String sortType,
			String latLocate, String longLocae)
	{
		if (GlobalValue.CURRENT_SORT_TYPE.equals("asc"))
		{
			GlobalValue.CURRENT_SORT_TYPE = "desc";
			btnOrder.setImageResource(R.drawable.ic_sort_descending_white);
		}
		else
		{
			GlobalValue.CURRENT_SORT_TYPE = "asc";
			btnOrder.setImageResource(R.drawable.ic_sort_ascending_white);
		}
		GlobalValue.CURRENT_SORT_BY = sortBy;
		GlobalValue.CURRENT_LAT = latLocate;
		GlobalValue.CURRENT_LONG = longLocae;
		SmartFragmentStatePagerAdapter adapter = (SmartFragmentStatePagerAdapter) viewPager
				.getAdapter();
		adapter.getRegisteredFragment(viewPager.getCurrentItem())
				.onResume();

	}

	private void initLocation()
	{
		// The tracker is created only once and read right away, so GlobalValue holds coordinates
		// before any tab loads.
		if (gpsTracker == null)
		{
			gpsTracker = new GPSTracker(self);
			GlobalValue.CURRENT_LAT = String.valueOf(gpsTracker
					.getLatitude());
			GlobalValue.CURRENT_LONG = String.valueOf(gpsTracker
					.getLongitude());
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Coordinates are refreshed only when the tracker reports a location; otherwise the
		// earlier values stay, including the empty strings left by a non-distance sort.
		if (gpsTracker.canGetLocation())
		{
			GlobalValue.CURRENT_LAT = String.valueOf(gpsTracker
					.getLatitude());
			GlobalValue.CURRENT_LONG = String.valueOf(gpsTracker
					.getLongitude());
		}
	}

	/**
	 * Texts are reset from resources on each call, so the labels follow a language change made
	 * through initControl.
	 */
	public void initMenuLeft()
	{

		tvMenuLeft = (ImageView) findViewById(R.id.tvMenuLeft);
		tvMenuLeft.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{

			}
		});
		navRadioGroup = (RadioGroup) mView.findViewById(R.id.nav_radio_group);
		navHome = (RadioButton) mView.findViewById(R.id.nav_home);
		navSearch = (RadioButton) mView.findViewById(R.id.nav_search);
		navNear = (RadioButton) mView.findViewById(R.id.nav_near);
		navSetting = (RadioButton) mView.findViewById(R.id.nav_setting);

		navHome.setText(getString(R.string.tab_home));
		navSearch.setText(getString(R.string.tab_search));
		navNear.setText(getString(R.string.tab_near_by));
		navSetting.setText(getString(R.string.tab_setting));

		navHome.setOnClickListener(this);
		navSearch.setOnClickListener(this);
		navNear.setOnClickListener(this);
		navSetting.setOnClickListener(this);

	}

	private void updateMenuleft(RadioButton radioButton)
	{
		// The group is cleared first so the given button ends up as the only one checked.
		navRadioGroup.clearCheck();
		radioButton.setChecked(true);

	}

}
