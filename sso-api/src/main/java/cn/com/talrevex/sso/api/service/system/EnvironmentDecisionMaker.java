/*
 * Declares one contract whose implementations report the current environment as an EnvironmentEnum
 * value.
 */
package cn.com.talrevex.sso.api.service.system;

public interface EnvironmentDecisionMaker {
    public EnvironmentEnum getEnvironmentEnum();
}
