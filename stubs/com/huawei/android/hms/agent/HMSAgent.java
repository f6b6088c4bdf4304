// Stand-in for the Huawei HMS push agent (a service that can't be had): there is no HMS to reach, so connect
// and getToken report a failure code to their handlers.
package com.huawei.android.hms.agent;

import android.app.Activity;
import android.app.Application;

import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;

public class HMSAgent {
    public static final int AGENT_UNAVAILABLE = -1;

    public static boolean init(Application app) {
        return true;
    }

    public static void connect(Activity activity, ConnectHandler handler) {
        handler.onConnect(AGENT_UNAVAILABLE);
    }

    public static class Push {
        public static void getToken(GetTokenHandler handler) {
            handler.onResult(AGENT_UNAVAILABLE);
        }
    }
}
