/*
 * Shows one help entry: the question and its answer text, taken from the "title" and "description"
 * arguments that HelpFragment sets when an entry is picked.
 */
package com.cysarel.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cysarel.R;

public class HelpDescriptionFragment extends Fragment {

	TextView tvQue;
	TextView tvDescription;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_help, container, false);

		tvQue = (TextView) view.findViewById(R.id.tvQue);
		tvDescription = (TextView) view.findViewById(R.id.tvDescription);

		// Both values are read on each view creation, so the text comes back whenever the view is
		// rebuilt from the arguments.
		String quetion = getArguments().getString("title");
		String description = getArguments().getString("description");

		tvQue.setText(quetion);
		tvDescription.setText(description);

		return view;

	}

}
