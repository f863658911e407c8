/*
 * Enum that declares no constants, so null is its only possible value.
 */
package cn.com.talrevex.sso.api.domain.enums;

public enum AdminBusinessLineRelation {
}
