// Stand-in for the Aliyun live push SDK (com.alivc.live), which no registry serves: the beauty filter switch and its levels (kept, not rendered).
package com.alivc.live;

import java.util.EnumMap;
import java.util.Map;

public class AliLiveBeautyManager {
    public enum EnableType { Basic, Off }

    public enum BeautyParam { SkinBuffing_SkinBuffing, SkinWhiting_SkinWhiting }

    private EnableType enableType = EnableType.Off;
    private final Map<BeautyParam, Float> params = new EnumMap<>(BeautyParam.class);

    public void enable(EnableType type) {
        enableType = type;
    }

    public EnableType getEnableType() {
        return enableType;
    }

    public void setBeautyParam(BeautyParam param, float value) {
        params.put(param, value);
    }
}
