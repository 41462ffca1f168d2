package core.tracking.helper;

/**
 * 页面加载跟踪：我的收藏只创建它，不调用任何方法。
 */
public class TrackingHelper {
}
