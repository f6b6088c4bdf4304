// Stand-in for the Huawei HMS push agent (a service that can't be had): result of a connect.
package com.huawei.android.hms.agent.common.handler;

public interface ConnectHandler {
    void onConnect(int rst);
}
