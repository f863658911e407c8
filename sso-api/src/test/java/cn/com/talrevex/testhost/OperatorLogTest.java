/*
 * Checks operator logging of the test host's logged operations: each call sends one log to the log
 * service, rendered from a template with the operator and the arguments. Arguments and the result
 * appear in paramsJson only for operations set to record them. A BizException is logged as an
 * ordinary response, while any other exception is also written as an ERROR line, with its message
 * cut to 1000 characters in the log. CapturedOutput lets tests read the console.
 */
package cn.com.talrevex.testhost;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;
import static org.mockito.Mockito.timeout;
import static org.mockito.Mockito.verify;

import cn.com.talrevex.boot.exception.BizException;
import cn.com.talrevex.sso.api.web.logger.domain.SsoLoggerParams;

import com.google.common.base.Strings;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.mockito.ArgumentCaptor;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;

@ExtendWith(OutputCaptureExtension.class)
class OperatorLogTest extends SsoHostTestBase {

    @Autowired
    private TestHostApplication.LoggedOperations operations;

    /**
     * Waits up to three seconds for the log, which arrives off the test thread, and fails unless a
     * single log call is seen.
     */
    private SsoLoggerParams sentLog() {
        ArgumentCaptor<SsoLoggerParams> log = ArgumentCaptor.forClass(SsoLoggerParams.class);
        verify(remoteManagerLogService, timeout(3000)).log(log.capture());
        return log.getValue();
    }

    @Test
    void annotatedActionSendsRenderedLogOfTheOperator() {
        HttpHeaders headers = new HttpHeaders();
        headers.add(HttpHeaders.COOKIE, "ticket=" + login(admin(5, false, SYSTEM_ID)));
        // The ticket cookie makes admin 5 the operator, and the id query parameter fills both the
        // template and paramsJson.
        assertThat(rest.postForObject("/orders/close?id=42", new HttpEntity<>(headers), String.class)).isEqualTo("closed 42");
        SsoLoggerParams log = sentLog();
        // Traced: ${adminName} becomes admin5, ${id} becomes 42, and ${missing}, having no value,
        // becomes empty.
        assertThat(log.getLogContent()).isEqualTo("admin5关闭了订单42");
        assertThat(log.getAdminId()).isEqualTo(5L);
        assertThat(log.getSystemId()).isEqualTo(SYSTEM_ID);
        assertThat(log.getGroup()).isEqualTo("订单");
        assertThat(log.getParamsJson().getLong("id")).isEqualTo(42L);
    }

    @Test
    void argumentsAreRecordedOnlyWithRequest() {
        // Called outside any web request, so no operator is known and the admin id is 0.
        operations.silent("secret");
        SsoLoggerParams log = sentLog();
        assertThat(log.getParamsJson()).isEmpty();
        assertThat(log.getAdminId()).isEqualTo(0L);
    }

    @Test
    void responseIsRecordedOnlyWithResponse() {
        operations.answer("question");
        SsoLoggerParams log = sentLog();
        assertThat(log.getLogContent()).isEqualTo("answer 42");
        // The return value 42 is stored as a string under response, next to the argument.
        assertThat(log.getParamsJson()).containsEntry("question", "question").containsEntry("response", "42");
    }

    @Test
    void bizExceptionIsNoErrorLog(CapturedOutput output) {
        assertThatThrownBy(() -> operations.refuse()).isInstanceOf(BizException.class);
        assertThat(sentLog().getParamsJson()).containsEntry("response", "no");
        // The BizException message is still recorded as the response, but nothing is logged at
        // ERROR level.
        assertThat(output.getOut()).doesNotContain("ERROR");
    }

    @Test
    void otherExceptionIsErrorLogWithItsMessageCut(CapturedOutput output) {
        assertThatThrownBy(() -> operations.fail(Strings.repeat("x", 1500))).isInstanceOf(IllegalStateException.class);
        // A message of 1500 characters is stored as its first 1000.
        assertThat(sentLog().getParamsJson().getString("response")).isEqualTo(Strings.repeat("x", 1000));
        assertThat(output.getOut()).contains("ERROR").contains("操作日志: 默认, failed");
    }
}
