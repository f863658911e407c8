package cn.com.talrevex.sso.api.remoteservice;

import cn.com.talrevex.boot.exception.BizException;
import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.sso.api.domain.params.AppInterfaceInfoParams;

import java.util.List;

/**
 * 应用接口信息上报
 */
@AdvancedFeignClient
public interface RemoteAppInterfaceInfoService {

    /**
     * 申请开始提交
     * @return 本次提交的版本号
     */
    Long tryBeginSubmitInterfaceInfo(String appName) throws BizException;

    /**
     * 提交一批接口信息
     * @return 接收的条数
     */
    int submitInterfaceInfo(String appName, Long version, List<AppInterfaceInfoParams> list) throws BizException;

    /**
     * 结束提交
     */
    void endSubmit(String appName, Long version) throws BizException;

    /**
     * 回滚本次提交
     */
    void rollback(String appName, Long version);
}
