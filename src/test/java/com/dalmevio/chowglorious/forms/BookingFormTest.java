package com.dalmevio.chowglorious.forms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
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

    /** A house's 预约看房 opens the server's form; without a date the server refuses, with the picker's date it books. */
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

    /**
     * The 服务中心's request form: a house picked from the list (its choose action) and a type from the select fill
     * their fields; without 小区 the server refuses; the community picker's 小区 lets it through with a photo from the
     * album in 现场照片, stored with all three and the photo.
     */
    @Test
    public void requestFormFilledThroughPickers() {
        AppHost host = new AppHost();
        // a fresh process: no back-refresh left flagged by an earlier test's closed screen (it would reload the form on resume)
        com.dalmevio.chowglorious.module.Global.Back_refresh = false;
        Accounts.customer("13800000000");
        ChowServer.Req city = new ChowServer.Req();
        city.p.put("city", "南宁市");
        // the community tree the app keeps from its start (/data/getAllCommunityList), which the community picker reads
        RuntimeEnvironment.getApplication().getSharedPreferences("district", Context.MODE_PRIVATE).edit()
                .putString("district", ((JSONObject) ChowServer.ROUTES.get("/data/getAllCommunityList").apply(city)).getString("data")).commit();
        host.start(new Intent(RuntimeEnvironment.getApplication(), InputActivity.class).putExtra("actionUri", ProjectConfig.SERVER + "/tools/fieldsForm"));
        host.tap("请选择房源类型");
        host.tap("二手房");
        host.tap("请选择意向房源");
        assertTrue(host.tap("东盟家园 2室1厅 86㎡") instanceof InputActivity);
        assertTrue(host.texts().toString(), host.texts().contains("东盟家园 2室1厅 86㎡"));
        host.tap("提交登记");
        assertEquals("请填写小区", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        host.tap("小区");
        host.tap("青秀区");
        host.tap("凤岭");
        host.tap("凤岭花园");
        host.tap("确定");
        // 现场照片: the add cell, 从相册选择, the album's first picture ticked; the grid shows it before the add cell
        host.tap("#gv_upimage 1");
        host.tap("从相册选择");
        host.tap("#iv_album");
        assertTrue(host.tap("确定") instanceof InputActivity);
        assertEquals(2, ((android.view.ViewGroup) host.find("#gv_upimage")).getChildCount());
        host.tap("提交登记");
        assertEquals("已提交：凤岭花园，照片1张", ShadowToast.getTextOfLatestToast());
        JSONObject sent = ChowServer.find("fieldForms", "tel", "13800000000");
        assertTrue(String.valueOf(sent), sent != null && "sale".equals(sent.getJSONObject("type").getString("value"))
                && sent.getJSONObject("house").getIntValue("id") == 1002 && sent.getJSONObject("community").getIntValue("community_id") == 100);
        assertTrue(ChowServer.FILES.containsKey(sent.getJSONArray("photos").getString(0)));
    }
}
