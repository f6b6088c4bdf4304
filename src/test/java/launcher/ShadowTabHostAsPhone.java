package launcher;

import android.widget.TabHost;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Host part: TabHost and its TabSpec as on a phone, in place of Robolectric's shadows, which only record tabs; so a
 * tab whose content is an Activity (ViewPageActivity) starts it through the LocalActivityManager and shows its page.
 */
@Implements(TabHost.class)
public class ShadowTabHostAsPhone extends ShadowViewGroup {

    @Implements(TabHost.TabSpec.class)
    public static class TabSpec {
    }
}
