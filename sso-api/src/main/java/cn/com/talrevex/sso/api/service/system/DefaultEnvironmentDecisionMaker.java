/*
 * Holds an environment value per thread: setEnvironment stores it for the calling thread,
 * getEnvironmentEnum reads it back (null if never set), and clear removes it.
 */
package cn.com.talrevex.sso.api.service.system;

/**
 * 当前线程所处的环境
 */
public class DefaultEnvironmentDecisionMaker implements EnvironmentDecisionMaker {

    private static final ThreadLocal<EnvironmentEnum> ENVIRONMENT = new ThreadLocal<>();

    public void setEnvironment(EnvironmentEnum environment) {
        ENVIRONMENT.set(environment);
    }

    public void clear() {
        ENVIRONMENT.remove();
    }

    @Override
    public EnvironmentEnum getEnvironmentEnum() {
        return ENVIRONMENT.get();
    }
}
