/*
 * Carries the ids of admins whose permissions changed, marked for asynchronous dispatch; the list
 * starts empty and ids are appended one at a time.
 */
package cn.com.talrevex.sso.api.domain.event;

import cn.com.talrevex.sso.api.service.eventbus.AsyncEvent;

import com.google.common.collect.Lists;

import java.util.List;

/**
 * 权限更新事件
 */
@AsyncEvent
public class RoleUpdateEvent {
    private List<Long> adminIds = Lists.newArrayList();

    public List<Long> getAdminIds() {
        return adminIds;
    }

    public void setAdminIds(List<Long> adminId) {
        this.adminIds = adminId;
    }

    public void addAdminId(Long adminId){
        adminIds.add(adminId);
    }

}
