/*
 * Checks how the host reports its interfaces to the SSO server. It gets a version from
 * tryBeginSubmitInterfaceInfo, sends the collected descriptions in batches of ten under that
 * version, and then calls endSubmit, or calls rollback when a batch throws BizException. The order
 * matters: the first test catches the report made after startup, and only then does the second
 * stub a failing version and call the gathering directly.
 */
package cn.com.talrevex.testhost;

import static org.assertj.core.api.Assertions.assertThat;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyList;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.timeout;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import cn.com.talrevex.boot.exception.BizException;
import cn.com.talrevex.sso.api.common.interfaces.AppInterfaceAnalysisService;
import cn.com.talrevex.sso.api.domain.params.AppInterfaceInfoParams;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.mockito.ArgumentCaptor;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.util.AopTestUtils;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class AppInterfaceReportTest extends SsoHostTestBase {

    @Autowired
    private AppInterfaceAnalysisService analysisService;

    @Test
    @Order(1)
    @SuppressWarnings("unchecked")
    void hostInterfacesAreReportedAfterStartInBatchesOfTen() throws BizException {
        // Stubbed while the startup report is still in its wait, so it picks up version 5.
        when(remoteAppInterfaceInfoService.tryBeginSubmitInterfaceInfo("test-host")).thenReturn(5L);
        // Each batch reports its own size back as the number stored.
        when(remoteAppInterfaceInfoService.submitInterfaceInfo(eq("test-host"), eq(5L), anyList()))
                .thenAnswer(call -> ((List<?>) call.getArgument(2)).size());
        // Twenty seconds covers the wait before collecting plus the sending.
        verify(remoteAppInterfaceInfoService, timeout(20000)).endSubmit("test-host", 5L);

        ArgumentCaptor<List<AppInterfaceInfoParams>> batches = ArgumentCaptor.forClass(List.class);
        // Eleven interfaces at ten per batch give two calls, one of 10 and one of 1.
        verify(remoteAppInterfaceInfoService, times(2)).submitInterfaceInfo(eq("test-host"), eq(5L), batches.capture());
        assertThat(batches.getAllValues().get(0)).hasSize(10);
        List<AppInterfaceInfoParams> all = batches.getAllValues().stream().flatMap(List::stream).collect(Collectors.toList());
        assertThat(all).hasSize(11).allMatch(info -> info.getController().startsWith("cn.com.talrevex.testhost."));
        // The close endpoint shows what is collected: a signature with simple parameter type
        // names, the HTTP verb together with SSO_LOG, and the log template unrendered, with
        // unknown placeholders kept.
        AppInterfaceInfoParams close = all.stream().filter(info -> info.getPaths().contains("/orders/close")).findFirst().get();
        assertThat(close.getMethod()).isEqualTo("closeOrder(Long)");
        assertThat(close.getMethodTypes()).containsExactlyInAnyOrder("POST", "SSO_LOG");
        assertThat(close.getInterfaceName()).isEqualTo("${adminName}关闭了订单${id}${missing}");
        assertThat(close.getInterfaceComment()).isEqualTo("订单");
    }

    @Test
    @Order(2)
    void bizExceptionRollsTheVersionBack() throws BizException {
        when(remoteAppInterfaceInfoService.tryBeginSubmitInterfaceInfo("test-host")).thenReturn(6L);
        when(remoteAppInterfaceInfoService.submitInterfaceInfo(eq("test-host"), eq(6L), anyList())).thenThrow(new BizException("full"));
        // an interrupted thread skips the ten-second wait before collecting
        Thread.currentThread().interrupt();
        // Calling the target object directly bypasses the Spring proxy, so the gathering runs on
        // this thread and sees its interrupt flag.
        try {
            ((AppInterfaceAnalysisService) AopTestUtils.getTargetObject(analysisService)).gatherAppInterfaceInfo();
        } finally {
            // Clears the flag even if the call throws, so it does not leak into later tests on
            // this thread.
            Thread.interrupted();
        }
        // A single failing batch is enough: rollback gets the version, endSubmit is skipped and no
        // second batch is sent.
        verify(remoteAppInterfaceInfoService).rollback("test-host", 6L);
        verify(remoteAppInterfaceInfoService, never()).endSubmit(any(), any());
        verify(remoteAppInterfaceInfoService, times(1)).submitInterfaceInfo(any(), any(), anyList());
    }
}
