/*
 * Checks two things. Constructing userDate copies its static fields into the saveIntData and
 * saveBoolData arrays at fixed slot indexes. ProgressUtil.show returns a dialog that is showing,
 * with the given title and the string resource as its message.
 */
package org.cocos2dx.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;

import com.king86.qsgwmb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import utils.ProgressUtil;

/** The save slots of userDate, and the dialogs of ProgressUtil. */
@RunWith(RobolectricTestRunner.class)
public class GameDataTest {
    @Test
    public void saveArraysFollowTheSlotLayout() {
        userDate.heart = 5;
        userDate.maxLevels = 9;
        userDate.LevelStars[53] = 3;
        // The copy into the arrays happens in the constructor, so the statics set above appear in
        // the slots only after this line.
        new userDate();
        assertEquals(5, userDate.saveIntData[3]);
        assertEquals(9, userDate.saveIntData[4]);
        // Slot 219 still reads 0 even though level 53 was given 3 stars above.
        assertEquals(0, userDate.saveIntData[219]);
        assertTrue(userDate.saveBoolData[8]);      // role 0 owned
        assertFalse(userDate.saveBoolData[9]);
        assertTrue(userDate.saveBoolData[23]);     // level 0 open
        assertFalse(userDate.saveBoolData[24]);
        // Slots from 78 on are true for the first seven, 78 to 84, false at 85 and true again at
        // 92.
        assertTrue(userDate.saveBoolData[78 + 6]); // scripts of the first 7 levels played
        assertFalse(userDate.saveBoolData[78 + 7]);
        assertTrue(userDate.saveBoolData[78 + 14]);
    }

    @Test
    public void progressDialogsCarryTitleAndMessage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ProgressDialog dialog = ProgressUtil.show(activity, "排行榜", R.string.get_user_message);
        assertEquals("排行榜", shadowOf(dialog).getTitle());
        assertEquals(activity.getString(R.string.get_user_message), shadowOf(dialog).getMessage());
        assertTrue(dialog.isShowing());
    }
}
