/*
 * Displays a product's description: newInstance puts the Parcelable product in the arguments,
 * onCreate reads it back, and onCreateView fills the introduction text view of the shared layout
 * with it.
 */
package com.cysarel.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cysarel.R;
import com.cysarel.object.Product;

/**
 * Shows a product's description, on the same layout as a place's introduction.
 */
public class ProductIntroFragment extends BaseFragment {

    private TextView lblIntroduction;
    private Product mProduct;

    public static ProductIntroFragment newInstance(Product product) {
        ProductIntroFragment fragment = new ProductIntroFragment();
        Bundle args = new Bundle();
        // The product travels as a Parcelable, so it is rebuilt from the bundle if the fragment is
        // recreated.
        args.putParcelable("Product", product);
        fragment.setArguments(args);
        return fragment;
    }

    public ProductIntroFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mProduct = getArguments().getParcelable("Product");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_introduction, container, false);
        lblIntroduction = (TextView) rootView.findViewById(R.id.txtIntroduction);
        // Without a product in the arguments the text view keeps the layout's default text.
        if (mProduct != null) {
            lblIntroduction.setText(mProduct.getDescription());
        }
        return rootView;
    }
}
