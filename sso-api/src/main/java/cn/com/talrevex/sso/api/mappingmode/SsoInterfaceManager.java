/*
 * Makes mapping-mode SSO calls over HTTP. mappingRequest encodes a MappingModeRequest with
 * hessianCoder, posts the bytes, and decodes the Hessian2 response body into a
 * MappingModeResponce. createSign builds a signature from the request metadata and an MD5 of the
 * JSON form of the arguments. The HTTP client and properties are injected by Spring, so the
 * manager must be a managed bean before mappingRequest is called.
 */
package cn.com.talrevex.sso.api.mappingmode;

import cn.com.talrevex.sso.api.exception.SsoRunTimeException;
import cn.com.talrevex.sso.api.properties.SsoBasicProperties;
import cn.com.talrevex.sso.api.tool.SignTool;
import cn.com.duibaboot.ext.autoconfigure.accesslog.MD5;

import com.alibaba.fastjson.JSONArray;
import com.caucho.hessian.io.Hessian2Input;
import com.caucho.hessian.io.Hessian2Output;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.util.EntityUtils;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * sso api 的映射方式的远程调用
 *
 */
public class SsoInterfaceManager {

    @Autowired
    private HttpClient httpClient;

    @Autowired
    private SsoBasicProperties ssoBasicProperties;


    /**
     * MappingModeRequest post 请求方式：请求结构为hessian2
     */
    protected MappingModeResponce mappingRequest(MappingModeRequest request) {
        try {
            // The fixed path is joined straight onto the configured base with no separator added.
            HttpPost post = new HttpPost(ssoBasicProperties.getMappingSsoUrl() + MappingModeRequest.SSO_MAPPING_MODE_URL);
            byte[] bytes = hessianCoder(request);
            ByteArrayEntity entity = new ByteArrayEntity(bytes);
            post.setEntity(entity);
            HttpResponse httpResponse = httpClient.execute(post);
            int status = httpResponse.getStatusLine().getStatusCode();
            if (status != HttpStatus.SC_OK) {
                // Reads and discards the error body so the connection can be reused before the
                // exception is thrown.
                EntityUtils.consume(httpResponse.getEntity());
                // This exception is caught below and returned inside a response, so a non-200
                // status never reaches the caller as a throw.
                throw new SsoRunTimeException("请求服务失败:" + status);
            }
            ByteArrayInputStream in = new ByteArrayInputStream(EntityUtils.toByteArray(httpResponse.getEntity()));
            Hessian2Input hIn = new Hessian2Input(in);
            MappingModeResponce responce;
            try {
                // If the server sends another type, the cast throws ClassCastException, which is
                // also turned into an error response.
                responce = (MappingModeResponce) hIn.readObject();
            } finally {
                hIn.close();
            }
            return responce;
        } catch (Exception e) {
            // Encoding, network, status and decoding failures all come back as a response that
            // carries the exception, so callers must check the response instead of catching.
            return new MappingModeResponce(e);
        }
    }


    public String createSign(String appSecret, MappingModeRequest request) {
        MappingModeRequestMateInfo mateInfo = request.getMateInfo();
        Map<String, String> params = Maps.newHashMap();
        // A null mateInfo or timestamp throws here, outside the try, so it is not wrapped in
        // SsoRunTimeException.
        params.put("systemName", mateInfo.getSystemName());
        params.put("interfaceName", mateInfo.getInterfaceName());
        params.put("method", mateInfo.getMethod());
        params.put("timestamp", mateInfo.getTimestamp().toString());
        List<Object> args = Lists.newArrayList(request.getArgs());
        try {
            // The args are hashed as a JSON array, so an empty list hashes the string "[]" and any
            // change in the arguments changes the signature.
            params.put("md5", MD5.md5(JSONArray.toJSONString(args)));
            return SignTool.sign(appSecret, params);
        } catch (Exception e) {
            throw new SsoRunTimeException(e);
        }
    }

    public byte[] hessianCoder(Object obj) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Hessian2Output hOut = new Hessian2Output(out);
        try {
            try {
                hOut.writeObject(obj);
                // Flush pushes Hessian's buffered bytes into the stream; without it toByteArray
                // could return incomplete data.
                hOut.flush();
                return out.toByteArray();
            } finally {
                hOut.close();
            }
        } catch (Exception e) {
            throw new SsoRunTimeException(e);
        }
    }

    /**
     * Inverse of hessianCoder, but an IOException is passed on to the caller rather than wrapped.
     */
    public Object hessianDeCoder(byte[] bytes) throws IOException {
        ByteArrayInputStream in = new ByteArrayInputStream(bytes);
        Hessian2Input hIn = new Hessian2Input(in);
        try {
            return hIn.readObject();
        } finally {
            hIn.close();
        }
    }

}
