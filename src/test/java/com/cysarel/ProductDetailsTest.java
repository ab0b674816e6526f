package com.cysarel;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.RatingBar;
import android.widget.TextView;

import com.cysarel.activity.ProductDetailsActivity;
import com.cysarel.impl.GetProductListener;
import com.cysarel.modelmanager.ModelManager;
import com.cysarel.object.Product;
import com.cysarel.object.ProductWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProductDetailsTest {
    @Before
    public void setUp() throws Exception {
        AppDriver.backend();
    }

    /** The product as the product list hands it on: from the stand-in's answer to the app's product request. */
    private static Product product(String name) {
        final List<Product> found = new ArrayList<>();
        ModelManager.getInstance().getProductRequest(new GetProductListener() {
            @Override
            public void onCompleted(ProductWrapper wrapper) {
                found.addAll(wrapper.getData());
            }

            @Override
            public void onFailed(Exception exception) {
                throw new AssertionError(exception);
            }
        }, ModelManager.getProductUrl(RuntimeEnvironment.getApplication(), 1, -1, -1, "", "", "", "", "", "", "", name, ""));
        AppDriver.idleUntil(() -> !found.isEmpty(), 10000);
        return found.get(0);
    }

    private static Activity open(String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailsActivity.class)
                .putExtra("Product", product(name));
        Activity activity = AppDriver.open(intent);
        AppDriver.settle(1500);
        return activity;
    }

    @Test
    public void explore() {
        Activity a = open("Baklava");
        for (String t : AppDriver.visibleTexts(a)) System.out.println("   " + t);
        ViewPager gallery = a.findViewById(R.id.viewPageImage);
        System.out.println("gallery " + gallery.getAdapter().getCount() + " rating " + ((RatingBar) a.findViewById(R.id.ratBarPlace)).getRating());
        ViewPager tabs = a.findViewById(R.id.viewPager);
        for (int i = 0; i < tabs.getAdapter().getCount(); i++) System.out.println("tab " + tabs.getAdapter().getPageTitle(i));
        System.out.println("comments " + DetailsTest.listTexts(a.findViewById(R.id.layout_comment_content)));
        a.findViewById(R.id.imgEditComment).performClick();
        AppDriver.settle(300);
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        System.out.println("dialog " + d);
        if (d != null) for (String t : DetailsTest.texts(d.getWindow().getDecorView())) System.out.println("  d " + t);
        a.findViewById(R.id.tvType).performClick();
        Activity seller = AppDriver.follow(a, 8000);
        System.out.println("seller " + seller + " " + AppDriver.visibleTexts(seller));
    }
}
