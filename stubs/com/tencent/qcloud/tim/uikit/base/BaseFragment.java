// Stand-in for the app's forked TUIKit module (not served): base of its fragments (a framework Fragment).
package com.tencent.qcloud.tim.uikit.base;

import android.app.Fragment;

public class BaseFragment extends Fragment {
}
