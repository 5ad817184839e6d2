/*
 * Reply type that reuses BaseBean's status, message and obj unchanged.
 */
package com.welnorix.liangzijin.welnorix.bean;

public class IDCardBean extends BaseBean {
}
