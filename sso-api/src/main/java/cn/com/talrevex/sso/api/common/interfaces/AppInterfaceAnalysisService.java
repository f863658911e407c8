/*
 * Collects the web endpoints this application exposes and reports them to a remote interface-info
 * service in versioned batches. After the main context is refreshed, gatherAppInterfaceInfo runs
 * on the ssoExecutorService pool and asks the remote side for a submission version. It then calls
 * analysisCurrentAppInterface, which walks every handler-method mapping bean, skips controllers
 * under excluded package prefixes, and merges the output of the injected MethodInfoAnalysis list
 * into each entry. Results are sent in chunks of SUBMIT_LIMIT, and the version is then ended or
 * rolled back. setAnalysisList must be called before any analysis, since analysisList starts null.
 */
package cn.com.talrevex.sso.api.common.interfaces;

import cn.com.talrevex.application.boot.api.ApplicationProperties;
import cn.com.talrevex.boot.event.MainContextRefreshedEvent;
import cn.com.talrevex.boot.exception.BizException;
import cn.com.talrevex.sso.api.domain.params.AppInterfaceInfoParams;
import cn.com.talrevex.sso.api.remoteservice.RemoteAppInterfaceInfoService;

import com.google.common.base.Joiner;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.lang.reflect.Method;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.context.event.EventListener;
import org.springframework.core.MethodParameter;
import org.springframework.scheduling.annotation.Async;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.handler.AbstractHandlerMethodMapping;
import org.springframework.web.servlet.mvc.condition.RequestMethodsRequestCondition;
import org.springframework.web.servlet.mvc.method.RequestMappingInfo;

/**
 * 应用接口信息分析服务
 */
public class AppInterfaceAnalysisService {

    private static final Logger log = LoggerFactory.getLogger(AppInterfaceAnalysisService.class);

    /**
     * 排除白名单
     */
    private final Set<String> whitePackages;

    /**
     * Seeds the excluded prefixes with framework packages and this SSO library's own ui and api
     * packages, so that only the host application's controllers are reported; addExcludePackage
     * can extend the set later. Matching is plain startsWith, so a prefix also matches any longer
     * package name that begins with it.
     */
    public AppInterfaceAnalysisService() {
        whitePackages = Sets.newHashSet();
        whitePackages.add("org.springframework");
        whitePackages.add("springfox");
        whitePackages.add("cn.com.talrevex.sso.ui");
        whitePackages.add("cn.com.talrevex.sso.api");
        whitePackages.add("cn.com.duibaboot");

        // Nulls are dropped from joined parameter lists rather than printed as the text null.
        joiner = Joiner.on(",").skipNulls();
    }

    /**
     * Batch size for submissions: 25 endpoints go out as batches of 10, 10 and 5.
     */
    private final static Integer SUBMIT_LIMIT = 10;

    private final Joiner joiner;

    /**
     * Its order decides precedence in mergeMethodInfo, where a later analysis's non-blank name or
     * comment replaces an earlier one's.
     */
    private List<MethodInfoAnalysis> analysisList;

    @Resource
    private ApplicationContext applicationContext;

    @Resource
    private RemoteAppInterfaceInfoService remoteAppInterfaceInfoService;

    @Resource
    private ApplicationProperties applicationProperties;

    /**
     * 收集当前应用接口信息
     */
    @Async("ssoExecutorService")
    @EventListener(value = MainContextRefreshedEvent.class)
    public void gatherAppInterfaceInfo() {
        try {
            // Waits ten seconds before collecting; if interrupted, the interrupt flag is restored
            // and collection still proceeds.
            Thread.sleep(10000L);
        } catch (InterruptedException e) {
            log.info("信息采集被中断", e);
            Thread.currentThread().interrupt();
        }

        String appName = applicationProperties.getApplicationName();
        // Without an application name nothing can be keyed remotely, so collection is skipped.
        if (StringUtils.isBlank(appName)) {
            return;
        }
        // The remote service hands out a version that ties all later batch, end and rollback calls
        // together; a BizException here means the submission was refused, and nothing is sent.
        Long version;
        try {
            // 申请开始提交，获取本次提交的版本号
            version = remoteAppInterfaceInfoService.tryBeginSubmitInterfaceInfo(appName);
        } catch (BizException e) {
            log.info("信息采集被拒绝:" + e.getMessage());
            return;
        }
        List<AppInterfaceInfoParams> infoParamsList = analysisCurrentAppInterface();
        // Item i goes to batch i / SUBMIT_LIMIT, so items 0-9 share key 0, items 10-19 share key
        // 1, and so on.
        ArrayListMultimap<Integer, AppInterfaceInfoParams> multimap = ArrayListMultimap.create();
        for (int i = 0; i < infoParamsList.size(); i++) {
            int key = i / SUBMIT_LIMIT;
            multimap.put(key, infoParamsList.get(i));
        }

        int count = 0;
        try {
            for (Integer key : multimap.keySet()) {
                // A BizException aborts the whole submission and reaches the outer catch, which
                // rolls back the version. Any other exception loses only that batch, and the loop
                // continues, so endSubmit still runs.
                try {
                    List<AppInterfaceInfoParams> list = multimap.get(key);
                    count += remoteAppInterfaceInfoService.submitInterfaceInfo(appName, version, list);
                } catch (BizException e) {
                    // 抛出到最外层回滚
                    throw e;
                } catch (Exception e) {
                    log.error("提交接口信息失败", e);
                }
            }
            // count is the sum of the values the remote service returned per batch, not the number
            // of items built.
            log.info("共提交接口信息总数：" + count + "条");
            // 结束提交
            remoteAppInterfaceInfoService.endSubmit(appName, version);
        } catch (BizException e) {
            log.info("提交接口信息失败", e);
            // 回滚本次提交
            remoteAppInterfaceInfoService.rollback(appName, version);
        }

    }

