// Stand-in for the Aliyun live push SDK (com.alivc.live), which no registry serves: a statistics/result bean passed to the callbacks (type only).
package com.alivc.live.bean;

public class AliLiveLocalVideoStats {
}
