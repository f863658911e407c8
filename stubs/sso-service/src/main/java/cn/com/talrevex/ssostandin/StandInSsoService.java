package cn.com.talrevex.ssostandin;

import cn.com.talrevex.sso.api.domain.dto.AdminDto;
import cn.com.talrevex.sso.api.remoteservice.RemoteSSOService;
import cn.com.talrevex.wolf.dubbo.DubboResult;

import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in of the SSO server's ticket service: issues a ticket and a stamp per login and resolves
 * them to the configured admin.
 */
public class StandInSsoService implements RemoteSSOService {

    private final SsoStandInProperties properties;

    private final Map<String, Long> ticketAdmins = Maps.newConcurrentMap();

    private final Map<Long, String> stampTickets = Maps.newConcurrentMap();

    private final AtomicLong lastStamp = new AtomicLong();

    public StandInSsoService(SsoStandInProperties properties) {
        this.properties = properties;
    }

    /**
     * Logs the admin in: a new ticket, found again by the returned stamp that a websocket connects with.
     */
    public long login(Long adminId) {
        String ticket = UUID.randomUUID().toString().replace("-", "");
        long stamp = lastStamp.updateAndGet(last -> Math.max(last + 1, System.currentTimeMillis()));
        ticketAdmins.put(ticket, adminId);
        stampTickets.put(stamp, ticket);
        return stamp;
    }

    @Override
    public AdminDto verifyTicketAndGetAdmin(String ticket) {
        Long adminId = ticket == null ? null : ticketAdmins.get(ticket);
        SsoStandInProperties.StandInAdmin admin = properties.findAdmin(adminId);
        if (admin == null) {
            return null;
        }
        AdminDto dto = new AdminDto();
        dto.setId(admin.getId());
        dto.setName(admin.getName());
        dto.setSuperAdmin(admin.getSuperAdmin());
        dto.setSystemIdSet(Sets.newHashSet(admin.getSystemIds()));
        dto.setCompanyEnumSet(Sets.newHashSet());
        return dto;
    }

    /**
     * The SDK passes its system id first; the stamp alone names the ticket.
     */
    @Override
    public String findTicketByStamp(Long systemId, Long stamp) {
        return stamp == null ? null : stampTickets.get(stamp);
    }

    @Override
    public DubboResult<AdminDto> verifyTicketToAdmin(String ticket) {
        throw new UnsupportedOperationException();
    }

    @Override
    public DubboResult<Boolean> removeTicket(String ticket) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Boolean outLogin(String ticket) {
        throw new UnsupportedOperationException();
    }
}
