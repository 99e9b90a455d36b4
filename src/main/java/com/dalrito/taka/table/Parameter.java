/*
 * Request codes shared by a permission request and its result callback.
 */
package com.dalrito.taka.table;

public class Parameter {
    public static final int PERMISSION_REQUEST_START = 10001;
}
