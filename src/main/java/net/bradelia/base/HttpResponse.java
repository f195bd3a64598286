/*
 * API response whose integer code decides the outcome: 0 is success, 1 to 999 is a server common
 * error, 7, 31 and 32 mean the token has expired, 35 and 36 need verification, and 5 is the
 * validation check.
 */
package net.bradelia.base;

import com.lordera.http.client.AbsApiResponse;

import java.io.Serializable;

public class HttpResponse extends AbsApiResponse implements Serializable {

	private static final int SERVER_ERROR_CLASSIFY = 1000;

	/**
	 * 请求成功
	 */
	private static final int SUCCESS = 0;

	/**
	 * 验证错误
	 */
	private static final int VALIDATION_ERROR = 5;

	/**
	 * 用户凭证不合法
	 */
	private static final int TOKEN_ERROR = 7;

	private static final int TOKEN_ERROR_31 = 31;

	private static final int TOKEN_ERROR_32 = 32;

	private static final int IP_NEED_VERIFY = 35;

	private static final int ACCOUNT_NEED_VERIFY = 36;


	@Override
	public boolean isSuccess() {
		return code == SUCCESS;
	}

	public boolean isValidationOverTimes() {
		return code == VALIDATION_ERROR;
	}

	@Override
	public boolean isTokenExpired() {
		return code == TOKEN_ERROR || code == TOKEN_ERROR_31 || code == TOKEN_ERROR_32;
	}

	@Override
	public boolean isServerCommonError() {
		// The ranges overlap: code 7 is both a token error and a server common error. Negative
		// codes and codes of 1000 or more, such as 9999, are neither success nor common error.
		return code > 0 && code < SERVER_ERROR_CLASSIFY;
	}

	@Override
	public boolean isNeedVerify() {
		// Either code routes the response to the verification path instead of a plain failure.
		return code == IP_NEED_VERIFY || code == ACCOUNT_NEED_VERIFY;
	}
}
