// Stand-in for the Tencent IM SDK (com.tencent TIM*): an in-memory IM with no server.
package com.tencent;

public enum TIMElemType {
    Invalid, Text, Image, Sound, Custom, File, GroupTips, Face, Location, Video
}
