// Stand-in for the Tencent IM SDK (com.tencent TIM*): an in-memory IM with no server.
package com.tencent;

public enum TIMConversationType {
    Invalid, C2C, Group, System
}
