package com.dalmevio.chowglorious.forms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import chowserver.Accounts;
import chowserver.ChowServer;
import com.alibaba.fastjson.JSONObject;
import com.dalmevio.chow.config.ProjectConfig;
import com.dalmevio.chowglorious.activity.DetailActivity;
import com.dalmevio.chowglorious.activity.InputActivity;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import launcher.AppHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BookingFormTest {

    /** Job 56: a house's 预约看房 opens the server's form; without a date the server refuses, with the picker's date it books. */
    @Test
    public void bookViewingWithDatePicker() {
        AppHost host = new AppHost();
        Accounts.customer("13800000000");
        HashMap<String, String> house = new HashMap<>();
        house.put("id", "1000");
        house.put("type", "sale");
        host.start(new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class)
                .putExtra("actionUri", ProjectConfig.SERVER + "/house/ViewHouseDetail").putExtra("postMap", house));
        assertTrue(host.tap("预约看房") instanceof InputActivity);
        List<String> form = host.texts();
        assertTrue(form.toString(), form.contains("看房日期") && form.contains("13800000000") && form.contains("提交预约"));

        host.tap("提交预约");
        AlertDialog refusal = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请先选择看房日期", shadowOf(refusal).getMessage().toString());
        refusal.dismiss();

        host.tap("请选择看房日期");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.follow();
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertTrue(host.texts().toString(), host.texts().contains(today));
        host.tap("提交预约");
        assertEquals("预约成功，经纪人会尽快联系您", ShadowToast.getTextOfLatestToast());
        JSONObject booked = ChowServer.find("viewings", "look_date", today);
        assertTrue(String.valueOf(booked), booked != null && booked.getIntValue("house_id") == 1000 && "13800000000".equals(booked.getString("contact")));
    }
}
