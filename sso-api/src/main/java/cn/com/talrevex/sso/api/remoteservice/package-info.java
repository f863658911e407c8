/**
 * Applies AdvancedFeignClient with the value "sso-service" to this whole package.
 */
@AdvancedFeignClient("sso-service")
package cn.com.talrevex.sso.api.remoteservice;

import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
