// Stand-in for the Aliyun live push SDK (com.alivc.live), which no registry serves: an error reported to StatusCallback.onLiveSdkError.
package com.alivc.live;

public class AliLiveError {
    public static final int AliLiveSdkErrorCodePushError = 0x01030001;

    public int errorCode;
    public String errorDescription;

    public AliLiveError(int errorCode, String errorDescription) {
        this.errorCode = errorCode;
        this.errorDescription = errorDescription;
    }
}
