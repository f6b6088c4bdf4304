package com.dalmevio.chowglorious.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.dalmevio.chowglorious.entity.ActionEntity;
import com.dalmevio.chowglorious.entity.NavigationEntity;
import java.util.Arrays;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JsonPaserTest {

    /** A server action: nested actions as an object or as JSON text, sheet items, phone numbers; bad nested text only drops the child. */
    @Test
    public void actionKeepsNestedActionsInBothFormsAndSurvivesABadOne() throws Exception {
        ActionEntity a = JsonPaser.parseAction(new JSONObject("{\"type\":\"sheet\",\"uri\":\"/x\",\"back_index\":2,\"tels\":[\"0771-1\",\"0771-2\"],"
                + "\"data\":[{\"title\":\"看房\",\"action\":{\"type\":\"wap\",\"uri\":\"/w\"}}],\"action\":{\"type\":\"detail\",\"uri\":\"/d\"}}"));
        assertEquals("sheet", a.getType());
        assertEquals(2, a.getBack_index());
        assertEquals(Arrays.asList("0771-1", "0771-2"), a.getTels());
        assertEquals("wap", a.getData().get(0).getAction().getType());
        assertEquals("/d", a.getAction().getUri());

        ActionEntity text = JsonPaser.parseAction(new JSONObject("{\"type\":\"post\",\"action\":\"{\\\"type\\\":\\\"back\\\",\\\"back_index\\\":1}\"}"));
        assertEquals("back", text.getAction().getType());
        assertEquals(1, text.getAction().getBack_index());

        ActionEntity bad = JsonPaser.parseAction(new JSONObject("{\"type\":\"post\",\"action\":\"not json\"}"));
        assertEquals("post", bad.getType());
        assertNull(bad.getAction());
        assertNull(bad.getData());
    }

    /** A sheet entry that is only a title has no action; the rest of the action still parses. */
    @Test
    public void sheetEntryWithoutActionParses() throws Exception {
        ActionEntity a = JsonPaser.parseAction(new JSONObject("{\"type\":\"sheet\",\"data\":[{\"title\":\"取消关注\"},{\"title\":\"看房\",\"action\":{\"type\":\"wap\"}}]}"));
        assertEquals("sheet", a.getType());
        assertNull(a.getData().get(0).getAction());
        assertEquals("wap", a.getData().get(1).getAction().getType());
    }

    /** A title bar with only an array of right icons keeps its title and icons. */
    @Test
    public void navigationWithOnlyRightIcons() {
        NavigationEntity n = JsonPaser.parseNavigation(RuntimeEnvironment.getApplication(),
                "{\"title\":\"小区\",\"rightBtnArray\":[{\"icon\":\"i\",\"action\":{\"type\":\"share\"}}]}");
        assertEquals("小区", n.getTitle());
        assertEquals("share", n.getRightBtnArray().get(0).getAction().getType());
        assertNull(n.getRightBtn());
    }

    /** A title bar: default colour, an empty back action is none, right buttons keep their actions, bad JSON a blank bar. */
    @Test
    public void navigationDefaultsAndButtons() {
        NavigationEntity n = JsonPaser.parseNavigation(RuntimeEnvironment.getApplication(),
                "{\"title\":\"房源\",\"back_action\":{},\"rightBtnArray\":[{\"icon\":\"i\",\"action\":{\"type\":\"share\"}}],\"rightBtn\":{\"title\":\"分享\",\"action\":{\"type\":\"share\"}}}");
        assertEquals("房源", n.getTitle());
        assertEquals("#fafafa", n.getBackground_color());
        assertNull(n.getBack_action());
        assertEquals("share", n.getRightBtnArray().get(0).getAction().getType());
        assertEquals("分享", n.getRightBtn().getTitle());
        assertEquals("share", n.getRightBtn().getAction().getType());

        NavigationEntity blank = JsonPaser.parseNavigation(RuntimeEnvironment.getApplication(), "");
        assertNotNull(blank);
        assertNull(blank.getTitle());
    }
}
