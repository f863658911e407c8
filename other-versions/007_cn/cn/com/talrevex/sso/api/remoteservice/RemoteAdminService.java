/*
 * Declares remote calls to look up, list, page and create administrators, reset an administrator's
 * token secret and check a Google verification code. The paged search sends only a page number and
 * a keyword, with no page size.
 */
package cn.com.talrevex.sso.api.remoteservice;

import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.sso.api.domain.dto.AdminDto;
import cn.com.talrevex.sso.api.domain.params.CreateAdminParams;
import cn.com.talrevex.wolf.dubbo.DubboResult;

import java.util.List;

/**
 * Every method wraps its payload in a DubboResult, so callers must unpack it rather than receive
 * the DTO, id or flag directly.
 */
@AdvancedFeignClient
public interface RemoteAdminService {

    // 根据管理员id获取管理员
    DubboResult<AdminDto> findAdmin(Long adminId);

    // 获取所有管理员
    DubboResult<List<AdminDto>> findAllAdmin();

    // 根据分页和关键字查管理员
    DubboResult<List<AdminDto>> findAdmins(int pageNo, String keyword);

    // 更新某个管理员的tokenSecret
    DubboResult<Boolean> resetTokenSecret(Long adminId, String tokenSecret);

    // 校验谷歌密码是否正确
    DubboResult<Boolean> googleVerify(Long adminId, String code);

    // 创建一个admin
    DubboResult<Long> createAdmin(CreateAdminParams adminParams);

    // 根据admin ids返回admin
    DubboResult<List<AdminDto>> findAdminByIds(List<Long> adminIds);

    // 根据admin roleIds返回admin
    DubboResult<List<AdminDto>> findAdminByRoleId(List<Long> roleIds);

}
