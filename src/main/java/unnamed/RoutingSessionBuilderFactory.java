package unnamed;

import android.media.RoutingSessionInfo;

/**
 * RoutingSessionInfo.Builder 创建工厂类
 */
public abstract class RoutingSessionBuilderFactory {
    
    /**
     * 创建RoutingSessionInfo构建器
     * 
     * @param id 会话ID
     * @param controllerPackageName 控制器包名
     * @return 构建器
     */
    public static RoutingSessionInfo.Builder createBuilder(String id, String controllerPackageName) {
        // RoutingSessionInfo exists only from API level 30, so callers must check the SDK version
        // first.
        return new RoutingSessionInfo.Builder(id, controllerPackageName);    
    }
}