    /**
     * Returns an empty list when there are no mapping beans or every handler is excluded.
     */
    public List<AppInterfaceInfoParams> analysisCurrentAppInterface() {
        Map<String, AbstractHandlerMethodMapping> mappingMap = applicationContext.getBeansOfType
                (AbstractHandlerMethodMapping.class);
        Collection<AbstractHandlerMethodMapping> methodMappings = mappingMap.values();
        // The prefix array is built on each call, so packages added through addExcludePackage take
        // effect on the next call.
        String[] whitePackagesArray = whitePackagesArray();
        List<AppInterfaceInfoParams> infoParams = Lists.newArrayList();
        for (AbstractHandlerMethodMapping mapping : methodMappings) {
            Map<RequestMappingInfo, HandlerMethod> methods = mapping.getHandlerMethods();
            for (Map.Entry<RequestMappingInfo, HandlerMethod> entry : methods.entrySet()) {
                HandlerMethod handlerMethod = entry.getValue();
                RequestMappingInfo requestMappingInfo = entry.getKey();
                String className = handlerMethod.getBeanType().getName();
                // Exclusion uses the handler bean's class name, so every mapping of an excluded
                // controller is skipped.
                if (StringUtils.startsWithAny(className, whitePackagesArray)) {
                    continue;
                }

                AppInterfaceInfoParams params = new AppInterfaceInfoParams();
                params.setController(className);
                params.setMethod(buildMethodName(handlerMethod));
                RequestMethodsRequestCondition methodsRequestCondition = requestMappingInfo.getMethodsCondition();
                // HTTP methods come from the mapping's method condition; a mapping with no method
                // restriction yields an empty set here.
                params.setMethodTypes(methodsRequestCondition.getMethods().stream().map(Objects::toString)
                        .collect(Collectors.toSet()));
                params.setPaths(requestMappingInfo.getPatternValues());
                // Any analysis may return null; mergeMethodInfo ignores those results.
                List<MethodInfo> infos = analysisList
                        .stream()
                        .map(analysis -> analysis.analysis(handlerMethod))
                        .collect(Collectors.toList());
                MethodInfo methodMateDate = mergeMethodInfo(infos);
                // The merged type set goes into the same set that holds the HTTP method names.
                params.getMethodTypes().addAll(methodMateDate.getTypeSet());
                params.setInterfaceName(methodMateDate.getName());
                params.setInterfaceComment(methodMateDate.getComment());
                infoParams.add(params);
            }
        }
        return infoParams;
    }

    /**
     * Folds results in list order: a non-blank name or comment overwrites the previous value,
     * while type sets accumulate. For results (name A, no comment) then (blank name, comment C),
     * the merged info has name A and comment C.
     */
    private MethodInfo mergeMethodInfo(List<MethodInfo> infos) {
        MethodInfo methodMateDate = new MethodInfo();
        for (MethodInfo info : infos) {
            if (Objects.isNull(info)) {
                continue;
            }
            if (StringUtils.isNotBlank(info.getName())) {
                methodMateDate.setName(info.getName());
            }
            if (StringUtils.isNotBlank(info.getComment())) {
                methodMateDate.setComment(info.getComment());
            }
            methodMateDate.getTypeSet().addAll(info.getTypeSet());
        }
        return methodMateDate;
    }

    /**
     * Copies the set into an array for StringUtils.startsWithAny.
     */
    private String[] whitePackagesArray() {
        String[] array = new String[whitePackages.size()];
        Lists.newArrayList(whitePackages).toArray(array);
        return array;
    }

    /**
     * Renders the method with simple parameter type names, e.g. list(Long,String); a method
     * without parameters becomes just list, with no parentheses. Overloads whose parameter types
     * share simple names render identically.
     */
    private String buildMethodName(HandlerMethod handlerMethod) {
        Method method = handlerMethod.getMethod();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(method.getName());
        MethodParameter[] methodParameters = handlerMethod.getMethodParameters();
        if (methodParameters.length == 0) {
            return stringBuilder.toString();
        }
        stringBuilder.append("(");
        List<String> paramsInfos = Lists.newArrayList();
        for (MethodParameter parameter : methodParameters) {
            paramsInfos.add(parameter.getParameterType().getSimpleName());
        }
        stringBuilder.append(joiner.join(paramsInfos));
        stringBuilder.append(")");
        return stringBuilder.toString();
    }

    /**
     * Package-private, so the list is supplied from within this package; it must be set before
     * analysisCurrentAppInterface runs.
     */
    void setAnalysisList(List<MethodInfoAnalysis> analysisList) {
        this.analysisList = analysisList;
    }

    /**
     * Adds package-name prefixes whose controllers are left out of the report.
     */
    public void addExcludePackage(Set<String> packages) {
        whitePackages.addAll(packages);
    }
}
