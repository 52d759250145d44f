package com.jx.websdk.core.bean;

import com.kf.core.bean.ServiceInfo;

import java.util.Map;

/**
 * H5 公共参数
 */
public class PublicParams {

    /**
     * A new, mutable map of the SDK's public request parameters (app, device and, when logged in,
     * user fields), as ServiceInfo builds them.
     */
    public static Map<String, Object> getServerPublicParams() {
        return ServiceInfo.getServerPublicParams();
    }
}
