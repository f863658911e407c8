/*
 * Starts the test host on a random port, with the five remote SSO services replaced by Mockito
 * mocks. Before each test it stubs the lookup of system test-host and an empty black list for
 * everyone. Helpers build an admin, issue a ticket for it, black-list URLs, and send a GET with
 * the ticket cookie and extra headers. MockBean resets the mocks after each test, so stubs made in
 * one test do not reach the next.
 */
package cn.com.talrevex.testhost;

import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.when;

import cn.com.talrevex.sso.api.domain.dto.AdminDto;
import cn.com.talrevex.sso.api.domain.dto.SystemDto;
import cn.com.talrevex.sso.api.remoteservice.RemoteAppInterfaceInfoService;
import cn.com.talrevex.sso.api.remoteservice.RemoteManagerLogService;
import cn.com.talrevex.sso.api.remoteservice.RemotePermissionService;
import cn.com.talrevex.sso.api.remoteservice.RemoteSSOService;
import cn.com.talrevex.sso.api.remoteservice.RemoteSystemService;
import cn.com.talrevex.wolf.dubbo.DubboResult;

import com.google.common.collect.Sets;

import java.util.UUID;

import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.mock.mockito.MockBean;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.boot.web.server.LocalServerPort;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;

/**
 * The test host on a random port, with the SSO server's services as mocks. System "test-host" has
 * id 7; nobody has a black list until a test sets one.
 */
@SpringBootTest(classes = TestHostApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public abstract class SsoHostTestBase {

    /**
     * Must match the id stubbed for test-host; tests use it as the admin's system and in
     * black-list stubs.
     */
    protected static final long SYSTEM_ID = 7L;

    @MockBean
    protected RemoteSSOService remoteSSOService;
    @MockBean
    protected RemotePermissionService remotePermissionService;
    @MockBean
    protected RemoteSystemService remoteSystemService;
    @MockBean
    protected RemoteManagerLogService remoteManagerLogService;
    @MockBean
    protected RemoteAppInterfaceInfoService remoteAppInterfaceInfoService;

    @LocalServerPort
    protected int port;

    @Autowired
    protected TestRestTemplate rest;

    @BeforeEach
    void knownSystem() {
        SystemDto system = new SystemDto();
        system.setId(SYSTEM_ID);
        system.setAppName("Test Host");
        when(remoteSystemService.getSystemByAlias("test-host")).thenReturn(system);
        // Any admin and system pair gets an empty set; a later blackList stub with exact arguments
        // takes precedence for its own pair.
        when(remotePermissionService.getUrlBlackSet(anyInt(), anyInt())).thenReturn(DubboResult.successResult(Sets.newHashSet()));
    }

    /**
     * The name is admin plus the id, so admin(3, ...) gives admin3, which replies and logs show.
     */
    protected static AdminDto admin(long id, boolean superAdmin, Long... systemIds) {
        AdminDto admin = new AdminDto();
        admin.setId(id);
        admin.setName("admin" + id);
        admin.setSuperAdmin(superAdmin);
        admin.setSystemIdSet(Sets.newHashSet(systemIds));
        return admin;
    }

    /**
     * A ticket that the SSO server resolves to this admin.
     */
    protected String login(AdminDto admin) {
        // A random ticket per call keeps the stubs of different admins apart.
        String ticket = UUID.randomUUID().toString();
        when(remoteSSOService.verifyTicketAndGetAdmin(ticket)).thenReturn(admin);
        return ticket;
    }

    protected void blackList(long adminId, String... urls) {
        // The ids are cast to int to match the int parameters, so ids outside the int range would
        // wrap.
        when(remotePermissionService.getUrlBlackSet((int) adminId, (int) SYSTEM_ID))
                .thenReturn(DubboResult.successResult(Sets.newHashSet(urls)));
    }

    protected ResponseEntity<String> get(String path, String ticket, String... headerPairs) {
        HttpHeaders headers = new HttpHeaders();
        // Text/html is the default so that refusals come back as text unless a header pair
        // overrides Accept.
        headers.set(HttpHeaders.ACCEPT, "text/html");
        if (ticket != null) {
            headers.add(HttpHeaders.COOKIE, "ticket=" + ticket);
        }
        // Pairs are a name followed by its value, and set replaces an existing header; an odd
        // count fails on the missing value.
        for (int i = 0; i < headerPairs.length; i += 2) {
            headers.set(headerPairs[i], headerPairs[i + 1]);
        }
        // TestRestTemplate resolves the relative path against the random port.
        return rest.exchange(path, HttpMethod.GET, new HttpEntity<>(headers), String.class);
    }
}
