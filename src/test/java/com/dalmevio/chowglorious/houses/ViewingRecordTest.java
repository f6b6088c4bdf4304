/*
 * Opens the viewing list as one customer and checks a viewing's house, agent and viewing type. It
 * then rates that viewing through the evaluation dialog. Finally it checks both the stored record
 * and the dialog shown on the second opening.
 */
package com.dalmevio.chowglorious.houses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import chowserver.Accounts;
import chowserver.Store;
import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.activity.LookRoomActivity;
import com.dalmevio.chowglorious.view.YStarView;
import launcher.AppHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** 看房记录 lists the customer's viewing with its agent; its 评价 saves a rating, shown when opened again. */
@RunWith(RobolectricTestRunner.class)
public class ViewingRecordTest {

    private final AppHost host = new AppHost();

    @Test
    public void viewingListedAndRated() {
        // The customer account is set before the activity starts, because the list shows that
        // customer's viewings.
        Accounts.customer("13800000000");
        host.start(LookRoomActivity.class);
        String shown = host.texts().toString();
        assertTrue(shown, shown.contains("#item_top_title 凤岭花园 3室2厅 110㎡") && shown.contains("#tv_name 李明") && shown.contains("#tv_look_type 带看"));

        host.tap("#evaluation");
        View pop = ((AlertDialog) ShadowDialog.getLatestDialog()).getWindow().getDecorView();
        // All three star views get the same rating of 4, matching star1 to star3 in the stored
        // JSON below.
        for (int id : new int[] {R.id.startView1, R.id.startView2, R.id.startView3}) ((YStarView) pop.findViewById(id)).setRating(4);
        ((EditText) pop.findViewById(R.id.ed_message)).setText("讲解细致");
        pop.findViewById(R.id.submission).performClick();
        host.follow();
        // Everything from the time field on is cut before comparing, because its value differs on
        // every run. The closing brace goes with it, which is why the expected string has none.
        assertEquals("{\"star1\":4,\"star2\":4,\"star3\":4,\"message\":\"讲解细致\"", Store.field("viewings", "id", 1, "evaluation").replaceAll(",\"time\".*", ""));

        host.tap("#evaluation");
        pop = ((AlertDialog) ShadowDialog.getLatestDialog()).getWindow().getDecorView();
        // Opened again, the dialog shows the saved message as plain text and hides the submit
        // button.
        assertEquals("讲解细致", ((TextView) pop.findViewById(R.id.message)).getText().toString());
        assertEquals(View.GONE, pop.findViewById(R.id.submission).getVisibility());
    }
}
