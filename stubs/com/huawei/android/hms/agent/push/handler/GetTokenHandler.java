// Stand-in for the Huawei HMS push agent (a service that can't be had): result of a token request.
package com.huawei.android.hms.agent.push.handler;

public interface GetTokenHandler {
    void onResult(int rtnCode);
}
