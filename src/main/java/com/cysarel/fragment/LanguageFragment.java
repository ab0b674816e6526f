/*
 * Lists language names stored as JSON under the "data language" preference and lets the user pick
 * one. The chosen index is saved as a string under "CHOISE_LANGUAGE" and applied with
 * LanguageUtility.updateByLang, and then MainActivity is started with CLEAR_TOP and an "EXIT"
 * extra. Each time the view is created, the saved index is read back to preselect its row.
 */
package com.cysarel.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.cysarel.R;
import com.cysarel.activity.MainActivity;
import com.cysarel.adapter.SingleChoiceAdapter;
import com.cysarel.object.LanguageWrapper;
import com.cysarel.utility.LanguageUtility;
import com.cysarel.utility.MySharedPreferences;

import java.util.ArrayList;
import java.util.List;

public class LanguageFragment extends Fragment {
    private ArrayList<String> mLanguageData;
    private Activity activity;
    private RecyclerView rcvLanguage;
    /**
     * Names shown by the adapter, in the same order as the wrapper's data, so a row position is
     * also the index that gets saved.
     */
    private List<String> data;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.fragment_language, container, false);
        activity = getActivity();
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
        Gson gson = new Gson();
        // The loop below reads languageWrapper and its data with no checks, so the preference must
        // hold JSON that parses into a wrapper with a data list.
        LanguageWrapper languageWrapper = gson.fromJson(MySharedPreferences.getInstance(activity).getStringValue("data language"), LanguageWrapper.class);
        data = new ArrayList<>();
        if (!data.isEmpty()) {
            data.clear();
        }
        for (int i = 0; i < languageWrapper.getData().size(); i++) {
            data.add(languageWrapper.getData().get(i).getName());
            Log.e("AndroidSocialNetworks", "initView: " + data.get(i));
        }
        Log.e("AndroidSocialNetworks", "initView: " + data.size());
        SingleChoiceAdapter singleChoiceAdapter = new SingleChoiceAdapter(activity, data, new SingleChoiceAdapter.IOnItemClick() {
            @Override
            public void onClick(int position) {

                // Saved as a decimal string, so position 2 becomes "2", the same text the
                // preselect loop below builds with "" + i.
                MySharedPreferences.getInstance(activity).putStringValue("CHOISE_LANGUAGE", "" + position);
                LanguageUtility.updateByLang(getContext(), position);
                Intent intent = new Intent(getContext(), MainActivity.class);
                // CLEAR_TOP removes the activities above an existing MainActivity, so the chosen
                // language is applied on a fresh stack.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("EXIT", true);
                startActivity(intent);
            }
        });
        // Selects the first row whose index text equals the saved value; an empty or out-of-range
        // value leaves every row unselected.
        String choise_language = MySharedPreferences.getInstance(activity).getStringValue("CHOISE_LANGUAGE", "");
        for (int i = 0; i < data.size(); i++) {
            Log.e("eeee", "eeee"+choise_language + "  "+  data.get(i));
            if ((""+ i).equals(choise_language)) {
                singleChoiceAdapter.setSelect(i);
                break;
            }
        }
        rcvLanguage.setAdapter(singleChoiceAdapter);
    }

    /**
     * Replaces data with three fixed localized names, UK, Arabic and Kurdish, and returns it. It
     * reads activity, which is set only in onCreateView.
     */
    public List<String> getData() {
        data = new ArrayList<>();
        data.add(activity.getString(R.string.text_lang_uk));
        data.add(activity.getString(R.string.text_lang_arabic));
        data.add(activity.getString(R.string.text_lang_kurdish));
        return data;
    }
}
