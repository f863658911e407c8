/*
 * Builds and sends admin operation log entries. run takes the admin id and name from the request
 * parameters, falling back to 0 and "未知". For each parameter object in the context, it renders the
 * context's template with that object merged over the admin fields. It then sends one
 * SsoLoggerParams per object to the remote log service. The context and the remote service must be
 * set before run, since neither is null-checked; request parameters may be absent.
 */
package cn.com.talrevex.sso.api.web.logger.runnable;

import cn.com.talrevex.sso.api.domain.dto.AdminDto;
import cn.com.talrevex.sso.api.remoteservice.RemoteManagerLogService;
import cn.com.talrevex.sso.api.tool.RequestParams;
import cn.com.talrevex.sso.api.tool.SystemInfo;
import cn.com.talrevex.sso.api.web.logger.domain.SsoLoggerParams;
import cn.com.talrevex.sso.api.web.logger.domain.SsoLoggerTheadContext;

import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 管理员操作日志记录任务
 *
 */
public class SsoLoggerRunnable implements Runnable {

    private static Logger logger = LoggerFactory.getLogger(SsoLoggerRunnable.class);

    private SsoLoggerTheadContext context;

    private RequestParams requestParams;

    private RemoteManagerLogService remoteManagerLogService;

    @Override
    public void run(){
        // These defaults remain when there are no request parameters, no admin, or the admin's id
        // or name is null.
        Long adminId = 0l;
        String adminName = "未知";
        if(requestParams != null){
            Optional<AdminDto> adminOpt = Optional.ofNullable(requestParams.getAdmin());
            adminId = adminOpt.map(AdminDto::getId).orElse(0l);
            adminName = adminOpt.map(AdminDto::getName).orElse("未知");
        }
        List<JSONObject> paramsList = context.getParams();
        for(JSONObject log : paramsList){
            JSONObject model = new JSONObject();
            model.put("adminId",adminId);
            model.put("adminName",adminName);
            // putAll runs after the admin fields, so a log object with its own adminId or
            // adminName key overrides them in the rendered text only; params still gets the
            // resolved adminId.
            model.putAll(log);
            // For example, template "${adminName} deleted ${id}" with log {"id":7} and admin name
            // "tom" renders "tom deleted 7".
            String logContext = replaceArgs(context.getTemplate(),model);
            SsoLoggerParams params = new SsoLoggerParams();
            params.setAdminId(adminId);
            params.setGroup(context.getGroup());
            params.setSystemId(SystemInfo.getThisSystemId());
            params.setIp(requestParams != null ? requestParams.getIp() : null);
            params.setParamsJson(log);
            params.setLogContent(logContext);
            // Makes one remote call per entry, so an empty params list sends nothing.
            remoteManagerLogService.log(params);
        }
    }

    /**
     * 模板渲染
     * @param template 模板
     * @param data 数据
     * @return 渲染字符串
     */
    private String replaceArgs(String template, JSONObject data) {
        StringBuffer sb = new StringBuffer();
        try {
            // The reluctant match makes "${a}${b}" yield two keys, a and b, instead of one.
            Pattern pattern = Pattern.compile("\\$\\{(.+?)\\}");
            Matcher matcher = pattern.matcher(template);
            while (matcher.find()) {
                String name = matcher.group(1);
                // Placeholders whose key is absent or whose value is null render as an empty string.
                String value = "";
                if (data.get(name) != null) {
                    value = data.getString(name);
                    // Escapes $ and \ so appendReplacement copies the value literally instead of
                    // reading group references.
                    value = Matcher.quoteReplacement(value);
                }
                matcher.appendReplacement(sb, value);
            }
            matcher.appendTail(sb);
        } catch (Exception e) {
            logger.error("管理员操作日志渲染失败", e);
        }
        return sb.toString();
    }

    public SsoLoggerTheadContext getContext() {
        return context;
    }

    public void setContext(SsoLoggerTheadContext context) {
        this.context = context;
    }

    public RequestParams getRequestParams() {
        return requestParams;
    }

    public void setRequestParams(RequestParams requestParams) {
        this.requestParams = requestParams;
    }

    public void setRemoteManagerLogService(RemoteManagerLogService remoteManagerLogService) {
        this.remoteManagerLogService = remoteManagerLogService;
    }
}
