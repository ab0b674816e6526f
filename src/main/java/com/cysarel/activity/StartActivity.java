/*
 * Lets the user pick a country and a language from two spinners before moving on to the main
 * screen. onCreate inflates the layout and calls initView, which parses country and language lists
 * saved as JSON in MySharedPreferences, puts a prompt row at index 0 of each spinner and attaches
 * selection listeners. The listeners write each choice back to preferences as it changes, and the
 * language listener also applies the language at once through LanguageUtility. onClick moves on
 * only when neither spinner is on its prompt row; it then sets the "saved data" flag and finishes.
 */
package com.cysarel.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;

import com.google.gson.Gson;
import com.cysarel.BaseActivity;
import com.cysarel.GcmManager;
import com.cysarel.R;
import com.cysarel.adapter.StartCountryAdapter;
import com.cysarel.adapter.StartLanguageAdapter;
import com.cysarel.object.CountryWrapper;
import com.cysarel.object.LanguageWrapper;
import com.cysarel.object.ObjectCountry;
import com.cysarel.utility.LanguageUtility;
import com.cysarel.utility.MySharedPreferences;

import java.util.ArrayList;

public class StartActivity extends BaseActivity implements View.OnClickListener {

    private Handler mHandler = new Handler();
    protected Spinner spnCountry;
    protected Spinner spnLanguage;
    protected Button btnGetSatart;
    /**
     * Language names shown by spnLanguage. Index 0 is the prompt, so entry i+1 is language i of
     * the saved list.
     */
    private ArrayList<String> mLanguageData;
    private Context mContext;
    private GcmManager gcm;
    private final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 124;

    private CountryWrapper countryWrapper;
    /**
     * Countries shown by spnCountry, with a prompt entry at index 0 ahead of the saved countries,
     * so a spinner position indexes this list directly.
     */
    private ArrayList<ObjectCountry> mListCountry;

    private int mCurrentPage = 1;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_login);
        mContext = getApplicationContext();
        initView();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_getSatart:

                // Position 0 on either spinner is the prompt row, meaning nothing is chosen yet.
                // Country is checked first, so each tap shows at most one message.
                if (spnCountry.getSelectedItemPosition() == 0) {
                    Snackbar.make(view, "Please select Country", Snackbar.LENGTH_LONG).show();
                } else if (spnLanguage.getSelectedItemPosition() == 0) {
                    Snackbar.make(view, "Please select Language", Snackbar.LENGTH_LONG).show();
                } else {
                    // The spinner listeners have already stored the selections, so only the "saved
                    // data" flag is written here before this screen closes.
                    gotoActivity(MainActivity.class, Intent.FLAG_ACTIVITY_CLEAR_TOP, true);
                    MySharedPreferences.getInstance(mContext).putStringValue("saved data", "true");
                    finish();
                }
                break;
        }
        if (view.getId() == R.id.btn_getSatart) {
        }
    }

    private void initView() {
        spnCountry = (Spinner) findViewById(R.id.spn_country);
        spnLanguage = (Spinner) findViewById(R.id.spn_language);
        btnGetSatart = (Button) findViewById(R.id.btn_getSatart);
        btnGetSatart.setOnClickListener(this);

        Gson gson = new Gson();
        // Country data is the JSON string stored under "data country", parsed into a
        // CountryWrapper.
        countryWrapper = gson.fromJson(MySharedPreferences.getInstance(mContext).getStringValue("data country"),
                CountryWrapper.class);


        mListCountry = new ArrayList<>();
        mListCountry.add(new ObjectCountry("1", getResources().getString(R.string.text_select_your_country)));

        // Without country data the spinner gets no adapter or listener, so there is nothing to
        // pick.
        if (countryWrapper.getData() != null) {

            mListCountry.addAll(countryWrapper.getData());
            StartCountryAdapter spnStartCountryAdapter = new StartCountryAdapter(mListCountry);
            spnCountry.setAdapter(spnStartCountryAdapter);

            spnCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (spnCountry.getSelectedItemPosition() > 0) {

                        Log.e(TAG, "onItemSelected: " + mListCountry.get(spnCountry.getSelectedItemPosition() - 1).getId());
                        // With the prompt at index 0, spinner position p is mListCountry entry p,
                        // and that entry's id is stored. For example, position 2 stores the id of
                        // the second saved country.
                        MySharedPreferences.getInstance(mContext).putStringValue("CHOISE_COUNTY",
                                mListCountry.get(spnCountry.getSelectedItemPosition()).getId());
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

        }


        mContext.getResources().getStringArray(R.array.language_list);


        LanguageWrapper languageWrapper = gson.fromJson(MySharedPreferences.getInstance(mContext).getStringValue
                ("data language"), LanguageWrapper.class);

        mLanguageData = new ArrayList<>();
        if (!mLanguageData.isEmpty()) {
            mLanguageData.clear();
        }

        mLanguageData.add(getResources().getString(R.string.text_select_your_language));
        for (int i = 0; i < languageWrapper.getData().size(); i++) {
            mLanguageData.add(languageWrapper.getData().get(i).getName());
            Log.e(TAG, "initView: " + mLanguageData.get(i));
        }
        Log.e(TAG, "initView: " + mLanguageData.size());


        final StartLanguageAdapter spnLangugeAdapter = new StartLanguageAdapter(mLanguageData);
        spnLanguage.setAdapter(spnLangugeAdapter);

        // The stored language is a zero-based index into the saved language list, kept as text.
        // The "" default matches no index and leaves the adapter's selection as it is.
        String choiseLanguage = MySharedPreferences.getInstance(mContext).getStringValue("CHOISE_LANGUAGE", "");

        Log.e(TAG, "initView: " + mLanguageData.size());
        // Finds the loop index whose text equals the stored value and passes it to the adapter.
        // For example, a stored "2" marks i = 2, the same position-minus-one value the listener
        // below uses.
        for (int i = 0; i < mLanguageData.size(); i++) {
            Log.e("eeee", "eeee" + choiseLanguage + "  " + mLanguageData.get(i));
            if (("" + i).equals(choiseLanguage)) {
                spnLangugeAdapter.setSelect(i);
                break;
            }
        }

        spnLanguage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> parent, View view, int position, long id) {


                // The prompt row at position 0 is ignored, so no language is stored or applied for
                // it.
                if (spnLanguage.getSelectedItemPosition() > 0) {

                    Log.e(TAG, "onItemSelected: " + (spnLanguage.getSelectedItemPosition() - 1));
                    // Spinner position p is language p-1. For position 3, the text "2" is stored,
                    // the app language is updated to index 2, and the adapter marks 2 as selected.
                    MySharedPreferences.getInstance(mContext).putStringValue("CHOISE_LANGUAGE",
                            "" + (spnLanguage.getSelectedItemPosition() - 1));
                    LanguageUtility.updateByLang(mContext, spnLanguage.getSelectedItemPosition() - 1);
                    spnLangugeAdapter.setSelect(spnLanguage.getSelectedItemPosition() - 1);
                }
            }


            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }


}
