/*
 * Declares the method-info analysis for SsoLoggerMethod, and a service that receives every
 * MethodInfoAnalysis bean in the context, sorted by Spring's Ordered and @Order rules.
 */
package cn.com.talrevex.sso.api.common.interfaces;

import java.util.stream.Collectors;

import org.springframework.beans.factory.ObjectProvider;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * 应用接口信息分析服务及其分析器
 */
@Configuration(proxyBeanMethods = false)
public class AppInterfaceAnalysisConfiguration {

    @Bean
    public SsoLoggerMethodInfoAnalysis ssoLoggerMethodInfoAnalysis() {
        return new SsoLoggerMethodInfoAnalysis();
    }

    @Bean
    public AppInterfaceAnalysisService appInterfaceAnalysisService(ObjectProvider<MethodInfoAnalysis> analyses) {
        AppInterfaceAnalysisService service = new AppInterfaceAnalysisService();
        // Analyses declared by the host application are collected as well, not only the one above.
        service.setAnalysisList(analyses.orderedStream().collect(Collectors.toList()));
        return service;
    }
}
