/*
 * Sends real requests through the test host and checks that access logs reach the log service in
 * batches. A scheduled flush runs every three seconds, and a batch also goes out once twenty logs
 * are waiting. Inside a batch each log's user agent is null and replaced by an index into a map of
 * the distinct agents.
 */
package cn.com.talrevex.testhost;

import static org.assertj.core.api.Assertions.assertThat;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.clearInvocations;
import static org.mockito.Mockito.timeout;
import static org.mockito.Mockito.verify;

import cn.com.talrevex.sso.api.domain.params.AccessLogMultiParams;
import cn.com.talrevex.sso.api.domain.params.AccessLogParams;

import com.google.common.collect.HashMultiset;
import com.google.common.collect.Multiset;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.mockito.ArgumentCaptor;

class AccessLogTest extends SsoHostTestBase {

    @Test
    void twentyLogsGoOutAsOneBatchWithIndexedUserAgents() throws InterruptedException {
        String ticket = login(admin(1, false, SYSTEM_ID));
        get("/hello", ticket);
        // the cron skips second 0, so from :57 the next flush is at :03
        verify(remoteManagerLogService, timeout(7000)).accessMultiLog(any());
        // Drops the warm-up batch so that the captor below sees only the twenty-log batch.
        clearInvocations(remoteManagerLogService);
        // start just after a scheduled flush (every 3 s), so that only the 20th log sends the batch
        while (System.currentTimeMillis() % 3000 < 200 || System.currentTimeMillis() % 3000 > 400) {
            Thread.sleep(20);
        }
        // Counts each agent sent; twenty requests over three agents give 7, 7 and 6.
        Multiset<String> sent = HashMultiset.create();
        for (int i = 0; i < 20; i++) {
            String agent = "agent-" + (i % 3);
            sent.add(agent);
            get("/hello", ticket, "User-Agent", agent);
        }
        ArgumentCaptor<AccessLogMultiParams> batch = ArgumentCaptor.forClass(AccessLogMultiParams.class);
        // The batch must arrive within two seconds of the last request.
        verify(remoteManagerLogService, timeout(2000)).accessMultiLog(batch.capture());
        List<AccessLogParams> logs = batch.getValue().getLogList();
        assertThat(logs).hasSize(20).allMatch(log -> log.getUserAgent() == null && log.getAdminId() == 1L
                && log.getAppId() == SYSTEM_ID && "/hello".equals(log.getRequestUri()));
        // Indices follow first appearance: agent-0, agent-1 and agent-2 get 0, 1 and 2.
        assertThat(logs.stream().map(AccessLogParams::getUserAgentIndex).distinct().collect(Collectors.toList()))
                .containsExactly(0, 1, 2);
        Multiset<String> received = HashMultiset.create();
        // Maps each index back to its agent; equal multisets mean no log lost its agent or got
        // another one.
        logs.forEach(log -> received.add(batch.getValue().getUserAgentMap().get(log.getUserAgentIndex())));
        assertThat(received).isEqualTo(sent);
    }
}
