/*
 * Opens ProductDetailsActivity under Robolectric for products returned by the app's own product
 * request against the backend. product() sends ModelManager's product request with a product name
 * and returns the first match. open() puts that product in the "Product" extra, starts the
 * activity through AppDriver and lets it settle. Texts and comment rows are read through
 * DetailsTest's helpers, and the comments stored in the backend are compared with the list.
 */
package com.cysarel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.cysarel.activity.ProductDetailsActivity;
import com.cysarel.dialog.CommentDialog;
import com.cysarel.dialog.UpdateCommentDialog;
import com.cysarel.impl.GetProductListener;
import com.cysarel.modelmanager.ModelManager;
import com.cysarel.network.RequestManager;
import com.cysarel.object.Product;
import com.cysarel.object.ProductWrapper;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Product details (ProductDetailsActivity / ProductDetailsFragment): overview, introduction, comments of type 3. */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailsTest {
    @Before
    public void setUp() throws Exception {
        AppDriver.backend();
    }

    /** The product as the product list hands it on: from the stand-in's answer to the app's product request. */
    private static Product product(String name) {
        final List<Product> found = new ArrayList<>();
        // product() can run before any activity has started, so RequestManager is set up here
        // first.
        RequestManager.init(RuntimeEnvironment.getApplication());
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
        // Waits up to 10 s for a match and returns the first one.
        return found.get(0);
    }

    private static Activity open(String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailsActivity.class)
                .putExtra("Product", product(name));
        Activity activity = AppDriver.open(intent);
        // Gives the activity's own requests time to answer before texts are read.
        AppDriver.settle(1500);
        return activity;
    }

    /** Overview (gallery, price, description, rating), the introduction tab, and the seller opens its details. */
    @Test
    public void overviewIntroAndSellerOpensItsDetails() {
        Activity details = open("Baklava");
        assertEquals("Baklava Box", DetailsTest.text(details, R.id.lblToptitle));
        ViewPager tabs = details.findViewById(R.id.viewPager);
        // The details pager has three tabs, and the image gallery below holds two images.
        assertEquals(3, tabs.getAdapter().getCount());
        assertEquals(2, ((ViewPager) details.findViewById(R.id.viewPageImage)).getAdapter().getCount());
        assertEquals("Price: 12", DetailsTest.text(details, R.id.tvPrice));
        assertEquals("Baklava Box, sold by place 1.", DetailsTest.text(details, R.id.tvDesc));
        assertEquals(4.5f, ((RatingBar) details.findViewById(R.id.ratBarPlace)).getRating(), 0.01);
        assertEquals("(10 ratings )", DetailsTest.text(details, R.id.tvTotalRating));
        assertEquals("Baklava Box, sold by place 1.", DetailsTest.text(details, R.id.txtIntroduction));

        // Tapping the seller line starts its details; follow waits up to 5 s for that activity.
        details.findViewById(R.id.tvType).performClick();
        Activity seller = DetailsTest.shown(AppDriver.follow(details, 5000));
        assertEquals("Cedar Cafe", DetailsTest.text(seller, R.id.lblToptitle));
    }

    /** Comments of type 3: the list, the device's own comment edited, and a new one added on another product. */
    @Test
    public void productCommentsListEditAndAdd() {
        Activity details = open("Baklava");
        ListView list = details.findViewById(R.id.layout_comment_content);
        List<String> rows = DetailsTest.rows(list);
        // The count label must equal the number of rows shown.
        assertEquals(rows.size() + " Comments", DetailsTest.text(details, R.id.tvTotalComments));
        assertTrue(rows.contains("Maya | Arrived fresh and sweet. | 2017-04-10 12:00:00"));
        // This product already has the device's comment, so the add button is hidden and editing
        // goes through imgEditComment.
        assertEquals(View.GONE, details.findViewById(R.id.imgAddComment).getVisibility());
        details.findViewById(R.id.imgEditComment).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        assertTrue(edit instanceof UpdateCommentDialog);
        // nanoTime makes the content unique, so a matching row can't come from an earlier edit.
        String content = "Edited " + System.nanoTime();
        ((TextView) edit.findViewById(R.id.edtComment)).setText(content);
        edit.findViewById(R.id.btnSubmit).performClick();
        // Rows read "name | content | date"; waits up to 5 s for the edited row.
        AppDriver.idleUntil(() -> DetailsTest.rows(list).contains("Test | " + content + " | 2017-04-12 12:00:00"), 5000);
        // The backend's stored comment with id 6 must carry the new text.
        assertEquals(content, DetailsTest.storedComment(6).get("content").getAsString());

        Activity other = open("Laptop");
        ListView otherList = other.findViewById(R.id.layout_comment_content);
        // Row count before adding, to find the new row at index shown.
        int shown = DetailsTest.rows(otherList).size();
        other.findViewById(R.id.imgAddComment).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        assertTrue(add instanceof CommentDialog);
        // The backend appends each new comment, so the one posted next will be at this index.
        int stored = AppDriver.backend.comments().size();
        DetailsTest.fill(add, "Sam", "Fast", "sam@example.com", "Runs fast", 5);
        add.findViewById(R.id.btnSubmit).performClick();
        AppDriver.idleUntil(() -> DetailsTest.rows(otherList).size() == shown + 1, 5000);
        // The new row is last; its date isn't fixed, so only the prefix is checked.
        assertTrue(DetailsTest.rows(otherList).get(shown).startsWith("Sam | Runs fast | "));
        JsonObject posted = AppDriver.backend.comments().get(stored);
        // Object id and type are checked together; type 3 is the product comment type.
        assertEquals("7 3", posted.get("object_id").getAsString() + " " + posted.get("type").getAsString());
        // Once the device has commented, the edit button is shown.
        assertEquals(View.VISIBLE, other.findViewById(R.id.imgEditComment).getVisibility());
    }
}
