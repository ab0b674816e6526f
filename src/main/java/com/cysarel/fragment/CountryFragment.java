/*
 * Lists the countries stored as JSON in shared preferences and marks the one chosen before.
 * Tapping a row saves that country's id under "CHOISE_COUNTY" and finishes the activity. getData
 * fills the country list and the name list in the same order, so a row position indexes both.
 */
package com.cysarel.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.cysarel.R;
import com.cysarel.adapter.SingleChoiceAdapter;
import com.cysarel.object.CountryWrapper;
import com.cysarel.object.ObjectCountry;
import com.cysarel.utility.MySharedPreferences;

import java.util.ArrayList;
import java.util.List;

public class CountryFragment extends Fragment {
	
	private Activity activity;
	private FragmentManager fm;
	private RecyclerView rcvLanguage;
	/**
	 * getData refills this list each time the view is created.
	 */
	private List<String> dataSingleChoice = new ArrayList<>();
	/**
	 * Same order as dataSingleChoice, so a row position maps to a country id.
	 */
	private ArrayList<ObjectCountry> mListObjectCountries;

	/**
	 * Inflates the view from the fragment_language.xml layout.
	 *
	 * @return view is rootview
	 */
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View rootview = inflater.inflate(R.layout.fragment_language, container, false);
		activity = getActivity();
		fm = getActivity().getSupportFragmentManager();
		initUI(rootview);
		initUIControls();
		return rootview;
	}
	
	private void initUI(View rootview) {
		rcvLanguage = (RecyclerView) rootview.findViewById(R.id.rcv_language);
	}
	
	private void initUIControls() {
		rcvLanguage.setHasFixedSize(true);
		rcvLanguage.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
		// getData runs here as an argument, before the selection loop below needs
		// mListObjectCountries.
		SingleChoiceAdapter mSingleAdapter = new SingleChoiceAdapter(activity, getData(), new SingleChoiceAdapter.IOnItemClick() {
			@Override
			public void onClick(int position) {
				// EventCategoriesFragment reads this saved id when it builds its categories URL.
				MySharedPreferences.getInstance(activity).putStringValue("CHOISE_COUNTY",mListObjectCountries.get(position).getId());
				getActivity().finish();
			}
		});
		String choiseCountry = MySharedPreferences.getInstance(activity).getStringValue("CHOISE_COUNTY", "");
		// With no saved id (the default is ""), or no matching country, no row is marked.
		for (int i = 0; i < dataSingleChoice.size(); i++) {
			if (mListObjectCountries.get(i).getId().equals(choiseCountry)){
				mSingleAdapter.setSelect(i);
				break;
			}
		}
		rcvLanguage.setAdapter(mSingleAdapter);
	}
	
	public List<String> getData() {
		Gson gson = new Gson();
		CountryWrapper countryWrapper = gson.fromJson(MySharedPreferences.getInstance
				(activity).getStringValue("data country"), CountryWrapper.class);
		// Replaces the list on every call, so row positions match the latest stored JSON.
		mListObjectCountries = countryWrapper.getData();
		dataSingleChoice.clear();
		for (int i = 0; i < mListObjectCountries.size(); i++) {
			dataSingleChoice.add(mListObjectCountries.get(i).getName());
		}
		return dataSingleChoice;
	}
	
}
