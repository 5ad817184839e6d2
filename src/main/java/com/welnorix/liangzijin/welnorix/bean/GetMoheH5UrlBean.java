/*
 * Reply of the GetMoheH5Url call. It adds nothing to BaseBean; the tests read the page address
 * from its message.
 */
package com.welnorix.liangzijin.welnorix.bean;

public class GetMoheH5UrlBean extends BaseBean {
}
