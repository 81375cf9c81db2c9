package com.galrelix.ad;

/**
 * 广告回调接口
 */
public interface KSMGAMEAdCallback{

    /**
     * 广告回调
     * @param category 级别
     * @param adType 广告类型
     * @param slotId 广告位id
     * @param adStatus 广告状态
     * @param extraKey 回传扩展字段
     * @param adContent 回传数据
     */
    public void onCallBack(final int category, final int adType, final String slotId, final String adStatus,
                    final String extraKey, final String adContent);

    /**
     * 广告状态回调
     * @param category 级别
     * @param adType 广告类型
     * @param slotId 广告位id
     * @param adStatus 广告状态
     * @param extraKey 回传扩展字段
     * @param adContent 回传数据
     */
    void onAdStatusListen(final int category, final int adType, final String slotId, final String adStatus,
                          final String extraKey, final String adContent);
}
