package com.cysarel;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.cysarel.activity.DetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DetailsTest {
    @Before
    public void setUp() throws Exception {
        AppDriver.backend();
    }

    private static Activity openPlace(int id, int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class)
                .putExtra("Id", id).putExtra("Type", type);
        final Activity activity = AppDriver.open(intent);
        AppDriver.idleUntil(() -> ((TextView) activity.findViewById(R.id.lblToptitle)) != null
                && ((TextView) activity.findViewById(R.id.lblToptitle)).getText().length() > 0, 10000);
        AppDriver.settle(1500);
        return activity;
    }

    @Test
    public void explore() {
        Activity a = openPlace(1, 4);
        for (String t : AppDriver.visibleTexts(a)) System.out.println("   " + t);
        ViewPager gallery = a.findViewById(R.id.viewPageImage);
        System.out.println("gallery " + gallery.getAdapter().getCount());
        ViewPager tabs = a.findViewById(R.id.viewPager);
        for (int i = 0; i < tabs.getAdapter().getCount(); i++) System.out.println("tab " + tabs.getAdapter().getPageTitle(i));
    }

    @Test
    public void explore2() {
        Activity a = openPlace(29, 5);
        for (String t : AppDriver.visibleTexts(a)) System.out.println("   " + t);
        int[] ids = {R.id.btnCall, R.id.btnMap, R.id.iv_video, R.id.iv_website, R.id.iv_facebook, R.id.iv_twitter, R.id.iv_instagram, R.id.btnRight};
        for (int id : ids) {
            a.findViewById(id).performClick();
            AppDriver.settle(200);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            System.out.println("click " + a.getResources().getResourceEntryName(id) + " -> " + next + (next != null ? " " + next.getExtras() : "") + " toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        }
        a.findViewById(R.id.llOpenTime).performClick();
        AppDriver.settle(200);
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        System.out.println("dialog " + d);
        if (d != null) for (String t : texts(d.getWindow().getDecorView())) System.out.println("  d " + t);
        TextView like = a.findViewById(R.id.tvLike);
        System.out.println("like before " + like.getText() + " backend " + AppDriver.backend.placeLikeCount(29));
        a.findViewById(R.id.llLike).performClick();
        AppDriver.settle(1500);
        System.out.println("like after " + like.getText() + " backend " + AppDriver.backend.placeLikeCount(29));
        a.findViewById(R.id.llLike).performClick();
        AppDriver.settle(1500);
        System.out.println("like after2 " + like.getText() + " backend " + AppDriver.backend.placeLikeCount(29));
    }

    static java.util.List<String> texts(View v) {
        java.util.List<String> out = new java.util.ArrayList<>();
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) out.addAll(texts(((android.view.ViewGroup) v).getChildAt(i)));
        return out;
    }

    static java.util.List<String> listTexts(android.widget.ListView lv) {
        java.util.List<String> out = new java.util.ArrayList<>();
        if (lv.getAdapter() == null) { out.add("<no adapter>"); return out; }
        for (int i = 0; i < lv.getAdapter().getCount(); i++) out.add(String.join(" | ", texts(lv.getAdapter().getView(i, null, lv))));
        return out;
    }

    @Test
    public void explore3() {
        Activity a = openPlace(1, 1);
        for (String t : AppDriver.visibleTexts(a)) System.out.println("   " + t);
        android.widget.ListView lv = a.findViewById(R.id.layout_comment_content);
        System.out.println("comments " + listTexts(lv));
        a.findViewById(R.id.fab_add_comment).performClick();
        AppDriver.settle(300);
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        System.out.println("dialog " + d);
        if (d != null) for (String t : texts(d.getWindow().getDecorView())) System.out.println("  d " + t);
        ((TextView) d.findViewById(R.id.edtComment)).setText("Edited by test");
        d.findViewById(R.id.btnSubmit).performClick();
        AppDriver.settle(2000);
        System.out.println("comments after edit " + listTexts(lv) + " toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        Activity b = openPlace(4, 1);
        lv = b.findViewById(R.id.layout_comment_content);
        System.out.println("comments4 " + listTexts(lv));
        b.findViewById(R.id.fab_add_comment).performClick();
        AppDriver.settle(300);
        d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        System.out.println("dialog " + d);
        int before = AppDriver.backend.comments().size();
        ((TextView) d.findViewById(R.id.edtName)).setText("Ann");
        ((TextView) d.findViewById(R.id.edtEmail)).setText("ann@example.com");
        ((TextView) d.findViewById(R.id.edtComment)).setText("Lovely");
        ((android.widget.RatingBar) d.findViewById(R.id.rtb_comment)).setRating(4);
        d.findViewById(R.id.btnSubmit).performClick();
        AppDriver.settle(1000);
        System.out.println("empty title: showing " + d.isShowing() + " count " + before + " -> " + AppDriver.backend.comments().size() + " err " + ((TextView) d.findViewById(R.id.edtTitle)).getError());
        ((TextView) d.findViewById(R.id.edtTitle)).setText("Good stay");
        d.findViewById(R.id.btnSubmit).performClick();
        AppDriver.settle(2000);
        System.out.println("valid: showing " + d.isShowing() + " count " + before + " -> " + AppDriver.backend.comments().size());
        System.out.println("comments4 after " + listTexts(lv) + " " + AppDriver.visibleTexts(b));
    }
}
