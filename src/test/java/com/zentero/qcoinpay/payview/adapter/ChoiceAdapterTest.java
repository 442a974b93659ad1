/*
 * Checks that ChoiceAdapter, bound to a ListView in a Robolectric activity, gives each row its
 * item label as the first child and an icon as the second child. The icon's top-left pixel must
 * match one of two theme assets, depending on whether the row is the selected index. Selection is
 * changed twice, and the main looper is drained each time so the list rebinds before its rows are
 * read.
 */
package com.zentero.qcoinpay.payview.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class ChoiceAdapterTest {
    private static final String[] ITEMS = {"余额", "银行卡", "话费"};

    @Test
    public void selectedRowShowsCheckedIcon() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ListView list = new ListView(activity);
        ChoiceAdapter adapter = new ChoiceAdapter(activity, ITEMS);
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Reference colours are decoded from the asset files themselves, so the rows are compared
        // by pixel value, not by drawable identity.
        int checked = themePixel(activity, "40000011");
        int unchecked = themePixel(activity, "40000010");

        // Selecting the first index and then the last shows that setting a new index takes the
        // checked icon away from the row that had it.
        for (int selected : new int[] {0, 2}) {
            adapter.setSelectedIndex(selected);
            // Runs the relayout that the selection change queued, so the rows read below reflect
            // the new index.
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < ITEMS.length; i++) {
                // Child i matches item i only because all three rows are laid out from position 0
                // with no scrolling.
                ViewGroup row = (ViewGroup) list.getChildAt(i);
                assertEquals(ITEMS[i], ((TextView) row.getChildAt(0)).getText().toString());
                ImageView icon = (ImageView) row.getChildAt(1);
                int pixel = ((BitmapDrawable) icon.getDrawable()).getBitmap().getPixel(0, 0);
                assertEquals(i == selected ? checked : unchecked, pixel);
            }
        }
    }

    private static int themePixel(Activity activity, String code) throws IOException {
        return BitmapFactory.decodeStream(activity.getAssets().open("theme/" + code + ".png"))
                .getPixel(0, 0);
    }
}
