/*
 * Sends the operation logs of one annotated call to the remote log service, one entry per
 * parameter object in the thread context. Each entry's text comes from the context template, with
 * ${name} placeholders filled from that parameter object plus the admin id and name. The admin and
 * IP come from the request params handed in, because the runnable runs on an executor thread.
 */
package cn.com.talrevex.sso.api.web.logger.runnable;

import cn.com.talrevex.sso.api.domain.dto.AdminDto;
import cn.com.talrevex.sso.api.domain.enums.SystemEnum;
import cn.com.talrevex.sso.api.remoteservice.RemoteManagerLogService;
import cn.com.talrevex.sso.api.web.logger.domain.SsoLoggerParams;
import cn.com.talrevex.sso.api.web.logger.domain.SsoLoggerTheadContext;
import cn.com.talrevex.sso.api.web.tool.RequestParams;

import com.alibaba.fastjson.JSONObject;
import com.google.common.base.Objects;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SsoLoggerRunnable implements Runnable {

    private Logger logger = LoggerFactory.getLogger(SsoLoggerRunnable.class);

    private SsoLoggerTheadContext context;
    private RequestParams requestParams;
    private RemoteManagerLogService remoteManagerLogService;
    private SystemEnum system;

    @Override
    public void run() {
        AdminDto admin = requestParams.getAdmin();
        // Defaults kept when the request params carry no admin.
        Long adminId = 0L;
        String adminName = "免验请求";
        if (!Objects.equal(null, admin)) {
            adminId = admin.getId();
            adminName = admin.getName();
        }
        List<JSONObject> paramsList = context.getParams();
        for (JSONObject log : paramsList) {
            JSONObject model = new JSONObject();
            model.put("adminId", adminId);
            model.put("adminName", adminName);
            // Applied after adminId and adminName, so a logged parameter with either name
            // overrides them in the rendered text; params.setAdminId below still uses the resolved
            // id.
            model.putAll(log);
            String logContext = replaceArgs(context.getTemplate(), model);

            SsoLoggerParams params = new SsoLoggerParams();
            params.setAdminId(adminId);
            params.setGroup(context.getGroup());
            params.setSystem(system);
            params.setIp(requestParams.getIp());
            params.setParamsJson(log);
            params.setLogContent(logContext);
            // One remote call per parameter object; a SsoLoggerStackFrame context holds exactly
            // one.
            remoteManagerLogService.log(params);
        }
    }

    /**
     * 把位置参数替换成参数，被替换的参数格式为:${xxx},xxx是对象里的属性名称
     * @param template
     * @param data
     * @return
     */
    private String replaceArgs(String template, JSONObject data) {
        StringBuffer sb = new StringBuffer();
        try {
            // The group is reluctant: in "${a}-${b}" it captures a and b separately, not the
            // single name "a}-${b".
            Pattern pattern = Pattern.compile("\\$\\{(.+?)\\}");
            Matcher matcher = pattern.matcher(template);
            while (matcher.find()) {
                String name = matcher.group(1); // 键名
                String value = ""; // 键值
                // Example: the template "${adminName} closed ${id}" with adminName ops and id 42
                // renders "ops closed 42", and an absent key such as ${x} becomes empty text.
                if (data.get(name) != null) {
                    value = data.getString(name);
                    value = Matcher.quoteReplacement(value); // 转义
                }
                // 进行转义,data中有$或\转义符,matcher.appendReplacement方法会异常
                matcher.appendReplacement(sb, value);
            }
            matcher.appendTail(sb);
        } catch (Exception e) {
            logger.error("管理员操作日志渲染失败", e);
        }
        System.out.println("日志:" + sb.toString());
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

	public SystemEnum getSystem() {
		return system;
	}

	public void setSystem(SystemEnum system) {
		this.system = system;
	}

}
