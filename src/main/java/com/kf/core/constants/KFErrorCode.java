/*
 * Integer result codes: 0 means success, -1 is the general failure, and 1001 and 1002 mark
 * specific errors.
 */
package com.kf.core.constants;

/**
 * @name 错误码类
 */
public class KFErrorCode {
    public static final int COMMON_ERROR_CODE_SUCCESS = 0;//成功
    public static final int COMMON_ERROR_CODE = -1;
    public static final int ERROR_CODE_DATA_PARSER = 1001;
    public static final int ERROR_CODE_FROM_DOWNLOAD = 1002;

}
